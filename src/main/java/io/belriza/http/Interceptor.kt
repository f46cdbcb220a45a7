/*
 * Two hooks, one for each direction, each returning the object to use in place of the one passed
 * in.
 */
package io.belriza.http

/**
 * Rewrites a request before it is sent and its response before it is handed back.
 */
internal interface Interceptor {
    fun processRequest(request: Request): Request

    fun processResponse(response: Response): Response
}
