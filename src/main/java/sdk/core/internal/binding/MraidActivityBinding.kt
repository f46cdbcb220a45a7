/*
 * Holds the MRAID ad screen's views, looked up once by id. The activity uses them to show, hide
 * and wire its main container, loading spinner, install prompt, buttons, close countdown and info
 * panel containers.
 */
package sdk.core.internal.binding

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import io.privonor.wave.R
import io.privonor.wave.ui.vast.widget.CountDownView
import io.privonor.wave.ui.vast.widget.InstallPromptView

/** The views of layout activity_mraid. */
class MraidActivityBinding(
    val root: FrameLayout,
    val mainContainer: FrameLayout,
    val webProgressLoading: ProgressBar,
    val installPrompt: InstallPromptView,
    val info: Button,
    val skipVideo: Button,
    val close: Button,
    val countdownClose: CountDownView,
    val infoLayout: FrameLayout,
    val infoContainer: FrameLayout
) {
    companion object {
        /**
         * The root must be a FrameLayout or the cast throws. Every id must exist and hold the
         * declared view type, since each lookup is forced non-null. The caller inflates the layout
         * and passes its root.
         */
        fun bind(root: View) = MraidActivityBinding(
            root as FrameLayout,
            root.findViewById<FrameLayout>(R.id.main_container)!!,
            root.findViewById<ProgressBar>(R.id.web_progress_loading)!!,
            root.findViewById<InstallPromptView>(R.id.install_prompt)!!,
            root.findViewById<Button>(R.id.info)!!,
            root.findViewById<Button>(R.id.skip_video)!!,
            root.findViewById<Button>(R.id.close)!!,
            root.findViewById<CountDownView>(R.id.countdown_close)!!,
            root.findViewById<FrameLayout>(R.id.info_layout)!!,
            root.findViewById<FrameLayout>(R.id.info_container)!!
        )
    }
}
