/*
 * Reads the stored SDK hash from shared preferences and the host app's version name from the
 * package manager.
 */
package app.device.info

import wave.core.internal.di.ServiceLocator as SdkCore
import android.content.Context
import app.ads.request.PrefRepository
import app.report.event.ErrorLevel

class SdkHashRepository(
    val context: Context,
    val sharedPref: PrefRepository
) {

    fun getSdkHash(): String {
        // Throws IllegalArgumentException with "SdkHash is missing" when no hash has been stored.
        return requireNotNull(sharedPref.getPrefs().getString("io.privonor.wave.sdk.hash", null)) {
            "SdkHash is missing"
        }
    }

    fun getAppVersion(): String {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            Logger.printDebug("tryOptional WARNING", e)
            val sdk = SdkCore.instance
            if (sdk.isInitialized()) {
                sdk.errorReporter().captureError("TRY_OPTIONAL", e, ErrorLevel.WARNING)
            } else {
                Logger.printInfo("Please make sure you call PrivonorWave.initialize(applicationContext);")
            }
            // Any failure, or a null versionName, gives an empty string.
            null
        } ?: ""
    }
}
