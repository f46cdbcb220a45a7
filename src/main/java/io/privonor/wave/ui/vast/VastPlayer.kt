/*
 * Wraps a MediaPlayer on a SurfaceView and opens it only once a source URL is set and the surface
 * exists, whichever comes last. prepareVast releases any old player, picks the local file or else
 * the remote URL, and tries to open it; surfaceCreated tries the same open again. After
 * asynchronous preparation, the player seeks to playbackPosition, starts unless paused, and
 * launches three fixed-rate tasks on one daemon Timer; those tasks read this view's public fields.
 * pause, resume, release and surface loss keep paused, prepared and playbackPosition consistent,
 * so a released player can start again where it stopped.
 */
package io.privonor.wave.ui.vast

import android.content.Context
import android.graphics.Color
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.Gravity
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.FrameLayout
import android.widget.TextView
import app.vast.model.MraidEvent
import app.vast.model.VastAd
import app.wave.callback.LoadResult
import app.wave.callback.PlaybackController
import app.wave.callback.ResultConsumer
import java.util.Timer
import playback.tracking.BufferingTimerTask
import playback.tracking.ProgressTimerTask
import playback.tracking.QuartileTimerTask

/**
 * Plays the picked media file of a VAST ad on a SurfaceView. The timer tasks in playback/tracking
 * report progress, quartiles and stalls while it plays; tracking events go to [playbackListener]
 * and player states to [stateListener].
 */
class VastPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), SurfaceHolder.Callback {

    val surfaceView = SurfaceView(context)
    /**
     * Hidden at first; shown by showLoading and hidden again by hideLoading or onThirdQuartile.
     */
    private val loadingView = TextView(context).apply {
        setTextColor(Color.WHITE)
        visibility = GONE
    }

    /** The video's local file path. */
    var videoUrl: String? = null
    /**
     * Null until openVideo creates it and again after release; a live player stops openVideo from
     * opening a second one.
     */
    var mediaPlayer: MediaPlayer? = null

    /** Recent playback positions, sampled by BufferingTimerTask. */
    var positions: MutableList<Int>? = null
    var isBuffering = false

    var stateListener: ResultConsumer? = null
    var playbackListener: PlaybackController? = null

    /**
     * Offset in ms for starting or resuming; pause stores the current position here, and the
     * prepared callback seeks to it.
     */
    var playbackPosition = 0
    /**
     * prepareVast does not reset this field or the two flags below, so when resume rebuilds the
     * player their progress state carries over.
     */
    var quartile = 0
    var startReported = false
    var impressionTracked = false
    var vastAd: VastAd? = null

    /**
     * muted survives release, so a rebuilt player starts at the same volume; prepared is true only
     * between the prepared callback and release.
     */
    private var muted = false
    private var surfaceReady = false
    private var prepared = false
    private var paused = false
    private var timer: Timer? = null

    init {
        addView(surfaceView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        addView(loadingView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        surfaceView.holder.addCallback(this)
        surfaceView.setOnClickListener { onVideoClick() }
    }

    fun setObserver(listener: ResultConsumer?) {
        stateListener = listener
    }

    fun setEventListener(listener: PlaybackController?) {
        playbackListener = listener
    }

    fun showLoading(text: String) {
        loadingView.text = text
        loadingView.visibility = VISIBLE
    }

    fun hideLoading() {
        loadingView.visibility = GONE
    }

    fun sendEvent(event: MraidEvent) {
        playbackListener?.addTrackingEvent(event)
    }

    /** Sends the event [name] with the tracking URLs the ad lists for it. */
    fun trackEvent(name: String) = sendEvent(vastAd?.tracking(name) ?: MraidEvent(name))

    /** The last quarter plays without a stall notice. */
    fun onThirdQuartile() {
        // Posted because the timer tasks run on the Timer's thread; when the view is detached,
        // handler is null and nothing happens.
        handler?.post { hideLoading() }
    }

    /** Plays [ad]'s picked media file from [startPos] ms. */
    fun prepareVast(ad: VastAd, startPos: Int) {
        // Releasing first clears mediaPlayer, which openVideo requires before it will create a new
        // player.
        release()
        vastAd = ad
        playbackPosition = startPos
        // An empty local path falls back to mediaUrl; if both are null, videoUrl is null and
        // openVideo returns at once.
        videoUrl = ad.pickedMediaFile?.mediaLocalPath?.takeIf { it.isNotEmpty() } ?: ad.pickedMediaFile?.mediaUrl
        openVideo()
    }

    private fun openVideo() {
        val url = videoUrl ?: return
        // Without a surface this waits for surfaceCreated to call in again; an existing player
        // means the video is already open.
        if (!surfaceReady || mediaPlayer != null) return
        mediaPlayer = MediaPlayer().apply {
            setDisplay(surfaceView.holder)
            setOnPreparedListener { player ->
                player.seekTo(playbackPosition)
                applyVolume()
                // Set before the start decision so that resume knows it can call start directly.
                prepared = true
                // A pause that arrived during preparation is honored: the player stays ready but
                // idle until resume.
                if (!paused) player.start()
                stateListener?.deliver(LoadResult.Idle)
                if (!paused) startTimers()
            }
            setOnCompletionListener { onCompletion() }
            setOnErrorListener { _, what, extra ->
                stopTimers()
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                stateListener?.deliver(LoadResult.Failure(IllegalStateException("MediaPlayer error $what, $extra")))
                true
            }
            try {
                setDataSource(url)
                prepareAsync()
            } catch (e: Exception) {
                stateListener?.deliver(LoadResult.Failure(e))
            }
        }
    }

    private fun onCompletion() {
        // Timers stop first so that no progress tick follows the COMPLETE event.
        stopTimers()
        trackEvent("COMPLETE")
        stateListener?.deliver(LoadResult.Loading)
        playbackListener?.stop()
    }

    private fun onVideoClick() {
        val ad = vastAd ?: return
        // Click tracking is sent before the click-through URL is handed to playbackListener,
        // whatever that URL is.
        sendEvent(MraidEvent("CLICKTRACKING", ad.clickTracking))
        stateListener?.deliver(LoadResult.Done)
        playbackListener?.setUrl(ad.clickThrough)
    }

    private fun startTimers() {
        // Cancelling first keeps only one Timer alive; positions starts empty for the buffering
        // task.
        stopTimers()
        positions = mutableListOf()
        // The Timer runs on a daemon thread. Quartile and progress tasks run every 250 ms and
        // buffering every 100 ms, all starting at once; one cancel ends all three.
        timer = Timer("PrivonorVastPlayer", true).apply {
            scheduleAtFixedRate(QuartileTimerTask(this@VastPlayer), 0, 250)
            scheduleAtFixedRate(ProgressTimerTask(this@VastPlayer), 0, 250)
            scheduleAtFixedRate(BufferingTimerTask(this@VastPlayer), 0, 100)
        }
    }

    private fun stopTimers() {
        // A cancelled Timer cannot be reused, so the reference is dropped and startTimers builds a
        // new one.
        timer?.cancel()
        timer = null
    }

    fun pause() {
        // Set even when nothing is playing, so a player that is still preparing will not start by
        // itself.
        paused = true
        stopTimers()
        mediaPlayer?.takeIf { it.isPlaying }?.let {
            it.pause()
            // The position is saved only if the player was playing; pausing an idle or preparing
            // player keeps the last saved value.
            playbackPosition = it.currentPosition
        }
    }

    /** Goes on playing, or starts [ad] again from the last position when the player was released. */
    fun resume(ad: VastAd?) {
        paused = false
        val player = mediaPlayer
        if (player != null) {
            // A player still preparing starts by itself once it is ready.
            if (prepared) {
                player.start()
                startTimers()
            }
        } else if (ad != null) {
            // Rebuilding from the saved offset continues the video: for example, paused at 12000
            // ms, then released, resume seeks to 12000.
            val position = playbackPosition
            prepareVast(ad, position)
        }
    }

    fun onPause() = pause()

    fun release() {
        stopTimers()
        // playbackPosition and videoUrl are kept, which resume and surfaceCreated rely on.
        mediaPlayer?.release()
        mediaPlayer = null
        prepared = false
    }

    /** Ends the video early: the ad moves on as after the last frame. */
    fun onSkipClick() {
        // pause saves the position and stops the timers before SKIP is tracked.
        pause()
        trackEvent("SKIP")
        playbackListener?.stop()
    }

    fun onMuteClick() {
        muted = !muted
        // With no player, only the flag changes, and the next prepared callback applies it.
        mediaPlayer?.applyVolume()
        trackEvent(if (muted) "MUTE" else "UNMUTE")
        stateListener?.deliver(LoadResult.Flag(muted))
    }

    /**
     * 0f silences both channels; 1f is full volume.
     */
    private fun MediaPlayer.applyVolume() = (if (muted) 0f else 1f).let { setVolume(it, it) }

    override fun surfaceCreated(holder: SurfaceHolder) {
        surfaceReady = true
        openVideo()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        surfaceReady = false
        // pause() leaves paused set to true, so the earlier value is restored. A video that was
        // playing then starts again by itself once the surface returns and openVideo rebuilds the
        // player.
        val wasPaused = paused
        pause()
        paused = wasPaused
        release()
    }
}
