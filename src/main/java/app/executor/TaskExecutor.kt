/*
 * Routes work to one of three lazily created executors chosen by ExecutorPriority: a fixed pool
 * for IO, a single thread for Default, and MainThreadExecutor. execute and execute2 fire and
 * forget, submitToMainThread returns a Future, and executeAndObserve runs a Callable, wraps its
 * value or exception in PrivonorResults, then hands the result to a callback on the observe
 * executor. A process-wide instance is shared through the companion object.
 */
package app.executor

import io.privonor.wave.domain.PrivonorResults
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.Future

class TaskExecutor {

    /**
     * One thread, so Default tasks run one at a time in submission order.
     */
    private val singleThreadExecutor = lazy { Executors.newSingleThreadExecutor() }

    /**
     * Created on first IO use, with as many threads as availableProcessors reports, e.g. 8 on an
     * 8-core device.
     */
    private val ioExecutor = lazy {
        Executors.newFixedThreadPool(
            Runtime.getRuntime().availableProcessors(),
        )
    }

    private val mainThreadExecutor = lazy {
        MainThreadExecutor()
    }

    private val scheduledExecutor = lazy {
        Executors.newSingleThreadScheduledExecutor()
    }

    fun submitToMainThread(command: Runnable): Future<*> {
        return mainThreadExecutor.value.submit(command)
    }

    fun execute2(triggerOn: ExecutorPriority = ExecutorPriority.IO, command: Runnable) {
        when (triggerOn) {
            ExecutorPriority.IO -> ioExecutor.value.execute(command)
            ExecutorPriority.Default -> singleThreadExecutor.value.execute(command)
            ExecutorPriority.MainThread -> mainThreadExecutor.value.execute(command)
        }
    }

    fun execute(priority: ExecutorPriority = ExecutorPriority.IO, task: Runnable) = execute2(priority, task)

    fun post(block: () -> Unit) {
        submitToMainThread { block() }
    }

    /**
     * observeOn keeps its MainThread default, so the callback is delivered through the main-thread
     * executor.
     */
    fun <T> submit(priority: ExecutorPriority, task: Callable<T>, callback: (PrivonorResults<T>) -> Unit) =
        executeAndObserve(priority, command = task, callback = callback)

    fun <T> executeAndObserve(
        triggerOn: ExecutorPriority = ExecutorPriority.IO,
        observeOn: ExecutorPriority = ExecutorPriority.MainThread,
        command: Callable<T>,
        callback: (PrivonorResults<T>) -> Unit = {},
    ) {
        execute2(triggerOn) {
            runAndDeliver(command, triggerOn, observeOn, callback)
        }
    }

    private fun <T> runAndDeliver(
        command: Callable<T>,
        triggerOn: ExecutorPriority,
        observeOn: ExecutorPriority,
        callback: (PrivonorResults<T>) -> Unit,
    ) {
        // Any thrown Exception becomes Fail rather than escaping to the executor thread.
        val results = try {
            PrivonorResults.Success(command.call())
        } catch (e: Exception) {
            PrivonorResults.Fail(e)
        }
        // Deliver directly when the result is already on the requested executor
        if (triggerOn == observeOn) {
            // E.g. IO to IO: no second task is queued, the callback runs on the same worker
            // thread.
            callback(results)
        } else {
            deliverResult(observeOn, results, callback)
        }
    }

    private fun <T> deliverResult(
        priority: ExecutorPriority,
        results: PrivonorResults<T>,
        callback: (PrivonorResults<T>) -> Unit,
    ) {
        when (priority) {
            ExecutorPriority.IO -> ioExecutor.value.execute { invokeCallbackOnIo(callback, results) }
            ExecutorPriority.Default -> singleThreadExecutor.value.execute { invokeCallbackOnDefault(callback, results) }
            ExecutorPriority.MainThread -> submitToMainThread { invokeCallbackOnMainThread(callback, results) }
        }
    }

    private fun <T> invokeCallbackOnDefault(
        callback: (PrivonorResults<T>) -> Unit,
        results: PrivonorResults<T>,
    ) {
        callback(results)
    }

    private fun <T> invokeCallbackOnMainThread(
        callback: (PrivonorResults<T>) -> Unit,
        results: PrivonorResults<T>,
    ) {
        callback(results)
    }

    private fun <T> invokeCallbackOnIo(
        callback: (PrivonorResults<T>) -> Unit,
        results: PrivonorResults<T>,
    ) {
        callback(results)
    }

    companion object {
        /**
         * JvmName keeps the property getter from clashing with getInstance() for Java callers.
         */
        @get:JvmName("instanceValue")
        val instance by lazy { TaskExecutor() }
        fun getInstance(): TaskExecutor {
            return instance
        }

        /**
         * Uses the defaults: runs on IO, delivers on MainThread.
         */
        fun <T> execute(executor: TaskExecutor, task: Callable<T>, callback: (PrivonorResults<T>) -> Unit) =
            executor.executeAndObserve(command = task, callback = callback)
    }
}
