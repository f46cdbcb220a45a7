/*
 * Immutable HTTP request that can only be made through RequestBuilder, because the constructor is
 * private. The builder's setters return the builder so calls can chain, and build copies its
 * current settings into a new Request.
 */
package io.belriza.http

import java.util.Collections

internal class Request private constructor(
    val url: String,
    val headers: Map<String, String>,
    val method: HttpMethod,
    val body: String?
) {

    class RequestBuilder(
        private val url: String
    ) {
        private var hdrs: Map<String, String> = Collections.emptyMap()
        /**
         * A builder that never calls setMethod produces a GET request with no body and no headers.
         */
        private var meth: HttpMethod = HttpMethod.GET
        /**
         * A null body is allowed and is kept as it is.
         */
        private var content: String? = null

        fun setMethod(method: HttpMethod) = apply {
            this.meth = method
        }

        fun setHeaders(headers: Map<String, String>) = apply {
            // Wraps the caller's map in a read-only view rather than copying it, so later changes
            // to the caller's map still show through in the built request.
            this.hdrs = Collections.unmodifiableMap(headers)
        }

        fun setBody(body: String?) = apply {
            this.content = body
        }

        fun build() = Request(
            url = url,
            headers = hdrs,
            method = meth,
            body = content
        )
    }

    /**
     * value holds the method's wire name, which matches the constant name.
     */
    enum class HttpMethod(private val value: String) {
        POST("POST"),
        GET("GET")
    }
}
