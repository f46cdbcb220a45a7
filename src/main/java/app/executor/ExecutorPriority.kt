/*
 * Selects TaskExecutor's target: the IO pool, one background thread, or MainThreadExecutor.
 */
package app.executor

enum class ExecutorPriority {
    IO, Default, MainThread
}
