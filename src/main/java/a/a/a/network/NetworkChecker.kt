/*
 * Reports whether the device has a usable network connection. The check reads ConnectivityManager
 * capabilities on newer Android versions and the legacy network info on older ones. Any exception
 * during the lookup is logged, reported when the SDK is initialized, and turned into false.
 */
package a.a.a.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import wave.core.internal.di.ServiceLocator as WaveSdk
import app.device.info.Logger
import app.report.event.ErrorLevel

object NetworkChecker {

    /**
     * Check if network is available the device
     * @return `true` if there is a network present
     */
    fun isNetworkAvailable(context: Context): Boolean {
        var isAvailable: Boolean? = null
        try {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // From API 23, only an active network with cellular, Wi-Fi, Ethernet or Bluetooth
            // transport counts; capabilities are null when there is no active network.
            isAvailable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val network = connectivityManager.activeNetwork
                val capabilities = connectivityManager.getNetworkCapabilities(network)
                capabilities != null &&
                    (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH))
            } else {
                // Before API 23 this is null when no network is active, which the final elvis
                // turns into false.
                connectivityManager.activeNetworkInfo?.isConnected
            }
        } catch (e: Exception) {
            val logger = Logger.instance
            logger.printWarning("tryOptional WARNING", e)
            val sdk = WaveSdk.instance
            // The error reporter is used only after SDK initialization; otherwise a log line asks
            // for initialization first.
            if (sdk.isInitialized()) {
                sdk.errorReporter().report("TRY_OPTIONAL", e, ErrorLevel.WARNING)
            } else {
                logger.printError("Please make sure you call PrivonorWave.initialize(applicationContext);")
            }
        }
        return isAvailable ?: false
    }
}
