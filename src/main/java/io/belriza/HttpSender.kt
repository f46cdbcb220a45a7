/*
 * Sends one HTTP request on the IO dispatcher and reports the outcome to a ResultListener rather
 * than returning it. send runs the request through an InterceptorChain and gzips any body. It then
 * opens an HttpURLConnection and writes the compressed bytes in chunks under a coroutine timeout.
 * readResponse reads the reply and passes it back through the same chain before onSuccess.
 * HttpSenderBuilder supplies the timeouts and is the only path to the private constructor, and
 * exceptions thrown from opening the connection onward go to onFailure.
 */
package io.belriza

import android.net.TrafficStats
import io.belriza.http.Interceptor
import io.belriza.http.InterceptorChain
import io.belriza.http.Request
import io.belriza.http.Response
import io.belriza.http.ResultListener
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.yield

internal class HttpSender private constructor(httpSenderBuilder: HttpSenderBuilder) {
    private val connectTimeout = httpSenderBuilder.connectTimeout
    private val writeTimeout = httpSenderBuilder.writeTimeout
    private val readTimeout = httpSenderBuilder.readTimeout

    suspend fun send(request: Request, interceptors: List<Interceptor>, resultListener: ResultListener, contentType: String = "application/json; charset=utf-8") {
        withContext(Dispatchers.IO) {
            val interceptorChain = InterceptorChain(interceptors)
            val finalRequest = interceptorChain.processRequest(request)
            // The whole body is compressed in memory before connecting, so its exact byte count is
            // known for fixed-length streaming.
            val gzippedData = if (finalRequest.body != null) {
                ByteArrayOutputStream().let { byteArrayOutputStream ->
                    GZIPOutputStream(byteArrayOutputStream).use { gzipOutputStream ->
                        gzipOutputStream.write(finalRequest.body.toByteArray())
                    }
                    byteArrayOutputStream.toByteArray() // Read compressed data
                }
            } else {
                null
            }
            val url = URL(finalRequest.url)
            // Holds an exception thrown while writing, other than cancellation, so the write
            // failure below can carry it as its cause.
            val outputStreamTimeoutFailure = AtomicReference<Exception?>()
            var urlConnection: HttpURLConnection? = null
            try {
                urlConnection = url.openConnection() as HttpURLConnection
                urlConnection.requestMethod = finalRequest.method.name
                if (gzippedData != null) {
                    urlConnection.setRequestProperty("Content-Type", contentType)
                    urlConnection.doOutput = true // Enables output stream for writing data
                    // Fixed-length mode sends the gzipped size as Content-Length, so exactly
                    // gzippedData.size bytes must be written.
                    urlConnection.setFixedLengthStreamingMode(gzippedData.size)
                }
                applyHeaders(urlConnection, finalRequest.headers)
                urlConnection.connectTimeout = connectTimeout
                urlConnection.readTimeout = readTimeout
                // Tags connection for tracking in TrafficStats API
                TrafficStats.setThreadStatsTag((Thread.currentThread().id).toInt())
                urlConnection.connect()
                // False means the write either ran past writeTimeout or threw, and a request
                // without a body counts as written.
                val isOutputStreamSuccessful =
                    if (gzippedData != null) {
                        gzippedData.toOutputStream(urlConnection.outputStream, outputStreamTimeoutFailure)
                    } else {
                        true
                    }
                if (isOutputStreamSuccessful) {
                    readResponse(urlConnection, resultListener, finalRequest, interceptorChain)
                } else {
                    // The same message is used whether the timeout expired or the write threw;
                    // only in the latter case is a cause attached.
                    val errorMessage =
                        """WriteTimeOut, exceed timeout limit of $writeTimeout ms"""
                    val exception = outputStreamTimeoutFailure.get()
                    if (exception == null) {
                        resultListener.onFailure(NetworkException(errorMessage))
                    } else {
                        resultListener.onFailure(NetworkException(errorMessage, exception))
                    }
                }
            } catch (e: Exception) {
                // A SocketTimeoutException here comes from connectTimeout or readTimeout expiring.
                if (e is SocketTimeoutException) {
                    resultListener.onFailure(NetworkException("Operation timed out", e))
                } else {
                    resultListener.onFailure(e)
                }
            } finally {
                // Runs after success and failure alike, releasing the connection once the listener
                // has been called.
                urlConnection?.disconnect()
            }
        }
    }

    private suspend fun ByteArray.toOutputStream(outputStream: OutputStream, outputStreamWriteTimeoutFailure: AtomicReference<Exception?>): Boolean {
        val byteArray = this
        val isWriteOperationSuccessful = withTimeoutOrNull(writeTimeout) {
            try {
                // Closing the stream through use ends the request body after the last chunk.
                outputStream.use { outputStream ->
                    val chunkSize = 8 * 1024 // 8 KB chunk size
                    var offset = 0
                    while (offset < byteArray.size) {
                        yield()
                        // A 20,000-byte array is written as 8192, 8192, then 3616 bytes.
                        val length = minOf(chunkSize, byteArray.size - offset)
                        outputStream.write(byteArray, offset, length)
                        outputStream.flush()
                        offset += length
                    }
                }
                true
            } catch (Ex: Exception) {
                if (Ex !is CancellationException) {
                    // A cancellation caused by the timeout is not stored as a write failure.
                    outputStreamWriteTimeoutFailure.set(Ex)
                }

                false
            }
        }
        return isWriteOperationSuccessful ?: false
    }


    private fun applyHeaders(urlConnection: HttpURLConnection, headers: Map<String, String>) {
        for ((key, value) in headers) {
            urlConnection.setRequestProperty(key, value)
        }
    }

    /**
     * The timeout setters are private and nothing in the builder changes them, so every sender
     * gets 30000 ms for connect, write and read.
     */
    class HttpSenderBuilder(private val environment: Environment) {
        var connectTimeout: Int = 30000
            private set
        var writeTimeout: Long = 30000
            private set
        var readTimeout: Int = 30000
            private set

        fun build() = HttpSender(this)
    }

    private suspend fun readResponse(urlConnection: HttpURLConnection, resultListener: ResultListener, finalRequest: Request, interceptorChain: InterceptorChain)
    = withContext(Dispatchers.IO) {
        // Codes 200 to 299 read inputStream; any other code reads errorStream, which can be null,
        // and a null stream gives an empty body.
        val responseCode = urlConnection.responseCode
        val inputStream =
            if (responseCode in 200..299) urlConnection.inputStream else urlConnection.errorStream
        val response = inputStream?.let { readBody(urlConnection, it) } ?: ""
        val processedResponse = Response.ResponseBuilder(finalRequest).run {
            setBody(response)
            urlConnection.responseMessage?.let { setMessage(it) }
            setCode(urlConnection.responseCode)
            build()
        }
        // The response goes back through the same chain that rewrote the request.
        val finalResponse = interceptorChain.processResponse(processedResponse)
        resultListener.onSuccess(finalResponse)
    }

    /**
     * The body is read whole as text with Kotlin's default UTF-8 charset, after gunzipping when
     * the response says it is gzip encoded.
     */
    private fun readBody(urlConnection: HttpURLConnection, inputStream: InputStream) = if (isGzipEncoded(urlConnection)) {
        val gzipInputStream = GZIPInputStream(inputStream)
        gzipInputStream.use { gzipStream ->
            gzipStream.bufferedReader().use {
                it.readText()
            }
        }
    } else {
        inputStream.use { stream ->
            stream.bufferedReader().use {
                it.readText()
            }
        }
    }

    /**
     * headerFields maps each name to a list of values, and contains matches only an element
     * exactly equal to gzip.
     */
    private fun isGzipEncoded(urlConnection: HttpURLConnection) = urlConnection.headerFields["Content-Encoding"]?.contains("gzip") == true
}
