/*
 * Wraps an OkHttp client for synchronous requests, file downloads and queued GET calls. All three
 * go through getClient, which builds a derived client once with logging and Brotli/gzip decoding
 * added. Downloads set Accept-Encoding so that decoder engages, then saveStream copies the decoded
 * body into app-private storage and returns the file path.
 */
package a.a.a.network

import android.content.Context
import androidx.annotation.WorkerThread
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import okhttp3.Callback
import okhttp3.Headers.Companion.toHeaders
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class HttpClient(private val context: Context, private val _client: OkHttpClient) {

    /**
     * Built only on first use; newBuilder leaves the injected client unchanged, and interceptors
     * run in the order added, so logging sees the response after decoding.
     */
    private val lazyClient = lazy {
        _client.newBuilder()
            .addInterceptor(
                LoggingInterceptor(
                    showAllLogs = false
                )
            )
            .addInterceptor(
                BrotliGzipInterceptor()
            )
            .build()
    }

    fun getClient() = lazyClient.value

    @WorkerThread
    fun sendRequest(
        method: String,
        url: String,
        content: String?,
        headers: Map<String, String>
    ): Response {
        // A null content yields a request with no body, which suits GET but which OkHttp rejects
        // for methods such as POST that require one.
        val request = Request.Builder()
            .method(
                method,
                content?.toRequestBody()
            )
            .url(url)
            .headers(headers.toHeaders())
            .build()
        // Blocks until the response arrives; the caller owns the Response and must close it.
        return getClient().newCall(request)
            .execute()
    }

    @WorkerThread
    fun downloadFile(url: String, fileName: String): String {
        val request = Request.Builder()
            .addHeader(
                "Accept-Encoding",
                "br, gzip"
            ).get()
            .url(url)
            .build()
        val response = getClient().newCall(request).execute()
        // On success, use closes the body stream after copying and the saved file's absolute path
        // is returned; any non-success status closes the response and yields an empty string.
        return if (response.isSuccessful) {
            val inputStream = response.body?.byteStream()
            inputStream.use {
                saveStream(fileName, it, "media")
            }
        } else {
            response.close()
            ""
        }
    }

    fun enqueueRequest(url: String, responseCallback: Callback) {
        val request = Request.Builder()
            .get()
            .addHeader("Accept-Encoding",
                "br, gzip")
            .url(url).build()
        // The callback runs on OkHttp's dispatcher thread and is responsible for closing the
        // response.
        getClient().newCall(request).enqueue(responseCallback)
    }

    fun saveStream(fileName: String, inputStream: InputStream?, subfolder: String = "media"): String {
        // Files are stored below <filesDir>/privonor/<subfolder>
        val path =
            context.filesDir.absolutePath + "/" + "privonor" + "/$subfolder"
        var file = File(path)
        if (!file.exists()) {
            file.mkdirs()
        }
        // Example: fileName "a.mp4" with the default subfolder lands at
        // <filesDir>/privonor/media/a.mp4, and an existing file of that name is overwritten.
        file = File(file, fileName)
        FileOutputStream(file).use { outputStream ->
            BufferedInputStream(inputStream).use { inputStream ->
                val buf = ByteArray(32 * 1024)
                var len: Int
                // Copies in 32 KiB chunks until read returns -1 at end of stream.
                while (inputStream.read(buf).also { len = it } != -1) {
                    outputStream.write(buf, 0, len)
                }
            }
            outputStream.flush()
        }
        return file.absolutePath
    }
}
