/*
 * Passes requests and responses through each interceptor in list order.
 */
package io.belriza.http

internal class InterceptorChain(private val interceptors: List<Interceptor>) {
    fun processRequest(request: Request): Request {
        // An empty list returns the request unchanged.
        return interceptors.fold(request) { acc, it -> it.processRequest(acc) }
    }

    fun processResponse(response: Response): Response {
        return interceptors.fold(response) { acc, it -> it.processResponse(acc) }
    }
}
