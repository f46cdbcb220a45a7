/*
 * Downloads a URL into a named file and hands the saved path to a callback. downloadFile resolves
 * the name through FileNameResolver and returns an existing file at once unless a re-download is
 * forced. Otherwise it queues an asynchronous request, and FileDownloadCallback saves the body and
 * invokes the callback. Failures are logged and reported but are never passed to the callback.
 */
package app.device.info

import wave.core.internal.di.ServiceLocator as SdkRuntime
import android.content.Context
import android.util.Log
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

object FileDownloader {
    fun downloadFile(
        context: Context,
        url: String,
        file: String?,
        ignoreExists: Boolean,
        result: (String) -> Unit,
    ) {
        // A blank URL returns without ever calling result.
        if (url.isBlank()) {
            return
        }
        // file must be non-null here. An early hit returns the resolved fileName, not the raw file
        // argument.
        val (fileName, fileExistAlready) = FileNameResolver.locateFile(context, file!!, "")
        if (fileExistAlready && !ignoreExists) {
            result(fileName)
            return
        }
        val httpClient = SdkRuntime
        // If the runtime is not initialized, nothing is queued and result is never called; the
        // only output is an info hint, and only when that log level is enabled.
        if (httpClient.isInitialized) {
            httpClient.httpClient().enqueueRequest(
                url, FileDownloadCallback(url, httpClient, file, result)
            )
        } else {
            if (Log.isLoggable("PrivonorWave", Log.INFO)) {
                Log.i("PrivonorWave", "Please make sure you call PrivonorWave.initialize(applicationContext);")
            }
        }
    }

    class FileDownloadCallback(
        private val url: String,
        private val httpClient: SdkRuntime,
        private val file: String,
        private val callback: (String) -> Unit,
    ) : Callback {

        override fun onFailure(call: Call, e: IOException) {
            Logger.printError("" +
                    "PrivonorDownloader#downloadFile#onFailure: Error downloading file: $url", e
            )
            val tags = mapOf(
                "privonor.url" to url
            )
            SdkRuntime
                .sentryReporter()
                .captureError("FAIL_DOWNLOAD_FILE", e, tags = tags)
        }

        override fun onResponse(call: Call, response: Response) {
            if (response.isSuccessful) {
                val responseBody = response.body ?: return
                val stream = responseBody.byteStream() ?: return
                stream.use {
                    Logger.printInfo("PrivonorDownloader#onResponse: writing to file")
                    // The callback receives the path that saveStream returns for the raw file name
                    // with the "content" argument.
                    callback(httpClient.httpClient().saveStream(file, stream, "content"))
                }
            } else {
                // An unsuccessful response is only closed: it is not reported and does not reach
                // the callback.
                response.close()
            }
        }
    }
}
