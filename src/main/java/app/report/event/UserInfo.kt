/*
 * Reads the user id from the provider once at construction and writes it as a single id key; the
 * adapter refuses to parse.
 */
package app.report.event

import ad.cache.JsonAdapter
import ad.cache.StringSource as JsonSource
import org.json.JSONException
import org.json.JSONObject

/**
 * The SDK's user id ("user" of an error event).
 */
internal class UserInfo(provider: SentryClient) : JsonSource<UserInfo>(adapter) {
    /**
     * A non-null String, so the id key is always present in the output.
     */
    val id: String = provider.userId

    companion object {
        val adapter: JsonAdapter<UserInfo> = object : JsonAdapter<UserInfo> {
            override fun toJson(value: UserInfo): JSONObject = JSONObject().put("id", value.id)

            override fun fromJson(json: JSONObject?): UserInfo? {
                throw JSONException("Unsupported")
            }
        }
    }
}
