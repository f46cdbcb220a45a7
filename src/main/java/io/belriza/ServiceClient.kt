/*
 * Sends a JSON body to an endpoint and returns the parsed JSON answer. post builds a POST request
 * and hands it to HttpSender with the interceptor list, then reads the outcome the listener stored
 * and turns it into a value or an exception.
 */
package io.belriza

import io.belriza.http.Interceptor
import io.belriza.http.Request
import io.belriza.http.Response
import io.belriza.http.ResultListener
import org.json.JSONObject

/**
 * Posts JSON to the environment's endpoints through HttpSender. The interceptor adds the api token
 * and the gzip encoding of the body. No answer throws NetworkException; an answer that is not 2xx
 * throws ServiceClient.HttpError.
 */
internal class ServiceClient(private val environment: Environment, private val apiToken: String) {

    /**
     * The message reads as "HTTP <code> <message>", and a null message prints as the word null,
     * for example "HTTP 503 null".
     */
    class HttpError(val code: Int, message: String?) : Exception("HTTP $code $message")

    private val sender = HttpSender.HttpSenderBuilder(environment).build()

    private val interceptors = listOf(object : Interceptor {
        /**
         * Builds a new request instead of changing the old one. Map plus lets the two fixed
         * headers replace any same-named headers already on the request.
         */
        override fun processRequest(request: Request): Request = Request.RequestBuilder(request.url)
            .setMethod(request.method)
            .setBody(request.body)
            .setHeaders(request.headers + mapOf("Authorization" to "Bearer $apiToken", "Content-Encoding" to "gzip"))
            .build()

        override fun processResponse(response: Response): Response = response
    })

    suspend fun post(endpoint: Environment.Endpoint, body: JSONObject): JSONObject {
        var result: Result<Response>? = null
        val request = Request.RequestBuilder(environment.buildUrl(endpoint))
            .setMethod(Request.HttpMethod.POST)
            .setBody(body.toString())
            .build()
        sender.send(request, interceptors, object : ResultListener {
            override fun onSuccess(response: Response) {
                result = Result.success(response)
            }

            override fun onFailure(exception: Exception) {
                // Any other failure is wrapped in NetworkException with the endpoint path, so
                // callers catch one exception type for transport problems.
                result = Result.failure(if (exception is NetworkException) exception else NetworkException("Request to ${endpoint.path} failed", exception))
            }
        })
        // This needs send to have called a listener method before it returns, because result is
        // read right away. getOrThrow then rethrows a stored failure.
        val response = result!!.getOrThrow()
        if (!response.isSuccessful) throw HttpError(response.code, response.message)
        val text = response.body
        // An empty or whitespace-only body gives an empty JSONObject instead of a parse error.
        return if (text.isNullOrBlank()) JSONObject() else JSONObject(text)
    }
}
