package app.vast.media

import app.vast.model.VastMediaFile
import kotlin.math.abs

/** Orders media files by how close their pixel area is to [targetArea]. */
class AreaComparator(
    private val targetArea: Int,
) : Comparator<VastMediaFile> {

    override fun compare(mediaFile1: VastMediaFile, mediaFile2: VastMediaFile): Int {
        // Example: 1280x720 gives 921600, and against a target of 2073600 the difference is
        // 1152000.
        val area1 = mediaFile1.width * mediaFile1.height
        val area2 = mediaFile2.width * mediaFile2.height

        val diff1 = abs(area1 - targetArea)
        val diff2 = abs(area2 - targetArea)

        // Files equally far from the target compare equal, so a stable sort keeps them in feed
        // order.
        return when {
            diff1 < diff2 -> -1
            diff1 > diff2 -> 1
            else -> 0
        }
    }
}
