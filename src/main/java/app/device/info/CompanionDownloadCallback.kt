/*
 * OkHttp callback for a companion's static resource download. On success the body is saved to
 * fileName through the runtime's HTTP client, the returned path is stored on the VastCompanion,
 * and onComplete receives the placement and companion. Transport errors and non-success statuses
 * are logged and reported with the placement id and type as tags, and onComplete is not called.
 */
package app.device.info

import wave.core.internal.di.ServiceLocator as SdkRuntime
import app.vast.model.VastCompanion
import io.privonor.wave.api.shared.placement.v1.Placement
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import okhttp3.ResponseBody

class CompanionDownloadCallback(
    private val httpClient: SdkRuntime,
    private val placement: Placement,
    private val result: VastCompanion,
    private val fileName: String,
    private val onComplete: (Placement, VastCompanion) -> Unit,
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        Logger.printError("Error Downloading Companion static", e)
        val tags = mapOf(
            "placement.id" to placement.id,
            "placement.type" to placement.type.name,
        )
        SdkRuntime
            .sentryReporter()
            .captureError("FAIL_DOWNLOAD_COMPANION", e, tags = tags)
    }

    override fun onResponse(call: Call, response: Response) {
        // A non-success response is closed first and then routed through onFailure with its status
        // code; for example, a 404 is reported as "Unexpected HTTP status 404".
        if (!response.isSuccessful) {
            response.close()
            onFailure(call, IOException("Unexpected HTTP status ${response.code}"))
            return
        }
        val body: ResponseBody? = response.body
        val stream = body?.byteStream()
        // use closes the stream once saving and onComplete finish, even if either throws.
        stream.use {
            Logger.printDebug("onResponse: caching companion image")
            result.staticResourceFilePath =
                SdkRuntime
                    .httpClient()
                    .saveStream(fileName, stream)
            onComplete(placement, result)
        }
    }
}
