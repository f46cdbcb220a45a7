/*
 * Converts a type to a JSONObject and back; fromJson accepts and may return null.
 */
package ad.cache

import org.json.JSONObject

interface JsonAdapter<T> {
  fun toJson(value: T): JSONObject
  fun fromJson(json: JSONObject?): T?
}
