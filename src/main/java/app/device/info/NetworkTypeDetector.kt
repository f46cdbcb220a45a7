/*
 * Maps the telephony data network type to an OpenRTB connection generation. It returns
 * CELL_UNKNOWN when the service is missing, when the type is not listed or when the lookup throws.
 * Any exception except SecurityException is reported as a warning through the service locator's
 * error reporter when the SDK is initialized. Otherwise a setup hint is logged.
 */
package app.device.info

import wave.core.internal.di.ServiceLocator as SdkCore
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import app.report.event.ErrorLevel
import io.privonor.wave.api.third_party.iab.openrtb.v2.ConnectionType

internal object NetworkTypeDetector {

    /**
     * Detect the Connection Type
     */
    @SuppressLint("MissingPermission")
    fun detectConnectionType(context: Context): ConnectionType {
        return try {
            (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?)?.let {
                // From API 24 (N) dataNetworkType is read; older versions use networkType.
                when (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) it.dataNetworkType else it.networkType) {
                    TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_GSM, TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_IDEN -> ConnectionType.CELL_2G
                    TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_HSPAP, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_TD_SCDMA, TelephonyManager.NETWORK_TYPE_UMTS -> ConnectionType.CELL_3G
                    // IWLAN counts as 4G with LTE. Any other code, including NR or unknown, falls
                    // to the else branch.
                    TelephonyManager.NETWORK_TYPE_IWLAN, TelephonyManager.NETWORK_TYPE_LTE -> ConnectionType.CELL_4G
                    else -> ConnectionType.CELL_UNKNOWN
                }
            }
        }catch (e: Exception) {
            // A SecurityException is expected when the phone-state permission is missing, so the
            // code falls back without reporting it.
            val optionalExceptions = listOf(SecurityException::class.java)
            // Skipped only when the exception is of a listed type
            if (optionalExceptions.none { it.isInstance(e) }) {
                val sdk = SdkCore.instance
                if (sdk.isInitialized()) {
                    sdk.errorReporter().captureError("TRY_OPTIONAL", e, ErrorLevel.WARNING)
                } else {
                    Logger.printInfo("Please make sure you call PrivonorWave.initialize(applicationContext);")
                }
            }
            // Null from this catch, or from a missing TelephonyManager, becomes CELL_UNKNOWN
            // through the elvis below.
            null
        } ?: ConnectionType.CELL_UNKNOWN
    }
}
