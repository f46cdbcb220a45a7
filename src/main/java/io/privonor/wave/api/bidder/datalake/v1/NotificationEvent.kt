/*
 * Defines an immutable proto2 message for an auction notification event, which bundles SDK, user,
 * device, app, session, publisher, auction, campaign and placement data with a price and an
 * optional win or loss type. All serialization goes through the companion ADAPTER: encodedSize and
 * encode walk the fields in tag order, and decode fills nullable locals and then enforces the
 * required fields. Parcelable support (CREATOR) reuses that same adapter, so the parcel form and
 * the wire form stay identical. Changes are made through copy, since the builder is disabled, and
 * the hash is cached after its first computation.
 */
package io.privonor.wave.api.bidder.datalake.v1

import android.os.Parcelable

import com.squareup.wire.AndroidMessage
import com.squareup.wire.EnumAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import com.squareup.wire.WireField
import com.squareup.wire.internal.missingRequiredFields
import com.squareup.wire.internal.sanitize

import io.privonor.wave.api.shared.app.v1.App
import io.privonor.wave.api.shared.experiment.v1.Experiment
import io.privonor.wave.api.shared.placement.v1.Placement
import io.privonor.wave.api.shared.publisher.v1.Publisher
import io.privonor.wave.api.shared.sdk.v1.SDK
import io.privonor.wave.api.shared.sdk.v1.Session
import io.privonor.wave.api.shared.timestamp.v1.Timestamp
import io.privonor.wave.api.shared.user.v1.User
import io.privonor.wave.api.third_party.iab.openrtb.v2.BidRequest.Device

import okio.ByteString

/**
 * Each tag number fixes a field's identity on the wire, so renumbering breaks compatibility with
 * already encoded data. Parameters without a default are required and must be present when
 * decoding. Those with a null default are optional and are skipped when encoding if null.
 * unknownFields holds bytes for tags this class does not recognize, so they survive a decode and
 * re-encode round trip.
 */
class NotificationEvent(
    @field:WireField(
        tag = 1,
        adapter = "io.privonor.wave.api.shared.sdk.v1.SDK#ADAPTER",
        label = WireField.Label.REQUIRED
    )
    val sdk: SDK,
    @field:WireField(
        tag = 2,
        adapter = "io.privonor.wave.api.shared.user.v1.User#ADAPTER",
        label = WireField.Label.REQUIRED
    )
    val user: User,
    @field:WireField(
        tag = 3,
        adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.BidRequest${'$'}Device#ADAPTER",
        label = WireField.Label.REQUIRED
    )
    val device: Device,
    @field:WireField(
        tag = 4,
        adapter = "io.privonor.wave.api.shared.app.v1.App#ADAPTER",
        label = WireField.Label.REQUIRED
    )
    val app: App,
    @field:WireField(
        tag = 5,
        adapter = "io.privonor.wave.api.shared.sdk.v1.Session#ADAPTER",
        label = WireField.Label.REQUIRED
    )
    val session: Session,
    @field:WireField(
        tag = 6,
        adapter = "io.privonor.wave.api.shared.publisher.v1.Publisher#ADAPTER",
        label = WireField.Label.REQUIRED
    )
    val publisher: Publisher,
    @field:WireField(
        tag = 7,
        adapter = "io.privonor.wave.api.bidder.datalake.v1.Auction#ADAPTER",
        label = WireField.Label.REQUIRED
    )
    val auction: Auction,
    @field:WireField(
        tag = 8,
        adapter = "io.privonor.wave.api.bidder.datalake.v1.Campaign#ADAPTER",
        label = WireField.Label.REQUIRED
    )
    val campaign: Campaign,
    @field:WireField(
        tag = 9,
        adapter = "io.privonor.wave.api.shared.timestamp.v1.Timestamp#ADAPTER"
    )
    val timestamp: Timestamp? = null,
    @field:WireField(
        tag = 10,
        adapter = "io.privonor.wave.api.bidder.datalake.v1.NotificationEvent${'$'}EventType#ADAPTER"
    )
    val type: EventType? = null,
    @field:WireField(
        tag = 11,
        adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
        label = WireField.Label.REQUIRED
    )
    val cpm: Double,
    @field:WireField(
        tag = 12,
        adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    val macro_auction_price: Double? = null,
    @field:WireField(
        tag = 13,
        adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    val macro_min_bid_to_win: Double? = null,
    @field:WireField(
        tag = 14,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED
    )
    val id: String,
    @field:WireField(
        tag = 15,
        adapter = "io.privonor.wave.api.shared.placement.v1.Placement#ADAPTER",
        label = WireField.Label.REQUIRED
    )
    val placement: Placement,
    @field:WireField(
        tag = 16,
        adapter = "io.privonor.wave.api.shared.experiment.v1.Experiment#ADAPTER"
    )
    val experiment: Experiment? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<NotificationEvent, Nothing>(ADAPTER, unknownFields) {
  // Each constant's value is its wire number, and that number, not the ordinal, is what gets
  // encoded, so numbers must never be reused.
  enum class EventType(
    override val value: kotlin.Int
  ) : WireEnum {
    WIN(1),

    LOSS(2);

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<EventType> = object : EnumAdapter<EventType>(
          EventType::class,
          Syntax.PROTO_2,
          null
      ) {
        // Delegates to the companion lookup, so the adapter and any direct callers share one
        // mapping from number to constant.
        override fun fromValue(value: kotlin.Int): EventType? = EventType.fromValue(value)
      }

      @JvmStatic
      fun fromValue(value: kotlin.Int): EventType? = when (value) {
        1 -> WIN
        2 -> LOSS
        else -> null
      }
    }
  }

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  // Builders are unsupported here: calling this always throws, and Kotlin callers cannot see it,
  // so copy is the way to derive a changed instance.
  override fun newBuilder(): Nothing = throw
      AssertionError()

  // Every argument defaults to the current value, so only the named fields change. For example,
  // copy(cpm = 2.5) keeps every other field, including unknownFields, and returns a new instance
  // while leaving this one untouched.
  fun copy(
    sdk: SDK = this.sdk,
    user: User = this.user,
    device: Device = this.device,
    app: App = this.app,
    session: Session = this.session,
    publisher: Publisher = this.publisher,
    auction: Auction = this.auction,
    campaign: Campaign = this.campaign,
    timestamp: Timestamp? = this.timestamp,
    type: EventType? = this.type,
    cpm: Double = this.cpm,
    macro_auction_price: Double? = this.macro_auction_price,
    macro_min_bid_to_win: Double? = this.macro_min_bid_to_win,
    id: String = this.id,
    placement: Placement = this.placement,
    experiment: Experiment? = this.experiment,
    unknownFields: ByteString = this.unknownFields
  ): NotificationEvent = NotificationEvent(sdk, user, device, app, session, publisher, auction,
      campaign, timestamp, type, cpm, macro_auction_price, macro_min_bid_to_win, id, placement,
      experiment, unknownFields)

  // Equality covers unknownFields as well as every declared field, so two events with the same
  // known values but different preserved unknown bytes are not equal.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is NotificationEvent) return false
    if (unknownFields != other.unknownFields) return false
    if (sdk != other.sdk) return false
    if (user != other.user) return false
    if (device != other.device) return false
    if (app != other.app) return false
    if (session != other.session) return false
    if (publisher != other.publisher) return false
    if (auction != other.auction) return false
    if (campaign != other.campaign) return false
    if (timestamp != other.timestamp) return false
    if (type != other.type) return false
    if (cpm != other.cpm) return false
    if (macro_auction_price != other.macro_auction_price) return false
    if (macro_min_bid_to_win != other.macro_min_bid_to_win) return false
    if (id != other.id) return false
    if (placement != other.placement) return false
    if (experiment != other.experiment) return false
    return true
  }

  // The result is cached in the inherited hashCode field, where 0 means not yet computed. A hash
  // that happens to come out as 0 is therefore recomputed on every call. Null optional fields
  // contribute 0 through Kotlin's nullable hashCode, and each step multiplies by 37 before adding
  // the next field.
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + sdk.hashCode()
      result = result * 37 + user.hashCode()
      result = result * 37 + device.hashCode()
      result = result * 37 + app.hashCode()
      result = result * 37 + session.hashCode()
      result = result * 37 + publisher.hashCode()
      result = result * 37 + auction.hashCode()
      result = result * 37 + campaign.hashCode()
      result = result * 37 + timestamp.hashCode()
      result = result * 37 + type.hashCode()
      result = result * 37 + cpm.hashCode()
      result = result * 37 + macro_auction_price.hashCode()
      result = result * 37 + macro_min_bid_to_win.hashCode()
      result = result * 37 + id.hashCode()
      result = result * 37 + placement.hashCode()
      result = result * 37 + experiment.hashCode()
      hashCode = result
    }
    return result
  }

  // Optional fields that are null are left out of the output, while required ones always appear.
  // The id passes through sanitize before it is joined into the braces.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """sdk=$sdk"""
    result += """user=$user"""
    result += """device=$device"""
    result += """app=$app"""
    result += """session=$session"""
    result += """publisher=$publisher"""
    result += """auction=$auction"""
    result += """campaign=$campaign"""
    if (timestamp != null) result += """timestamp=$timestamp"""
    if (type != null) result += """type=$type"""
    result += """cpm=$cpm"""
    if (macro_auction_price != null) result += """macro_auction_price=$macro_auction_price"""
    if (macro_min_bid_to_win != null) result += """macro_min_bid_to_win=$macro_min_bid_to_win"""
    result += """id=${sanitize(id)}"""
    result += """placement=$placement"""
    if (experiment != null) result += """experiment=$experiment"""
    return result.joinToString(prefix = "NotificationEvent{", separator = ", ", postfix = "}")
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<NotificationEvent> = object :
        ProtoAdapter<NotificationEvent>(
      FieldEncoding.LENGTH_DELIMITED, 
      NotificationEvent::class, 
      "type.googleapis.com/bidder.datalake.v1.NotificationEvent", 
      Syntax.PROTO_2, 
      null
    ) {
      // Sums the tagged sizes of all fields plus the preserved unknown bytes. Null optional fields
      // add nothing. This total must match exactly what encode writes, because length prefixes for
      // enclosing messages are computed from it.
      override fun encodedSize(value: NotificationEvent): Int {
        var size = value.unknownFields.size
        size += SDK.ADAPTER.encodedSizeWithTag(1, value.sdk)
        size += User.ADAPTER.encodedSizeWithTag(2, value.user)
        size += Device.ADAPTER.encodedSizeWithTag(3, value.device)
        size += App.ADAPTER.encodedSizeWithTag(4, value.app)
        size += Session.ADAPTER.encodedSizeWithTag(5, value.session)
        size += Publisher.ADAPTER.encodedSizeWithTag(6, value.publisher)
        size += Auction.ADAPTER.encodedSizeWithTag(7, value.auction)
        size += Campaign.ADAPTER.encodedSizeWithTag(8, value.campaign)
        size += Timestamp.ADAPTER.encodedSizeWithTag(9, value.timestamp)
        size += EventType.ADAPTER.encodedSizeWithTag(10, value.type)
        size += ProtoAdapter.DOUBLE.encodedSizeWithTag(11, value.cpm)
        size += ProtoAdapter.DOUBLE.encodedSizeWithTag(12, value.macro_auction_price)
        size += ProtoAdapter.DOUBLE.encodedSizeWithTag(13, value.macro_min_bid_to_win)
        size += ProtoAdapter.STRING.encodedSizeWithTag(14, value.id)
        size += Placement.ADAPTER.encodedSizeWithTag(15, value.placement)
        size += Experiment.ADAPTER.encodedSizeWithTag(16, value.experiment)
        return size
      }

      // Writes fields in ascending tag order and skips null optional ones. Preserved unknown
      // fields are appended last, so a re-encoded message can differ in field order from its
      // original bytes while staying semantically equal.
      override fun encode(writer: ProtoWriter, value: NotificationEvent) {
        SDK.ADAPTER.encodeWithTag(writer, 1, value.sdk)
        User.ADAPTER.encodeWithTag(writer, 2, value.user)
        Device.ADAPTER.encodeWithTag(writer, 3, value.device)
        App.ADAPTER.encodeWithTag(writer, 4, value.app)
        Session.ADAPTER.encodeWithTag(writer, 5, value.session)
        Publisher.ADAPTER.encodeWithTag(writer, 6, value.publisher)
        Auction.ADAPTER.encodeWithTag(writer, 7, value.auction)
        Campaign.ADAPTER.encodeWithTag(writer, 8, value.campaign)
        Timestamp.ADAPTER.encodeWithTag(writer, 9, value.timestamp)
        EventType.ADAPTER.encodeWithTag(writer, 10, value.type)
        ProtoAdapter.DOUBLE.encodeWithTag(writer, 11, value.cpm)
        ProtoAdapter.DOUBLE.encodeWithTag(writer, 12, value.macro_auction_price)
        ProtoAdapter.DOUBLE.encodeWithTag(writer, 13, value.macro_min_bid_to_win)
        ProtoAdapter.STRING.encodeWithTag(writer, 14, value.id)
        Placement.ADAPTER.encodeWithTag(writer, 15, value.placement)
        Experiment.ADAPTER.encodeWithTag(writer, 16, value.experiment)
        writer.writeBytes(value.unknownFields)
      }

      // Every field starts as null so the code can tell which fields were absent once the stream
      // ends. If a tag repeats, the later value replaces the earlier one, because each branch
      // simply assigns.
      override fun decode(reader: ProtoReader): NotificationEvent {
        var sdk: SDK? = null
        var user: User? = null
        var device: Device? = null
        var app: App? = null
        var session: Session? = null
        var publisher: Publisher? = null
        var auction: Auction? = null
        var campaign: Campaign? = null
        var timestamp: Timestamp? = null
        var type: EventType? = null
        var cpm: Double? = null
        var macro_auction_price: Double? = null
        var macro_min_bid_to_win: Double? = null
        var id: String? = null
        var placement: Placement? = null
        var experiment: Experiment? = null
        // forEachTag reads tags until the message ends and returns the bytes of any tags handed to
        // readUnknownField or addUnknownField, which become the new instance's unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> sdk = SDK.ADAPTER.decode(reader)
            2 -> user = User.ADAPTER.decode(reader)
            3 -> device = Device.ADAPTER.decode(reader)
            4 -> app = App.ADAPTER.decode(reader)
            5 -> session = Session.ADAPTER.decode(reader)
            6 -> publisher = Publisher.ADAPTER.decode(reader)
            7 -> auction = Auction.ADAPTER.decode(reader)
            8 -> campaign = Campaign.ADAPTER.decode(reader)
            9 -> timestamp = Timestamp.ADAPTER.decode(reader)
            // An unrecognized enum number does not fail the decode. For example, a type of 3
            // leaves type null and stores 3 as an unknown varint under tag 10, so it is written
            // back out unchanged on re-encode.
            10 -> try {
              type = EventType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            11 -> cpm = ProtoAdapter.DOUBLE.decode(reader)
            12 -> macro_auction_price = ProtoAdapter.DOUBLE.decode(reader)
            13 -> macro_min_bid_to_win = ProtoAdapter.DOUBLE.decode(reader)
            14 -> id = ProtoAdapter.STRING.decode(reader)
            15 -> placement = Placement.ADAPTER.decode(reader)
            16 -> experiment = Experiment.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Every required field that is still null triggers missingRequiredFields, which builds the
        // exception naming it, so a stream missing sdk or cpm is rejected here rather than
        // producing a partial object. Optional fields pass through as they are, possibly null.
        return NotificationEvent(
          sdk = sdk ?: throw missingRequiredFields(sdk, "sdk"),
          user = user ?: throw missingRequiredFields(user, "user"),
          device = device ?: throw missingRequiredFields(device, "device"),
          app = app ?: throw missingRequiredFields(app, "app"),
          session = session ?: throw missingRequiredFields(session, "session"),
          publisher = publisher ?: throw missingRequiredFields(publisher, "publisher"),
          auction = auction ?: throw missingRequiredFields(auction, "auction"),
          campaign = campaign ?: throw missingRequiredFields(campaign, "campaign"),
          timestamp = timestamp,
          type = type,
          cpm = cpm ?: throw missingRequiredFields(cpm, "cpm"),
          macro_auction_price = macro_auction_price,
          macro_min_bid_to_win = macro_min_bid_to_win,
          id = id ?: throw missingRequiredFields(id, "id"),
          placement = placement ?: throw missingRequiredFields(placement, "placement"),
          experiment = experiment,
          unknownFields = unknownFields
        )
      }

      // Nested messages are redacted through their own adapters, with null optional ones left
      // null, and unknownFields is cleared. Scalar fields such as cpm, the macro prices, id and
      // type are copied unchanged.
      override fun redact(value: NotificationEvent): NotificationEvent = value.copy(
        sdk = SDK.ADAPTER.redact(value.sdk),
        user = User.ADAPTER.redact(value.user),
        device = Device.ADAPTER.redact(value.device),
        app = App.ADAPTER.redact(value.app),
        session = Session.ADAPTER.redact(value.session),
        publisher = Publisher.ADAPTER.redact(value.publisher),
        auction = Auction.ADAPTER.redact(value.auction),
        campaign = Campaign.ADAPTER.redact(value.campaign),
        timestamp = value.timestamp?.let(Timestamp.ADAPTER::redact),
        placement = Placement.ADAPTER.redact(value.placement),
        experiment = value.experiment?.let(Experiment.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<NotificationEvent> = AndroidMessage.newCreator(ADAPTER)

    /**
     * Fixed at 0 so the serialized form of the class keeps one stable version identifier.
     */
    private const val serialVersionUID: Long = 0L
  }
}
