/*
 * Holds the video ad screen's views, found once by id. These are the ad container with its VAST
 * player, image holder and install prompt, and the bottom bar with progress, info, mute, skip and
 * close controls. They also include the close countdown and the info panel containers.
 */
package sdk.core.internal.databinding

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import io.privonor.wave.R
import io.privonor.wave.ui.vast.VastPlayer
import io.privonor.wave.ui.vast.widget.CountDownView
import io.privonor.wave.ui.vast.widget.InstallPromptView

/** The views of layout activity_video_player; the root view is also rootContainer, its id. */
class ActivityVideoPlayerBinding(
    val root: FrameLayout,
    val adContainer: FrameLayout,
    val videoPlayer: VastPlayer,
    val adImageHolder: ImageView,
    val installPrompt: InstallPromptView,
    val bottomContainer: FrameLayout,
    val progress: ProgressBar,
    val info: Button,
    val mute: ImageButton,
    val skipVideo: Button,
    val close: Button,
    val countdownClose: CountDownView,
    val infoLayout: FrameLayout,
    val infoContainer: FrameLayout
) {
    /**
     * The same object as root, reachable under the layout's id name.
     */
    val rootContainer = root

    companion object {
        /**
         * Throws a cast error if the root is not a FrameLayout, or if an id holds another view
         * type. It throws a null-pointer error if any id is missing. The layout must therefore
         * declare VastPlayer, InstallPromptView and CountDownView under these ids.
         */
        fun bind(root: View) = ActivityVideoPlayerBinding(
            root as FrameLayout,
            root.findViewById<FrameLayout>(R.id.ad_container)!!,
            root.findViewById<VastPlayer>(R.id.video_player)!!,
            root.findViewById<ImageView>(R.id.ad_image_holder)!!,
            root.findViewById<InstallPromptView>(R.id.install_prompt)!!,
            root.findViewById<FrameLayout>(R.id.bottom_container)!!,
            root.findViewById<ProgressBar>(R.id.progress)!!,
            root.findViewById<Button>(R.id.info)!!,
            root.findViewById<ImageButton>(R.id.mute)!!,
            root.findViewById<Button>(R.id.skip_video)!!,
            root.findViewById<Button>(R.id.close)!!,
            root.findViewById<CountDownView>(R.id.countdown_close)!!,
            root.findViewById<FrameLayout>(R.id.info_layout)!!,
            root.findViewById<FrameLayout>(R.id.info_container)!!
        )
    }
}
