/*
 * Reads the bundled MRAID script from a raw resource and compacts it into a single string.
 */
package app.companion.mraid

import android.content.Context
import io.privonor.wave.R

class MraidScriptLoader {
    /**
     * The buffer is sized from available() and filled by a single read, then decoded as UTF-8.
     */
    fun loadMraidScript(context: Context): String? =
        context.resources.openRawResource(R.raw.mraid).use { stream ->
            val buffer = ByteArray(stream.available()).apply(stream::read)
            // strip leading indentation and whole-line comments from the script
            String(buffer)
                .replace(Regex("(?m)^\\s+"), "")
                .replace(Regex("(?m)^//.*(?=\\n)"), "")
        }
}
