/*
 * Captures the Android release and the provider's build id, kernel version and root flag once, at
 * construction, and serializes them one way into the event's OS object.
 */
package app.report.event

import ad.cache.JsonAdapter
import android.os.Build
import ad.cache.StringSource as JsonSource
import org.json.JSONException
import org.json.JSONObject

/**
 * Operating system context; null values are left out.
 */
internal class OsInfo(provider: SentryClient) : JsonSource<OsInfo>(adapter) {
    val name: String = "Android"
    val version: String? = Build.VERSION.RELEASE
    val build: String? = provider.buildId
    val kernelVersion: String? = provider.kernelVersion
    val rooted: Boolean? = provider.isRooted

    companion object {
        val adapter: JsonAdapter<OsInfo> = object : JsonAdapter<OsInfo> {
            // JSONObject.put with a null value removes the key, which is how null fields end up
            // absent from the output.
            override fun toJson(value: OsInfo): JSONObject = JSONObject()
                .put("name", value.name)
                .put("version", value.version)
                .put("build", value.build)
                .put("kernel_version", value.kernelVersion)
                .put("rooted", value.rooted)

            // Reading back is not supported: every call throws JSONException, whatever the input.
            override fun fromJson(json: JSONObject?): OsInfo? {
                throw JSONException("Unsupported")
            }
        }
    }
}
