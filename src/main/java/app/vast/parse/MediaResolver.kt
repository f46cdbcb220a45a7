/*
 * Asks a VastSource to pick one of an ad's media files and stores the pick on the ad only when its
 * URL is non-empty.
 */
package app.vast.parse

import android.text.TextUtils
import app.vast.model.VastAd

object MediaResolver {
    fun resolveMedia(model: VastAd?, mediaPicker: VastSource): Boolean {
        // A null model throws here; an empty media list returns false.
        if (!hasMedia(model!!)) return false

        val optimalFile = mediaPicker.selectMedia(model.mediaFiles)
        return if (optimalFile != null && !TextUtils.isEmpty(optimalFile.mediaUrl)) {
            model.pickedMediaFile = optimalFile
            true
        } else {
            false
        }
    }

    fun hasMedia(model: VastAd): Boolean = model.mediaFiles.isNotEmpty()
}
