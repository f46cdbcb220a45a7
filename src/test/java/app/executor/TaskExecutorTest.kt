/*
 * Checks that TaskExecutor wraps both a returned value and a thrown exception in PrivonorResults.
 * Each result is delivered to its callback on the main looper, whichever submit method ran the
 * task.
 */
package app.executor

import android.os.Looper
import io.privonor.wave.domain.PrivonorResults
import java.util.concurrent.Callable
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TaskExecutorTest {
    @Test
    fun resultsAndFailuresReachTheCallbackOnTheMainThread() {
        val results = CopyOnWriteArrayList<PrivonorResults<String>>()
        val onMain = CopyOnWriteArrayList<Boolean>()
        val executor = TaskExecutor.getInstance()

        executor.executeAndObserve(command = Callable { "ok" }) { results += it; onMain += Looper.myLooper() == Looper.getMainLooper() }
        executor.submit(ExecutorPriority.IO, Callable<String> { throw IllegalStateException("no") }) {
            results += it; onMain += Looper.myLooper() == Looper.getMainLooper()
        }
        // Robolectric's main looper runs posted callbacks only when idled. The loop therefore
        // idles it up to 100 times, sleeping 20 ms each pass while fewer than two results have
        // arrived, about 2 s at most.
        repeat(100) {
            if (results.size < 2) Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals("ok", results.filterIsInstance<PrivonorResults.Success<String>>().single().result)
        assertEquals("no", results.filterIsInstance<PrivonorResults.Fail>().single().exception.message)
        assertEquals(listOf(true, true), onMain)
    }
}
