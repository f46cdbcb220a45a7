/*
 * Builds every SDK service once in initialize, in dependency order, and keeps them in fields the
 * rest of the SDK reads. Settings come from the app manifest's meta-data, with defaults where a
 * key is absent. One OkHttp client serves plain HTTP, and a derived client with an added
 * interceptor serves all gRPC services on one base URL. The initialized flag is raised only after
 * every field is set, and startup housekeeping then runs on the task executor.
 */
package wave.core.internal.di

import a.a.a.network.HashHeaderInterceptor
import a.a.a.network.HttpClient
import a.a.a.network.RetryExecutor
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import app.ad.render.AdSession
import app.ad.render.AdapterManager
import app.ads.request.AdCallbackDispatcher
import app.ads.request.AdManager
import app.ads.request.AdRequester
import app.ads.request.AdSessionConfig
import app.ads.request.BillingRequestManager
import app.ads.request.EventTrackingRepository
import app.ads.request.MetadataRepository
import app.ads.request.PrefRepository
import app.ads.request.S2STracker
import app.ads.request.UserIdProvider
import app.ads.request.VastLoader
import app.ads.request.WrapperInfo
import app.banner.BannerManager
import app.banner.BannerViewHandler
import app.banner2.BannerEngine
import app.banner2.DefaultAdActionHandler
import app.crashreport.SentryErrorReporter
import app.crashreport.SentryReporter
import app.device.info.ActivityTracker
import app.device.info.DeviceInfoCollector
import app.device.info.SdkHashRepository
import app.device.info.UniqueAdTracker
import app.device.info.BoundedUniqueSet
import app.executor.TaskExecutor
import app.mraid.MraidEngine
import app.vast.media.MediaFilePicker
import com.squareup.wire.GrpcClient
import consent.OptInDialogController
import consent.PrivacyConsentController
import io.privonor.wave.api.billing_tracker.service.v1.GrpcBillingTrackerServiceClient
import io.privonor.wave.api.event_tracker.service.v1.GrpcEventTrackerServiceClient
import io.privonor.wave.api.s2s_wrapper.service.v1.GrpcS2SWrapperServiceClient
import io.privonor.wave.api.ssp.service.v1.GrpcSSPServiceClient
import okhttp3.OkHttpClient
import okhttp3.Protocol

/**
 * The SDK's one service container: PrivonorWave.initialize builds every class with its real
 * dependencies, and the rest of the SDK reaches them here.
 *
 * Server addresses come from the app's manifest meta-data (see the keys below).
 */
object ServiceLocator {
    /**
     * These are manifest meta-data keys. The hash is also copied into preferences under this same
     * key.
     */
    const val SDK_HASH = "io.privonor.wave.sdk.hash"
    const val GRPC_BASE_URL = "io.privonor.wave.GRPC_BASE_URL"
    const val OPT_IN_HTML_URL = "io.privonor.wave.OPT_IN_HTML_URL"
    const val DATA_PRIVACY_HTML_URL = "io.privonor.wave.DATA_PRIVACY_HTML_URL"
    /** The error report address, with %s for the event hash. */
    const val ERROR_REPORT_URL = "io.privonor.wave.ERROR_REPORT_URL"

    /** The host the SDK's error reports go to, which also serves its gRPC services. */
    const val DEFAULT_GRPC_BASE_URL = "https://prod.privonor-programmatic.com/"

    /**
     * Volatile, so a thread that reads true here also sees every field assigned before the flag
     * was raised.
     */
    @Volatile
    private var initialized = false

    /**
     * Each lateinit field throws if read before initialize, and private set keeps assignment
     * inside initialize.
     */
    lateinit var application: Application
        private set
    lateinit var executor: TaskExecutor
        private set
    lateinit var prefRepository: PrefRepository
        private set
    lateinit var wrapperInfo: WrapperInfo
        private set
    lateinit var adapterManager: AdapterManager
        private set
    lateinit var metadataRepository: MetadataRepository
        private set
    lateinit var httpClient: HttpClient
        private set
    /**
     * Reachable from outside only through the accessor functions and property at the end.
     */
    private lateinit var sentry: SentryReporter
    lateinit var billingRequestManager: BillingRequestManager
        private set
    lateinit var s2sTracker: S2STracker
        private set
    lateinit var eventTrackingRepository: EventTrackingRepository
        private set
    lateinit var callbackDispatcher: AdCallbackDispatcher
        private set
    lateinit var adSessionConfig: AdSessionConfig
        private set
    internal lateinit var privacyController: PrivacyConsentController
        private set
    lateinit var adManager: AdManager
        private set
    internal lateinit var viewHandler: BannerViewHandler
        private set
    internal lateinit var bannerManager: BannerManager
        private set

    /** The web view engine the VAST and MRAID activities render in. */
    val mraidEngine: MraidEngine by lazy { MraidEngine(application, executor) }

    val instance: ServiceLocator get() = this

    fun isInitialized() = initialized

    /**
     * Without the JvmName, this getter and the isInitialized() function would both compile to
     * isInitialized() on the JVM and clash. Both read the same flag.
     */
    @get:JvmName("initializedFlag")
    val isInitialized: Boolean get() = initialized

    /**
     * Synchronized, so concurrent calls build the services once. A later call for the same
     * application returns at once.
     */
    @Synchronized
    fun initialize(context: Context) {
        // The cast throws if the application context is not an Application.
        val app = context.applicationContext as Application
        // Once per application: a process has one, a test host a new one per test.
        if (initialized && application === app) return
        application = app
        // metaData is null when the manifest declares none. The empty Bundle then makes every
        // lookup return null, so the defaults apply.
        val settings = app.packageManager
            .getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).metaData ?: Bundle()

        executor = TaskExecutor.getInstance()
        prefRepository = PrefRepository(app)
        // Preferences change only when the manifest carries a hash.
        settings.getString(SDK_HASH)?.let { prefRepository.put(SDK_HASH, it) }
        val userIdProvider = UserIdProvider(prefRepository)
        wrapperInfo = WrapperInfo(prefRepository, executor)
        val deviceInfo = DeviceInfoCollector(app)
        adapterManager = AdapterManager()
        metadataRepository = MetadataRepository(
            app, SdkHashRepository(app, prefRepository), deviceInfo, userIdProvider, prefRepository,
            adapterManager, wrapperInfo
        )
        // httpClient uses this client directly. The gRPC client uses a newBuilder copy, which in
        // OkHttp shares the connection pool and dispatcher; the hash interceptor is added only to
        // that copy, so only gRPC calls carry it.
        val okHttpClient = OkHttpClient()
        httpClient = HttpClient(app, okHttpClient)
        val baseUrl = settings.getString(GRPC_BASE_URL) ?: DEFAULT_GRPC_BASE_URL
        val grpcClient = GrpcClient.Builder()
            .client(
                okHttpClient.newBuilder()
                    .protocols(
                        if (baseUrl.startsWith("http:")) listOf(Protocol.H2_PRIOR_KNOWLEDGE)
                        else listOf(Protocol.HTTP_2, Protocol.HTTP_1_1)
                    )
                    .addInterceptor(HashHeaderInterceptor(metadataRepository))
                    .build()
            )
            .baseUrl(baseUrl)
            .build()
        // Error reports go to the manifest's address, whose %s takes the event hash, or else to
        // the reporter's built-in default.
        sentry = SentryReporter(
            app, metadataRepository, userIdProvider, deviceInfo, executor, httpClient, prefRepository,
            settings.getString(ERROR_REPORT_URL) ?: SentryReporter.SENTRY_CRASH_URL
        )
        billingRequestManager = BillingRequestManager(
            metadataRepository, httpClient, GrpcBillingTrackerServiceClient(grpcClient), sentry,
            RetryExecutor(executor), prefRepository, executor, BoundedUniqueSet()
        )
        // A set of its own: the burl of an auction is sent before its view, and a shared set
        // would take every view for a duplicate.
        s2sTracker = S2STracker(
            GrpcS2SWrapperServiceClient(grpcClient), metadataRepository, sentry, BoundedUniqueSet()
        )
        // UniqueAdTracker keeps the sent auction and event pairs in preferences, which is how an
        // event goes out once per auction.
        eventTrackingRepository = EventTrackingRepository(
            GrpcEventTrackerServiceClient(grpcClient), httpClient, executor, metadataRepository,
            UniqueAdTracker(prefRepository)
        )
        callbackDispatcher = AdCallbackDispatcher(executor)
        adSessionConfig = AdSessionConfig(app, metadataRepository)
        // One consent controller instance is shared by AdManager and BannerManager.
        privacyController = PrivacyConsentController(
            OptInDialogController(executor, sentry), adSessionConfig, metadataRepository
        )
        adManager = AdManager(
            app, executor, AdRequester(executor, GrpcSSPServiceClient(grpcClient), metadataRepository, wrapperInfo),
            metadataRepository, callbackDispatcher, adapterManager, sentry, billingRequestManager,
            privacyController
        )
        viewHandler = BannerViewHandler(executor)
        // The banner engine is reached only through bannerManager, so it is not kept in a field.
        val bannerEngine = BannerEngine(
            app, executor, viewHandler, SentryErrorReporter(sentry),
            DefaultAdActionHandler(s2sTracker, billingRequestManager, eventTrackingRepository, callbackDispatcher, metadataRepository)
        )
        bannerManager = BannerManager(
            app, executor, adManager.adRepository, viewHandler, bannerEngine, callbackDispatcher, metadataRepository,
            adapterManager, privacyController
        )
        // The SDK's own adapter is placed in adapterManager last, after every service it takes
        // exists.
        adapterManager.privonorAdapter = AdSession(
            app, metadataRepository, sentry, httpClient, executor, VastLoader(MediaFilePicker(app))
        )
        // Each initialize for a new application registers another tracker, which forwards activity
        // lifecycle events to bannerManager.
        app.registerActivityLifecycleCallbacks(ActivityTracker().apply { addCallback(bannerManager) })
        // Raised only after every field is assigned. An exception above leaves the flag false, so
        // the next call rebuilds everything.
        initialized = true

        // Read here on the calling thread and captured by the task below.
        val optInUrl = settings.getString(OPT_IN_HTML_URL)
        val dataPrivacyUrl = settings.getString(DATA_PRIVACY_HTML_URL)
        // Runs after the flag is raised, so callers can load ads before it ends. In order, it
        // handles a version change, sweeps old media files, schedules billing retries and fetches
        // the consent pages. The version step clears cached ads when the stored version code
        // differs.
        executor.execute {
            metadataRepository.handleNewSdkVersion()
            metadataRepository.cleanExpiredMediaFiles()
            billingRequestManager.scheduleRetry()
            adSessionConfig.fetchConsentPages(optInUrl, dataPrivacyUrl)
        }
    }

    /**
     * These accessors and aliases return the same instances as the fields. fileCache also returns
     * httpClient, and every reporter name returns the one error reporter.
     */
    fun application() = application
    fun context(): Context = application
    fun getContext(): Context = application
    fun taskExecutor() = executor
    internal fun viewHandler() = viewHandler
    internal fun bannerManager() = bannerManager
    fun sharedPrefRepository() = prefRepository
    fun httpClient() = httpClient
    fun fileCache() = httpClient
    fun errorReporter() = sentry
    fun reporter() = sentry
    fun crashReporter() = sentry
    fun sentryRepository() = sentry
    fun sentryReporter() = sentry
    fun getSentryReporter() = sentry
    val errorReporter: SentryReporter get() = sentry
    /**
     * Calls createSdk again on every read.
     */
    val sdkInfo get() = metadataRepository.createSdk()
}
