package app.ad.render

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.device.info.Logger

class ViewHelpers {
    companion object {
        object AdValidator {
            /** Opens the link outside the SDK, in the browser or the app that handles it. */
            fun openUrl(context: Context, url: String) = try {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            } catch (e: Exception) {
                Logger.warn("Unable to open $url", e)
            }
        }
    }
}
