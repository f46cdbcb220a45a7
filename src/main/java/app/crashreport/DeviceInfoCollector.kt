/*
 * Gathers a one-time picture of the device and app for error reports. collectDeviceInfo reads
 * battery state from the sticky battery broadcast, the tablet flag, package info and label, a root
 * check, the Android ID and display size, then hands them to the private DeviceInfoSnapshot, which
 * implements SentryClient. The snapshot fixes battery, display, storage and build values when it
 * is built, while memory, external storage, locale, time zone, advertiser ID and user ID are read
 * again on each property access. Several reads are wrapped in tryOptional, and where its nullable
 * result is null the code falls back, for example to false for the root check or to the next date
 * format for boot time.
 */
package app.crashreport

import app.report.event.SentryClient
import app.ads.request.MetadataRepository
import app.ads.request.UserIdProvider
import app.device.info.DeviceInfoCollector as DeviceUtil
import app.device.info.Logger
import app.device.info.TrackingIds
import app.util.tryOptional

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.graphics.Point
import android.os.BatteryManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.os.SystemClock
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.WindowManager

import io.privonor.wave.R
import io.privonor.wave.api.third_party.iab.openrtb.v2.DeviceType

import java.io.File
import java.text.SimpleDateFormat
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Collects the device information on the device
 */
class DeviceInfoCollector(
    val context: Context,
    val deviceUtil: DeviceUtil,
    val metadataRepository: MetadataRepository,
    val userRepository: UserIdProvider
) {
    /**
     * Each call builds a fresh snapshot; the battery, display and root values it captures never
     * update afterwards, so a caller that wants current values must call again.
     */
    internal fun collectDeviceInfo(): SentryClient {
        val ifilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // Passing a null receiver registers nothing and only returns the last sticky
        // ACTION_BATTERY_CHANGED intent, which may be null; every battery read below then defaults
        // to -1.
        val batteryStatus: Intent? = context.registerReceiver(null, ifilter)

        // Are we charging / charged?
        val status = batteryStatus?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
        // A full battery counts as charging too; the -1 default matches neither status, so a
        // missing intent reads as not charging.
        val isCharging = (status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL)

        // Current battery level and scale
        val batteryLevel = batteryStatus?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
        // A -1 scale later makes batteryLevel null instead of dividing by a non-positive number.
        val batteryScale = batteryStatus?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1



        // Starts at 0,0 and is only filled by the display read further down; if that read does not
        // complete, the resolution reports as 0x0.
        val displaySize = Point()

        // The tablet flag comes from a boolean resource, so its value follows the resource
        // configuration the app supplies rather than anything measured here.
        val deviceType = if (context.resources.getBoolean(R.bool.privonor_isTablet)) {
            DeviceType.TABLET.toString()
        } else {
            DeviceType.MOBILE.toString()
        }

        val packageName = context.packageName
        // Package info is nullable; when it is null the snapshot's serialNumber is null too.
        val packageInfo = tryOptional {
            context.packageManager
                .getPackageInfo(context.packageName, 0)
        }

        val title = context.packageManager.getApplicationLabel(context.applicationInfo)

        // The device counts as rooted when any one of these fixed paths exists; a null result from
        // tryOptional counts as not rooted.
        val isRooted = tryOptional {
            val paths = arrayOf(
                "/system/app/Superuser.apk",
                "/sbin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su"
            )
            paths.any { File(it).exists() }
        } ?: false

        // A device without an ANDROID_ID reports an empty one.
        val androidId: String = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        ) ?: ""

        tryOptional {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            wm.defaultDisplay.getMetrics(dm)
            displaySize.x = dm.widthPixels
            displaySize.y = dm.heightPixels
        }

        // The collector itself is passed along so the snapshot can measure storage in its init
        // block and later reach the metadata and user repositories.
        return DeviceInfoSnapshot(
            isCharging, this, batteryLevel, batteryScale,
            displaySize, deviceType, isRooted, androidId, packageName, title, packageInfo
        )
    }

    /**
     * All collected device information
     */
    private class DeviceInfoSnapshot(
        chargingValue: Boolean,
        collector: DeviceInfoCollector,
        levelValue: Int,
        scaleValue: Int,
        screenSize: Point,
        private val deviceTypeValue: String,
        private val rootedValue: Boolean,
        private val androidIdValue: String,
        private val packageNameValue: String,
        private val appNameValue: CharSequence,
        private val packageInfoValue: PackageInfo?
    ) : SentryClient {
        /**
         * Class.canonicalName is nullable in Java, hence the optional type.
         */
        private val loggerTag: String?
        private val deviceModel = Build.MODEL
        private val brand = Build.BRAND
        private val modelName: String
        private val buildIdValue: String = Build.ID
        private val cpuAbi: String = Build.CPU_ABI

        private val brandName: String
        /**
         * Constant, so isOnline always reports true.
         */
        private val enabled = true
        private val charging: Boolean
        private val totalDataBytes: Long
        private val availableDataBytes: Long
        private val environmentValue = "production"
        private val levelValue = levelValue
        private val scaleValue = scaleValue
        private val collector = collector
        private val screenSize = screenSize

        /**
         * Storage totals are measured once here, so they reflect the moment the snapshot was
         * built, unlike the external storage getters, which measure on every access.
         */
        init {
            loggerTag = Logger::class.java.canonicalName
            modelName = deviceModel
            brandName = brand
            charging = chargingValue
            totalDataBytes = getTotalDataBytes(collector)
            availableDataBytes = getAvailableDataBytes(collector)
        }

        override val model
            get() = modelName

        override val serialNumber: String?
            get() = packageInfoValue?.versionName

        override val cpuType: String?
            get() = androidIdValue

        override val manufacturer: String
            get() = brandName

        /**
         * Runtime memory figures are read live on each access and describe this app's heap, not
         * the device's RAM.
         */
        override val freeMemory: Long
            get() = Runtime.getRuntime().freeMemory()

        override val isOnline: Boolean
            get() = enabled

        override val isCharging: Boolean
            get() = charging

        override val storageSize: Long
            get() = totalDataBytes

        override val freeStorage: Long
            get() = availableDataBytes

        override val modelId: String
            get() = buildIdValue

        override val arch: String
            get() = cpuAbi

        override val name: String
            get() = deviceModel

        override val serverName: String
            get() = "https://backend.example"

        override val kernelVersion: String
            get() = environmentValue

        override val processorCount: Int
            get() = Runtime.getRuntime().availableProcessors()

        override val externalStorageSize: Long?
            get() {
                // Returns null unless external storage is mounted; the size is block size times
                // block count, e.g. 4096 bytes × 2,000,000 blocks = 8,192,000,000 bytes.
                if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                    val dir = Environment.getExternalStorageDirectory()
                    val stats = StatFs(dir.path)
                    return stats.blockSizeLong * stats.blockCountLong
                }

                return null
            }

        /**
         * Percent from level and scale, e.g. 45 of 50 gives 90.0; null without a known scale.
         */
        override val batteryLevel
            get() = if (scaleValue > 0) (levelValue * 100).toDouble() / scaleValue else null

        override val release
            get() = "1.0.2"

        override val deviceType
            get() = deviceTypeValue

        override val family: String
            get() = brand

        override val logger
            get() = loggerTag

        override val runtime: String
            get() = appNameValue.toString()

        /**
         * Yields "productionRelease": the first letter of "release" is titlecased in the default
         * locale and appended.
         */
        override val buildId: String
            get() = "production" + "release".replaceFirstChar {
                if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
            }

        override val isRooted: Boolean
            get() = rootedValue


        /**
         * Empty when the repository has no advertiser ID.
         */
        override val platform: String
            get() = collector.metadataRepository.getGoogleAdvertiserId() ?: ""

        override val bootTime: String?
            get() {
                val trackingIds = TrackingIds
                val now = System.currentTimeMillis()
                // Wall-clock time minus time since boot gives the boot moment, e.g. now at
                // 1,700,000 ms with 500,000 ms since boot gives 1,200,000 ms.
                val bootTime = now - SystemClock.elapsedRealtime()

                // Date.toInstant and java.time need API 26, so older devices get null from the
                // first two attempts and fall through to SimpleDateFormat.
                val zoneTimeId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    tryOptional {
                        ZoneId.systemDefault()
                    }
                } else {
                    null
                }

                val lastBootDate = Date(bootTime)

                // First choice: the shared isoFormatter in the system zone; a null anywhere along
                // the way moves on to the next attempt.
                tryOptional {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        zoneTimeId?.let { zone ->
                            trackingIds.isoFormatter
                                ?.format(lastBootDate.toInstant().atZone(zone))
                        }
                    } else {
                        null
                    }
                }?.let {
                    return it
                }

                // Second choice: the same formatter forced to UTC, used when the system-zone
                // attempt produced nothing.
                tryOptional {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        trackingIds.isoFormatter
                            ?.withZone(ZoneId.from(ZoneOffset.UTC))
                            ?.format(lastBootDate.toInstant())
                    } else {
                        null
                    }
                }?.let {
                    return it
                }


                // Third choice: a SimpleDateFormat in the default time zone with that zone's
                // offset appended.
                tryOptional {
                    val dateFormat =
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", Locale.US)
                    dateFormat.format(Date(bootTime))
                }?.let {
                    return it
                }

                // Last choice, in UTC; its result may still be null, and this is the only way
                // bootTime returns null.
                return tryOptional {
                    val tz: TimeZone =
                        TimeZone.getTimeZone("UTC")
                    val df: SimpleDateFormat =
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US) // Quoted
                    // The literal Z in the pattern is only accurate because the zone is set to UTC
                    // here.
                    df.setTimeZone(tz)
                    val nowAsISO: String = df.format(Date(bootTime))
                    nowAsISO
                }
            }

        /**
         * Treats any build fingerprint containing "generic" as an emulator; this is a text match
         * on the fingerprint, not a hardware check.
         */
        override val isSimulator: Boolean
            get() = Build.FINGERPRINT.contains("generic")

        /**
         * Width then height, e.g. 1080 by 2340 gives "1080x2340"; it stays "0x0" when the display
         * read never filled the point.
         */
        override val screenResolution: String
            get() = "${screenSize.x}x${screenSize.y}"

        override val memorySize: Long
            get() = Runtime.getRuntime().totalMemory()

        override val deviceId: String?
            get() = packageNameValue

        override val screenWidth: Int
            get() = screenSize.x

        /**
         * maxMemory is the heap limit the runtime may grow to, while memorySize above is the heap
         * currently reserved.
         */
        override val usableMemory: Long
            get() = Runtime.getRuntime().maxMemory()

        /**
         * Locale.toString gives forms such as en_US.
         */
        override val language: String?
            get() = Locale.getDefault()
            ?.toString()

        override val externalFreeStorage: Long?
            get() {
                if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                    val dir = Environment.getExternalStorageDirectory()
                    val stats = StatFs(dir.path)
                    // availableBlocksLong counts only blocks usable by apps, so reserved blocks
                    // are left out of this figure.
                    return stats.blockSizeLong * stats.availableBlocksLong
                }

                return null;
            }

        override val timezone: String?
            get() = TimeZone.getDefault().id

        override val screenHeight: Int
            get() = screenSize.y

        override val environment: String?
            get() = "production"

        /**
         * Reads userIdLazy's value from the repository at access time, not at collection time.
         */
        override val userId: String
            get() = collector.userRepository.userIdLazy.value
    }

    /**
     * Both helpers read the app data partition and differ only in counting all blocks or available
     * blocks, e.g. 4096-byte blocks with 250,000 available give 1,024,000,000 free bytes.
     */
    companion object {

        private fun getAvailableDataBytes(deviceTel: DeviceInfoCollector): Long {
            val dir = Environment.getDataDirectory()
            val stats = StatFs(dir.path)
            return stats.blockSizeLong * stats.availableBlocksLong
        }

        private fun getTotalDataBytes(deviceTel: DeviceInfoCollector): Long {
            val dir = Environment.getDataDirectory()
            val stats = StatFs(dir.path)
            return stats.blockSizeLong * stats.blockCountLong
        }
    }

}
