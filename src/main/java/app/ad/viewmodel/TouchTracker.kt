/*
 * Stores the raw screen coordinates of each finger lift in the view model's currentPosition. It
 * returns false so the touch is not consumed and still reaches the view's own handling.
 */
package app.ad.viewmodel

import ad.mraid.view.AdViewModel
import android.view.MotionEvent
import android.view.View

class TouchTracker(
    private val viewModel: AdViewModel,
) : View.OnTouchListener {

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        // A null event, or any action other than the final lift, leaves the position unchanged.
        if (event?.actionMasked == MotionEvent.ACTION_UP) {
            val x = event.rawX
            val y = event.rawY
            viewModel.currentPosition.set(x, y)
        }
        return false
    }
}
