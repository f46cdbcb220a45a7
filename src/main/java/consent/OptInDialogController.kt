package consent

import app.databinding.ChoicesLayoutBinding
import app.databinding.OptInLayoutBinding
import ad.errors.ErrorInfo
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.crashreport.SentryReporter
import app.device.info.FileNameResolver as FileLocator
import app.device.info.Logger
import app.executor.TaskExecutor
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.privonor.wave.R
import java.io.File

/**
 * Shows an opt-in sheet and, on request, a choices sheet, and reports the user's answer through
 * resultCallback. Bindings, WebViews and dialogs are kept and reused across calls.
 */
internal class OptInDialogController(
    private val executor: TaskExecutor,
    private val sentryRepository: SentryReporter
) {
    /**
     * Defaults are no-ops, so notifyResult before showOptIn does nothing.
     */
    private var resultCallback: (Boolean) -> Unit = IGNORE_RESULT
    private var onDismissCallback: () -> Unit = NO_OP

    private lateinit var optInLayout: OptInLayoutBinding
    private lateinit var choicesLayout: ChoicesLayoutBinding

    private lateinit var optInSheetDialog: BottomSheetDialog
    private lateinit var optInChoicesDialog: BottomSheetDialog

    private var optInWebInitialized = false
    private var choicesWebInitialized = false

    /**
     * Show the opt-in sheet informing users about data consent.
     *
     * This method stores the result callback and defers the UI setup to the executor.
     *
     * @param context The context used to inflate and show the UI.
     * @param callback A callback invoked with `true` (Accept) or `false` (Decline) when the user makes a choice.
     */
    fun showOptIn(context: Context, callback: (Boolean) -> Unit) {
        try {
            resultCallback = callback
            // The UI is built on the main thread, so this catch only covers storing the callback
            // and submitting the task.
            executor.submitToMainThread { loadOptInSheet(context, this) }
        } catch (e: Exception) {
            Logger.printError(e)
            sentryRepository.captureError("FAIL_SHOWING_OPT_IN", e)
        }
    }

    private fun loadOptInSheet(
        context: Context,
        controller: OptInDialogController
    ) {
        val (optInHtmlPath, okForDisplayOptInHtml) =
            FileLocator.locateFile(context, "opt_in_html.html", "content")

        // If the HTML file is missing, this counts as a decline and no sheet is shown.
        if (!okForDisplayOptInHtml) {
            controller.sentryRepository.captureError(
                "FAIL_DOWNLOAD_FILE",
                ErrorInfo("path of opt_in_html.html, does not exist")
            )

            controller.notifyResult(false)
            return
        }

        if (!controller::optInLayout.isInitialized)
            optInLayout = OptInLayoutBinding.bind(
                LayoutInflater
                    .from(context)
                    .inflate(
                        R.layout.privonor_optin_layout,
                        null,
                        false
                    )
            )
        val html = File(optInHtmlPath).readText()

        // Configured once, but the page-finished callback shows the dialog again after every load
        // below. The callback runs after this method returns, when optInSheetDialog has been
        // assigned.
        if (!controller.optInWebInitialized) {
            controller.configureWebView(controller.optInLayout.optinWebview) {
                controller.showDialog(controller.optInSheetDialog)
            }
            controller.optInWebInitialized = true
        }

        controller.optInLayout.optinWebview.apply {
            loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
        }

        // A new dialog is needed when the context changes. The root view must be detached from the
        // old dialog first, because a view can have only one parent.
        if (!controller::optInSheetDialog.isInitialized || context != optInSheetDialog.context) {
            controller.optInSheetDialog = BottomSheetDialog(context)
            controller.optInLayout.root.parent?.let {
                (it as? ViewGroup)?.removeView(controller.optInLayout.root)
            }
            controller.optInSheetDialog.apply {
                setContentView(controller.optInLayout.root)
                dismissWithAnimation = true
                behavior.isDraggable = false
                // Back and outside taps do not dismiss the sheet, so only the buttons end it.
                setCancelable(false)
            }
        }

        // Listeners are rebound on each call so they capture the current context.
        controller.optInLayout.acceptButton.setOnClickListener { onSheetAcceptClicked(controller) }
        controller.optInLayout.showChoiceButton.setOnClickListener { onShowChoicesClicked(controller, context) }
        controller.optInSheetDialog.setOnDismissListener { onDismissed(controller) }
    }

    private fun onDeclineClicked(controller: OptInDialogController) {
        controller.notifyResult(false)
        controller.optInChoicesDialog.dismiss()
    }

    private fun onAcceptClicked(controller: OptInDialogController) {
        controller.notifyResult(true)
        controller.optInChoicesDialog.dismiss()
    }

    private fun onSheetAcceptClicked(controller: OptInDialogController) {
        controller.optInSheetDialog.dismiss()
        controller.notifyResult(true)
    }

    /**
     * The choices sheet is requested before this sheet closes. Closing fires onDismissed only and
     * does not report a result.
     */
    private fun onShowChoicesClicked(
        controller: OptInDialogController,
        context: Context
    ) {
        controller.showDataPrivacy(context)
        controller.optInSheetDialog.dismiss()
    }

    private fun onDismissed(controller: OptInDialogController) {
        controller.onDismissCallback()
    }

    /**
     * Show the data consent choices screen with controls for opt-in/opt-out.
     *
     * This method checks the local HTML file for consent details and sets up user interaction buttons.
     * The dialog will be skipped if the file is missing.
     *
     * @param context The context used to inflate the consent UI components.
     */
    fun showDataPrivacy(context: Context) {
        try {
            if (!this::choicesLayout.isInitialized)
                choicesLayout =
                    ChoicesLayoutBinding.inflate(LayoutInflater.from(context))

            val (dataPrivacyHtmlPath, okForDisplayDataPrivacyHtml) =
                FileLocator.locateFile(context, "data_privacy_html.html", "content")

            // A missing file is reported as a decline, even though the opt-in sheet is already
            // dismissed.
            if (!okForDisplayDataPrivacyHtml) {
                sentryRepository.captureError(
                    "FAIL_DOWNLOAD_FILE",
                    ErrorInfo("path of data_privacy_html.html, does not exist")
                )

                notifyResult(false)
                return
            }

            val html = File(dataPrivacyHtmlPath).readText()

            if (!choicesWebInitialized) {
                configureWebView(choicesLayout.choiceWebview) {
                    // The sheet is fully expanded before it is shown.
                    optInChoicesDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    showDialog(optInChoicesDialog)
                }
                // Registered only once, together with the first configuration, so page script can
                // call onClickOptOut.
                choicesLayout.choiceWebview.addJavascriptInterface(OptOutBridge(this), "Privonor")
                choicesWebInitialized = true
            }
            choicesLayout.choiceWebview.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)

            if (!this::optInChoicesDialog.isInitialized || context != optInChoicesDialog.context) {
                optInChoicesDialog = BottomSheetDialog(context).apply {
                    choicesLayout.root.parent?.let {
                        (it as? ViewGroup)?.removeView(choicesLayout.root)
                    }
                    setContentView(choicesLayout.root)
                    dismissWithAnimation = true
                    behavior.isDraggable = false
                    setCancelable(false)
                }
            }

            choicesLayout.declineButton.setOnClickListener { onDeclineClicked(this) }

            choicesLayout.acceptButton.setOnClickListener { onAcceptClicked(this) }
        } catch (e: Exception) {
            sentryRepository.captureError("FAIL_SHOWING_DATA_PRIVACY", e)
        }
    }

    fun notifyResult(result: Boolean) = resultCallback(result)

    fun showChoices() {
        executor.submitToMainThread { setupChoicesView(this) }
    }

    /**
     * Swaps the web content and the action buttons for the opt-out message.
     */
    private fun setupChoicesView(controller: OptInDialogController) {
        val binding = controller.choicesLayout
        binding.apply {
            optOutActionOk.setOnClickListener { onDeclineChoicesClicked(controller) }
            // The WebView's height is read before it is hidden, so the sheet keeps its size.
            optOutMessageTextView.minimumHeight = choiceWebview.height
            optOutMessageTextView.isVisible = true
            optOutActionOk.isVisible = true
            dataPrivacyActionLayout.isGone = true
            choiceWebview.isGone = true
        }
    }

    private fun onDeclineChoicesClicked(controller: OptInDialogController) {
        // Same effect as notifyResult(false).
        controller.resultCallback(false)
        controller.optInChoicesDialog.dismiss()
    }

    fun configureWebView(webView: WebView, onPageFinish: () -> Unit) {
        webView.apply {
            settings.apply {
                // JavaScript is needed for the page to reach the registered bridge.
                this.javaScriptEnabled = true
            }
            isClickable = false
            // Allows the WebView to load local file resources.
            settings.allowFileAccess = true
            isScrollContainer = false
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
            webViewClient = OnPageFinishedClient(
                context = context,
                onPageFinish = onPageFinish
            )
            webChromeClient = AlertSuppressingChromeClient()
        }
    }

    fun showDialog(dialog: BottomSheetDialog) {
        // Always posted, even from the main thread, so the dialog is shown on a later loop pass.
        executor.submitToMainThread { showDialogNow(dialog) }
    }

    private fun showDialogNow(dialog: BottomSheetDialog) = dialog.show()

    private object NO_OP : () -> Unit {
        override fun invoke() {
            // do nothing
        }
    }

    private object IGNORE_RESULT : (Boolean) -> Unit {
        override fun invoke(p1: Boolean) {
            // do nothing
        }
    }

    private class OnPageFinishedClient(
        context: Context,
        private val onPageFinish: () -> Unit
    ) : LinkOpeningWebViewClient(context) {
        override fun onPageFinished(view: WebView?, url: String?) {
            onPageFinish()
        }
    }

    /**
     * Returning true marks alerts as handled, so the WebView shows no alert dialog.
     */
    private class AlertSuppressingChromeClient : WebChromeClient() {
        override fun onJsAlert(
            view: WebView?,
            url: String?,
            message: String?,
            result: JsResult?
        ): Boolean {
            // no-op
            return true // return 'true' to indicate the alert has been handled
        }
    }
}
