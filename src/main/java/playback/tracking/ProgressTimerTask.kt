/*
 * Checks playback progress on a timer by posting the check to the player's handler, so MediaPlayer
 * is read on that handler's thread. While the player is playing, the position and duration in
 * milliseconds are wrapped in LoadResult.Dimensions and delivered to stateListener. The task
 * cancels itself once mediaPlayer is null or a read throws.
 */
package playback.tracking

import android.media.MediaPlayer
import app.wave.callback.LoadResult
import app.device.info.Logger
import io.privonor.wave.ui.vast.VastPlayer
import java.util.TimerTask

/**
 * TimerTask responsible for checking the playback position while the video
 * is playing and reporting progress updates to the player's state listener.
 */
class ProgressTimerTask (private val player: VastPlayer) : TimerTask() {

    override fun run() {
        if (player.mediaPlayer == null) {
            // A null player ends the timer task for good, because a cancelled TimerTask never runs
            // again.
            cancel()
            return
        }

        player.handler?.post {
            reportProgress(player, this)
        }
    }

    companion object {
        private fun reportProgress(
            player: VastPlayer,
            task: ProgressTimerTask
        ) {
            try {
                player.mediaPlayer?.also { mediaPlayer: MediaPlayer? ->
                    if (mediaPlayer?.isPlaying == true) {
                        val pos: Int = mediaPlayer.currentPosition
                        val duration: Int = mediaPlayer.duration
                        val dimensions = LoadResult.Dimensions(pos, duration)
                        player.stateListener?.deliver(dimensions)
                    }
                }
            } catch (ex: Exception) {
                Logger.printError("Layout timer error: $ex")
                task.cancel()
            }
        }
    }
}
