package app.ads.request

import android.content.Context
import app.device.info.FileDownloader

class AdSessionConfig(
    val context: Context,
    val metadataRepository: MetadataRepository
) {
    /**
     * 432000 seconds is five days (5 × 86400).
     */
    val retentionSeconds = 432000L

    /**
     * Downloads the consent pages into the SDK's content folder when they are missing or older
     * than retentionSeconds; a page without an address is skipped.
     */
    fun fetchConsentPages(optInUrl: String?, dataPrivacyUrl: String?) {
        fetch(optInUrl, "opt_in_html.html", "io.privonor.wave.OPT_IN_HTML_DOWNLOADED_AT", OptInTimestampRecorder(this))
        fetch(dataPrivacyUrl, "data_privacy_html.html", "io.privonor.wave.DATA_PRIVACY_HTML_DOWNLOADED_AT", DataPrivacyTimestampRecorder(this))
    }

    private fun fetch(url: String?, file: String, downloadedAtKey: String, recorder: (String) -> Unit) {
        if (url.isNullOrBlank()) return
        val downloadedAt = metadataRepository.sharedPref.getPrefs().getLong(downloadedAtKey, 0L)
        if (System.currentTimeMillis() - downloadedAt < retentionSeconds * 1000) return
        FileDownloader.downloadFile(context, url, file, true, recorder)
    }
}
