/*
 * Converts Kotlin collections and maps into org.json trees. toJsonObject walks a map recursively:
 * nested maps go back through itself, lists go through toJsonArray, and StringSource values supply
 * their own JSONObject.
 */
package a.a.a.json

import ad.cache.StringSource
import org.json.JSONArray
import org.json.JSONObject

object JsonConverter {

    /**
     * Each element is put as is, except StringSource elements, which are replaced by their JSON
     * object; maps or lists inside the collection are not run through toJsonObject here.
     */
    fun <T> toJsonArray(list: Collection<T>): JSONArray {
        return JSONArray().apply {
            list.forEach { entry ->
                val value = when (entry) {
                    is StringSource<*> -> entry.toJsonObject()
                    else -> entry
                }
                put(value)
            }
        }
    }

    fun toJsonObject(map: Map<*, *>): JSONObject {
        val jsonObject = JSONObject()
        for ((key, value) in map) {
            val propertyName = key.toString()
            // A null map value throws a NullPointerException here. Other values are matched by
            // type, and anything not listed, such as a String or an enum, is stored as its
            // toString(); keys are stringified too, so key 1 becomes "1".
            when (val nonNullValue = value!!) {
                is Map<*, *> -> jsonObject.put(propertyName, toJsonObject(nonNullValue))
                is List<*> -> jsonObject.put(propertyName, toJsonArray(nonNullValue))
                is StringSource<*> -> jsonObject.put(propertyName, nonNullValue.toJsonObject())
                is JSONObject,
                is JSONArray -> jsonObject.put(propertyName, nonNullValue)
                is Int -> jsonObject.put(propertyName, nonNullValue.toInt())
                is Long -> jsonObject.put(propertyName, nonNullValue.toLong())
                is Boolean -> jsonObject.put(propertyName, nonNullValue)
                is Float -> jsonObject.put(propertyName, nonNullValue.toFloat())
                is Double -> jsonObject.put(propertyName, nonNullValue.toDouble())
                else -> jsonObject.put(propertyName, nonNullValue.toString())
            }
        }

        return jsonObject
    }
}
