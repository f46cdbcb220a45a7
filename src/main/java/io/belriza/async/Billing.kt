/*
 * Plain data types for billing: a product's price, the two product types mapped to their SKU
 * strings, and a purchase record.
 */
package io.belriza.async

import io.belriza.Money

/** A product's price as Play Billing lists it. */
data class ProductDetails(val sku: String, val price: Money)

/** Play Billing's product types, with the SKU type string the library takes. */
enum class ProductType(val skuType: String) {
    /**
     * skuType is the lower-case string passed to the billing library for each product type.
     */
    INAPP("inapp"),
    SUBS("subs")
}

/** One purchase: its products, token, quantity and Play's JSON of it. */
data class PurchaseRecord(val skus: List<String>, val token: String, val quantity: Int, val originalJson: String)
