/*
 * A FrameLayout that inflates a progress bar and a text label and shows a countdown on them. Every
 * constructor calls initView, which finds both children and rotates the bar by -90 degrees about
 * its centre, kept after the animation ends. updateProgress sets the bar's max, secondary and
 * current progress, then writes either the given text or a whole-seconds count taken from the
 * values as milliseconds.
 */
package io.privonor.wave.ui.vast.widget

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import io.privonor.wave.R

class CountDownView : FrameLayout {

    /**
     * Null until initView runs, and it stays null if the inflated layout lacks the id; every later
     * access uses safe calls.
     */
    var progressBarView: ProgressBar? = null
    var progressTextView: TextView? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attributes: AttributeSet) : super(context, attributes) {
        initView(context)
    }

    constructor(context: Context, attributes: AttributeSet, defStyle: Int) : super(context, attributes, defStyle) {
        initView(context)
    }

    fun initView(context: Context) {
        inflate(context, R.layout.vast_player_count_down, this).apply {
            progressBarView = findViewById(R.id.view_progress_bar)
            progressTextView = findViewById(R.id.view_progress_text)
        }

        // Pivot 0.5, 0.5 relative to self rotates about the view's centre, and fillAfter keeps the
        // rotated state after the animation ends.
        val animation = RotateAnimation(0f, -90f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animation.fillAfter = true
        progressBarView?.startAnimation(animation)
    }

    fun updateProgress(progress: Int, maxProgress: Int, text: String? = null) =
        updateProgress(this, progress, maxProgress, progressText = text)

    companion object {

        @JvmStatic
        fun updateProgress(
            view: CountDownView,
            progress: Int,
            maxProgress: Int,
            showProgressSeconds: Boolean = true,
            progressText: String? = null
        ) {
            view.progressBarView?.apply {
                max = maxProgress
                secondaryProgress = maxProgress
                this.progress = progress
            }
            if (showProgressSeconds) {
                // Example: maxProgress 5000 and progress 1200 give 3800 / 1000 = 3 by integer
                // division, plus 1, showing "4"; at progress 5000 it shows "1".
                view.progressTextView?.text = progressText ?: (1 + (maxProgress - progress) / 1000).toString()
            }
        }
    }
}
