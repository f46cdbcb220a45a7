/*
 * Immutable HTTP response made through ResponseBuilder, which is tied to the request that produced
 * it. message and body stay null unless they are set.
 */
package io.belriza.http

internal class Response private constructor(
    val code: Int,
    val message: String?,
    val body: String?,
    private val request: Request
) {

    /**
     * Only codes 200 through 299 count as success, so a redirect such as 302 or the unset default
     * of -1 reads as a failure.
     */
    val isSuccessful: Boolean
        get() = code in 200..299

    class ResponseBuilder(private val request: Request) {
        /**
         * Stays -1 when setCode is never called, which marks a response that never got a status.
         */
        private var code = -1
        private var message: String? = null
        private var body: String? = null

        fun setCode(code: Int) = apply {
            this.code = code
        }

        /**
         * The setters take non-null text, so message and body are null only when their setter is
         * never called.
         */
        fun setMessage(message: String) = apply {
            this.message = message
        }

        fun setBody(body: String) = apply {
            this.body = body
        }

        fun build() = Response(
            code = code,
            message = message,
            body = body,
            request = request
        )
    }
}
