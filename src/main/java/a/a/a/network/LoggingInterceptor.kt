/*
 * Logs each HTTP call twice through Logger at debug level: the method and URL before the request
 * goes on, then the status code and URL once the response is back, with headers added to both
 * lines when showAllLogs is true.
 */
package a.a.a.network

import app.device.info.Logger
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each request's method, URL and response code; headers too when showAllLogs is set.
 */
class LoggingInterceptor(private val showAllLogs: Boolean) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        Logger.debug("--> ${request.method} ${request.url}" + if (showAllLogs) "\n${request.headers}" else "")
        // If proceed throws, the exception passes straight through and no response line is logged.
        val response = chain.proceed(request)
        Logger.debug("<-- ${response.code} ${request.url}" + if (showAllLogs) "\n${response.headers}" else "")
        return response
    }
}
