package io.belriza.async

/** The kinds of Play Billing products, each with the sku type string that the billing library takes. */
enum class ProductType(val skuType: String) {
    INAPP("inapp"),
    SUBS("subs")
}
