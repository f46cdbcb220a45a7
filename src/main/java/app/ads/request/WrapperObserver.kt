/*
 * Backs a wrapper property and, after every assignment, queues a task on the wrapper info's
 * executor that persists whichever name or version changed.
 */
package app.ads.request

import app.executor.ExecutorPriority
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class WrapperObserver(
    private val startValue: Pair<String, String>,
    initialValue: Pair<String, String>,
    private val wrapperInfo: WrapperInfo
) : ObservableProperty<Pair<String, String>>(initialValue) {
    override fun afterChange(
        property: KProperty<*>,
        oldValue: Pair<String, String>,
        newValue: Pair<String, String>
    ) {
        // The write happens after the setter returns, on the executor.
        wrapperInfo.executor.execute(ExecutorPriority.Default, WrapperSyncTask(
            oldValue,
            newValue,
            wrapperInfo
        ))
    }
}
