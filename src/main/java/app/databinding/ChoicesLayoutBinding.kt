package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import io.privonor.wave.R

/** View binding of R.layout.privonor_choices_layout. */
class ChoicesLayoutBinding private constructor(
    val root: LinearLayout,
    val choiceWebview: WebView,
    val optOutMessageTextView: TextView,
    val optOutActionOk: Button,
    val dataPrivacyActionLayout: LinearLayout,
    val declineButton: Button,
    val acceptButton: Button,
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ChoicesLayoutBinding(
            view as LinearLayout,
            view.requireViewById<WebView>(R.id.choice_webview),
            view.requireViewById<TextView>(R.id.opt_out_message_text_view),
            view.requireViewById<Button>(R.id.opt_out_action_ok),
            view.requireViewById<LinearLayout>(R.id.data_privacy_action_layout),
            view.requireViewById<Button>(R.id.decline_button),
            view.requireViewById<Button>(R.id.accept_button),
        )

        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            bind(inflater.inflate(R.layout.privonor_choices_layout, null, false))
    }
}
