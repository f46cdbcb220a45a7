/*
 * Returns the test group stored in preferences, or else derives one from the advertiser id and
 * stores it. Any exception is logged and turned into a null result.
 */
package io.belriza

import android.content.Context
import io.belriza.async.CoroutineTask

internal class TestGroupTask(
    private val context: Context,
    private val logger: EventLogger,
    private val advertiserIdInfoFuture: AsyncFuture<AdvertiserIdInfo>
) : CoroutineTask<Int?> {

    internal data class TestGroupId(val id: Int?)

    override suspend fun execute(): Int? {
        return try {
            computeTestGroupId(context, advertiserIdInfoFuture)
        } catch (e: Exception) {
            logger.error("Unable to get or create testGroupId", e)
            null
        }
    }

    private suspend fun computeTestGroupId(context: Context, future: AsyncFuture<AdvertiserIdInfo>): Int? {
        val stored = AttributionPreferences.getTestGroup(context)
        if (stored != null) {
            return stored.id
        }
        // The advertiser id future is awaited only when nothing is stored, so later calls skip
        // waiting for it.
        val advertiserInfo = future.await()
        val generated = parseTestGroupId(advertiserInfo.advertiserId)
        // The generated value is passed to storage even when it is null.
        AttributionPreferences.setTestGroup(context, generated)
        return generated
    }

    // Maps the last three hex digits of the advertiser id to a group from 1 to 3
    private fun parseTestGroupId(advertiserId: String?): Int? {
        if (advertiserId.isNullOrEmpty()) {
            return null
        }
        val last3 = advertiserId.takeLast(3)
        // A tail that is not valid hex, such as one containing a dash, gives null instead of
        // throwing.
        val intValue = last3.toIntOrNull(16) ?: return null
        // Example: a tail of "a3f" is 2623, 2623 % 3 = 1, so the group is 2; any value lands in 1,
        // 2 or 3.
        return intValue % 3 + 1
    }
}
