/*
 * OkHttp callback for a template download. A successful body is streamed into the file cache under
 * fileName, and the callback gets the placement and saveStream's result. Network failures are
 * reported with tags for the placement's id and type.
 */
package app.device.info

import wave.core.internal.di.ServiceLocator as SdkCore
import io.privonor.wave.api.shared.placement.v1.Placement
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

internal class PlayerController(
    sdk: SdkCore,
    val placement: Placement,
    val fileName: String,
    val callback: (Placement, String) -> Unit
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        Logger.printWarning("PrivonorDownloader#onFailure: Error Downloading html template", e)
        SdkCore.instance.errorReporter().captureError(
            "FAIL_DOWNLOAD_SECOND_ENDCARD_TEMPLATE",
            e, tags = mapOf(
                "placement.id" to placement.id,
                "placement.type" to placement.type.name,
            )
        )
    }

    override fun onResponse(call: Call, response: Response) {
        if (response.isSuccessful) {
            response.body?.let { body ->
                body.byteStream()?.use { inputStream ->
                    Logger.printVerbose("PrivonorDownloader#onResponse: caching second end card template")
                    callback(placement, SdkCore.instance.fileCache().saveStream(fileName, inputStream))
                }
            }
        } else {
            // A response that is not successful is closed, without calling callback or reporting
            // an error.
            response.close()
        }
    }
}
