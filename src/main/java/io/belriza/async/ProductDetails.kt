package io.belriza.async

import io.belriza.Money

/** A product's sku and the price that the store shows for it. */
class ProductDetails(val sku: String, val price: Money)
