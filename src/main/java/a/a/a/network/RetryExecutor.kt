/*
 * Runs a gRPC call with delayed retries. retry hands the model to the task executor, which
 * enqueues a fresh call from the model's factory. A retryable failure waits one second on a
 * looper, bumps the model's shared attempt counter and goes back through retry. Success or a final
 * failure goes to the model's optional callback.
 */
package a.a.a.network

import android.os.Handler
import android.os.Looper
import app.executor.TaskExecutor
import com.squareup.wire.GrpcCall
import java.io.IOException

class RetryExecutor(private val executor: TaskExecutor) {

    fun <S : Any, R : Any> retry(retryModel: RetryModel<S, R>) {
        executor.execute {
            startRetry(retryModel, this)
        }
    }

    companion object {

        private fun <S : Any, R : Any> startRetry(retryModel: RetryModel<S, R>, retryExecutor: RetryExecutor) {
            retryModel.grpcCall().enqueue(
                retryModel.request,
                object : GrpcCall.Callback<S, R> {
                    override fun onFailure(call: GrpcCall<S, R>, exception: IOException) {
                        // attempts starts at 0 and is checked before each increment, so failures
                        // at 0, 1 and 2 retry and the fourth failed call reaches the callback.
                        if (retryModel.attempts < 3 && retryModel.shouldRetry(exception)) {
                            // Posts on the callback thread's looper, or on the main looper when
                            // that thread has none.
                            Handler(Looper.myLooper() ?: Looper.getMainLooper()).postDelayed(
                                {
                                    retryAgain(retryModel, retryExecutor)
                                },
                                1000
                            )
                        } else {
                            // With no callback set, final failures and successes are dropped
                            // silently.
                            retryModel.callback?.onFailure(call, exception)
                        }
                    }

                    override fun onSuccess(call: GrpcCall<S, R>, response: R) {
                        retryModel.callback?.onSuccess(call, response)
                    }
                }
            )
        }

        private fun <S : Any, R : Any> retryAgain(
            retryModel: RetryModel<S, R>,
            retryExecutor: RetryExecutor
        ) {
            retryModel.attempts++
            retryExecutor.retry(retryModel)
        }
    }
}
