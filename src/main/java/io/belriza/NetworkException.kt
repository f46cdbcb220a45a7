package io.belriza

import java.io.IOException

/**
 * A request that got no answer from the server (timeout, no connection).
 */
class NetworkException @JvmOverloads constructor(message: String, cause: Throwable? = null) : IOException(message, cause)
