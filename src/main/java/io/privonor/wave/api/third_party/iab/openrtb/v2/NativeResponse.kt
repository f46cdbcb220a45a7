/*
 * Defines immutable proto2 messages for a native ad response and its nested link, asset, event
 * tracker, title, image, video and data parts, each pairing an AndroidMessage with a ProtoAdapter
 * in its companion. Encoding runs top-down: a parent's encodedSize sums its fields' tagged sizes,
 * including each child's, and encode writes fields in declaration order followed by the retained
 * unknown-field bytes. Decoding reads tags in any order, keeps unrecognised ones as unknownFields
 * and throws when a required field never arrived. Each class also has copy, value-based equals, a
 * cached hashCode, a sanitized toString, a redact step and a Parcelable CREATOR built on its
 * adapter.
 */
package io.privonor.wave.api.third_party.iab.openrtb.v2

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax.PROTO_2
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.missingRequiredFields
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Only link has no default, matching its REQUIRED label, so a response cannot be built without
 * one; unknownFields holds bytes for tags this schema does not know and is written back unchanged
 * by ADAPTER.encode.
 */
class NativeResponse(
  ver: String? = null,
  assets: List<Asset> = emptyList(),
  assetsurl: String? = null,
  dcourl: String? = null,
  link: Link,
  imptrackers: List<String> = emptyList(),
  jstracker: String? = null,
  eventtrackers: List<EventTracker> = emptyList(),
  privacy: String? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<NativeResponse, Nothing>(ADAPTER, unknownFields) {
  /**
   * Optional string on tag 1; null means absent, and encode and encodedSize then emit nothing for
   * it.
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  val ver: String? = ver

  /**
   * List of native ad's assets.
   */
  @field:WireField(
    tag = 2,
    adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.NativeResponse${'$'}Asset#ADAPTER",
    label = WireField.Label.REPEATED
  )
  /**
   * Repeated message on tag 2; decode appends one Asset per tag occurrence, so wire order becomes
   * list order, and an empty list encodes to zero bytes.
   */
  val assets: List<Asset> = immutableCopyOf("assets", assets)

  /**
   * Tag numbers do not follow declaration order (this is tag 6, link is tag 3), and encode writes
   * fields in declaration order, so tag 6 and 7 bytes come before tag 3; decode matches on the tag
   * number and is unaffected by that order.
   */
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  val assetsurl: String? = assetsurl

  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  val dcourl: String? = dcourl

  /**
   * REQUIRED message on tag 3, held as a non-null type; if no tag 3 arrives, decode throws instead
   * of building a response.
   */
  @field:WireField(
    tag = 3,
    adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.NativeResponse${'$'}Link#ADAPTER",
    label = WireField.Label.REQUIRED
  )
  val link: Link = link

  /**
   * Repeated string on tag 4; each element is written as its own tag 4 record, and decode appends
   * them in arrival order.
   */
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED
  )
  val imptrackers: List<String> = immutableCopyOf("imptrackers", imptrackers)

  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  val jstracker: String? = jstracker

  /**
   * Repeated EventTracker on tag 8; each element is a separate length-delimited record, and a
   * tracker that lacks its required method makes the whole response decode fail.
   */
  @field:WireField(
    tag = 8,
    adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.NativeResponse${'$'}EventTracker#ADAPTER",
    label = WireField.Label.REPEATED
  )
  val eventtrackers: List<EventTracker> = immutableCopyOf("eventtrackers", eventtrackers)

  /**
   * Optional string on tag 9, the highest tag in this message.
   */
  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  val privacy: String? = privacy

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Hidden from Kotlin and typed Nothing because this message has no builder; use copy to derive
   * changed instances, since calling this throws AssertionError.
   */
  override fun newBuilder(): Nothing = throw AssertionError()

  /**
   * Builds a fresh instance through the constructor, so every list goes through immutableCopyOf
   * again; unknownFields carries over unless replaced.
   */
  fun copy(
    ver: String? = this.ver,
    assets: List<Asset> = this.assets,
    assetsurl: String? = this.assetsurl,
    dcourl: String? = this.dcourl,
    link: Link = this.link,
    imptrackers: List<String> = this.imptrackers,
    jstracker: String? = this.jstracker,
    eventtrackers: List<EventTracker> = this.eventtrackers,
    privacy: String? = this.privacy,
    unknownFields: ByteString = this.unknownFields
  ): NativeResponse = NativeResponse(ver, assets, assetsurl, dcourl, link, imptrackers, jstracker, eventtrackers, privacy, unknownFields)

  /**
   * Two responses are equal only when unknownFields and all nine declared fields match; list
   * fields compare element by element, so the same assets in another order are unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is NativeResponse) return false
    // Unknown bytes count toward equality, so a decoded message with extra tags differs from one
    // built with the same known fields until redact clears them.
    if (unknownFields != other.unknownFields) return false
    if (ver != other.ver) return false
    if (assets != other.assets) return false
    if (assetsurl != other.assetsurl) return false
    if (dcourl != other.dcourl) return false
    if (link != other.link) return false
    if (imptrackers != other.imptrackers) return false
    if (jstracker != other.jstracker) return false
    if (eventtrackers != other.eventtrackers) return false
    if (privacy != other.privacy) return false
    return true
  }

  /**
   * Computes the hash once and stores it in the inherited hashCode slot; 0 marks "not computed",
   * so a hash that really comes out as 0 is simply recomputed on every call.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      // Starts from the unknown bytes' hash and folds each field in as result * 37 + fieldHash,
      // with null contributing 0; overflow wraps silently, which is fine for a hash.
      result = unknownFields.hashCode()
      result = result * 37 + (ver?.hashCode() ?: 0)
      result = result * 37 + assets.hashCode()
      result = result * 37 + (assetsurl?.hashCode() ?: 0)
      result = result * 37 + (dcourl?.hashCode() ?: 0)
      result = result * 37 + link.hashCode()
      result = result * 37 + imptrackers.hashCode()
      result = result * 37 + (jstracker?.hashCode() ?: 0)
      result = result * 37 + eventtrackers.hashCode()
      result = result * 37 + (privacy?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * Lists only fields that are set: null scalars and empty lists are skipped, strings go through
   * sanitize, and nested messages use their own toString.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (ver != null) result += """ver=${sanitize(ver)}"""
    if (assets.isNotEmpty()) result += """assets=$assets"""
    if (assetsurl != null) result += """assetsurl=${sanitize(assetsurl)}"""
    if (dcourl != null) result += """dcourl=${sanitize(dcourl)}"""
    // link is non-null, so it is always printed; a response with only a link prints as
    // NativeResponse{link=Link{url=...}}.
    result += """link=$link"""
    if (imptrackers.isNotEmpty()) result += """imptrackers=${sanitize(imptrackers)}"""
    if (jstracker != null) result += """jstracker=${sanitize(jstracker)}"""
    if (eventtrackers.isNotEmpty()) result += """eventtrackers=$eventtrackers"""
    if (privacy != null) result += """privacy=${sanitize(privacy)}"""
    return result.joinToString(prefix = "NativeResponse{", separator = ", ", postfix = "}")
  }

  /**
   * Tracker entry on tag 8 of the response; method is the only field without a default because it
   * is REQUIRED.
   */
  class EventTracker(
    event: EventType? = null,
    method: EventTrackingMethod,
    url: String? = null,
    unknownFields: ByteString = ByteString.EMPTY
  ) : AndroidMessage<EventTracker, Nothing>(ADAPTER, unknownFields) {
    /**
     * Type of event to track.
     */
    @field:WireField(
      tag = 1,
      adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.EventType#ADAPTER"
    )
    /**
     * Optional enum on tag 1; a numeric value the EventType adapter does not recognise leaves this
     * null and is kept in unknownFields instead.
     */
    val event: EventType? = event

    @field:WireField(
      tag = 2,
      adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.EventTrackingMethod#ADAPTER",
      label = WireField.Label.REQUIRED
    )
    /**
     * REQUIRED enum; an unrecognised number on the wire also leaves it unset, which makes decode
     * throw.
     */
    val method: EventTrackingMethod = method

    @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    /**
     * Optional string on tag 3.
     */
    val url: String? = url

    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN
    )
    /**
     * No builder exists for this message; calling this throws AssertionError, so derive variants
     * with copy.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

    /**
     * Re-runs the constructor with any replaced values; unknownFields carries over unless a new
     * one is passed.
     */
    fun copy(
      event: EventType? = this.event,
      method: EventTrackingMethod = this.method,
      url: String? = this.url,
      unknownFields: ByteString = this.unknownFields
    ): EventTracker = EventTracker(event, method, url, unknownFields)

    /**
     * Equality covers unknownFields plus event, method and url.
     */
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is EventTracker) return false
      if (unknownFields != other.unknownFields) return false
      if (event != other.event) return false
      if (method != other.method) return false
      if (url != other.url) return false
      return true
    }

    /**
     * Hash is ((u * 37 + eventHash) * 37 + methodHash) * 37 + urlHash, where u is the unknown
     * bytes' hash and a null event or url counts as 0; cached after the first nonzero result.
     */
    override fun hashCode(): Int {
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + (event?.hashCode() ?: 0)
        result = result * 37 + method.hashCode()
        result = result * 37 + (url?.hashCode() ?: 0)
        super.hashCode = result
      }
      return result
    }

    /**
     * method is always printed; event and url appear only when non-null, e.g. a tracker with just
     * a method prints as EventTracker{method=...}.
     */
    override fun toString(): String {
      val result = mutableListOf<String>()
      if (event != null) result += """event=$event"""
      result += """method=$method"""
      if (url != null) result += """url=${sanitize(url)}"""
      return result.joinToString(prefix = "EventTracker{", separator = ", ", postfix = "}")
    }

    companion object {
      /**
       * Length-delimited because the tracker is nested as a sub-message; the type URL string
       * identifies the message, for example when it is packed into an Any.
       */
      @JvmField
      val ADAPTER: ProtoAdapter<EventTracker> = object : ProtoAdapter<EventTracker>(
        FieldEncoding.LENGTH_DELIMITED,
        EventTracker::class,
        "type.googleapis.com/third_party.iab.openrtb.v2.NativeResponse.EventTracker",
        PROTO_2
      ) {
        // Must count exactly the bytes encode writes, because a parent uses this value as the
        // length prefix before the tracker's bytes; null event or url add 0.
        override fun encodedSize(`value`: EventTracker): Int {
          var size = value.unknownFields.size
          size += EventType.ADAPTER.encodedSizeWithTag(1, value.event)
          size += EventTrackingMethod.ADAPTER.encodedSizeWithTag(2, value.method)
          size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.url)
          return size
        }

        // Writes tags 1, 2, 3 and then the saved unknown bytes, so a decode-then-encode round trip
        // keeps tags this schema does not know.
        override fun encode(writer: ProtoWriter, `value`: EventTracker) {
          EventType.ADAPTER.encodeWithTag(writer, 1, value.event)
          EventTrackingMethod.ADAPTER.encodeWithTag(writer, 2, value.method)
          ProtoAdapter.STRING.encodeWithTag(writer, 3, value.url)
          writer.writeBytes(value.unknownFields)
        }

        // Each field starts null; forEachTag visits every tag on the wire, the last occurrence of
        // a scalar tag wins, and the bytes of unmatched tags are returned as the new
        // unknownFields.
        override fun decode(reader: ProtoReader): EventTracker {
          var event: EventType? = null
          var method: EventTrackingMethod? = null
          var url: String? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              // An enum number with no matching constant is not an error here: it is stored as a
              // VARINT unknown field under tag 1, so it survives re-encoding while event stays
              // null.
              1 -> try {
                event = EventType.ADAPTER.decode(reader)
              } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
              }
              // Same fallback for method, but because method is REQUIRED, an unrecognised value
              // alone leaves it null and the build below throws.
              2 -> try {
                method = EventTrackingMethod.ADAPTER.decode(reader)
              } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
              }
              3 -> url = ProtoAdapter.STRING.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          // The Elvis throw turns a missing required method into the exception from
          // missingRequiredFields rather than a null in a non-null field.
          return EventTracker(
            event = event,
            method = method ?: throw missingRequiredFields(method, "method"),
            url = url,
            unknownFields = unknownFields
          )
        }

        // Only unknownFields are dropped; event, method and url are kept.
        override fun redact(`value`: EventTracker): EventTracker = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      /**
       * Parcelable support for Android, rebuilding trackers through ADAPTER, so parcelling follows
       * the same encode and decode rules.
       */
      @JvmField
      val CREATOR: Parcelable.Creator<EventTracker> = AndroidMessage.newCreator(ADAPTER)

      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * url has no default because it is REQUIRED; clicktrackers and fallback are optional.
   */
  class Link(
    url: String,
    clicktrackers: List<String> = emptyList(),
    fallback: String? = null,
    unknownFields: ByteString = ByteString.EMPTY
  ) : AndroidMessage<Link, Nothing>(ADAPTER, unknownFields) {
    /**
     * Landing URL of the clickable link.
     */
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
    )
    /**
     * REQUIRED string on tag 1; decode throws if it never appears.
     */
    val url: String = url

    /**
     * Optional: List of third-party pixel URL to track additional clicks.
     */
    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
    )
    /**
     * Repeated string on tag 2; each URL is a separate tag 2 record, decoded in wire order.
     */
    val clicktrackers: List<String> = immutableCopyOf("clicktrackers", clicktrackers)

    /**
     * Optional: If the unique URL fails, a fallback URL to use to open the browser.
     */
    @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    /**
     * Optional string on tag 3; null means absent and writes no bytes.
     */
    val fallback: String? = fallback

    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN
    )
    /**
     * Hidden and throwing because there is no builder; use copy.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

    /**
     * Any list passed in goes through immutableCopyOf again in the constructor.
     */
    fun copy(
      url: String = this.url,
      clicktrackers: List<String> = this.clicktrackers,
      fallback: String? = this.fallback,
      unknownFields: ByteString = this.unknownFields
    ): Link = Link(url, clicktrackers, fallback, unknownFields)

    /**
     * Equal only when unknownFields, url, clicktrackers (element by element and in order) and
     * fallback all match.
     */
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is Link) return false
      if (unknownFields != other.unknownFields) return false
      if (url != other.url) return false
      if (clicktrackers != other.clicktrackers) return false
      if (fallback != other.fallback) return false
      return true
    }

    /**
     * Hash is ((u * 37 + urlHash) * 37 + listHash) * 37 + fallbackHash, with a null fallback
     * counting 0; an empty list still contributes the empty list's hash.
     */
    override fun hashCode(): Int {
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + url.hashCode()
        result = result * 37 + clicktrackers.hashCode()
        result = result * 37 + (fallback?.hashCode() ?: 0)
        super.hashCode = result
      }
      return result
    }

    /**
     * url always appears; empty clicktrackers and a null fallback are left out.
     */
    override fun toString(): String {
      val result = mutableListOf<String>()
      result += """url=${sanitize(url)}"""
      if (clicktrackers.isNotEmpty()) result += """clicktrackers=${sanitize(clicktrackers)}"""
      if (fallback != null) result += """fallback=${sanitize(fallback)}"""
      return result.joinToString(prefix = "Link{", separator = ", ", postfix = "}")
    }

    companion object {
      /**
       * Used both for a response's top-level link (tag 3) and for an asset's optional link (tag
       * 7).
       */
      @JvmField
      val ADAPTER: ProtoAdapter<Link> = object : ProtoAdapter<Link>(
        FieldEncoding.LENGTH_DELIMITED,
        Link::class,
        "type.googleapis.com/third_party.iab.openrtb.v2.NativeResponse.Link",
        PROTO_2
      ) {
        // Example: url "a", no trackers, no fallback, no unknown bytes gives 1 key byte + 1 length
        // byte + 1 content byte = 3.
        override fun encodedSize(`value`: Link): Int {
          var size = value.unknownFields.size
          size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.url)
          // Sums the tagged size of every element; an empty list adds 0.
          size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.clicktrackers)
          size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.fallback)
          return size
        }

        // Fields go out in tag order 1, 2, 3, then the unknown bytes, matching what encodedSize
        // counted.
        override fun encode(writer: ProtoWriter, `value`: Link) {
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url)
          ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.clicktrackers)
          ProtoAdapter.STRING.encodeWithTag(writer, 3, value.fallback)
          writer.writeBytes(value.unknownFields)
        }

        // url starts null and is checked only after all tags are read, so its position in the
        // input does not matter.
        override fun decode(reader: ProtoReader): Link {
          var url: String? = null
          val clicktrackers = mutableListOf<String>()
          var fallback: String? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> url = ProtoAdapter.STRING.decode(reader)
              // Each tag 2 occurrence adds one element, so trackers split across the input are
              // gathered in arrival order.
              2 -> clicktrackers.add(ProtoAdapter.STRING.decode(reader))
              3 -> fallback = ProtoAdapter.STRING.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          // A Link missing url fails here, and because a response's link is REQUIRED, that failure
          // stops the whole response from decoding.
          return Link(
            url = url ?: throw missingRequiredFields(url, "url"),
            clicktrackers = clicktrackers,
            fallback = fallback,
            unknownFields = unknownFields
          )
        }

        // Only unknownFields are cleared; url, clicktrackers and fallback are kept.
        override fun redact(`value`: Link): Link = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      @JvmField
      val CREATOR: Parcelable.Creator<Link> = AndroidMessage.newCreator(ADAPTER)

      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * Asset of the native ad.
   * At most one of title, img, video or data may be set.
   */
  class Asset(
    id: Int,
    required: Int? = null,
    link: Link? = null,
    title: Title? = null,
    img: Image? = null,
    video: Video? = null,
    data_: Data? = null,
    unknownFields: ByteString = ByteString.EMPTY
  ) : AndroidMessage<Asset, Nothing>(ADAPTER, unknownFields) {
    /**
     * REQUIRED int32 on tag 1; a negative id is valid but encodes as a 10-byte varint.
     */
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
    )
    val id: Int = id

    /**
     * Asset is required.
     */
    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    /**
     * Optional uint32 on tag 2, held in an Int; the value is written as an unsigned 32-bit varint.
     */
    val required: Int? = required

    @field:WireField(
      tag = 7,
      adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.NativeResponse${'$'}Link#ADAPTER"
    )
    /**
     * Optional Link on tag 7, encoded right after required even though its tag is higher than the
     * four content tags.
     */
    val link: Link? = link

    /**
     * Title object for title assets.
     */
    @field:WireField(
      tag = 3,
      adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.NativeResponse${'$'}Asset${'$'}Title#ADAPTER"
    )
    /**
     * Optional Title on tag 3, one of the four mutually exclusive asset contents.
     */
    val title: Title? = title

    /**
     * Image object for image assets.
     */
    @field:WireField(
      tag = 4,
      adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.NativeResponse${'$'}Asset${'$'}Image#ADAPTER"
    )
    /**
     * Optional Image on tag 4; it excludes title, video and data_.
     */
    val img: Image? = img

    /**
     * Video object for video assets.
     */
    @field:WireField(
      tag = 5,
      adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.NativeResponse${'$'}Asset${'$'}Video#ADAPTER"
    )
    /**
     * Optional Video on tag 5; it excludes title, img and data_.
     */
    val video: Video? = video

    /**
     * Data object for data assets.
     */
    @field:WireField(
      tag = 6,
      adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.NativeResponse${'$'}Asset${'$'}Data#ADAPTER",
      declaredName = "data"
    )
    /**
     * The Kotlin property is data_ while declaredName records the schema name data; it sits on tag
     * 6 and excludes the other three contents.
     */
    val data_: Data? = data_

    /**
     * Enforces that at most one content field is set, by checking each of the four against the
     * other three. Example: title and img both non-null fails the first require with
     * IllegalArgumentException; all four null passes, so an asset with no content is allowed.
     */
    init {
      require(title == null || img == null && video == null && data_ == null) {
        "At most one of title, img, video, data_ may be non-null"
      }
      require(img == null || title == null && video == null && data_ == null) {
        "At most one of title, img, video, data_ may be non-null"
      }
      require(video == null || title == null && img == null && data_ == null) {
        "At most one of title, img, video, data_ may be non-null"
      }
      require(data_ == null || title == null && img == null && video == null) {
        "At most one of title, img, video, data_ may be non-null"
      }
    }

    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN
    )
    /**
     * No builder; this throws AssertionError, and copy is the way to change fields.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

    /**
     * Goes through the constructor, so the exclusivity check runs again: copy(title = t) on an
     * asset that already has img throws unless img = null is passed too.
     */
    fun copy(
      id: Int = this.id,
      required: Int? = this.required,
      link: Link? = this.link,
      title: Title? = this.title,
      img: Image? = this.img,
      video: Video? = this.video,
      data_: Data? = this.data_,
      unknownFields: ByteString = this.unknownFields
    ): Asset = Asset(id, required, link, title, img, video, data_, unknownFields)

    /**
     * Compares unknownFields, id, required, link and each content field; nested messages compare
     * by their own equals.
     */
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is Asset) return false
      if (unknownFields != other.unknownFields) return false
      if (id != other.id) return false
      if (required != other.required) return false
      if (link != other.link) return false
      if (title != other.title) return false
      if (img != other.img) return false
      if (video != other.video) return false
      if (data_ != other.data_) return false
      return true
    }

    /**
     * Folds seven fields into the unknown bytes' hash as result * 37 + fieldHash, with each null
     * nullable field adding 0; id is a non-null Int, so it always contributes its value.
     */
    override fun hashCode(): Int {
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + id.hashCode()
        result = result * 37 + (required?.hashCode() ?: 0)
        result = result * 37 + (link?.hashCode() ?: 0)
        result = result * 37 + (title?.hashCode() ?: 0)
        result = result * 37 + (img?.hashCode() ?: 0)
        result = result * 37 + (video?.hashCode() ?: 0)
        result = result * 37 + (data_?.hashCode() ?: 0)
        super.hashCode = result
      }
      return result
    }

    /**
     * id is always printed; the other fields only when non-null, nested messages through their own
     * toString.
     */
    override fun toString(): String {
      val result = mutableListOf<String>()
      result += """id=$id"""
      if (required != null) result += """required=$required"""
      if (link != null) result += """link=$link"""
      if (title != null) result += """title=$title"""
      if (img != null) result += """img=$img"""
      if (video != null) result += """video=$video"""
      if (data_ != null) result += """data_=$data_"""
      return result.joinToString(prefix = "Asset{", separator = ", ", postfix = "}")
    }

    /**
     * Data object for the asset.
     */
    class Data(
      type: DataAssetType? = null,
      len: Int? = null,
      label: String? = null,
      value: String,
      unknownFields: ByteString = ByteString.EMPTY
    ) : AndroidMessage<Data, Nothing>(ADAPTER, unknownFields) {
      /**
       * ID must correspond to a valid value of the DataAssetType enumerable.
       */
      @field:WireField(
        tag = 3,
        adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.DataAssetType#ADAPTER"
      )
      /**
       * Optional enum on tag 3; an unrecognised number leaves it null and is kept as an unknown
       * field.
       */
      val type: DataAssetType? = type

      @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
      )
      /**
       * Optional int32 on tag 4; negative values encode as 10-byte varints.
       */
      val len: Int? = len

      /**
       * Label of the asset. For instance, “Sponsored by” text.
       */
      @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
      )
      /**
       * Optional string on tag 1.
       */
      val label: String? = label

      /**
       * Text providing or describing the value to be used for the data asset.
       */
      @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED
      )
      /**
       * REQUIRED string on tag 2; decode throws if it is missing.
       */
      val value: String = value

      @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
      )
      /**
       * No builder exists for Data; calling this throws AssertionError.
       */
      override fun newBuilder(): Nothing = throw AssertionError()

      /**
       * The backticks only allow value as a parameter name; behaviour is the same as the other
       * copy methods.
       */
      fun copy(
        type: DataAssetType? = this.type,
        len: Int? = this.len,
        label: String? = this.label,
        `value`: String = this.value,
        unknownFields: ByteString = this.unknownFields
      ): Data = Data(type, len, label, value, unknownFields)

      /**
       * Equality covers unknownFields, type, len, label and value.
       */
      override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Data) return false
        if (unknownFields != other.unknownFields) return false
        if (type != other.type) return false
        if (len != other.len) return false
        if (label != other.label) return false
        if (`value` != other.`value`) return false
        return true
      }

      /**
       * Hash is u * 37^4 + typeHash * 37^3 + lenHash * 37^2 + labelHash * 37 + valueHash, with
       * nulls counting 0, wrapping on overflow and cached once nonzero.
       */
      override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
          result = unknownFields.hashCode()
          result = result * 37 + (type?.hashCode() ?: 0)
          result = result * 37 + (len?.hashCode() ?: 0)
          result = result * 37 + (label?.hashCode() ?: 0)
          result = result * 37 + `value`.hashCode()
          super.hashCode = result
        }
        return result
      }

      /**
       * value is always printed after the optional fields; strings go through sanitize while type
       * and len print directly.
       */
      override fun toString(): String {
        val result = mutableListOf<String>()
        if (type != null) result += """type=$type"""
        if (len != null) result += """len=$len"""
        if (label != null) result += """label=${sanitize(label)}"""
        result += """value=${sanitize(`value`)}"""
        return result.joinToString(prefix = "Data{", separator = ", ", postfix = "}")
      }

      companion object {
        /**
         * Serialises Data as the tag 6 content of an asset.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<Data> = object : ProtoAdapter<Data>(
          FieldEncoding.LENGTH_DELIMITED,
          Data::class,
          "type.googleapis.com/third_party.iab.openrtb.v2.NativeResponse.Asset.Data",
          PROTO_2
        ) {
          // Counts fields in declaration order (tags 3, 4, 1, 2); the order does not change the
          // total but must stay consistent with encode.
          override fun encodedSize(`value`: Data): Int {
            var size = value.unknownFields.size
            size += DataAssetType.ADAPTER.encodedSizeWithTag(3, value.type)
            size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.len)
            size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.label)
            size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.value)
            return size
          }

          // Writes tags 3, 4, 1, 2 in that order and then unknown bytes; decode does not depend on
          // this order.
          override fun encode(writer: ProtoWriter, `value`: Data) {
            DataAssetType.ADAPTER.encodeWithTag(writer, 3, value.type)
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.len)
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.label)
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.value)
            writer.writeBytes(value.unknownFields)
          }

          // Scalars are overwritten on repeats, so if tag 2 appears twice the later value is kept.
          override fun decode(reader: ProtoReader): Data {
            var type: DataAssetType? = null
            var len: Int? = null
            var label: String? = null
            var `value`: String? = null
            val unknownFields = reader.forEachTag { tag ->
              when (tag) {
                1 -> label = ProtoAdapter.STRING.decode(reader)
                2 -> `value` = ProtoAdapter.STRING.decode(reader)
                // Unknown enum numbers become a VARINT unknown field under tag 3, leaving type
                // null but preserving the number for re-encoding.
                3 -> try {
                  type = DataAssetType.ADAPTER.decode(reader)
                } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                  reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                }
                4 -> len = ProtoAdapter.INT32.decode(reader)
                else -> reader.readUnknownField(tag)
              }
            }
            // A missing value throws here even when label, type and len were all present.
            return Data(
              type = type,
              len = len,
              label = label,
              value = `value` ?: throw
                  missingRequiredFields(`value`, "value"),
              unknownFields = unknownFields
            )
          }

          // Only unknownFields are cleared; the visible text in label and value is kept.
          override fun redact(`value`: Data): Data = value.copy(
            unknownFields = ByteString.EMPTY
          )
        }

        /**
         * Parcelable support for Data, built on ADAPTER.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Data> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
      }
    }

    /**
     * Video object to be used as an asset.
     */
    class Video(
      vasttag: String,
      unknownFields: ByteString = ByteString.EMPTY
    ) : AndroidMessage<Video, Nothing>(ADAPTER, unknownFields) {
      /**
       * VAST XML.
       */
      @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED
      )
      /**
       * REQUIRED string on tag 1 and the only declared field of Video.
       */
      val vasttag: String = vasttag

      @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
      )
      /**
       * Throws AssertionError; there is no builder, so copy is the way to change vasttag.
       */
      override fun newBuilder(): Nothing = throw AssertionError()

      /**
       * Builds a new Video; unknownFields carries over unless replaced.
       */
      fun copy(vasttag: String = this.vasttag, unknownFields: ByteString = this.unknownFields):
          Video = Video(vasttag, unknownFields)

      /**
       * Equal when unknownFields and vasttag match.
       */
      override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Video) return false
        if (unknownFields != other.unknownFields) return false
        if (vasttag != other.vasttag) return false
        return true
      }

      /**
       * Hash is u * 37 + vasttagHash, cached after the first nonzero result.
       */
      override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
          result = unknownFields.hashCode()
          result = result * 37 + vasttag.hashCode()
          super.hashCode = result
        }
        return result
      }

      /**
       * Always prints exactly one field, e.g. Video{vasttag=...} with the sanitized text.
       */
      override fun toString(): String {
        val result = mutableListOf<String>()
        result += """vasttag=${sanitize(vasttag)}"""
        return result.joinToString(prefix = "Video{", separator = ", ", postfix = "}")
      }

      companion object {
        /**
         * Serialises Video as the tag 5 content of an asset.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<Video> = object : ProtoAdapter<Video>(
          FieldEncoding.LENGTH_DELIMITED,
          Video::class,
          "type.googleapis.com/third_party.iab.openrtb.v2.NativeResponse.Asset.Video",
          PROTO_2
        ) {
          // Size is unknown bytes plus key, length varint and text; a 200-character ASCII vasttag
          // costs 1 + 2 + 200 = 203 bytes, since lengths of 128 or more need a 2-byte varint.
          override fun encodedSize(`value`: Video): Int {
            var size = value.unknownFields.size
            size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.vasttag)
            return size
          }

          // Writes tag 1 and then any unknown bytes.
          override fun encode(writer: ProtoWriter, `value`: Video) {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.vasttag)
            writer.writeBytes(value.unknownFields)
          }

          // Any tag other than 1 is kept as an unknown field rather than rejected.
          override fun decode(reader: ProtoReader): Video {
            var vasttag: String? = null
            val unknownFields = reader.forEachTag { tag ->
              when (tag) {
                1 -> vasttag = ProtoAdapter.STRING.decode(reader)
                else -> reader.readUnknownField(tag)
              }
            }
            // A Video without tag 1 throws, which also aborts decoding of the enclosing asset and
            // response.
            return Video(
              vasttag = vasttag ?: throw missingRequiredFields(vasttag, "vasttag"),
              unknownFields = unknownFields
            )
          }

          // Clears unknownFields and keeps vasttag.
          override fun redact(`value`: Video): Video = value.copy(
            unknownFields = ByteString.EMPTY
          )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Video> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
      }
    }

    /**
     * Image object to be used as an asset.
     */
    class Image(
      type: ImageAssetType? = null,
      url: String,
      w: Int? = null,
      h: Int? = null,
      unknownFields: ByteString = ByteString.EMPTY
    ) : AndroidMessage<Image, Nothing>(ADAPTER, unknownFields) {
      /**
       * ID must correspond to a valid value of the ImageAssetType enumerable.
       */
      @field:WireField(
        tag = 4,
        adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.ImageAssetType#ADAPTER"
      )
      /**
       * Optional enum on tag 4; unrecognised numbers fall back to an unknown field and leave this
       * null.
       */
      val type: ImageAssetType? = type

      /**
       * URL of the image asset.
       */
      @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED
      )
      /**
       * REQUIRED string on tag 1.
       */
      val url: String = url

      /**
       * Width of image in pixels.
       */
      @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
      )
      /**
       * Optional int32 on tag 2, in pixels per the field's own comment; a negative width still
       * encodes, as 10 bytes.
       */
      val w: Int? = w

      /**
       * Height of image in pixels.
       */
      @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
      )
      /**
       * Optional int32 on tag 3; null means absent.
       */
      val h: Int? = h

      @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
      )
      /**
       * No builder; this throws AssertionError.
       */
      override fun newBuilder(): Nothing = throw AssertionError()

      /**
       * Rebuilds the image through its constructor with any replaced fields.
       */
      fun copy(
        type: ImageAssetType? = this.type,
        url: String = this.url,
        w: Int? = this.w,
        h: Int? = this.h,
        unknownFields: ByteString = this.unknownFields
      ): Image = Image(type, url, w, h, unknownFields)

      /**
       * Equal when unknownFields, type, url, w and h all match.
       */
      override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Image) return false
        if (unknownFields != other.unknownFields) return false
        if (type != other.type) return false
        if (url != other.url) return false
        if (w != other.w) return false
        if (h != other.h) return false
        return true
      }

      /**
       * Folds type, url, w and h into the unknown bytes' hash with factor 37; null type, w or h
       * count as 0.
       */
      override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
          result = unknownFields.hashCode()
          result = result * 37 + (type?.hashCode() ?: 0)
          result = result * 37 + url.hashCode()
          result = result * 37 + (w?.hashCode() ?: 0)
          result = result * 37 + (h?.hashCode() ?: 0)
          super.hashCode = result
        }
        return result
      }

      /**
       * url is always printed; type, w and h only when set.
       */
      override fun toString(): String {
        val result = mutableListOf<String>()
        if (type != null) result += """type=$type"""
        result += """url=${sanitize(url)}"""
        if (w != null) result += """w=$w"""
        if (h != null) result += """h=$h"""
        return result.joinToString(prefix = "Image{", separator = ", ", postfix = "}")
      }

      companion object {
        /**
         * Serialises Image as the tag 4 content of an asset.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<Image> = object : ProtoAdapter<Image>(
          FieldEncoding.LENGTH_DELIMITED,
          Image::class,
          "type.googleapis.com/third_party.iab.openrtb.v2.NativeResponse.Asset.Image",
          PROTO_2
        ) {
          // Example: url "a" and w = 300 with nothing else give 3 bytes for the url plus 1 key
          // byte and 2 varint bytes for 300 (it exceeds 127), a total of 6.
          override fun encodedSize(`value`: Image): Int {
            var size = value.unknownFields.size
            size += ImageAssetType.ADAPTER.encodedSizeWithTag(4, value.type)
            size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.url)
            size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.w)
            size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.h)
            return size
          }

          // Writes tag 4 before tags 1 to 3, following declaration order, then unknown bytes.
          override fun encode(writer: ProtoWriter, `value`: Image) {
            ImageAssetType.ADAPTER.encodeWithTag(writer, 4, value.type)
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url)
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.w)
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.h)
            writer.writeBytes(value.unknownFields)
          }

          // All four locals start null; only url is checked once the tag loop ends.
          override fun decode(reader: ProtoReader): Image {
            var type: ImageAssetType? = null
            var url: String? = null
            var w: Int? = null
            var h: Int? = null
            val unknownFields = reader.forEachTag { tag ->
              when (tag) {
                1 -> url = ProtoAdapter.STRING.decode(reader)
                2 -> w = ProtoAdapter.INT32.decode(reader)
                3 -> h = ProtoAdapter.INT32.decode(reader)
                // An unrecognised image type number is saved as a VARINT unknown field under tag 4
                // instead of failing the decode.
                4 -> try {
                  type = ImageAssetType.ADAPTER.decode(reader)
                } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                  reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                }
                else -> reader.readUnknownField(tag)
              }
            }
            // Throws if url never arrived; w and h may both be null.
            return Image(
              type = type,
              url = url ?: throw missingRequiredFields(url, "url"),
              w = w,
              h = h,
              unknownFields = unknownFields
            )
          }

          // Clears unknownFields and keeps every declared field.
          override fun redact(`value`: Image): Image = value.copy(
            unknownFields = ByteString.EMPTY
          )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Image> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
      }
    }

    /**
     * Title object to be used as an asset.
     */
    class Title(
      text: String,
      len: Int? = null,
      unknownFields: ByteString = ByteString.EMPTY
    ) : AndroidMessage<Title, Nothing>(ADAPTER, unknownFields) {
      /**
       * Text associated with the text element.
       */
      @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED
      )
      /**
       * REQUIRED string on tag 1.
       */
      val text: String = text

      /**
       * The length of the title required by the app.
       */
      @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
      )
      /**
       * Optional int32 on tag 2; null means absent.
       */
      val len: Int? = len

      @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
      )
      /**
       * Throws AssertionError; there is no builder.
       */
      override fun newBuilder(): Nothing = throw AssertionError()

      /**
       * Creates a new Title through the constructor with the chosen values.
       */
      fun copy(
        text: String = this.text,
        len: Int? = this.len,
        unknownFields: ByteString = this.unknownFields
      ): Title = Title(text, len, unknownFields)

      /**
       * Equal when unknownFields, text and len match.
       */
      override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Title) return false
        if (unknownFields != other.unknownFields) return false
        if (text != other.text) return false
        if (len != other.len) return false
        return true
      }

      /**
       * Hash is (u * 37 + textHash) * 37 + lenHash, with a null len counting 0.
       */
      override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
          result = unknownFields.hashCode()
          result = result * 37 + text.hashCode()
          result = result * 37 + (len?.hashCode() ?: 0)
          super.hashCode = result
        }
        return result
      }

      /**
       * text is always printed and len only when set, e.g. Title{text=Hi} for a title with text Hi
       * and no len.
       */
      override fun toString(): String {
        val result = mutableListOf<String>()
        result += """text=${sanitize(text)}"""
        if (len != null) result += """len=$len"""
        return result.joinToString(prefix = "Title{", separator = ", ", postfix = "}")
      }

      companion object {
        /**
         * Serialises Title as the tag 3 content of an asset.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<Title> = object : ProtoAdapter<Title>(
          FieldEncoding.LENGTH_DELIMITED,
          Title::class,
          "type.googleapis.com/third_party.iab.openrtb.v2.NativeResponse.Asset.Title",
          PROTO_2
        ) {
          // Example: text "Hi" with no len and no unknown bytes gives 1 key byte + 1 length byte +
          // 2 bytes = 4; adding len = 5 adds 1 key byte and 1 varint byte, for 6.
          override fun encodedSize(`value`: Title): Int {
            var size = value.unknownFields.size
            size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.text)
            size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.len)
            return size
          }

          // Writes text, then len if set, then any unknown bytes.
          override fun encode(writer: ProtoWriter, `value`: Title) {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.text)
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.len)
            writer.writeBytes(value.unknownFields)
          }

          // A repeated tag 1 overwrites text, so the last title text on the wire is kept.
          override fun decode(reader: ProtoReader): Title {
            var text: String? = null
            var len: Int? = null
            val unknownFields = reader.forEachTag { tag ->
              when (tag) {
                1 -> text = ProtoAdapter.STRING.decode(reader)
                2 -> len = ProtoAdapter.INT32.decode(reader)
                else -> reader.readUnknownField(tag)
              }
            }
            // Missing text throws here, which also fails the enclosing asset's decode.
            return Title(
              text = text ?: throw missingRequiredFields(text, "text"),
              len = len,
              unknownFields = unknownFields
            )
          }

          // Clears unknownFields and keeps text and len.
          override fun redact(`value`: Title): Title = value.copy(
            unknownFields = ByteString.EMPTY
          )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Title> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
      }
    }

    companion object {
      const val DEFAULT_REQUIRED: Int = 0

      /**
       * Serialises Asset as a repeated element of the response's tag 2.
       */
      @JvmField
      val ADAPTER: ProtoAdapter<Asset> = object : ProtoAdapter<Asset>(
        FieldEncoding.LENGTH_DELIMITED,
        Asset::class,
        "type.googleapis.com/third_party.iab.openrtb.v2.NativeResponse.Asset",
        PROTO_2
      ) {
        // Each nested message adds its key, its length varint and its own encodedSize; null
        // content fields add 0, so at most one of the four content lines adds bytes for a valid
        // asset.
        override fun encodedSize(`value`: Asset): Int {
          var size = value.unknownFields.size
          size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.id)
          size += ProtoAdapter.UINT32.encodedSizeWithTag(2, value.required)
          size += Link.ADAPTER.encodedSizeWithTag(7, value.link)
          size += Title.ADAPTER.encodedSizeWithTag(3, value.title)
          size += Image.ADAPTER.encodedSizeWithTag(4, value.img)
          size += Video.ADAPTER.encodedSizeWithTag(5, value.video)
          size += Data.ADAPTER.encodedSizeWithTag(6, value.data_)
          return size
        }

        // link (tag 7) is written before title (tag 3) because encode follows declaration order;
        // protobuf readers accept fields in any order.
        override fun encode(writer: ProtoWriter, `value`: Asset) {
          ProtoAdapter.INT32.encodeWithTag(writer, 1, value.id)
          ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.required)
          Link.ADAPTER.encodeWithTag(writer, 7, value.link)
          Title.ADAPTER.encodeWithTag(writer, 3, value.title)
          Image.ADAPTER.encodeWithTag(writer, 4, value.img)
          Video.ADAPTER.encodeWithTag(writer, 5, value.video)
          Data.ADAPTER.encodeWithTag(writer, 6, value.data_)
          writer.writeBytes(value.unknownFields)
        }

        // Gathers every field first and validates only in the constructor, so the checks run once
        // after the whole sub-message is read.
        override fun decode(reader: ProtoReader): Asset {
          var id: Int? = null
          var required: Int? = null
          var link: Link? = null
          var title: Title? = null
          var img: Image? = null
          var video: Video? = null
          var data_: Data? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> id = ProtoAdapter.INT32.decode(reader)
              2 -> required = ProtoAdapter.UINT32.decode(reader)
              // A repeated content tag overwrites the earlier value; two different content tags
              // both get stored, and the constructor's exclusivity check then throws
              // IllegalArgumentException for the whole decode.
              3 -> title = Title.ADAPTER.decode(reader)
              4 -> img = Image.ADAPTER.decode(reader)
              5 -> video = Video.ADAPTER.decode(reader)
              6 -> data_ = Data.ADAPTER.decode(reader)
              7 -> link = Link.ADAPTER.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          // id is the only required field; a missing id throws before the exclusivity check runs.
          return Asset(
            id = id ?: throw missingRequiredFields(id, "id"),
            required = required,
            link = link,
            title = title,
            img = img,
            video = video,
            data_ = data_,
            unknownFields = unknownFields
          )
        }

        // Unlike the leaf adapters, this also redacts each non-null nested message through its own
        // adapter, so unknown bytes are cleared at every depth; null parts stay null through the
        // safe-call let.
        override fun redact(`value`: Asset): Asset = value.copy(
          link = value.link?.let(Link.ADAPTER::redact),
          title = value.title?.let(Title.ADAPTER::redact),
          img = value.img?.let(Image.ADAPTER::redact),
          video = value.video?.let(Video.ADAPTER::redact),
          data_ = value.data_?.let(Data.ADAPTER::redact),
          unknownFields = ByteString.EMPTY
        )
      }

      /**
       * Parcelable support for Asset, using the adapter above.
       */
      @JvmField
      val CREATOR: Parcelable.Creator<Asset> = AndroidMessage.newCreator(ADAPTER)

      private const val serialVersionUID: Long = 0L
    }
  }

  companion object {
    /**
     * Top-level adapter; everything else in this file is reached through it when a full response
     * is encoded or decoded.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<NativeResponse> = object : ProtoAdapter<NativeResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      NativeResponse::class,
      "type.googleapis.com/third_party.iab.openrtb.v2.NativeResponse",
      PROTO_2
    ) {
      // Sums the tagged sizes of all nine fields plus unknown bytes; nested lists add one keyed,
      // length-prefixed record per element, and empty lists add 0.
      override fun encodedSize(`value`: NativeResponse): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.ver)
        // The repeated adapter applies Asset.ADAPTER to every element, so each asset's own
        // encodedSize feeds this total.
        size += Asset.ADAPTER.asRepeated().encodedSizeWithTag(2, value.assets)
        size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.assetsurl)
        size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.dcourl)
        size += Link.ADAPTER.encodedSizeWithTag(3, value.link)
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(4, value.imptrackers)
        size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.jstracker)
        size += EventTracker.ADAPTER.asRepeated().encodedSizeWithTag(8, value.eventtrackers)
        size += ProtoAdapter.STRING.encodedSizeWithTag(9, value.privacy)
        return size
      }

      // Fields are written in declaration order (tags 1, 2, 6, 7, 3, 4, 5, 8, 9) and unknown bytes
      // go last, matching the sizes counted above.
      override fun encode(writer: ProtoWriter, `value`: NativeResponse) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.ver)
        Asset.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.assets)
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.assetsurl)
        ProtoAdapter.STRING.encodeWithTag(writer, 7, value.dcourl)
        // link is non-null, so its record is always written, even when all other fields are empty.
        Link.ADAPTER.encodeWithTag(writer, 3, value.link)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.imptrackers)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.jstracker)
        EventTracker.ADAPTER.asRepeated().encodeWithTag(writer, 8, value.eventtrackers)
        ProtoAdapter.STRING.encodeWithTag(writer, 9, value.privacy)
        writer.writeBytes(value.unknownFields)
      }

      // Lists start empty and scalars null; forEachTag routes each tag to its field, and anything
      // unmatched becomes the response's unknownFields.
      override fun decode(reader: ProtoReader): NativeResponse {
        var ver: String? = null
        val assets = mutableListOf<Asset>()
        var assetsurl: String? = null
        var dcourl: String? = null
        var link: Link? = null
        val imptrackers = mutableListOf<String>()
        var jstracker: String? = null
        val eventtrackers = mutableListOf<EventTracker>()
        var privacy: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> ver = ProtoAdapter.STRING.decode(reader)
            // Each tag 2 record is decoded fully, including its own required and exclusivity
            // checks, before being appended, so one bad asset fails the whole response.
            2 -> assets.add(Asset.ADAPTER.decode(reader))
            3 -> link = Link.ADAPTER.decode(reader)
            4 -> imptrackers.add(ProtoAdapter.STRING.decode(reader))
            5 -> jstracker = ProtoAdapter.STRING.decode(reader)
            6 -> assetsurl = ProtoAdapter.STRING.decode(reader)
            7 -> dcourl = ProtoAdapter.STRING.decode(reader)
            8 -> eventtrackers.add(EventTracker.ADAPTER.decode(reader))
            9 -> privacy = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // The required link is checked last, after every tag has been read; a response without tag
        // 3 throws even if all other fields decoded.
        return NativeResponse(
          ver = ver,
          assets = assets,
          assetsurl = assetsurl,
          dcourl = dcourl,
          link = link ?: throw missingRequiredFields(link, "link"),
          imptrackers = imptrackers,
          jstracker = jstracker,
          eventtrackers = eventtrackers,
          privacy = privacy,
          unknownFields = unknownFields
        )
      }

      // Redacts assets and trackers element by element and the required link directly without a
      // null check, and clears the response's own unknown bytes; plain string fields are kept as
      // they are.
      override fun redact(`value`: NativeResponse): NativeResponse = value.copy(
        assets = value.assets.redactElements(Asset.ADAPTER),
        link = Link.ADAPTER.redact(value.link),
        eventtrackers = value.eventtrackers.redactElements(EventTracker.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parcelable support for NativeResponse, built on ADAPTER like the nested messages' creators.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<NativeResponse> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
