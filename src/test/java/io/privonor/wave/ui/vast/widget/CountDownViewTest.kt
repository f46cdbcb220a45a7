/*
 * Checks how CountDownView fills its progress ring and label, through both the static and the
 * instance updateProgress.
 */
package io.privonor.wave.ui.vast.widget

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CountDownViewTest {
    @Test
    fun ringShowsWholeSecondsLeftOrTheGivenText() {
        val view = CountDownView(RuntimeEnvironment.getApplication())

        CountDownView.updateProgress(view, 3200, 5000)
        // Of 5000 ms total, 3200 gives 1800 ms left and the label shows 2; progress takes 3200 and
        // secondaryProgress takes 5000.
        assertEquals("2", view.progressTextView?.text.toString())
        assertEquals(5000, view.progressBarView?.secondaryProgress)
        assertEquals(3200, view.progressBarView?.progress)

        // Explicit text replaces the seconds label, here with an empty string, and the total
        // becomes the ring's max.
        view.updateProgress(4, 5, text = "")
        assertEquals("", view.progressTextView?.text.toString())
        assertEquals(5, view.progressBarView?.max)
    }
}
