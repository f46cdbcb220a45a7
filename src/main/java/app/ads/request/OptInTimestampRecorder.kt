/*
 * Records the current time in milliseconds as the opt-in page download time, ignoring the
 * argument.
 */
package app.ads.request

class OptInTimestampRecorder(private val owner: AdSessionConfig) : (String) -> Unit {
    override fun invoke(p1: String) {
        owner.metadataRepository.store(
            "io.privonor.wave.OPT_IN_HTML_DOWNLOADED_AT",
            System.currentTimeMillis()
        )
    }
}
