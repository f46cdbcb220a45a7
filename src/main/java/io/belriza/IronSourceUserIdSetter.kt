/*
 * Waits for the user-id future and passes its result, possibly null, to the IronSource
 * integration; the task's own result is always null.
 */
package io.belriza

import io.belriza.async.CoroutineTask
import kotlin.Unit

internal class IronSourceUserIdSetter(
        private val logger: Logger,
        private val userIdFuture: AsyncFuture<*>,
        private val integrationManager: IntegrationManager): CoroutineTask<Unit?> {
    override suspend fun execute(): Unit? {
        var userId: String?
        try {
            // A non-String result fails this cast and, like a failed await, is logged and
            // rethrown, so integration never runs.
            userId = userIdFuture.await() as String?
        } catch (e: Throwable) {
            logger.error("Failed to get user id for IronSource integration", e)
            throw e;
        }
        integrationManager.integrateIronSource(userId)
        return null
    }
}
