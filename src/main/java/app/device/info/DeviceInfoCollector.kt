/*
 * Gathers hardware, identifier, network, battery, memory and installed-app readings from Android
 * system services and packs them into a BidRequest.Device with its DeviceExt and DeviceInfo
 * extension. buildDevice is the entry point: it calls the permission helpers, the cached app
 * counters and getConnectionType. Nearly every platform call is wrapped in one of two tryOptional
 * overloads, so a failing reading becomes null or a fallback value instead of an exception. The
 * app counts are computed once per collector through lazy properties and then reused. buildDevice
 * is marked for worker threads because it may fetch the advertising ID and query every installed
 * package.
 */
package app.device.info

import android.Manifest
import android.app.ActivityManager
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Build
import android.os.PowerManager
import android.os.SystemClock
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager
import android.webkit.WebSettings

import androidx.annotation.WorkerThread
import androidx.core.content.ContextCompat
import androidx.core.telephony.TelephonyManagerCompat

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight

import io.privonor.wave.R
import io.privonor.wave.api.third_party.iab.openrtb.v2.AndroidExt
import io.privonor.wave.api.third_party.iab.openrtb.v2.BidRequest
import io.privonor.wave.api.third_party.iab.openrtb.v2.ConnectionType
import io.privonor.wave.api.third_party.iab.openrtb.v2.DeviceExt
import io.privonor.wave.api.third_party.iab.openrtb.v2.DeviceInfo
import io.privonor.wave.api.third_party.iab.openrtb.v2.DeviceType

import java.util.Locale

import app.ad.util.Hashing
import wave.core.internal.di.ServiceLocator as SdkRuntime
import app.report.event.ErrorLevel

class DeviceInfoCollector(context: Context) {

    /**
     * The context is stored exactly as passed. Every system-service lookup, settings read and
     * package query in this class goes through it.
     */
    val appContext: Context = context

    /**
     * This is resolved on the first screen-size read and then reused for the life of the
     * collector.
     */
    private val windowManager by lazy {
        appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }

    /**
     * requestedAdvertisingId takes precedence; only when it is null is the advertising ID fetched
     * here. When allowsLimitedTracking is exactly false, the ID is passed through
     * Hashing.anonymize, while true or null keep it unchanged. The IMEI, Android ID and Wi-Fi MAC
     * are sent only as SHA-1 and MD5 hashes.
     */
    @WorkerThread
    fun buildDevice(
        requestedAdvertisingId: String?,
        allowsLimitedTracking: Boolean?,
    ): BidRequest.Device {
        // The IMEI is only attempted below Android Q; from Q on it is the empty string. A
        // SecurityException is swallowed without a report, and any failure ends up as "" through
        // orEmpty.
        val imei = tryOptional(listOf(SecurityException::class.java)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                (appContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?)
                    ?.let { TelephonyManagerCompat.getImei(it) } ?: ""
            } else {
                ""
            }
        }.orEmpty()
        // A null setting and a thrown exception both end up as "", so the two hashes below always
        // receive a non-null string.
        val androidId = tryOptional { Settings.Secure.getString(appContext.contentResolver, Settings.Secure.ANDROID_ID) ?: "" }.orEmpty()
        // A missing WifiManager, a null MAC or a SecurityException all give "". Only exceptions
        // other than SecurityException are reported.
        val wifiMacAddress = tryOptional(listOf(SecurityException::class.java)) {
            (appContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?)?.let { it.connectionInfo.macAddress }
        }.orEmpty()
        // The width and height pair is taken from the maximum window bounds on R and later, and
        // from the display's real metrics before that. For example, bounds of 1080 by 2400 yield
        // width 1080 and height 2400.
        val screenMetrics = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val bounds = windowManager.maximumWindowMetrics.bounds
            bounds.width() to bounds.height()
        } else {
            val displayMetrics = DisplayMetrics().also {
                windowManager.defaultDisplay.getRealMetrics(it)
            }
            displayMetrics.widthPixels to displayMetrics.heightPixels
        }
        // advertisingId() goes through the Play services client, which blocks. That call is the
        // reason for the @WorkerThread requirement.
        var advertisingId = requestedAdvertisingId
            ?: this.advertisingId()
        if (allowsLimitedTracking == false) {
            advertisingId = advertisingId?.let { Hashing.anonymize(it) }
        }
        // Arguments follow the constructor's parameter order; nulls keep the defaults
        return BidRequest.Device(
            0,
            tryOptional { WebSettings.getDefaultUserAgent(appContext) } ?: "",
            null,
            null,
            Hashing.sha1(imei),
            Hashing.md5(imei),
            Hashing.sha1(androidId),
            Hashing.md5(androidId),
            null,
            tryOptional(listOf(SecurityException::class.java)) {
                // The result is "" when no TelephonyManager exists, and null when the lookup
                // throws.
                val telephonyManager = appContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                if (telephonyManager == null) "" else telephonyManager.networkOperatorName
            },
            Locale.getDefault().language,
            Build.MANUFACTURER,
            Build.MODEL,
            "Android",
            Build.VERSION.RELEASE,
            Build.DEVICE,
            screenMetrics.first,
            screenMetrics.second,
            Resources.getSystem().displayMetrics.densityDpi,
            null,
            1,
            null,
            getConnectionType(),
            if (appContext.resources.getBoolean(R.bool.privonor_isTablet)) DeviceType.TABLET else DeviceType.MOBILE,
            null,
            advertisingId,
            Hashing.sha1(wifiMacAddress),
            Hashing.md5(wifiMacAddress),
            null,
            tryOptional(listOf(SecurityException::class.java)) {
                (appContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?)?.networkOperator
            }.orEmpty(),
            DeviceExt(
                AndroidExt(
                    Build.VERSION.SDK_INT,
                    tryOptional { GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(appContext) == ConnectionResult.SUCCESS } ?: false
                ),
                null,
                null,
                null,
                null,
                run {
                    // Battery level and status, -1 where unavailable
                    val battery = tryOptional {
                        // A missing BatteryManager makes the level -1.
                        val batteryManager = appContext.getSystemService(Context.BATTERY_SERVICE) as? BatteryManager
                        val level = batteryManager?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) ?: -1
                        // On O and later the status comes from BatteryManager. Earlier versions
                        // read EXTRA_STATUS from the sticky battery-changed intent, which
                        // registerReceiver returns when given a null receiver. Each missing source
                        // gives -1.
                        val status = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            batteryManager?.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS) ?: -1
                        } else {
                            appContext.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
                                ?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
                        }
                        level to status
                    }
                    // A null memoryInfo leaves all three memory fields null rather than zero.
                    val memoryInfo = tryOptional {
                        (appContext.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.let { activityManager ->
                            ActivityManager.MemoryInfo().also {
                                activityManager.getMemoryInfo(it)
                            }
                        }
                    }
                    DeviceInfo(
                        battery?.first?.toFloat(),
                        battery?.second,
                        memoryInfo?.totalMem,
                        memoryInfo?.let {
                            // Used memory is total minus available. For example, 8,000,000,000
                            // total and 3,000,000,000 available give 5,000,000,000.
                            it.totalMem - it.availMem
                        },
                        memoryInfo?.availMem,
                        tryOptional {
                            // The state is read only when BLUETOOTH_CONNECT and BLUETOOTH are both
                            // declared in the manifest and both granted; otherwise the value is
                            // false. With the permissions present but no adapter, it is null.
                            if (hasPermission(Manifest.permission.BLUETOOTH_CONNECT) && isPermissionGranted(
                                    Manifest.permission.BLUETOOTH_CONNECT
                                )
                                && hasPermission(Manifest.permission.BLUETOOTH) && isPermissionGranted(
                                    Manifest.permission.BLUETOOTH
                                )
                            ) {
                                val bluetoothAdapter = (appContext.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
                                bluetoothAdapter?.let { it.state == BluetoothAdapter.STATE_ON }
                            } else {
                                false
                            }
                        },
                        tryOptional {
                            (appContext.getSystemService(Context.POWER_SERVICE) as? PowerManager)?.isPowerSaveMode
                        } ?: false,
                        tryOptional {
                            // A missing setting defaults to 0, and any non-zero value counts as
                            // on. An exception yields false.
                            Settings.System.getInt(appContext.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0
                        } ?: false,
                        tryOptional { Settings.System.getInt(appContext.contentResolver, Settings.System.SCREEN_BRIGHTNESS) }?.toFloat() ?: 0f,
                        SystemClock.uptimeMillis(),
                        installedAppCounts().first + installedAppCounts().second,
                        installedAppCounts().first,
                        installedAppCounts().second,
                        playStoreInstalledCount,
                        tryOptional {
                            (appContext.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.getRunningServices(100)?.size
                        } ?: 0,
                        tryOptional {
                            // The adapter is looked up only under the same four permission checks
                            // used for the Bluetooth state. Without them the paired-device count
                            // is 0.
                            var mBtAdapter:BluetoothAdapter?=null;
                            if (hasPermission(Manifest.permission.BLUETOOTH_CONNECT) && isPermissionGranted(
                                    Manifest.permission.BLUETOOTH_CONNECT
                                )
                                && hasPermission(Manifest.permission.BLUETOOTH) && isPermissionGranted(
                                    Manifest.permission.BLUETOOTH
                                )
                            ) {
                                mBtAdapter = ((appContext.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter)
                            }
                            val pairedDevices = mBtAdapter?.bondedDevices;
                            pairedDevices?.size ?: 0
                        } ?: 0,
                    )
                }
            )
        )
    }

    /**
     * The pair is the cached lazy value: non-system app count first, system app count second.
     */
    fun installedAppCounts(): Pair<Int, Int> = systemAndUserAppCounts

    /**
     * This checks the runtime grant only. An exception counts as not granted.
     */
    fun isPermissionGranted(permissionStr: String) : Boolean {
        return tryOptional {  ContextCompat.checkSelfPermission(appContext, permissionStr) ==
            PackageManager.PERMISSION_GRANTED
        } ?: false
    }

    @WorkerThread
    fun advertisingId(): String? = tryOptional {
            AdvertisingIdClient.getAdvertisingIdInfo(appContext).id
    }

    /**
     * This checks whether the permission appears in this app's manifest request list, not whether
     * it is granted. It returns false when the list is null or the lookup throws. TIRAMISU and
     * later need the Long-flags overload of getPackageInfo.
     */
    fun hasPermission(permissionStr: String) : Boolean {
        return tryOptional {
            val pm: PackageManager = appContext.packageManager

            val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                pm.getPackageInfo(
                    appContext.packageName,
                    PackageManager.PackageInfoFlags.of(PackageManager.GET_PERMISSIONS.toLong()) // PackageManager.PackageInfoFlags (Long value)
                )
            } else {
                pm.getPackageInfo(
                    appContext.packageName,
                    PackageManager.GET_PERMISSIONS // Int value
                )
            }
            packageInfo.requestedPermissions?.contains(permissionStr) == true
        } ?: false
    }

    /**
     * Apps are split by FLAG_SYSTEM: clear goes in the first count and set goes in the second. The
     * list is scanned once per collector, and a failure fixes the pair at (0, 0).
     */
    private val systemAndUserAppCounts by lazy {
        tryOptional {
            val packagesList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                appContext.packageManager.getInstalledApplications(PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong()))
            } else {
                appContext.packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
            }
            packagesList.run {
                count { (it.flags and ApplicationInfo.FLAG_SYSTEM) == 0 } to
                        count { (it.flags and ApplicationInfo.FLAG_SYSTEM) != 0 }
            }
        } ?: (0 to 0)
    }

    /**
     * This counts installed apps whose installer package name is exactly "com.android.vending". It
     * issues one installer query per app, with the API chosen by version, but runs only once per
     * collector. Any exception makes the whole count 0.
     */
    private val playStoreInstalledCount by lazy {
            tryOptional {
                val packagesList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    appContext.packageManager.getInstalledApplications(PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong()))
                } else {
                    appContext.packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
                }
                packagesList.run {
                    count { it ->
                        val installSource  = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            appContext.packageManager.getInstallSourceInfo(it.packageName).getInstallingPackageName()
                        } else {
                            appContext.packageManager.getInstallerPackageName(it.packageName)
                        }
                        installSource == "com.android.vending"
                    }
                } } ?: 0
        }

    /**
     * On Q and later the active network's capabilities are checked, and cellular is tested before
     * Wi-Fi, so a network reporting both is classed as cellular. Older versions branch on
     * activeNetworkInfo.type. A missing network, unknown transport or thrown exception gives
     * CONNECTION_UNKNOWN, and SecurityException goes unreported.
     */
    private fun getConnectionType() = tryOptional(listOf(SecurityException::class.java)) {
        (appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                activeNetwork?.let {
                    getNetworkCapabilities(it)?.run {
                        when {
                            hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkTypeDetector.detectConnectionType(appContext)
                            hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectionType.WIFI
                            else -> ConnectionType.CONNECTION_UNKNOWN
                        }
                    }

                } ?: ConnectionType.CONNECTION_UNKNOWN
            } else {
                activeNetworkInfo?.run {
                    when (type) {
                        ConnectivityManager.TYPE_MOBILE -> NetworkTypeDetector.detectConnectionType(appContext)
                        ConnectivityManager.TYPE_WIFI -> ConnectionType.WIFI
                        else -> ConnectionType.CONNECTION_UNKNOWN
                    }
                } ?: ConnectionType.CONNECTION_UNKNOWN
            }
        }
    } ?: ConnectionType.CONNECTION_UNKNOWN

    // Runs [block]; on failure logs and reports the exception and returns null.
    private inline fun <T> tryOptional(block: () -> T): T? = try {
        block()
    } catch (e: Exception) {
        // Every Exception is logged. It is reported only once SdkRuntime is initialized; before
        // that, a hint to initialize is logged instead. Errors that are not Exceptions are not
        // caught.
        Logger.warn("tryOptional WARNING", e)
        if (SdkRuntime.isInitialized()) {
            SdkRuntime.errorReporter().report("TRY_OPTIONAL", e, ErrorLevel.WARNING)
        } else {
            Logger.info("Please make sure you call PrivonorWave.initialize(applicationContext);")
        }
        null
    }

    // Runs [block]; on failure returns null and reports the exception only if some class in
    // [ignoredExceptions] is not assignable to the thrown exception's class.
    private inline fun <T> tryOptional(ignoredExceptions: List<Class<*>>, block: () -> T): T? = try {
        // Unlike the overload above, this one does not log the exception itself. For example, a
        // SecurityException with the list shown above is silently turned into null, while an
        // IllegalStateException is reported.
        block()
    } catch (e: Exception) {
        // An exception of a listed class (or a subclass) goes unreported; any other is reported.
        if (ignoredExceptions.none { it.isInstance(e) }) {
            if (SdkRuntime.isInitialized()) {
                SdkRuntime.errorReporter().report("TRY_OPTIONAL", e, ErrorLevel.WARNING)
            } else if (Log.isLoggable("PrivonorWave", Log.INFO)) {
                // The initialize hint is written only when INFO logging is enabled for the
                // PrivonorWave tag.
                Log.i("PrivonorWave", "Please make sure you call PrivonorWave.initialize(applicationContext);")
            }
        }
        null
    }
}
