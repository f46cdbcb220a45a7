/*
 * Contract for banner ad tracking: a blocking click call that returns the URL to open, and a start
 * call.
 */
package app.banner2

import androidx.annotation.WorkerThread
import io.privonor.wave.api.ssp.service.v1.RequestAdResponse
import java.io.IOException

internal interface AdActionHandler {

    @WorkerThread
    @Throws(IOException::class)
    fun trackClick(url: String, adResponse: RequestAdResponse): String

    fun trackStart(url: String, adResponse: RequestAdResponse)
}
