/*
 * Declares the reporting contract for ad errors: each call takes a key, an error, optional ad
 * response data and extra string tags.
 */
package app.crashreport

import io.privonor.wave.api.ssp.service.v1.RequestAdResponse

internal interface ErrorReporter {
    fun captureMessage(key: String, message: String, adData: RequestAdResponse?, error: Map<String, String>)
    fun captureException(key: String, exception: Exception, adData: RequestAdResponse?, url: String?, errorTag: String?, errorMessage: String?)
    fun captureException(key: String, exception: Exception, adData: RequestAdResponse?, error: Map<String, String>)
}
