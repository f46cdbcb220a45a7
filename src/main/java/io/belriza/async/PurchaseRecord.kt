package io.belriza.async

import org.json.JSONObject

/** One purchase: the skus bought, its token, how many and the store's JSON of it. */
class PurchaseRecord(val skus: List<String>, val token: String, val quantity: Int, val originalJson: String) {

    companion object {
        /** A record of the purchase history, read from the store's JSON (productIds, or the older productId). */
        fun fromJson(token: String, originalJson: String): PurchaseRecord {
            val json = JSONObject(originalJson)
            val ids = json.optJSONArray("productIds")
            val skus = if (ids != null) (0 until ids.length()).map { ids.getString(it) } else listOfNotNull(json.optString("productId").ifEmpty { null })
            return PurchaseRecord(skus, token, json.optInt("quantity", 1), originalJson)
        }
    }
}
