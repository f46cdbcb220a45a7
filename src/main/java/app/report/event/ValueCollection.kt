/*
 * Copies an arbitrary collection into its own list and writes it as a JSON array under "values";
 * ErrorEvent uses it for breadcrumbs.
 */
package app.report.event

import ad.cache.JsonAdapter
import ad.cache.StringSource as JsonSource
import a.a.a.json.JsonConverter.toJsonArray as toJSONArray
import org.json.JSONException
import org.json.JSONObject

internal class ValueCollection(collection: Collection<*>?) : JsonSource<ValueCollection>(adapter) {
    val values: MutableCollection<Any?> = ArrayList()

    init {
        // A null collection throws NullPointerException here; ErrorEvent only constructs one for a
        // non-null collection. The copy keeps the source's iteration order.
        values.addAll(collection!!)
    }

    companion object {
        val adapter: JsonAdapter<ValueCollection> = object : JsonAdapter<ValueCollection> {
            override fun toJson(value: ValueCollection): JSONObject {
                return JSONObject().put("values", toJSONArray(value.values))
            }

            override fun fromJson(json: JSONObject?): ValueCollection? {
                throw JSONException("Unsupported")
            }
        }
    }
}
