/*
 * Holds three strings describing a template, its downloaded path and its parameters, and converts
 * them to and from a JSONObject through the shared ADAPTER. StringSource calls that adapter for
 * toJsonObject and toJsonString, so ADAPTER must exist before any instance is built. Equality and
 * hashing cover all three fields, so records read back from the same JSON compare equal.
 */
package ad.cache

import org.json.JSONObject

class AdFormat(
        @JvmField val templateUrl: String,
        @JvmField val downloadedTemplatePath: String,
        @JvmField val params: String
) : StringSource<AdFormat>(ADAPTER) {
  companion object {
    @JvmField
    val ADAPTER: JsonAdapter<AdFormat> = object : JsonAdapter<AdFormat> {
      override fun toJson(value: AdFormat): JSONObject {
        return JSONObject().apply {
          put("templateUrl", value.templateUrl)
          put("downloadedTemplatePath", value.downloadedTemplatePath)
          put("params", value.params)
        }
      }

      // A null object yields null. A missing key makes getString throw JSONException, so a partial
      // object fails instead of producing empty defaults.
      override fun fromJson(json: JSONObject?): AdFormat? {
        return json?.let {
          val templateUrl = it.getString("templateUrl")
          val downloadedTemplatePath = it.getString("downloadedTemplatePath")
          val params = it.getString("params")

          AdFormat(templateUrl, downloadedTemplatePath, params)
        }
      }
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AdFormat) return false

    if (templateUrl != other.templateUrl) return false
    if (downloadedTemplatePath != other.downloadedTemplatePath) return false
    if (params != other.params) return false

    return true
  }

  override fun hashCode(): Int {
    // Folds the same three fields that equals compares with the multiplier 31, so equal records
    // always hash alike.
    var result = templateUrl.hashCode()
    result = 31 * result + downloadedTemplatePath.hashCode()
    result = 31 * result + params.hashCode()
    return result
  }

  override fun toString(): String {
    return "InstallPromptModel(templateUrl=$templateUrl, downloadedTemplatePath=$downloadedTemplatePath, params=$params)"
  }
}
