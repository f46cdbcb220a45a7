package app.vast.parse

import app.vast.model.VastMediaFile

/**
 * Chooses which media file an ad plays; used by MediaResolver.resolveMedia.
 */
interface VastSource {
    /** Picks one of the given media files, or returns null if none fits. */
    fun selectMedia(mediaFiles: List<VastMediaFile>): VastMediaFile?
}
