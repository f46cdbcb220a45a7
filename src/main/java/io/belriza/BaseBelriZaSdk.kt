/*
 * Holds every part of one SDK run and routes work between them. Public calls and session changes
 * become events that pass through the batches into the database queue, and EventUploadTask uploads
 * them in groups. Activity callbacks drive the session fields, which change only under the
 * instance lock. Futures from the attribution manager gate the user id, attribution and
 * retargeting answers. start() must run once after construction; shutdown() takes the parts down
 * and frees the SdkHolder slot.
 */
package io.belriza

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import io.belriza.async.CoroutineFuture
import io.belriza.async.CoroutineTask
import io.belriza.async.DateFormatter
import io.belriza.async.EventDatabase
import io.belriza.async.ResolvedFuture
import java.util.Date
import java.util.UUID
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The analytics SDK that BaseSdkBuilder.build() makes: events go through [batches] to the SQLite
 * queue and from there to TRACK_EVENT; [ActivityTracker] reports the app's activities, which make
 * the sessions; [AlarmScheduler] keeps an alarm that uploads what is left when the app is gone.
 */
internal class BaseBelriZaSdk(private val builder: BaseSdkBuilder) : BelriZaSdk {

    @JvmField
    val context: Context = builder.context

    /**
     * Wraps the builder's logger; start() later gives it a sink backed by the database and the
     * service client.
     */
    @JvmField
    val logger: EventLogger = EventLogger(builder.logger)

    val environment: Environment = builder.environment
    val appKey: String? = builder.appKey
    /**
     * An unset tracking source becomes the empty string in every upload task.
     */
    val trackingProvider: String = builder.trackingSource ?: ""
    val sessionCounter = SessionCounter()

    private val apiToken = builder.apiToken
    private val inactivityTimeFrame = builder.inactivityTimeFrame
    private val urlShortener = builder.urlShortener
    /**
     * Elapsed realtime at construction; the first session's timing, install and update events
     * measure from here.
     */
    private val startedAt = SystemClock.elapsedRealtime()
    private val formatter = DateFormatter()
    /**
     * One advertiser-id lookup shared by the upload tasks, the test group task and the
     * advertiser-id user futures.
     */
    private val advertiserIdCache = AsyncFutureCache()
    private val timeTracker: TimeTracker = EventTimeTracker(context)
    private val activityTracker = ActivityTracker()
    private val bundleLoader = BundleLoaderReceiver(context, logger)
    private val serviceClient = ServiceClient(environment, apiToken)
    private val integrationManager = IntegrationManager(this)
    private val networkIntegrations = ArrayList<NetworkIntegration>()
    private val attributionListeners = SubscriberRegistry()
    private val retargetingListeners = SubscriberRegistry()
    private val preliminaryRetargetingListeners = SubscriberRegistry()
    private val deepLinkListeners = SubscriberRegistry()
    /**
     * Read once at construction; its kind decides whether the first session also reports an
     * install or an update.
     */
    private val appVersion = AttributionPreferences.checkAppVersion(context, currentAppVersion())

    private val attribution = AttributionManager(
        context, this, builder, serviceClient, logger, attributionListeners, retargetingListeners
    )

    /** The user id that the attribution gives. */
    @Suppress("UNCHECKED_CAST")
    val userUUID: AsyncFuture<UUID> = attribution.userUUID as AsyncFuture<UUID>

    /**
     * Written by onNewIntent on the caller's thread and read from any thread, hence volatile.
     */
    @Volatile
    private var preliminaryRetargeting: PreliminaryRetargetingParameters? = null

    private val database = EventDatabase(context)
    private val crashReporter = CrashReporter(context, logger, formatter)
    /**
     * Each batch that the queue releases gets a fresh EventUploadTask, which asks the shared
     * advertiser-id cache and carries the attribution's user id future.
     */
    private val batches = EventBatches(EventStore(formatter, database, logger), BATCH_DELAY, logger) { events ->
        EventUploadTask(
            context, logger, events, getAdvertiserIdInfo(), userUUID, appKey, trackingProvider, bundleLoader,
            EventUploader(serviceClient)
        )
    }
    /**
     * Stays null when the builder disables the broadcast receiver, so shutdown has nothing to
     * stop.
     */
    private var alarmScheduler: AlarmScheduler? = null

    // session state, guarded by this
    private var sessionId: String? = null
    /**
     * Cleared by the first startSession, so the timing and install or update events go out once
     * per run.
     */
    private var isFirstSession = true
    /**
     * Zero means no activity is resumed; a pausedAt of zero means nothing has paused since the
     * last resume.
     */
    private var resumedAt = 0L
    private var pausedAt = 0L
    /**
     * Foreground milliseconds of the current session; appForegroundTime sums every session of this
     * run and is never reset.
     */
    private var sessionForegroundTime = 0L
    private var appForegroundTime = 0L

    /**
     * Must run once; the context must be the Application itself, or the cast in this method throws
     * ClassCastException.
     */
    fun start() {
        // Set first, so every later step logs through the sink.
        logger.sink = EventLogger.LogSink(context, database, serviceClient, appKey, builder.logger)
        // crashes stored by an earlier run are reported now
        crashReporter.reportStoredCrashes()
        if (builder.installUncaughtExceptionHandler) installUncaughtExceptionHandler()
        // The batches start before the activity callbacks are registered, so the session events of
        // the first resume reach a running queue.
        batches.start()
        (context as Application).registerActivityLifecycleCallbacks(activityTracker)
        // the alarm's receiver uploads what is left once the app is gone
        if (builder.broadcastReceiver) alarmScheduler = AlarmScheduler(context, apiToken, logger)
        // A custom id or Firebase instance id given to the builder is stored before attribution
        // starts.
        builder.customUserId?.let { CustomUserIdStore.getDefault().updateInstallIds(context, null, it) }
        builder.firebaseAppInstanceId?.let { AttributionFirebaseStore.getInstance().updateInstallIds(context, null, it) }
        attribution.start()
        integrationManager.integratePrivonor()
        if (builder.automaticInAppPurchaseTracking) setAutomaticInAppPurchaseTracking(true)
        if (builder.firebaseIntegration) integrateWithFirebase()
        // The builder's two setters for this integration each clear the other value, so at most
        // one of these branches runs.
        if (builder.ironSourceIntegration) {
            builder.ironSourceUserId?.let { integrateWithIronSource(it) }
            builder.ironSourceUserIdSource?.let { integrateWithIronSource(it) }
        }
    }

    /**
     * Counts the sessions started in this run; volatile so readers on other threads see the latest
     * count without the instance lock.
     */
    class SessionCounter {
        @Volatile
        var count = 0
            private set

        fun increment() = ++count
    }

    //region events
    override fun publishEvent(event: PublishableUserEvent): AsyncFuture<Void> {
        // The returned future settles through batches.publish; any failure before that rejects it
        // here, so this method does not throw.
        val published = PromiseFuture()
        try {
            event.validate()
            // a stop event of a timed pair carries the time since its start event
            val elapsed = timeTracker.getElapsedTime(event)
            // Example: a stop event 2,500 ms after its start, with no unit or currency, is rebuilt
            // with value 2,500 in milliseconds; a negative elapsed time leaves the event as given.
            val timed = if (elapsed >= 0 && event.unit == null && event.currency == null) {
                UserEventBase(event).setValue(elapsed, Unit.MILLISECONDS).build()
            } else event
            // An event without its own timestamp is stamped with the current time.
            batches.publish(StoredEvent(0, timed, timed.timestamp ?: Date()), published)
        } catch (e: Exception) {
            logger.error("Event not published: ${event.details}", e)
            published.reject(e)
        }
        @Suppress("UNCHECKED_CAST")
        return published as AsyncFuture<Void>
    }

    private fun publish(event: PredefinedUserEvent) = publishEvent(event.build())

    /** Uploads the stored events now. */
    suspend fun sendEvents() = batches.sendAll()

    override fun forwardAdImpression(
        adFormat: AdFormat, adNetwork: String, campaignId: String?, adGroupId: String?, placement: String?,
        creative: String?, adName: String?, adSource: String?, revenue: Money?
    ): Boolean = forwardAdImpression(
        adFormat.encodedName, adNetwork, campaignId, adGroupId, placement, creative, adName, adSource, revenue
    )

    /**
     * Goes through the dimensions form with an empty map.
     */
    override fun forwardAdImpression(
        adFormat: String, adNetwork: String, campaignId: String?, adGroupId: String?, placement: String?,
        creative: String?, adName: String?, adSource: String?, revenue: Money?
    ): Boolean = forwardAdImpressionWithDimensions(
        adFormat, adNetwork, campaignId, adGroupId, placement, creative, adName, adSource, revenue, emptyMap()
    )

    /**
     * An ad impression becomes an ad_internal_success event: the format, the ad SDK, the network
     * and placement the integrations pass as campaign and ad group, the rest in the custom
     * dimensions, and the revenue as its money value. False when the event is not valid.
     */
    fun forwardAdImpressionWithDimensions(
        adFormat: String, adNetwork: String, campaignId: String?, adGroupId: String?, placement: String?,
        creative: String?, adName: String?, adSource: String?, revenue: Money?, dimensions: Map<AdParams, String>
    ): Boolean {
        val event = UserEventBase(UserEvent.AD_INTERNAL_SUCCESS, placement, creative, adName)
        event.putDimension(AdParams.ITEM_TYPE, adFormat)
        event.putDimension(AdParams.AD_SDK_NAME, adNetwork)
        event.putDimension(AdParams.AD_NETWORK, campaignId)
        event.putDimension(AdParams.AD_PLACEMENT, adGroupId)
        event.putDimension(AdParams.PROVIDER_NAME, adSource)
        // Caller dimensions are put after the fixed ones.
        for ((key, value) in dimensions) event.putDimension(key, value)
        if (revenue != null) event.setValue(revenue)
        // Only an InvalidFieldException gives false. publishEvent reports its own failures through
        // a future that is discarded here, so such a failure still returns true.
        return try {
            event.validate()
            publishEvent(event.build())
            true
        } catch (e: InvalidFieldException) {
            logger.error("Invalid ad impression", e)
            false
        }
    }
    //endregion

    //region sessions
    @Synchronized
    fun handleActivityResumed(activity: Activity) {
        val now = SystemClock.elapsedRealtime()
        // Example with the default 1,800,000 ms time frame: a pause at 100,000 and a resume at
        // 2,000,000 is a gap of 1,900,000, so the old session ends and a new one starts; a resume
        // at 1,000,000 continues the session.
        if (sessionId != null && pausedAt > 0 && now - pausedAt > inactivityTimeFrame) endSession()
        // This also starts the very first session, since sessionId begins null.
        if (sessionId == null) startSession(now)
        resumedAt = now
        pausedAt = 0
        timeTracker.onResume()
    }

    @Synchronized
    fun handleActivityPaused(activity: Activity) {
        val now = SystemClock.elapsedRealtime()
        // Guards against a pause with no resume, which would otherwise add the whole uptime.
        // Example: a resume at 5,000 and a pause at 65,000 add 60,000 ms to both totals.
        if (resumedAt > 0) {
            sessionForegroundTime += now - resumedAt
            appForegroundTime += now - resumedAt
            resumedAt = 0
        }
        pausedAt = now
        timeTracker.onPause()
        // the app may be leaving: upload what is stored
        batches.flush()
    }

    /**
     * Runs under the instance lock from handleActivityResumed. It resets only the session's
     * foreground time, and the metric event reports the app total gathered over earlier sessions
     * of this run.
     */
    private fun startSession(now: Long) {
        val id = UUID.randomUUID().toString()
        sessionId = id
        sessionForegroundTime = 0
        sessionCounter.increment()
        val date = Date()
        publish(SessionStartEvent(id, date))
        publish(SessionMetricEvent(id, appForegroundTime.toDouble(), date))
        if (isFirstSession) {
            isFirstSession = false
            // Milliseconds from SDK construction to the first session.
            val sinceStart = (now - startedAt).toDouble()
            publish(SessionTimingEvent(id, sinceStart, date))
            when (appVersion.kind) {
                AttributionPreferences.VersionChangeKind.INSTALLED_APP -> publish(AppInstallEvent(id, sinceStart, date))
                AttributionPreferences.VersionChangeKind.UPDATED_APP ->
                    publish(AppUpdateEvent(id, appVersion.lastAppVersion.toString(), sinceStart, date))
                else -> {}
            }
        }
        AttributionPreferences.recordLastOpen(context)
    }

    /**
     * Runs under the lock and does nothing without an open session.
     */
    private fun endSession() {
        val id = sessionId ?: return
        // Back-dates the end to the pause in wall-clock time: if the pause was 1,900,000 ms of
        // elapsed time ago, the date is now minus 1,900,000 ms.
        val endedAt = Date(System.currentTimeMillis() - (SystemClock.elapsedRealtime() - pausedAt))
        publish(SessionDurationEvent(id, sessionForegroundTime.toDouble(), endedAt))
        sessionId = null
    }

    /**
     * Uses the long version code on API 28 and later and the int code before that; gives 0 when
     * the package info cannot be read.
     */
    private fun currentAppVersion(): Long = try {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        if (android.os.Build.VERSION.SDK_INT >= 28) info.longVersionCode else info.versionCode.toLong()
    } catch (e: Exception) {
        0L
    }
    //endregion

    //region tasks and futures
    @Suppress("UNCHECKED_CAST")
    fun <T> submitTask(task: CoroutineTask<T>): AsyncFuture<T> {
        // The task starts at once in the background; the wrapper ties the returned future to this
        // SDK.
        val future = CoroutineFuture(task)
        future.runInBackground()
        return SdkAsyncFuture(future, this) as AsyncFuture<T>
    }

    override fun <V> toPromise(completion: Future<V>, promise: Promise<V>) {
        // Blocks an IO thread on get(). An ExecutionException passes its cause to the promise; any
        // other exception is passed as it is.
        CoroutineScope(Dispatchers.IO).launch {
            val result = try {
                completion.get()
            } catch (e: ExecutionException) {
                promise.reject(e.cause ?: e)
                return@launch
            } catch (e: Exception) {
                promise.reject(e)
                return@launch
            }
            promise.resolve(result)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun getAdvertiserIdInfo(): AsyncFuture<AdvertiserIdInfo> =
        advertiserIdCache.getOrCreateFuture(context, logger, this) as AsyncFuture<AdvertiserIdInfo>
    //endregion

    //region user, attribution and the rest
    @Suppress("UNCHECKED_CAST")
    override fun getUserId(): AsyncFuture<String> =
        TransformingFuture(userUUID as AsyncFuture<Any?>) { it.toString() } as AsyncFuture<String>

    @Suppress("UNCHECKED_CAST")
    override fun setCustomUserId(customUserId: String): AsyncFuture<Void> =
        attribution.setId(CustomUserIdStore.getDefault(), customUserId) as AsyncFuture<Void>

    @Suppress("UNCHECKED_CAST")
    override fun setFirebaseAppInstanceId(firebaseAppInstanceId: String): AsyncFuture<Void> =
        attribution.setId(AttributionFirebaseStore.getInstance(), firebaseAppInstanceId) as AsyncFuture<Void>

    /** The latest attribution: the first of this run until a re-attribution has answered. */
    @Suppress("UNCHECKED_CAST")
    override fun getAttribution(): AsyncFuture<AttributionResponse> =
        (attribution.session?.let { ResolvedFuture(it.attribution) } ?: attribution.firstAttribution) as AsyncFuture<AttributionResponse>

    /**
     * Null until a deep link with query parameters has arrived in this run.
     */
    override fun getPreliminaryRetargetingParameters(): PreliminaryRetargetingParameters? = preliminaryRetargeting

    /** The retargeting parameters of the attribution; null when it holds none. */
    @Suppress("UNCHECKED_CAST")
    override fun getRetargetingParameters(): AsyncFuture<RetargetingParameters> =
        submitTask(object : CoroutineTask<RetargetingParameters?> {
            // Waits for the first attribution before it reads the session's retargeting
            // parameters.
            override suspend fun execute(): RetargetingParameters? {
                attribution.firstAttribution.await()
                return attribution.session?.retargeting
            }
        }) as AsyncFuture<RetargetingParameters>

    /** A listener registered once the attribution is known hears it at once. */
    override fun registerRetargetingParametersListener(listener: RetargetingParametersListener) =
        retargetingListeners.subscribe(listener).also {
            // Replayed at once only when a session with retargeting parameters already exists;
            // later ones arrive through the registry.
            attribution.session?.retargeting?.let { listener.onRetargetingParameters(it) }
        }

    override fun registerAttributionListener(listener: AttributionListener) =
        attributionListeners.subscribe(listener).also {
            // An attribution that is already known is replayed to the new listener at once.
            attribution.session?.let { listener.onAttributionChanged(it.attribution) }
        }

    override fun registerDeepLinkListener(listener: DeepLinkListener) = deepLinkListeners.subscribe(listener)

    override fun registerPreliminaryRetargetingParametersListener(listener: PreliminaryRetargetingParametersListener) =
        preliminaryRetargetingListeners.subscribe(listener)

    override fun getSdkVersion() = SDK_VERSION

    override fun getAppVersionAtInstall() = Version(appVersion.installAppVersion.toString(), appVersion.installAppVersion)

    @Suppress("UNCHECKED_CAST")
    override fun getTestGroupId(): AsyncFuture<Int> =
        submitTask(TestGroupTask(context, logger, getAdvertiserIdInfo())) as AsyncFuture<Int>

    /**
     * Non-null while automatic purchase tracking is on.
     */
    @Volatile
    private var billing: BaseBillingClient? = null

    @Synchronized
    override fun setAutomaticInAppPurchaseTracking(enabled: Boolean) {
        // Enabling twice keeps the first client, and disabling closes and drops it. The lock keeps
        // a create and a close from interleaving.
        if (enabled && billing == null) {
            billing = BillingIntegration.create(this, context, logger)
        } else if (!enabled) {
            billing?.close()
            billing = null
        }
    }

    override fun integrateWithAdColony() = integrationManager.integrateAdColony()

    override fun integrateWithChartboost() = integrationManager.integrateChartboost(context)

    override fun integrateWithUnityAds() = integrationManager.integrateUnity(context)

    fun addNetworkIntegration(integration: NetworkIntegration) {
        // The list has its own lock, separate from the session lock; register runs outside it.
        synchronized(networkIntegrations) { networkIntegrations.add(integration) }
        integration.register()
    }

    override fun installUncaughtExceptionHandler() {
        crashReporter.installHandler()
        crashReporter.startWatchdog()
    }

    @Suppress("UNCHECKED_CAST")
    override fun integrateWithFirebase(): AsyncFuture<Void> = integrationManager.integrateFirebase() as AsyncFuture<Void>

    override fun integrateWithIronSource(userIdKey: String) = integrationManager.integrateIronSource(userIdKey)

    @Suppress("UNCHECKED_CAST")
    override fun integrateWithIronSource(userIdKey: UserIdSource): AsyncFuture<Void> =
        submitTask(IronSourceUserIdSetter(logger, userIdFuture(userIdKey), integrationManager)) as AsyncFuture<Void>

    @Suppress("UNCHECKED_CAST")
    override fun integrateWithAppLovin(integrationType: AppLovinIntegrationType, userIdKey: UserIdSource): AsyncFuture<Void> =
        submitTask(object : CoroutineTask<Any?> {
            override suspend fun execute(): Any? {
                // A null user or advertiser id becomes the empty string.
                integrateWithAppLovin(integrationType, userIdFuture(userIdKey).await()?.toString() ?: "")
                return null
            }
        }) as AsyncFuture<Void>

    override fun integrateWithAppLovin(integrationType: AppLovinIntegrationType, userIdKey: String) = when (integrationType) {
        AppLovinIntegrationType.MAX -> integrationManager.integrateAppLovinMax(context, userIdKey)
        AppLovinIntegrationType.APPLOVIN -> integrationManager.integrateAppLovin()
    }

    /**
     * Both forms give the id as an untyped future; the advertiser form maps the info to its
     * advertiserId field.
     */
    private fun userIdFuture(source: UserIdSource): AsyncFuture<*> = when (source) {
        UserIdSource.USER_ID -> getUserId()
        UserIdSource.ADVERTISER_ID -> TransformingFuture(getAdvertiserIdInfo() as AsyncFuture<Any?>) {
            (it as AdvertiserIdInfo).advertiserId
        }
    }

    /**
     * A deep link goes to the deep link listeners; the session records whether one handled it.
     * Its query parameters become the preliminary retargeting parameters.
     */
    override fun onNewIntent(newIntent: Intent?) {
        // Intents without data are ignored.
        val uri = newIntent?.data ?: return
        var handled = false
        val data = object : DeepLinkData {
            override fun getUri() = uri
        }
        // Every listener is called, even after one has handled the link; one HANDLED answer is
        // enough to count the link as handled.
        deepLinkListeners.forEachSubscriber {
            if ((it as DeepLinkListener).onDeepLinkClicked(data) == DeepLinkHandled.HANDLED) handled = true
        }
        // Read under the session lock; it is null when no session is open, for example before the
        // first resume.
        val id = synchronized(this) { sessionId }
        publish(if (handled) PageLoadEvent(id, uri.toString(), Date()) else ResourceLoadEvent(id, uri.toString(), Date()))
        val parameters = if (uri.isHierarchical) uri.queryParameterNames.associateWith { uri.getQueryParameter(it) ?: "" } else emptyMap()
        // Without parameters, the earlier preliminary parameters stay in place and no listener is
        // called.
        if (parameters.isNotEmpty()) {
            val preliminary = DeepLinkRetargetingParameters(parameters, uri.toString(), this, attribution)
            preliminaryRetargeting = preliminary
            preliminaryRetargetingListeners.forEachSubscriber {
                (it as PreliminaryRetargetingParametersListener).onPreliminaryRetargetingParameters(preliminary)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun createAffiliateLink(campaign: String?): AsyncFuture<String> =
        submitTask(ShortUrlBuilder(context, environment, logger, urlShortener, userUUID, campaign))

    /**
     * The activity callbacks go first, so no new session starts while the parts close; the batches
     * close after the alarm stops.
     */
    override fun shutdown() {
        (context as Application).unregisterActivityLifecycleCallbacks(activityTracker)
        synchronized(networkIntegrations) {
            networkIntegrations.forEach { it.unregister() }
            networkIntegrations.clear()
        }
        integrationManager.close()
        setAutomaticInAppPurchaseTracking(false)
        crashReporter.stopWatchdog()
        attribution.close()
        alarmScheduler?.stop()
        batches.close()
        // Clears the holder only while it still holds this instance, so shutting down an older SDK
        // cannot remove a newer one.
        if (SdkHolder.getSdk() === this) SdkHolder.setSdk(null)
    }
    //endregion

    companion object {
        val SDK_VERSION = Version("1.0.0", 1)
        private const val BATCH_DELAY = 10_000L
    }
}
