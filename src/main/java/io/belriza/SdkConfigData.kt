/*
 * Wraps the server's SDK configuration JSON. toJSON returns a fresh copy by reparsing the stored
 * text, so a caller can change the result without touching the stored object.
 */
package io.belriza

import io.belriza.async.DateFormatter
import org.json.JSONObject

/**
 * The SDK configuration the attribution server sends, kept as the JSON it came in.
 */
internal class SdkConfigData(private val json: JSONObject) {
    fun toJSON(formatter: DateFormatter): JSONObject = JSONObject(json.toString())
}
