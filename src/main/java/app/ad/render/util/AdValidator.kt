package app.ad.render.util

import ad.cache.JsonAdapter
import app.ad.util.Hashing
import org.json.JSONObject

/**
 * Reads stored or received JSON and hashes report texts for the error reporter.
 */
object AdValidator {
    /**
     * Null when the text is not a JSON object of the adapter's form.
     */
    fun <T> parse(adapter: JsonAdapter<T>, json: String): T? = try {
        adapter.fromJson(JSONObject(json))
    } catch (e: Exception) {
        null
    }

    fun hash(value: String): String = Hashing.sha1(value).orEmpty()
}
