/*
 * Schedules a wakeup broadcast to BackgroundSenderTaskReceiver through AlarmManager, carrying
 * values gathered from the SDK in SdkHolder. Construction hands the timer a block that calls
 * scheduleAlarm, then checks once whether the app is in the restricted standby bucket.
 * scheduleAlarm builds the intent and fills it through populateIntent, which yields null when
 * there is no SDK or a lookup throws, and then nothing is scheduled. The filled intent is wrapped
 * in a PendingIntent and set 30 seconds or 10 minutes ahead, depending on the environment.
 * startPeriodicSending and runInBackground are further entry points to the same scheduling, and
 * stop halts the timer.
 */
package io.belriza

import android.app.AlarmManager
import android.app.PendingIntent
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import io.belriza.async.InstallIdProvider
import io.belriza.timer.TickerTimer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * apiToken goes unchanged into every EventSender built here, and logger is used only for the
 * standby check at construction.
 */
internal class AlarmScheduler(
    private val appContext: Context,
    private val apiToken: String,
    logger: Logger
) {

    private val scheduler = TickerTimer()

    private val alarmManager =
        appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    /**
     * The timer is started as soon as the object exists, so a first run needs no call to
     * startPeriodicSending.
     */
    init {
        scheduler.start(DELAY_30s) {
            scheduleAlarm(appContext)
        }
        warnIfRestricted(appContext, logger)
    }

    fun stop() {
        scheduler.stop()
    }

    fun startPeriodicSending(
        context: Context,
    ) {
        // The given context is used only for the install id lookup, while the intent and
        // PendingIntent are still built on appContext.
        scheduler.start(DELAY_30s) {
            scheduleAlarm(context)
        }
    }

    /**
     * Returns null when SdkHolder has no SDK or any await or lookup throws an Exception, and
     * scheduleAlarm treats null as skipping this round; a missing advertiser id or app key becomes
     * an empty string.
     */
    private suspend fun populateIntent(context: Context, intent: Intent): Intent? {
        val sdk = SdkHolder.getSdk() ?: return null
        return try {
            val advertiserIdInfo =
                sdk.getAdvertiserIdInfo().await()
            val adId = advertiserIdInfo.advertiserId
            val userId = sdk.userUUID.await()
            val installId = InstallIdProvider.getInstallId(context = context)
            val env = sdk.environment
            val appKey = sdk.appKey ?: ""
            val provider = sdk.trackingProvider
            val sessionCount = sdk.sessionCounter.count

            val isSdkInitiallyNonProdEnv = SdkHolder.getSdk()?.environment?.isNonProduction() == true

            val eventSender = EventSender(
                apiToken,
                env,
                adId ?: "",
                appKey,
                provider,
                userId,
                installId,
                sessionCount,
                isSdkInitiallyNonProdEnv
            )
            eventSender.addTo(intent)
            // The caller's own Intent object is returned after addTo, not a new one.
            intent
        } catch (e: Exception) {
            null
        }
    }

    private suspend fun scheduleAlarm(context: Context) {
        val intent = Intent(appContext, BackgroundSenderTaskReceiver::class.java)
        val intentToSchedule = populateIntent(context, intent) ?: return

        // With request code 0 and FLAG_UPDATE_CURRENT, every call maps to one PendingIntent whose
        // extras are replaced, so setting it again replaces the pending alarm rather than adding a
        // second.
        val pendingIntent = PendingIntent.getBroadcast(
            appContext,
            0,
            intentToSchedule,
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val isSdkInitiallyNonProdEnv = SdkHolder.getSdk()?.environment?.isNonProduction() == true
        // Example: a non-production environment gives elapsedRealtime() + 30,000 ms, and any other
        // gives + 600,000 ms; a null SDK here counts as production.
        val delay: Long = if (isSdkInitiallyNonProdEnv) DELAY_30s else DELAY_10m
        // ELAPSED_REALTIME_WAKEUP counts time since boot, including sleep, and may wake the
        // device; set() is inexact, so delivery can come later than the delay.
        alarmManager.set(
            AlarmManager.ELAPSED_REALTIME_WAKEUP,
            SystemClock.elapsedRealtime() + delay,
            pendingIntent
        )
    }

    /**
     * Runs one scheduling pass in a new IO-dispatcher scope; the launched Job is not kept.
     */
    fun runInBackground(){
        CoroutineScope(Dispatchers.IO).launch {
            scheduleAlarm(appContext)
        }
    }

    companion object {
        private const val DELAY_30s = 30_000L
        private const val DELAY_10m = 600_000L

        fun warnIfRestricted(context: Context, logger: Logger) {
            // App standby buckets exist only from API 28, so on older versions, or when the
            // service is unavailable, nothing is logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val manager = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager?
                manager?.also {
                    if (it.appStandbyBucket == UsageStatsManager.STANDBY_BUCKET_RESTRICTED) {
                        logger.warn("Application in restricted mode, limit Alarm only once per day")
                    }
                }
            }
        }
    }
}
