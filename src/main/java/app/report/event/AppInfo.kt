/*
 * Builds a JSON object of three optional app fields, read once from the SentryClient at
 * construction; the object can only be written, never parsed back.
 */
package app.report.event

import ad.cache.JsonAdapter
import ad.cache.StringSource as JsonSource
import org.json.JSONException
import org.json.JSONObject

/**
 * Host app context: package, label and version name; null values are left out.
 */
internal class AppInfo(provider: SentryClient) : JsonSource<AppInfo>(adapter) {
    val identifier: String? = provider.deviceId
    val name: String? = provider.runtime
    val version: String? = provider.serialNumber

    companion object {
        val adapter: JsonAdapter<AppInfo> = object : JsonAdapter<AppInfo> {
            // org.json drops a key whose value is null, which is how null fields stay out of the
            // JSON.
            override fun toJson(value: AppInfo): JSONObject = JSONObject()
                .put("app_identifier", value.identifier)
                .put("app_name", value.name)
                .put("app_version", value.version)

            override fun fromJson(json: JSONObject?): AppInfo? {
                // Always throws, so an AppInfo can't be read back from JSON.
                throw JSONException("Unsupported")
            }
        }
    }
}
