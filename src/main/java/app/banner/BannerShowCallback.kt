/*
 * Receives the privacy consent result: granted shows the placement's banner through the owner,
 * denied only logs an opt-out error.
 */
package app.banner

import ad.errors.ErrorInfo
import app.device.info.Logger

internal class BannerShowCallback(
    private val owner: BannerManager,
    private val mPlacementId: String
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) owner.showBanner(mPlacementId)
        if (!granted) Logger.printError("User Opted out", ErrorInfo("Privacy: User Opted out"))
    }
}
