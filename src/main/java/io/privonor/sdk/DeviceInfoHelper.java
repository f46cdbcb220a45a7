/*
 * Gathers a description of the device and host app into a DeviceInfo2 built by createDeviceInfo,
 * plus a storage check in isLowStorage. createDeviceInfo reads battery state, connection type,
 * package data, app label, tablet flag, two stored preference strings, the Android ID and display
 * size once, and the returned object serves those captured values from then on. Memory, storage,
 * time zone, locale and boot time are instead read on each getter call, so they reflect the moment
 * of the call rather than of creation. Both parts share getAvailableDataBytes for the free space
 * of the data partition.
 */
package io.privonor.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.privonor.core.net.DeviceInfo2;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.TimeZone;

class DeviceInfoHelper {

    /**
     * Retrieves the free space in byte on the /data partition of this device.
     *
     * @return the free space in byte, or null below API 18.
     */
    @Nullable
    private static Long getAvailableDataBytes() {
        // StatFs's long-returning block methods exist only from API 18, so older devices get null
        // instead of a size.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return null;
        }
        final File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();

        // Free bytes are usable blocks times block size; e.g. 1,000 blocks of 4,096 bytes give
        // 4,096,000 bytes.
        return availableBlocks * blockSize;
    }

    static boolean isLowStorage() {
        Long availableBytes = getAvailableDataBytes();
        // An unknown size counts as low storage, so devices below API 18 always report true.
        if (availableBytes == null) {
            return true;
        }
        // The threshold is 500 MiB, 524,288,000 bytes, which still fits the int multiplication
        // before it is compared with the long.
        return availableBytes < 500 * 1024 * 1024;
    }

    static DeviceInfo2 createDeviceInfo(@NonNull final Context context) {
        final IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Passing a null receiver registers nothing and just returns the last sticky battery
        // broadcast, used here as a one-time snapshot.
        final Intent batteryStatus = context.registerReceiver(null, ifilter);
        final int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery counts as charging, as well as one that is actively charging.
        final boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL;

        final double batteryLevel;
        final int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        final int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Level is scaled to a percentage; e.g. level 45 on a scale of 50 gives 4500 / 50 = 90.0.
        batteryLevel = (double) (level * 100) / scale;

        final String connectionType = DeviceUtils.getConnectionType(context);
        final String packageName = context.getPackageName();
        PackageInfo packageInfo = null;
        // A failed lookup leaves packageInfo null, which makes getAppVersionName return null
        // rather than aborting the whole snapshot.
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception ignored) {
        }
        final CharSequence appLabel =
                context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
        final boolean tablet = DeviceUtils.isTablet();
        // Both preference strings are read once here; the getters below pass "unknown" as the
        // default for each key.
        final SharedPreferencesProvider.Values preferences =
                SharedPreferencesProvider.read(
                        context,
                        new SharedPreferencesProvider.Spec("c", "string"),
                        new SharedPreferencesProvider.Spec("f", "string"));
        final String androidId =
                Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
        final Point screen = DeviceUtils.getDisplaySize(context);
        // Copied to a final local because the anonymous class can only capture effectively final
        // variables, and packageInfo is reassigned in the try block.
        final PackageInfo appPackageInfo = packageInfo;

        // Values captured above are fixed at creation; calling createDeviceInfo again is how a
        // caller gets fresh ones.
        return new DeviceInfo2() {

            @Override
            public String getBrand() {
                return Build.BRAND;
            }

            @Override
            public Long getFreeMemory() {
                // Runtime memory figures describe this process's heap, not the device's physical
                // memory.
                return Runtime.getRuntime().freeMemory();
            }

            @Override
            public String getBrandName() {
                return Build.BRAND;
            }

            @Override
            public String getClassName() {
                return SdkInfo.class.getCanonicalName();
            }

            @Override
            public String getBuildFlavor() {
                // Always returns productionStandardRelease, since the uppercased r joined with
                // elease gives Release.
                Charset charset = Charsets2.DEFAULT_CHARSET;
                String buildType = "r".toUpperCase() + "elease";
                return "productionStandard" + buildType;
            }

            @Override
            public String getPreferenceC() {
                return preferences.getString("c", "unknown");
            }

            @Override
            public Long getExternalAvailableBytes() {
                // External storage is measured only from API 18 and while the volume is mounted;
                // otherwise the size is null.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2
                        && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    final File path = Environment.getExternalStorageDirectory();
                    final StatFs stat = new StatFs(path.getPath());
                    long blockSize = stat.getBlockSizeLong();
                    long availableBlocks = stat.getAvailableBlocksLong();

                    return availableBlocks * blockSize;
                }
                return null;
            }

            @Override
            public String getCpuAbi() {
                return Build.CPU_ABI;
            }

            @Override
            public String getModel() {
                return Build.MODEL;
            }

            @Override
            public Double getBatteryLevel() {
                return batteryLevel;
            }

            @Override
            public int getScreenWidth() {
                return screen.x;
            }

            @Override
            public String getScreenSize() {
                // Width and height come from the display size captured at creation; e.g. 1080 by
                // 2340 gives 1080x2340.
                return screen.x + "x" + screen.y;
            }

            @Override
            public Boolean isCharging() {
                return isCharging;
            }

            @Override
            public String getConnectionType() {
                return connectionType;
            }

            @Override
            public Boolean isTablet() {
                return tablet;
            }

            @Override
            public String getAndroidId() {
                return androidId;
            }

            @Override
            public String getPackageName() {
                return packageName;
            }

            @Override
            public String getAppLabel() {
                // The label is converted to a String here, with a null label passed through as
                // null.
                return appLabel != null ? appLabel.toString() : null;
            }

            @Override
            public String getAppVersionName() {
                return appPackageInfo != null ? appPackageInfo.versionName : null;
            }

            @Override
            public String getPreferenceF() {
                return preferences.getString("f", "unknown");
            }

            @Override
            public String getUptime() {
                // Subtracting time since boot from the wall clock yields the wall-clock moment the
                // device booted, which is then formatted; e.g. 1,000,000 ms now minus 400,000 ms
                // since boot gives 600,000.
                long uptime = System.currentTimeMillis() - SystemClock.elapsedRealtime();
                return DeviceUtils.formatTimestamp(uptime);
            }

            @Override
            public Long getTotalMemory() {
                return Runtime.getRuntime().totalMemory();
            }

            @Override
            public String getTimeZoneId() {
                return TimeZone.getDefault().getID();
            }

            @Override
            public Long getMaxMemory() {
                return Runtime.getRuntime().maxMemory();
            }

            @Override
            public Boolean isEmulator() {
                // Emulator detection is a substring test, so any fingerprint containing generic
                // reports true.
                return Build.FINGERPRINT.contains("generic");
            }

            @Override
            public String getLocale() {
                return Locale.getDefault().toString();
            }

            @Override
            public Long getInternalTotalBytes() {
                // Same API 18 cut-off as getAvailableDataBytes; total size is block count times
                // block size over the data partition.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    return null;
                }
                final File path = Environment.getDataDirectory();
                StatFs stat = new StatFs(path.getPath());
                long blockSize = stat.getBlockSizeLong();
                long totalBlocks = stat.getBlockCountLong();

                return totalBlocks * blockSize;
            }

            @Override
            public Long getInternalAvailableBytes() {
                // Shares the free-space calculation with isLowStorage, so both see the same
                // measure of the data partition.
                return getAvailableDataBytes();
            }

            @Override
            public String getBuildId() {
                return Build.ID;
            }

            @Override
            public int getScreenHeight() {
                return screen.y;
            }

            @Override
            public Integer getProcessorCount() {
                return Runtime.getRuntime().availableProcessors();
            }

            @Override
            public Long getExternalTotalBytes() {
                // Mirrors getExternalAvailableBytes but multiplies the total block count instead
                // of the available blocks.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2
                        && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    final File path = Environment.getExternalStorageDirectory();
                    final StatFs stat = new StatFs(path.getPath());
                    long blockSize = stat.getBlockSizeLong();
                    long totalBlocks = stat.getBlockCountLong();

                    return totalBlocks * blockSize;
                }
                return null;
            }

            @Override
            public String getDeviceModel() {
                return Build.MODEL;
            }

        };
    }

}
