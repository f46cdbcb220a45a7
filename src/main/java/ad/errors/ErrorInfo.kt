/*
 * Exception with a default message and tag; its localized message appends the cause's message,
 * printing "null" when there is no cause.
 */
package ad.errors

class ErrorInfo(msg: String = "SdkError", e: Exception? = null, @JvmField var tag: String = "TRY_OPTIONAL")
  : Exception(msg, e) {
  override fun getLocalizedMessage(): String? {
    val message = StringBuilder()
    message.append("Error Message: ").append(super.message)
            .append(" \n")
    message.append(this.cause?.message)
    return message.toString()
  }
}
