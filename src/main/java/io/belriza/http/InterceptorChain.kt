package io.belriza.http

internal class InterceptorChain(private val interceptors: List<Interceptor2>) {
    /**
     * Interceptors run in list order, each one receiving the output of the previous one.
     */
    fun processRequest(request: Request2): Request2 {
        return interceptors.fold(request) { acc, it -> it.processRequest(acc) }
    }

    /**
     * Responses also pass through in list order, not in reverse.
     */
    fun processResponse(response: Response2): Response2 {
        return interceptors.fold(response) { acc, it -> it.processResponse(acc) }
    }
}
