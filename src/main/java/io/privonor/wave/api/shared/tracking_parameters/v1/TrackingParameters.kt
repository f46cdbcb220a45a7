/*
 * Defines an immutable proto2 message, built on the Wire runtime, that bundles an auction record,
 * SDK, session, user, device, campaign and app data with optional placement, test flags,
 * experiment, extra and wrapper data, plus its nested Auction and Campaign messages. Each class
 * pairs plain value fields with a companion ADAPTER that sizes, writes, reads and redacts it, and
 * the outer adapter hands every nested field to that type's own ADAPTER, so encoding and decoding
 * walk the tree top-down. Decoding accepts fields in any order, keeps tags it does not recognise
 * as raw unknownFields bytes, and the outer and Auction decoders throw when a required field never
 * arrived. A CREATOR on each class lets instances cross an Android Parcel through their encoded
 * bytes.
 */
package io.privonor.wave.api.shared.tracking_parameters.v1

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.missingRequiredFields
import com.squareup.wire.`internal`.sanitize
import io.privonor.wave.api.shared.app.v1.App
import io.privonor.wave.api.shared.experiment.v1.Experiment
import io.privonor.wave.api.shared.extra.v1.Extra
import io.privonor.wave.api.shared.placement.v1.Placement
import io.privonor.wave.api.shared.sdk.v1.SDK
import io.privonor.wave.api.shared.sdk.v1.Session
import io.privonor.wave.api.shared.user.v1.User
import io.privonor.wave.api.shared.wrapper.v1.Wrapper
import io.privonor.wave.api.third_party.iab.openrtb.v2.BidRequest
import okio.ByteString

/**
 * Seven fields are required and non-null, so an instance cannot be built without them; the six
 * nullable ones default to null, which means absent on the wire rather than a default value. Tags
 * in the annotations must match the numbers used in the adapter below, because the adapter, not
 * the annotation, does the actual reading and writing.
 */
public class TrackingParameters(
  @WireField(
    tag = 1,
    adapter = "io.privonor.wave.api.shared.tracking_parameters.v1.TrackingParameters${'$'}Auction#ADAPTER",
    label = WireField.Label.REQUIRED,
  )
  public val auction: TrackingParameters.Auction,
  @WireField(
    tag = 2,
    adapter = "io.privonor.wave.api.shared.sdk.v1.SDK#ADAPTER",
    label = WireField.Label.REQUIRED,
  )
  public val sdk: SDK,
  @WireField(
    tag = 3,
    adapter = "io.privonor.wave.api.shared.sdk.v1.Session#ADAPTER",
    label = WireField.Label.REQUIRED,
  )
  public val session: Session,
  @WireField(
    tag = 4,
    adapter = "io.privonor.wave.api.shared.user.v1.User#ADAPTER",
    label = WireField.Label.REQUIRED,
  )
  public val user: User,
  @WireField(
    tag = 5,
    adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.BidRequest${'$'}Device#ADAPTER",
    label = WireField.Label.REQUIRED,
  )
  public val device: BidRequest.Device,
  @WireField(
    tag = 6,
    adapter = "io.privonor.wave.api.shared.tracking_parameters.v1.TrackingParameters${'$'}Campaign#ADAPTER",
    label = WireField.Label.REQUIRED,
  )
  public val campaign: TrackingParameters.Campaign,
  @WireField(
    tag = 7,
    adapter = "io.privonor.wave.api.shared.app.v1.App#ADAPTER",
    label = WireField.Label.REQUIRED,
  )
  public val app: App,
  @WireField(
    tag = 8,
    adapter = "io.privonor.wave.api.shared.placement.v1.Placement#ADAPTER",
  )
  public val placement: Placement? = null,
  @WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
  )
  public val is_test_user: Boolean? = null,
  @WireField(
    tag = 10,
    adapter = "io.privonor.wave.api.shared.experiment.v1.Experiment#ADAPTER",
  )
  public val experiment: Experiment? = null,
  @WireField(
    tag = 11,
    adapter = "io.privonor.wave.api.shared.extra.v1.Extra#ADAPTER",
  )
  public val extra: Extra? = null,
  @WireField(
    tag = 12,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
  )
  public val realistic_testing: Boolean? = null,
  @WireField(
    tag = 13,
    adapter = "io.privonor.wave.api.shared.wrapper.v1.Wrapper#ADAPTER",
  )
  public val wrapper: Wrapper? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<TrackingParameters, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  // The builder type parameter is Nothing, so there is no builder; this override only satisfies
  // the base class and throws if reached through Java or reflection, while Kotlin callers use copy
  // instead.
  override fun newBuilder(): Nothing = throw AssertionError()

  // Two messages are equal only when every field and the retained unknown bytes match, so a value
  // decoded from bytes carrying an extra unrecognised tag differs from one built in code with the
  // same known fields.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TrackingParameters) return false
    // Unknown bytes are compared first; a plain ByteString comparison, so the same unknown fields
    // written in a different order also count as different.
    if (unknownFields != other.unknownFields) return false
    if (auction != other.auction) return false
    if (sdk != other.sdk) return false
    if (session != other.session) return false
    if (user != other.user) return false
    if (device != other.device) return false
    if (campaign != other.campaign) return false
    if (app != other.app) return false
    if (placement != other.placement) return false
    if (is_test_user != other.is_test_user) return false
    if (experiment != other.experiment) return false
    if (extra != other.extra) return false
    if (realistic_testing != other.realistic_testing) return false
    if (wrapper != other.wrapper) return false
    return true
  }

  // Combines fields in declaration order with the multiplier 37, letting Int overflow wrap
  // silently; adding a field means adding it here and in equals at the same time to keep equal
  // messages hashing alike.
  override fun hashCode(): Int {
    // Cached in the message base class; 0 means not yet computed
    var result = super.hashCode
    // If the combined value happens to be exactly 0 it is never stored as cached, so that message
    // recomputes its hash on every call, with the same result.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + auction.hashCode()
      result = result * 37 + sdk.hashCode()
      result = result * 37 + session.hashCode()
      result = result * 37 + user.hashCode()
      result = result * 37 + device.hashCode()
      result = result * 37 + campaign.hashCode()
      result = result * 37 + app.hashCode()
      // A null optional contributes 0, so for example a null placement turns the running value r
      // into r * 37 before the next field is mixed in.
      result = result * 37 + (placement?.hashCode() ?: 0)
      result = result * 37 + (is_test_user?.hashCode() ?: 0)
      result = result * 37 + (experiment?.hashCode() ?: 0)
      result = result * 37 + (extra?.hashCode() ?: 0)
      result = result * 37 + (realistic_testing?.hashCode() ?: 0)
      result = result * 37 + (wrapper?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  // Required fields are always listed; optional ones appear only when non-null, so absent fields
  // leave no "name=null" entry in the text.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """auction=$auction"""
    result += """sdk=$sdk"""
    result += """session=$session"""
    result += """user=$user"""
    result += """device=$device"""
    result += """campaign=$campaign"""
    result += """app=$app"""
    // Nested messages are printed through their own toString, so the output nests, for instance an
    // auction entry reads auction=Auction{...}.
    if (placement != null) result += """placement=$placement"""
    if (is_test_user != null) result += """is_test_user=$is_test_user"""
    if (experiment != null) result += """experiment=$experiment"""
    if (extra != null) result += """extra=$extra"""
    if (realistic_testing != null) result += """realistic_testing=$realistic_testing"""
    if (wrapper != null) result += """wrapper=$wrapper"""
    return result.joinToString(prefix = "TrackingParameters{", separator = ", ", postfix = "}")
  }

  // Returns a new instance with the named fields replaced and everything else, including
  // unknownFields, carried over; the receiver is never changed because all fields are val.
  public fun copy(
    auction: TrackingParameters.Auction = this.auction,
    sdk: SDK = this.sdk,
    session: Session = this.session,
    user: User = this.user,
    device: BidRequest.Device = this.device,
    campaign: TrackingParameters.Campaign = this.campaign,
    app: App = this.app,
    placement: Placement? = this.placement,
    is_test_user: Boolean? = this.is_test_user,
    experiment: Experiment? = this.experiment,
    extra: Extra? = this.extra,
    realistic_testing: Boolean? = this.realistic_testing,
    wrapper: Wrapper? = this.wrapper,
    unknownFields: ByteString = this.unknownFields,
  ): TrackingParameters = TrackingParameters(auction, sdk, session, user, device, campaign, app,
      placement, is_test_user, experiment, extra, realistic_testing, wrapper, unknownFields)

  // Nested message whose four string fields are all required; none may be null, and the decoder
  // below rejects input lacking any of them.
  public class Auction(
    @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED,
    )
    public val id: String,
    @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED,
    )
    public val bid_id: String,
    @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED,
    )
    public val imp_id: String,
    @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED,
    )
    public val bidder_name: String,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : AndroidMessage<Auction, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
    )
    // Same builder-less stub as on the outer class; use copy to derive changed instances.
    override fun newBuilder(): Nothing = throw AssertionError()

    // Field-by-field comparison including unknown bytes, matching the rule used by the outer
    // class.
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is Auction) return false
      if (unknownFields != other.unknownFields) return false
      if (id != other.id) return false
      if (bid_id != other.bid_id) return false
      if (imp_id != other.imp_id) return false
      if (bidder_name != other.bidder_name) return false
      return true
    }

    // Uses the same cached, multiply-by-37 scheme as the outer class; all four strings are
    // non-null so no null fallback is needed.
    override fun hashCode(): Int {
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + id.hashCode()
        result = result * 37 + bid_id.hashCode()
        result = result * 37 + imp_id.hashCode()
        result = result * 37 + bidder_name.hashCode()
        super.hashCode = result
      }
      return result
    }

    // Every string goes through Wire's sanitize before being joined, and all four fields are
    // always present, so the result always has four entries inside Auction{...}.
    override fun toString(): String {
      val result = mutableListOf<String>()
      result += """id=${sanitize(id)}"""
      result += """bid_id=${sanitize(bid_id)}"""
      result += """imp_id=${sanitize(imp_id)}"""
      result += """bidder_name=${sanitize(bidder_name)}"""
      return result.joinToString(prefix = "Auction{", separator = ", ", postfix = "}")
    }

    // Builds a fresh Auction with any subset of fields replaced; the redact function below relies
    // on it to drop unknown bytes.
    public fun copy(
      id: String = this.id,
      bid_id: String = this.bid_id,
      imp_id: String = this.imp_id,
      bidder_name: String = this.bidder_name,
      unknownFields: ByteString = this.unknownFields,
    ): Auction = Auction(id, bid_id, imp_id, bidder_name, unknownFields)

    public companion object {
      // Shared adapter used for encoding, decoding, redaction and, through CREATOR, parcelling;
      // the outer adapter calls it for tag 1.
      @JvmField
      public val ADAPTER: ProtoAdapter<Auction> = object : ProtoAdapter<Auction>(
        FieldEncoding.LENGTH_DELIMITED, 
        Auction::class, 
        "type.googleapis.com/shared.tracking_parameters.v1.TrackingParameters.Auction", 
        Syntax.PROTO_2, 
        null
      ) {
        // Must add up exactly the bytes encode writes, because Wire uses this size as the length
        // prefix when an Auction is written inside another message.
        override fun encodedSize(`value`: Auction): Int {
          var size = value.unknownFields.size
          size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
          size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.bid_id)
          size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.imp_id)
          size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.bidder_name)
          return size
        }

        // Writes the known fields in tag order and then appends the retained unknown bytes
        // unchanged, so a decode followed by encode keeps data this class does not understand.
        override fun encode(writer: ProtoWriter, `value`: Auction) {
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
          ProtoAdapter.STRING.encodeWithTag(writer, 2, value.bid_id)
          ProtoAdapter.STRING.encodeWithTag(writer, 3, value.imp_id)
          ProtoAdapter.STRING.encodeWithTag(writer, 4, value.bidder_name)
          writer.writeBytes(value.unknownFields)
        }

        // Starts every field as null so the end of decoding can tell which required fields were
        // never seen.
        override fun decode(reader: ProtoReader): Auction {
          var id: String? = null
          var bid_id: String? = null
          var imp_id: String? = null
          var bidder_name: String? = null
          // Reads tag after tag until the end of this message; an unrecognised tag is copied into
          // the returned unknown bytes, and a repeated known tag simply overwrites the earlier
          // value, so the last occurrence wins.
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> id = ProtoAdapter.STRING.decode(reader)
              2 -> bid_id = ProtoAdapter.STRING.decode(reader)
              3 -> imp_id = ProtoAdapter.STRING.decode(reader)
              4 -> bidder_name = ProtoAdapter.STRING.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          // Arguments are evaluated left to right, so when several fields are missing the
          // exception names the first of them in declaration order, for example id before
          // bidder_name.
          return Auction(
            id = id ?: throw missingRequiredFields(id, "id"),
            bid_id = bid_id ?: throw missingRequiredFields(bid_id, "bid_id"),
            imp_id = imp_id ?: throw missingRequiredFields(imp_id, "imp_id"),
            bidder_name = bidder_name ?: throw missingRequiredFields(bidder_name, "bidder_name"),
            unknownFields = unknownFields
          )
        }

        // Only the unknown bytes are removed; the four string values are kept as they are.
        override fun redact(`value`: Auction): Auction = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      // Fixed Java serialization version for this class; changing it makes previously serialized
      // instances unreadable.
      private const val serialVersionUID: Long = 0L

      // Parcel support goes through ADAPTER, so the Parcel carries the protobuf encoding and any
      // change to the adapter also changes what is parcelled.
      @JvmField
      public val CREATOR: Parcelable.Creator<Auction> = AndroidMessage.newCreator(ADAPTER)
    }
  }

  // Nested message whose four strings are all optional; an all-null Campaign is valid and decodes
  // from an empty body.
  public class Campaign(
    @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    public val id: String? = null,
    @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    public val creative_id: String? = null,
    @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    public val language: String? = null,
    @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    public val app_bundle: String? = null,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : AndroidMessage<Campaign, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError()

    /**
     * Null and absent are the same here, so two Campaigns with only the same id set compare equal
     * if their unknown bytes also match.
     */
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is Campaign) return false
      if (unknownFields != other.unknownFields) return false
      if (id != other.id) return false
      if (creative_id != other.creative_id) return false
      if (language != other.language) return false
      if (app_bundle != other.app_bundle) return false
      return true
    }

    /**
     * Null fields contribute 0, so an all-null Campaign hashes to the unknown-bytes hash
     * multiplied by 37 four times, with Int wraparound.
     */
    override fun hashCode(): Int {
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + (id?.hashCode() ?: 0)
        result = result * 37 + (creative_id?.hashCode() ?: 0)
        result = result * 37 + (language?.hashCode() ?: 0)
        result = result * 37 + (app_bundle?.hashCode() ?: 0)
        super.hashCode = result
      }
      return result
    }

    /**
     * Only non-null fields are listed, so an all-null Campaign prints as Campaign{} with nothing
     * between the braces.
     */
    override fun toString(): String {
      val result = mutableListOf<String>()
      if (id != null) result += """id=${sanitize(id)}"""
      if (creative_id != null) result += """creative_id=${sanitize(creative_id)}"""
      if (language != null) result += """language=${sanitize(language)}"""
      if (app_bundle != null) result += """app_bundle=${sanitize(app_bundle)}"""
      return result.joinToString(prefix = "Campaign{", separator = ", ", postfix = "}")
    }

    /**
     * Passing null for a field in copy clears it, since null is a legal value for every Campaign
     * field.
     */
    public fun copy(
      id: String? = this.id,
      creative_id: String? = this.creative_id,
      language: String? = this.language,
      app_bundle: String? = this.app_bundle,
      unknownFields: ByteString = this.unknownFields,
    ): Campaign = Campaign(id, creative_id, language, app_bundle, unknownFields)

    public companion object {
      // Adapter the outer message calls for tag 6; it never throws for missing fields because none
      // are required.
      @JvmField
      public val ADAPTER: ProtoAdapter<Campaign> = object : ProtoAdapter<Campaign>(
        FieldEncoding.LENGTH_DELIMITED, 
        Campaign::class, 
        "type.googleapis.com/shared.tracking_parameters.v1.TrackingParameters.Campaign", 
        Syntax.PROTO_2, 
        null
      ) {
        // Wire's encodedSizeWithTag counts 0 for a null value, so absent fields add nothing and
        // the total matches encode, which skips them.
        override fun encodedSize(`value`: Campaign): Int {
          var size = value.unknownFields.size
          size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
          size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.creative_id)
          size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.language)
          size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.app_bundle)
          return size
        }

        // A null field is not written at all, so it comes back as null after a round trip rather
        // than as an empty string.
        override fun encode(writer: ProtoWriter, `value`: Campaign) {
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
          ProtoAdapter.STRING.encodeWithTag(writer, 2, value.creative_id)
          ProtoAdapter.STRING.encodeWithTag(writer, 3, value.language)
          ProtoAdapter.STRING.encodeWithTag(writer, 4, value.app_bundle)
          writer.writeBytes(value.unknownFields)
        }

        // Same tag loop as Auction, but missing tags simply stay null.
        override fun decode(reader: ProtoReader): Campaign {
          var id: String? = null
          var creative_id: String? = null
          var language: String? = null
          var app_bundle: String? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> id = ProtoAdapter.STRING.decode(reader)
              2 -> creative_id = ProtoAdapter.STRING.decode(reader)
              3 -> language = ProtoAdapter.STRING.decode(reader)
              4 -> app_bundle = ProtoAdapter.STRING.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          // No required-field check happens here, so any well-formed input, including zero bytes,
          // produces a Campaign.
          return Campaign(
            id = id,
            creative_id = creative_id,
            language = language,
            app_bundle = app_bundle,
            unknownFields = unknownFields
          )
        }

        // Keeps all four strings and drops only the unknown bytes.
        override fun redact(`value`: Campaign): Campaign = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      // Fixed Java serialization version for Campaign.
      private const val serialVersionUID: Long = 0L

      // Parcelable creator for Campaign, backed by its protobuf encoding through ADAPTER.
      @JvmField
      public val CREATOR: Parcelable.Creator<Campaign> = AndroidMessage.newCreator(ADAPTER)
    }
  }

  public companion object {
    /**
     * Top-level adapter; every nested field is sized, written, read and redacted by that field's
     * own adapter, so the outer code only orders the tags and checks presence.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<TrackingParameters> = object : ProtoAdapter<TrackingParameters>(
      FieldEncoding.LENGTH_DELIMITED, 
      TrackingParameters::class, 
      "type.googleapis.com/shared.tracking_parameters.v1.TrackingParameters", 
      Syntax.PROTO_2, 
      null
    ) {
      // Sums each field's tagged size, with nested messages including their own length prefix;
      // null optionals add 0, and the sum must equal what encode emits.
      override fun encodedSize(`value`: TrackingParameters): Int {
        var size = value.unknownFields.size
        size += TrackingParameters.Auction.ADAPTER.encodedSizeWithTag(1, value.auction)
        size += SDK.ADAPTER.encodedSizeWithTag(2, value.sdk)
        size += Session.ADAPTER.encodedSizeWithTag(3, value.session)
        size += User.ADAPTER.encodedSizeWithTag(4, value.user)
        size += BidRequest.Device.ADAPTER.encodedSizeWithTag(5, value.device)
        size += TrackingParameters.Campaign.ADAPTER.encodedSizeWithTag(6, value.campaign)
        size += App.ADAPTER.encodedSizeWithTag(7, value.app)
        // Optional fields from here on may be null and then contribute no bytes.
        size += Placement.ADAPTER.encodedSizeWithTag(8, value.placement)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(9, value.is_test_user)
        size += Experiment.ADAPTER.encodedSizeWithTag(10, value.experiment)
        size += Extra.ADAPTER.encodedSizeWithTag(11, value.extra)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(12, value.realistic_testing)
        size += Wrapper.ADAPTER.encodedSizeWithTag(13, value.wrapper)
        return size
      }

      // Fields go out in tag order 1 to 13 and the unknown bytes last; readers accept any order,
      // but keeping encode and encodedSize in step is required for correct length prefixes.
      override fun encode(writer: ProtoWriter, `value`: TrackingParameters) {
        TrackingParameters.Auction.ADAPTER.encodeWithTag(writer, 1, value.auction)
        SDK.ADAPTER.encodeWithTag(writer, 2, value.sdk)
        Session.ADAPTER.encodeWithTag(writer, 3, value.session)
        User.ADAPTER.encodeWithTag(writer, 4, value.user)
        BidRequest.Device.ADAPTER.encodeWithTag(writer, 5, value.device)
        TrackingParameters.Campaign.ADAPTER.encodeWithTag(writer, 6, value.campaign)
        App.ADAPTER.encodeWithTag(writer, 7, value.app)
        Placement.ADAPTER.encodeWithTag(writer, 8, value.placement)
        ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.is_test_user)
        Experiment.ADAPTER.encodeWithTag(writer, 10, value.experiment)
        Extra.ADAPTER.encodeWithTag(writer, 11, value.extra)
        ProtoAdapter.BOOL.encodeWithTag(writer, 12, value.realistic_testing)
        Wrapper.ADAPTER.encodeWithTag(writer, 13, value.wrapper)
        // Re-emitting the retained bytes lets fields added by newer writers survive a pass through
        // this code.
        writer.writeBytes(value.unknownFields)
      }

      // Each local starts as null so required-field checks can detect absence after the loop
      // finishes.
      override fun decode(reader: ProtoReader): TrackingParameters {
        var auction: Auction? = null
        var sdk: SDK? = null
        var session: Session? = null
        var user: User? = null
        var device: BidRequest.Device? = null
        var campaign: Campaign? = null
        var app: App? = null
        var placement: Placement? = null
        var is_test_user: Boolean? = null
        var experiment: Experiment? = null
        var extra: Extra? = null
        var realistic_testing: Boolean? = null
        var wrapper: Wrapper? = null
        // Consumes the whole message body; each known tag hands the reader to the matching nested
        // adapter, which reads exactly that field's bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A second tag 1 replaces the first Auction entirely rather than merging the two.
            1 -> auction = TrackingParameters.Auction.ADAPTER.decode(reader)
            2 -> sdk = SDK.ADAPTER.decode(reader)
            3 -> session = Session.ADAPTER.decode(reader)
            4 -> user = User.ADAPTER.decode(reader)
            5 -> device = BidRequest.Device.ADAPTER.decode(reader)
            6 -> campaign = TrackingParameters.Campaign.ADAPTER.decode(reader)
            7 -> app = App.ADAPTER.decode(reader)
            8 -> placement = Placement.ADAPTER.decode(reader)
            9 -> is_test_user = ProtoAdapter.BOOL.decode(reader)
            10 -> experiment = Experiment.ADAPTER.decode(reader)
            11 -> extra = Extra.ADAPTER.decode(reader)
            12 -> realistic_testing = ProtoAdapter.BOOL.decode(reader)
            13 -> wrapper = Wrapper.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Any missing required field among auction, sdk, session, user, device, campaign and app
        // throws here, checked in that order; the optional fields pass through even when null.
        return TrackingParameters(
          auction = auction ?: throw missingRequiredFields(auction, "auction"),
          sdk = sdk ?: throw missingRequiredFields(sdk, "sdk"),
          session = session ?: throw missingRequiredFields(session, "session"),
          user = user ?: throw missingRequiredFields(user, "user"),
          device = device ?: throw missingRequiredFields(device, "device"),
          campaign = campaign ?: throw missingRequiredFields(campaign, "campaign"),
          app = app ?: throw missingRequiredFields(app, "app"),
          placement = placement,
          is_test_user = is_test_user,
          experiment = experiment,
          extra = extra,
          realistic_testing = realistic_testing,
          wrapper = wrapper,
          unknownFields = unknownFields
        )
      }

      // Builds a copy where every present nested message is passed through its own adapter's
      // redact and the unknown bytes are removed; the two Boolean flags are kept by copy's
      // defaults, and null optionals stay null instead of being redacted.
      override fun redact(`value`: TrackingParameters): TrackingParameters = value.copy(
        auction = TrackingParameters.Auction.ADAPTER.redact(value.auction),
        sdk = SDK.ADAPTER.redact(value.sdk),
        session = Session.ADAPTER.redact(value.session),
        user = User.ADAPTER.redact(value.user),
        device = BidRequest.Device.ADAPTER.redact(value.device),
        campaign = TrackingParameters.Campaign.ADAPTER.redact(value.campaign),
        app = App.ADAPTER.redact(value.app),
        placement = value.placement?.let(Placement.ADAPTER::redact),
        experiment = value.experiment?.let(Experiment.ADAPTER::redact),
        extra = value.extra?.let(Extra.ADAPTER::redact),
        wrapper = value.wrapper?.let(Wrapper.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Fixed Java serialization version for the outer message.
     */
    private const val serialVersionUID: Long = 0L

    /**
     * Parcelable creator for the outer message; parcelling encodes the whole tree through ADAPTER,
     * so every nested adapter takes part.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<TrackingParameters> = AndroidMessage.newCreator(ADAPTER)
  }
}
