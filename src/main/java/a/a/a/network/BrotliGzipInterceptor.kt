/*
 * Decodes Brotli or gzip response bodies, but only for requests that set their own Accept-Encoding
 * header. The request passes through unchanged. After the response returns, its Content-Encoding
 * picks a decoder, and the body is rewrapped as a streaming decompressed source with the encoding
 * headers removed.
 */
package a.a.a.network

import app.device.info.Logger
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.asResponseBody
import okhttp3.internal.http.promisesBody
import okio.BufferedSource
import okio.GzipSource
import okio.buffer
import okio.source
import org.brotli.dec.BrotliInputStream

class BrotliGzipInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest: Request = chain.request()
        val compressedRequest = originalRequest.newBuilder().build()
        // Without an Accept-Encoding header on the request nothing is decoded, even if the
        // response is compressed.
        if (originalRequest.header("Accept-Encoding") == null) {
            return chain.proceed(compressedRequest)
        }

        val response = chain.proceed(compressedRequest)
        if (!response.promisesBody()) {
            return response
        }

        val body = response.body
        body ?: return response

        val encoding = response.header("Content-Encoding") ?: return response
        Logger.instance.printInfo("BrotliCompressionInterceptor#unCompress: encoding: $encoding")
        val deflatedSource: BufferedSource
        // Encoding names match case-insensitively; any other value, such as deflate, leaves the
        // response untouched.
        deflatedSource = if (encoding.equals("br", ignoreCase = true)) {
            BrotliInputStream(body.source().inputStream()).source().buffer()
        } else if (encoding.equals("gzip", ignoreCase = true)) {
            GzipSource(body.source()).buffer()
        } else {
            return response
        }
        // Content-Encoding and Content-Length are dropped because they describe the compressed
        // bytes, and -1 marks the decoded length as unknown.
        return response.newBuilder()
            .removeHeader("Content-Encoding")
            .removeHeader("Content-Length")
            .body(deflatedSource.asResponseBody(body.contentType(), -1))
            .build()
    }

}
