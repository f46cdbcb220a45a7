/*
 * Builds an intent from a link string, narrows it to browsable activities and starts it, turning
 * every failure into false.
 */
package sdk.core.impl.util.browser

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

/** Opens a link outside the SDK: a web URL in the browser, an intent: or android-app: URI in its app. */
object BrowserLauncher {
    /**
     * [uriFlags] are Intent.parseUri's flags (2 = URI_ANDROID_APP_SCHEME). Returns false when the
     * link can't be read or no app takes it.
     */
    fun open(context: Context, url: String, options: Bundle?, uriFlags: Int): Boolean = try {
        val intent = Intent.parseUri(url, uriFlags).apply {
            // A URI that names no action, such as a plain web URL, is treated as a view request.
            if (action == null) action = Intent.ACTION_VIEW
            addCategory(Intent.CATEGORY_BROWSABLE)
            // Clearing component and selector drops any explicit target the URI named, so the
            // system picks the app by action, data and category.
            component = null
            selector = null
            // Starting an activity from a non-activity context needs a new task; otherwise
            // startActivity throws.
            if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent, options)
        true
    } catch (e: Exception) {
        false
    }
}
