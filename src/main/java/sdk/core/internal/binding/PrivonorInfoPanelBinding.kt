/*
 * Wraps the privacy panel's accept, decline and dismiss buttons and its spacer, found by id in an
 * inflated panel.
 */
package sdk.core.internal.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import io.privonor.wave.R

/** The views of layout privonor_info_panel, the privacy panel behind an ad's info button. */
class PrivonorInfoPanelBinding(
    val root: View,
    val infoAccept: Button,
    val infoDecline: Button,
    val infoDismiss: Button,
    val spacer: View
) {
    companion object {
        fun bind(root: View) = PrivonorInfoPanelBinding(
            root,
            root.findViewById<Button>(R.id.info_accept)!!,
            root.findViewById<Button>(R.id.info_decline)!!,
            root.findViewById<Button>(R.id.info_dismiss)!!,
            root.findViewById<View>(R.id.spacer)!!
        )

        /**
         * Inflates against parent to get its layout params but without attaching, then adds the
         * panel as parent's last child. Each call therefore adds another panel.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup) =
            bind(inflater.inflate(R.layout.privonor_info_panel, parent, false).also { parent.addView(it) })
    }
}
