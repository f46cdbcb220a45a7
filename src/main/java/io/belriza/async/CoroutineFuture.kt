/*
 * Wraps a CoroutineTask in a FutureTask whose callable blocks in runBlocking until task.execute()
 * returns. runInBackground starts that run on the IO dispatcher, and both get overloads throw on
 * the main thread.
 */
package io.belriza.async

import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class CoroutineFuture(task: CoroutineTask<*>) : FutureTask<Any?>({
    runTask(task)
}) {

    private fun checkNotMainThread() {
        if (ThreadUtils.isMainThread()) {
            throw IllegalArgumentException("Must not be called on the main application thread")
        }
    }

    override fun get(): Any? {
        checkNotMainThread()
        return super.get()
    }

    override fun get(timeout: Long, unit: TimeUnit): Any? {
        checkNotMainThread()
        return super.get(timeout, unit)
    }

    fun runInBackground() {
        // Each call makes a new, unowned scope, so nothing cancels this launch. FutureTask.run
        // does nothing once the task has started or finished, so a second call has no effect.
        CoroutineScope(Dispatchers.IO).launch {
            run()
        }
    }

    companion object {
        private fun runTask(task: CoroutineTask<*>): Any? = runBlocking {
            return@runBlocking task.execute()
        }
    }
}
