package ad.errors

/**
 * Parse error whose message begins with the numeric code; null text becomes empty.
 */
class VastParseException(code: Int = 0, s: String?, e: Exception? = null)
  : Exception("code: $code, ${s ?: ""}", e)
