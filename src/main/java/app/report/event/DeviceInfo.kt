/*
 * Captures device facts from a SentryClient once, at construction, and writes them as a flat JSON
 * object with snake_case keys. Every property is a val copied from the provider, so later changes
 * in the provider do not show up in an existing instance. The adapter writes name and the two
 * screen sizes unconditionally and each other field only when it is non-null, so an absent value
 * means a missing key rather than a JSON null. Reading an instance back from JSON always throws.
 */
package app.report.event

import ad.cache.JsonAdapter
import ad.cache.StringSource as JsonSource
import org.json.JSONException
import org.json.JSONObject

/**
 * Device info
 */
internal class DeviceInfo(dataProvider: SentryClient) : JsonSource<DeviceInfo>(adapter) {
    /**
     * Non-null in SentryClient, so the "name" key is present in every output.
     */
    val name: String = dataProvider.name
    val family: String? = dataProvider.family
    val model: String? = dataProvider.model
    val modelId: String? = dataProvider.modelId
    val arch: String? = dataProvider.arch
    /**
     * Written through JSONObject.put with a double; org.json rejects NaN or infinite numbers with
     * JSONException, which aborts the whole toJson call.
     */
    val batteryLevel: Double? = dataProvider.batteryLevel
    val manufacturer: String? = dataProvider.manufacturer
    val screenResolution: String? = dataProvider.screenResolution
    /**
     * Plain Int values: unlike the optional fields they are always written, so a provider
     * returning 0 yields "screen_height_pixels": 0 rather than a missing key.
     */
    val screenHeightPixels: Int = dataProvider.screenHeight
    val screenWidthPixels: Int = dataProvider.screenWidth
    val online: Boolean? = dataProvider.isOnline
    val charging: Boolean? = dataProvider.isCharging
    val simulator: Boolean? = dataProvider.isSimulator
    /**
     * Memory and storage figures are Longs taken as given; no unit conversion happens here, so the
     * JSON carries whatever unit the provider reports.
     */
    val memorySize: Long? = dataProvider.memorySize
    val freeMemory: Long? = dataProvider.freeMemory
    val usableMemory: Long? = dataProvider.usableMemory
    val storageSize: Long? = dataProvider.storageSize
    val freeStorage: Long? = dataProvider.freeStorage
    val externalStorageSize: Long? = dataProvider.externalStorageSize
    val externalFreeStorage: Long? = dataProvider.externalFreeStorage
    /**
     * Already a String from the provider and written verbatim; no date formatting happens in this
     * class.
     */
    val bootTime: String? = dataProvider.bootTime
    val timezone: String? = dataProvider.timezone
    val language: String? = dataProvider.language
    val processorCount: Int? = dataProvider.processorCount
    val deviceType: String? = dataProvider.deviceType

    companion object {
        val adapter: JsonAdapter<DeviceInfo> = object : JsonAdapter<DeviceInfo> {
            override fun toJson(value: DeviceInfo): JSONObject {
                val json: JSONObject = JSONObject()
                    .put("name", value.name)

                // Each check reads a val, so Kotlin smart-casts it to the non-null type and the
                // matching typed put overload is chosen.
                if (value.family != null) {
                    json.put("family", value.family)
                }
                if (value.model != null) {
                    json.put("model", value.model)
                }
                if (value.modelId != null) {
                    json.put("model_id", value.modelId)
                }
                if (value.arch != null) {
                    json.put("arch", value.arch)
                }
                if (value.batteryLevel != null) {
                    json.put("battery_level", value.batteryLevel)
                }
                if (value.manufacturer != null) {
                    json.put("manufacturer", value.manufacturer)
                }
                if (value.screenResolution != null) {
                    json.put("screen_resolution", value.screenResolution)
                }
                json.put("screen_height_pixels", value.screenHeightPixels)
                json.put("screen_width_pixels", value.screenWidthPixels)
                if (value.online != null) {
                    json.put("online", value.online)
                }
                if (value.charging != null) {
                    json.put("charging", value.charging)
                }
                if (value.simulator != null) {
                    json.put("simulator", value.simulator)
                }
                if (value.memorySize != null) {
                    json.put("memory_size", value.memorySize)
                }
                if (value.freeMemory != null) {
                    json.put("free_memory", value.freeMemory)
                }
                if (value.usableMemory != null) {
                    json.put("usable_memory", value.usableMemory)
                }
                if (value.storageSize != null) {
                    json.put("storage_size", value.storageSize)
                }
                if (value.freeStorage != null) {
                    json.put("free_storage", value.freeStorage)
                }
                if (value.externalStorageSize != null) {
                    json.put("external_storage_size", value.externalStorageSize)
                }
                if (value.externalFreeStorage != null) {
                    json.put("external_free_storage", value.externalFreeStorage)
                }
                if (value.bootTime != null) {
                    json.put("boot_time", value.bootTime)
                }
                if (value.timezone != null) {
                    json.put("timezone", value.timezone)
                }
                if (value.language != null) {
                    json.put("language", value.language)
                }
                if (value.processorCount != null) {
                    json.put("processor_count", value.processorCount)
                }
                if (value.deviceType != null) {
                    json.put("device_type", value.deviceType)
                }

                return json
            }

            // Deserialization is not implemented for this type; any call throws JSONException
            // whatever the input, including null.
            override fun fromJson(json: JSONObject?): DeviceInfo? {
                throw JSONException("Unsupported")
            }
        }
    }
}
