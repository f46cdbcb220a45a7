/*
 * Groups the device, os and app sections of an event, each built from the same provider when the
 * set is constructed, and writes them as one JSON object keyed "device", "os" and "app".
 * Serialization runs one way: reading back is rejected with JSONException.
 */
package app.report.event

import ad.cache.JsonAdapter
import ad.cache.StringSource as JsonSource
import org.json.JSONException
import org.json.JSONObject

internal class ContextSet(provider: SentryClient) : JsonSource<ContextSet>(adapter) {
    var device: DeviceInfo? = DeviceInfo(provider)
    var os: OsInfo? = OsInfo(provider)
    var app: AppInfo? = AppInfo(provider)

    companion object {
        val adapter: JsonAdapter<ContextSet> = object : JsonAdapter<ContextSet> {
            override fun toJson(value: ContextSet): JSONObject {
                val json: JSONObject = JSONObject()
                val device = value.device
                // The three properties are vars, so setting one to null drops that key from the
                // output instead of writing a JSON null.
                if (device != null) {
                    json.put("device", device.toJsonObject())
                }
                val os = value.os
                if (os != null) {
                    json.put("os", os.toJsonObject())
                }
                val app = value.app
                if (app != null) {
                    json.put("app", app.toJsonObject())
                }
                return json
            }

            override fun fromJson(json: JSONObject?): ContextSet? {
                throw JSONException("Unsupported")
            }
        }
    }
}
