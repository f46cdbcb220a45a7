package ad.errors

/**
 * Exception carrying an optional string code alongside its message.
 */
class TaggedException(@JvmField val code: String?, message: String?) : Exception(message)
