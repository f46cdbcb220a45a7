package app.ads.request

import android.content.Context

class AdSessionConfig(
    val context: Context,
    val metadataRepository: MetadataRepository
) {
    /**
     * 432000 seconds is five days (5 × 86400).
     */
    val retentionSeconds = 432000L
}
