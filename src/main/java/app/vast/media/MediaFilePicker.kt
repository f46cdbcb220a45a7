/*
 * Picks one media file from a VAST list for playback on this device. It keeps only files that have
 * a type and a URL and whose type is a video MIME for a supported container. The survivors are
 * ranked by how close their pixel area is to the screen's, and the first whose shape matches the
 * current orientation wins.
 */
package app.vast.media

import android.content.Context
import android.content.res.Configuration
import app.device.info.Logger
import app.vast.model.VastMediaFile
import app.vast.parse.VastSource

class MediaFilePicker(
    private val context: Context,
    private var width: Int = 0,
    private var height: Int = 0,
    private var targetArea: Int = width * height,
) : VastSource {

    override fun selectMedia(mediaFiles: List<VastMediaFile>): VastMediaFile? {

        // matches requires the whole type to fit the pattern. "video/mp4" and "video/MP4" pass,
        // because (?i) covers only the container part, while "audio/mp4" fails.
        val selectedFiles = mediaFiles.filterTo(ArrayList()) { media ->
            val mimeType = media.type
            !mimeType.isNullOrEmpty()
                    && !media.mediaUrl.isNullOrEmpty()
                    && mimeType.matches(SUPPORTED_MIME_REGEX)
        }
        if (selectedFiles.isEmpty()) {
            Logger.printError("pickVideo: No media files")
            return null
        }

        // The constructor's width and height are overwritten with the display size on every call;
        // for example, 1080×2400 gives a target of 2,592,000.
        val metrics = context.resources.displayMetrics
        width = metrics.widthPixels
        height = metrics.heightPixels
        targetArea = width * height

        // The sort is stable, so files at equal distance keep their input order.
        selectedFiles.sortWith(AreaComparator(targetArea))

        val orientation = context.resources.configuration.orientation
        fun resolveOrientation(media: VastMediaFile): Int {
            // Square files count as landscape.
            return if (media.height > media.width) {
                Configuration.ORIENTATION_PORTRAIT
            } else {
                Configuration.ORIENTATION_LANDSCAPE
            }
        }

        // Prefer the closest-sized file matching the device orientation, else the closest-sized one.
        return selectedFiles.firstOrNull { media ->
            val type = resolveOrientation(media)
            orientation == type
        } ?: selectedFiles.first()
    }

    companion object {
        private val SUPPORTED_MIME_REGEX = Regex("video/.*(?i)(mp4|3gpp|mp2t|webm|matroska)")
    }
}
