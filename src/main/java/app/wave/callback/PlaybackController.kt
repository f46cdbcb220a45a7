/*
 * Contract to start and stop playback, set a URL, add tracking events.
 */
package app.wave.callback

import app.vast.model.MraidEvent

interface PlaybackController {
    fun start()

    fun addTrackingEvent(event: MraidEvent)
    fun setUrl(url: String?)
    fun stop()
}
