package app.executor

/**
 * block runs asynchronously on the main thread executor with the wrapped value.
 */
internal class ThreadBoundValue<T>(private val value: T) {

    fun withValue(block: (T) -> Unit) {
        TaskExecutor.getInstance()
            .submitToMainThread {
                block(value)
            }
    }
}
