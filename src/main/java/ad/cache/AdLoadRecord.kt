/*
 * Keeps one ad response for a placement and request with its creation time, plus a media URL, file
 * path and VAST model that can be set after construction, and serializes it through ADAPTER. The
 * protobuf response is stored as an ISO-8859-1 string, so fromJson must decode with that same
 * charset. equals and hashCode include the three mutable fields, so changing one after the record
 * is placed in a hashed collection changes its hash.
 */
package ad.cache

import app.vast.model.VastAd
import io.privonor.wave.api.ssp.service.v1.RequestAdResponse
import app.util.tryOptional
import org.json.JSONObject

class AdLoadRecord(
        @JvmField val placementId: String,
        @JvmField val requestId: String,
        @JvmField val adResponse: RequestAdResponse,
        @JvmField val createdAt: Long,
        @JvmField var selectedMediaUrl: String? = null,
        @JvmField var selectedMediaFilePath: String? = null,
        @JvmField var vastModel: VastAd? = null
  ) : StringSource<AdLoadRecord>(ADAPTER) {
  companion object {
    @JvmField
    val ADAPTER: JsonAdapter<AdLoadRecord> = object : JsonAdapter<AdLoadRecord> {
      override fun toJson(value: AdLoadRecord): JSONObject {
        // ISO-8859-1 maps every byte to one char, so the proto bytes survive the round trip
        val b = RequestAdResponse.ADAPTER.encode(value.adResponse)
        return JSONObject().apply {
          put("adResponse", String(b, Charsets.ISO_8859_1))
          put("placementId", value.placementId)
          put("requestId", value.requestId)
          put("createdAt", value.createdAt)
          // In org.json, put with a null value drops the key, so an unset URL, path or VAST model
          // leaves no entry. This is why fromJson reads these keys with optString and
          // optJSONObject.
          put("selectedMediaUrl", value.selectedMediaUrl)
          put("selectedMediaFilePath", value.selectedMediaFilePath)
          put("vastModel", value.vastModel?.toJsonObject())
        }
      }

      override fun fromJson(json: JSONObject?): AdLoadRecord? {
        return json?.let {
          // Decoding happens first, so malformed or missing response data fails the whole record
          // before any other field is read.
          val adResponse = RequestAdResponse.ADAPTER
                  .decode(it.getString("adResponse").toByteArray(Charsets.ISO_8859_1))
          val placementId = it.getString("placementId")
          val requestId = it.getString("requestId")
          // The four required keys use getString or getLong, which throw when a key is absent;
          // only the optional fields fall back to null.
          val createdAt = it.getLong("createdAt")
          // Absent keys come back as optString's default, which is null here.
          val selectedMediaUrl: String? = it.optString("selectedMediaUrl", null)
          val selectedMediaFilePath: String? = it.optString("selectedMediaFilePath", null)

          // The constructor takes the six decoded fields; the VAST model is assigned afterwards
          // because its read is allowed to fail on its own.
          val ar = AdLoadRecord(
                  placementId,
                  requestId,
                  adResponse,
                  createdAt,
                  selectedMediaUrl,
                  selectedMediaFilePath)

          // the VAST model is optional; a failure to read it leaves it null
          ar.vastModel = tryOptional {
            // optJSONObject returns null when the key is absent or does not hold an object.
            VastAd.serializer.fromJson(it.optJSONObject("vastModel"))
          }

          ar
        }
      }
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AdLoadRecord) return false

    if (placementId != other.placementId) return false
    if (requestId != other.requestId) return false
    if (adResponse != other.adResponse) return false
    if (createdAt != other.createdAt) return false
    if (selectedMediaUrl != other.selectedMediaUrl) return false
    if (selectedMediaFilePath != other.selectedMediaFilePath) return false
    if (vastModel != other.vastModel) return false

    return true
  }

  override fun hashCode(): Int {
    var result = placementId.hashCode()
    result = 31 * result + requestId.hashCode()
    result = 31 * result + adResponse.hashCode()
    result = 31 * result + createdAt.hashCode()
    // Unset optional fields contribute 0, matching equals, which treats two nulls as equal.
    result = 31 * result + (selectedMediaUrl?.hashCode() ?: 0)
    result = 31 * result + (selectedMediaFilePath?.hashCode() ?: 0)
    result = 31 * result + (vastModel?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "CacheableAdResponse(placementId=$placementId, requestId=$requestId, adResponse=$adResponse, createdAt=$createdAt, selectedMediaUrl=$selectedMediaUrl, selectedMediaFilePath=$selectedMediaFilePath, vastModel=$vastModel)"
  }
}
