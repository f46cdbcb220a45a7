/*
 * Reads the advertising id from Google Play services as a coroutine task, and always yields an
 * AdvertiserIdInfo instead of failing.
 */
package io.belriza

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import io.belriza.async.CoroutineTask

internal object ContextTasks {
    /**
     * Loads the advertising id from Google Play services; without them the id is null.
     */
    class LoadTask(private val context: Context, private val logger: EventLogger) : CoroutineTask<AdvertiserIdInfo> {
        override suspend fun execute(): AdvertiserIdInfo = try {
            val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
            // With limited ad tracking on, the id is dropped to null while the flag stays true.
            AdvertiserIdInfo(if (info.isLimitAdTrackingEnabled) null else info.id, info.isLimitAdTrackingEnabled)
        } catch (e: Throwable) {
            logger.warn("Advertising id not available: $e")
            // Catching Throwable folds any failure, errors included, into a null id with the flag
            // off.
            AdvertiserIdInfo(null, false)
        }
    }
}
