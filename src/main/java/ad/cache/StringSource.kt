/*
 * Gives subclasses JSON output through their adapter; the unchecked cast assumes each subclass
 * passes its own type as T.
 */
package ad.cache

import org.json.JSONObject

open class StringSource<T>(@JvmField val adapter: JsonAdapter<T>) {
  fun toJsonObject(): JSONObject {
    return adapter.toJson(this as T)
  }

  fun toJsonString(): String {
    return adapter.toJson(this as T).toString()
  }
}
