/*
 * Adds an SDK hash header to every outgoing request, asking the metadata repository for a fresh
 * value on each call.
 */
package a.a.a.network

import app.ads.request.MetadataRepository
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class HashHeaderInterceptor(private val metadataRepository: MetadataRepository) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // addHeader appends, so a request that already carries this header sends both values.
        return chain.proceed(
            request.newBuilder()
                .addHeader("x-privonor-sdk-hash", metadataRepository.createSdk().hash)
                .build()
        )
    }
}
