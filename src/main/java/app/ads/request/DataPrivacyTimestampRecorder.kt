/*
 * Records the current time in milliseconds as the data-privacy page download time, ignoring the
 * argument.
 */
package app.ads.request

class DataPrivacyTimestampRecorder(private val owner: AdSessionConfig) : (String) -> Unit {
    override fun invoke(p1: String) {
        owner.metadataRepository.store(
            "io.privonor.wave.DATA_PRIVACY_HTML_DOWNLOADED_AT",
            System.currentTimeMillis()
        )
    }
}
