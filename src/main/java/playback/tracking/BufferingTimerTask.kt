package playback.tracking

import io.privonor.wave.ui.vast.VastPlayer
import java.util.TimerTask

/**
 * TimerTask responsible for detecting buffering state based on
 * playback position changes.
 * If the video position does not progress while the player is active,
 * the buffering state is shown.
 */
class BufferingTimerTask (private val player: VastPlayer) : TimerTask() {
    companion object {

        private fun showBuffering(
            player: VastPlayer,
        ) {
            player.showLoading("Buffering...")
        }

        private fun resumePlayback(player: VastPlayer,) {
            player.hideLoading()
        }
    }

    override fun run() {
        player.positions?.also { seekPositions ->
            if (seekPositions.size > 20) {
                if (seekPositions[seekPositions.lastIndex] > seekPositions[0]) {
                    // playback resumed
                    if (player.isBuffering) {
                        player.isBuffering = false
                        player.handler?.post {
                            resumePlayback(player)
                        }
                    }
                } else {
                    // position not advancing: buffering
                    if (!player.isBuffering) {
                        // The flag is set before posting, so later ticks don't post the same UI
                        // change again.
                        player.isBuffering = true
                        player.handler?.post {
                            showBuffering(player)
                        }
                    }
                }
                // Dropping the oldest sample before adding one keeps the window at 21; with no
                // player nothing is added, so the window drops to 20 and the check stops.
                seekPositions.removeAt(0)
            }
            player.mediaPlayer?.also {
                seekPositions.add(it.currentPosition)
            }
        }
    }
}
