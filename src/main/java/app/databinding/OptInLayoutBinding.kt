package app.databinding

import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import io.privonor.wave.R

/** View binding of R.layout.privonor_optin_layout. */
class OptInLayoutBinding private constructor(
    val root: LinearLayout,
    val optinWebview: WebView,
    val acceptButton: Button,
    val showChoiceButton: Button,
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = OptInLayoutBinding(
            view as LinearLayout,
            view.requireViewById<WebView>(R.id.optin_webview),
            view.requireViewById<Button>(R.id.accept_button),
            view.requireViewById<Button>(R.id.show_choice_button),
        )
    }
}
