/*
 * Serves OkHttp calls whose result nobody reads: a response is closed unread so its connection is
 * freed, and a failure is only logged with the request's URL.
 */
package app.ads.http

import app.device.info.Logger
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Fire-and-forget callback: closes the response and logs a failure.
 */
class HttpCallback : Callback {
    override fun onFailure(call: Call, e: IOException) {
        Logger.warn("HttpCallback#onFailure: ${call.request().url}", e)
    }

    override fun onResponse(call: Call, response: Response) {
        response.close()
    }
}
