/*
 * Holds a value and hands it to blocks run through the shared TaskExecutor's main-thread executor.
 */
package app.executor

class ThreadBoundValue<T>(private val value: T) {

    fun post(block: (T) -> Unit) = withValue(block)

    fun withValue(block: (T) -> Unit) {
        TaskExecutor.getInstance()
            .submitToMainThread {
                block(value)
            }
    }
}
