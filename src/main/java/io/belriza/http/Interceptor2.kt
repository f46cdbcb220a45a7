package io.belriza.http

/**
 * Rewrites a request before it is sent and its response before it is handed back.
 */
internal interface Interceptor2 {
    fun processRequest(request: Request2): Request2

    fun processResponse(response: Response2): Response2
}
