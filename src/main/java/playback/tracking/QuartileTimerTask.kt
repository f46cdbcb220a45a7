package playback.tracking

import app.wave.callback.LoadResult
import app.vast.model.MraidEvent
import app.device.info.Logger
import io.privonor.wave.ui.vast.VastPlayer
import java.util.TimerTask

/**
 * TimerTask responsible for tracking playback progress in 25% quartiles.
 * Triggers VAST events such as START, FIRSTQUARTILE, MIDPOINT and THIRDQUARTILE,
 * and delivers impressions when playback begins.
 */
class QuartileTimerTask (
    private val player: VastPlayer
) : TimerTask() {
    override fun run() {
        var per = 0
        try {
            player.playbackPosition = player.mediaPlayer?.currentPosition ?: 0
            val duration = player.mediaPlayer?.duration ?: 0
            // Returning on zero duration avoids dividing by zero; playbackPosition is still
            // updated.
            if (duration == 0) return
            // Integer percent, e.g. 7500 of 30000 ms gives 25, which reaches quartile 1.
            per = player.playbackPosition * 100 / duration
        } catch (e: Exception) {
            Logger.printError("QuartileTimer error: " + e.message)
            cancel() // stops timer
            return
        }
        // At most one quartile fires per tick, so a jump past several thresholds fires them on
        // later ticks. Quartile 0 fires on the first tick with a known duration.
        if (per < player.quartile * 25) return
        when (player.quartile) {
            0 -> {
                // These flags keep the start call and the impression to one each.
                if (!player.startReported) {
                    player.startReported = true
                    player.playbackListener?.start()
                }
                if (!player.impressionTracked) {
                    player.impressionTracked = true
                    player.sendEvent(MraidEvent("IMPRESSION", player.vastAd?.impressions ?: emptyList()))
                }
                player.trackEvent("START")
                player.stateListener?.deliver(LoadResult.Ready)
            }

            1 ->player.trackEvent("FIRSTQUARTILE")
            2 -> player.trackEvent("MIDPOINT")
            3 -> {
                player.trackEvent("THIRDQUARTILE")
                player.onThirdQuartile()
            }
        }
        player.quartile++
    }
}
