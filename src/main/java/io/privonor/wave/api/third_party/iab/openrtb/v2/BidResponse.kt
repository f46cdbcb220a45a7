package io.privonor.wave.api.third_party.iab.openrtb.v2

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.countNonNull
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.missingRequiredFields
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * The top-level bid response object.
 *
 * @param id id of the BidRequest in response to which this BidResponse is generated.
 * @param seatbid array of 1+ SeatBid objects; each SeatBid object contains a set of bids on behalf of a different seat
 * @param bidid bidder generated response ID to assist with logging/tracking
 * @param cur bid currency.
 * @param customdata optional feature to allow a bidder to set data in the exchange's cookie.
 * @param nbr reason for not bidding.
 * @param unknownFields Model unknown fields
 */
public class BidResponse(
  /**
   * id of the BidRequest in response to which this BidResponse is generated.
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  public val id: String,
  seatbid: List<SeatBid> = emptyList(),
  /**
   * bidder generated response ID to assist with logging/tracking
   */
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  public val bidid: String? = null,
  /**
   * bid currency.
   */
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  public val cur: String? = null,
  /**
   * optional feature to allow a bidder to set data in the exchange's cookie.
   */
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  public val customdata: String? = null,
  /**
   * reason for not bidding.
   */
  @field:WireField(
    tag = 6,
    adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.NoBidReason#ADAPTER",
  )
  public val nbr: NoBidReason? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<BidResponse, Nothing>(ADAPTER, unknownFields) {
  /**
   * array of 1+ SeatBid objects; each SeatBid object contains a set of bids on behalf of a different seat
   */
  @field:WireField(
    tag = 2,
    adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.BidResponse${'$'}SeatBid#ADAPTER",
    label = WireField.Label.REPEATED,
  )
  /**
   * The list passed in is copied into an immutable list, so later changes to the caller's list
   * don't reach this message; a null element in it makes construction throw.
   */
  public val seatbid: List<SeatBid> = immutableCopyOf("seatbid", seatbid)

  /**
   * Messages have no builder here; use the constructor or copy instead, and newBuilder throws if
   * reached through Java or reflection.
   */
  @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
  override fun newBuilder(): Nothing = throw AssertionError()

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BidResponse) return false
    // Unknown fields count toward equality, so two messages with the same known fields but
    // different preserved unknown bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (seatbid != other.seatbid) return false
    if (bidid != other.bidid) return false
    if (cur != other.cur) return false
    if (customdata != other.customdata) return false
    if (nbr != other.nbr) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in the hashCode field, which is zero until first computed; a hash that
    // works out to exactly 0 is just recomputed on every call. Caching is sound only because every
    // field is immutable.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + id.hashCode()
      result = result * 37 + seatbid.hashCode()
      result = result * 37 + bidid.hashCode()
      result = result * 37 + cur.hashCode()
      result = result * 37 + customdata.hashCode()
      result = result * 37 + nbr.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """id=${sanitize(id)}"""
    // The empty seatbid list and null optional fields are left out, so the text holds only what
    // was set; sanitize escapes string values so commas or braces inside them don't break the
    // output.
    if (seatbid.isNotEmpty()) result += """seatbid=$seatbid"""
    if (bidid != null) result += """bidid=${sanitize(bidid)}"""
    if (cur != null) result += """cur=${sanitize(cur)}"""
    if (customdata != null) result += """customdata=${sanitize(customdata)}"""
    if (nbr != null) result += """nbr=$nbr"""
    return result.joinToString(prefix = "BidResponse{", separator = ", ", postfix = "}")
  }

  /**
   * copy runs the constructor again, so the lists are copied again and, for Bid, the
   * adm/adm_native check runs again.
   */
  public fun copy(
    id: String = this.id,
    seatbid: List<SeatBid> = this.seatbid,
    bidid: String? = this.bidid,
    cur: String? = this.cur,
    customdata: String? = this.customdata,
    nbr: NoBidReason? = this.nbr,
    unknownFields: ByteString = this.unknownFields,
  ): BidResponse = BidResponse(id, seatbid, bidid, cur, customdata, nbr, unknownFields)

  /**
   * A seat bid object; multiple SeatBids from different bidders may pertain to the same impression,
   * and a single SeatBid may contain bids for multiple imps.
   *
   * @param bid array of 1+ Bid objects each related to the "imp" object in the bid request;
   *     each Bid object must include the "impid" attribute to indicate the relevant "imp" object ID.
   * @param seat ID of the bidder on whose behalf this bid is made.
   * @param group "0" means impressions may be won individually; "1" means impressions must be won-lost as a group.
   * @param unknownFields Model unknown fields
   */
  public class SeatBid(
    bid: List<Bid> = emptyList(),
    /**
     * ID of the bidder on whose behalf this bid is made.
     */
    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    public val seat: String? = null,
    /**
     * "0" means impressions may be won individually; "1" means impressions must be won-lost as a group.
     */
    @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    )
    public val group: Int? = null,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : AndroidMessage<SeatBid, Nothing>(ADAPTER, unknownFields) {
    /**
     * array of 1+ Bid objects each related to the "imp" object in the bid request;
     * each Bid object must include the "impid" attribute to indicate the relevant "imp" object ID.
     */
    @field:WireField(
      tag = 1,
      adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.BidResponse${'$'}SeatBid${'$'}Bid#ADAPTER",
      label = WireField.Label.REPEATED,
    )
    // The bids are copied into an immutable list; an empty list is allowed even though the
    // documentation expects at least one Bid.
    public val bid: List<Bid> = immutableCopyOf("bid", bid)

    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw AssertionError()

    public override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is SeatBid) return false
      if (unknownFields != other.unknownFields) return false
      if (bid != other.bid) return false
      if (seat != other.seat) return false
      if (group != other.group) return false
      return true
    }

    public override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + bid.hashCode()
        result = result * 37 + seat.hashCode()
        result = result * 37 + group.hashCode()
        hashCode = result
      }
      return result
    }

    public override fun toString(): String {
      val result = mutableListOf<String>()
      if (bid.isNotEmpty()) result += """bid=$bid"""
      if (seat != null) result += """seat=${sanitize(seat)}"""
      if (group != null) result += """group=$group"""
      return result.joinToString(prefix = "SeatBid{", separator = ", ", postfix = "}")
    }

    public fun copy(
      bid: List<Bid> = this.bid,
      seat: String? = this.seat,
      group: Int? = this.group,
      unknownFields: ByteString = this.unknownFields,
    ): SeatBid = SeatBid(bid, seat, group, unknownFields)

    /**
     * @param id ID for this bid assigned by the bidder.
     * @param impid ID of the Imp object in the related bid request.
     * @param price bid price expressed as CPM although the actual transaction is for a unit impression only.
     * @param nurl win notice URL called by the exchange if the bid wins (not necessarily indicative of a delivered,
     *     viewed, or billable ad); this URL may also be used for loss notice, depending on the exchange and
     *     planned implementation (see also lurl).
     * @param iurl sample image URL (without cache busting) for content checking
     * @param qagmediarating media rating per QAG guidelines.
     * @param h height of the creative to which the bid applies, in pixels.
     * @param exp advisory as to the number of seconds the bidder is willing to wait between the auction
     *     and the actual impression.
     * @param adm_native native creative markup object.
     * @param adomain array of strings indicating the top-level domains of the advertiser (e.g., "advweb.tld"
     *     without "www" or "http://" prefixes) whose creative(s) are being served through this bid.
     * @param cat array of IAB content categories that describe the bid creative.
     * @param attr array of creative attributes.
     * @param dealid the unique ID for the deal, if this is a PMP.
     * @param w width of the creative to which the bid applies, in pixels.
     * @param burl billing notice URL called by the exchange when a winning bid becomes billable.
     * @param lurl loss notice URL called by the exchange when a bid is known to have been lost.
     * @param language ISO language code
     * @param wratio relative width of the creative when expressing size as a ratio
     * @param hratio relative height of the creative when expressing size as a ratio
     * @param unknownFields Model unknown fields
     */
    public class Bid(
      /**
       * ID for this bid assigned by the bidder.
       */
      @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED,
      )
      public val id: String,
      /**
       * ID of the Imp object in the related bid request.
       */
      @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED,
      )
      public val impid: String,
      /**
       * bid price expressed as CPM although the actual transaction is for a unit impression only.
       */
      @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
        label = WireField.Label.REQUIRED,
      )
      public val price: Double,
      @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
      )
      public val adid: String? = null,
      /**
       * win notice URL called by the exchange if the bid wins (not necessarily indicative of a delivered,
       * viewed, or billable ad); this URL may also be used for loss notice, depending on the exchange and
       * planned implementation (see also lurl).
       */
      @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
      )
      public val nurl: String? = null,
      adomain: List<String> = emptyList(),
      @field:WireField(
        tag = 14,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
      )
      public val bundle: String? = null,
      /**
       * sample image URL (without cache busting) for content checking
       */
      @field:WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
      )
      public val iurl: String? = null,
      @field:WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
      )
      public val cid: String? = null,
      @field:WireField(
        tag = 10,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
      )
      public val crid: String? = null,
      cat: List<String> = emptyList(),
      attr: List<CreativeAttribute> = emptyList(),
      @field:WireField(
        tag = 18,
        adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.APIFramework#ADAPTER",
      )
      public val api: APIFramework? = null,
      @field:WireField(
        tag = 19,
        adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.Protocol#ADAPTER",
      )
      public val protocol: Protocol? = null,
      /**
       * media rating per QAG guidelines.
       */
      @field:WireField(
        tag = 20,
        adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.QAGMediaRating#ADAPTER",
      )
      public val qagmediarating: QAGMediaRating? = null,
      @field:WireField(
        tag = 13,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
      )
      public val dealid: String? = null,
      /**
       * width of the creative to which the bid applies, in pixels.
       */
      @field:WireField(
        tag = 16,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
      )
      public val w: Int? = null,
      /**
       * height of the creative to which the bid applies, in pixels.
       */
      @field:WireField(
        tag = 17,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
      )
      public val h: Int? = null,
      /**
       * advisory as to the number of seconds the bidder is willing to wait between the auction
       * and the actual impression.
       */
      @field:WireField(
        tag = 21,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
      )
      public val exp: Int? = null,
      /**
       * billing notice URL called by the exchange when a winning bid becomes billable.
       */
      @field:WireField(
        tag = 22,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
      )
      public val burl: String? = null,
      /**
       * loss notice URL called by the exchange when a bid is known to have been lost.
       */
      @field:WireField(
        tag = 23,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
      )
      public val lurl: String? = null,
      @field:WireField(
        tag = 24,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
      )
      public val tactic: String? = null,
      /**
       * ISO language code
       */
      @field:WireField(
        tag = 25,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
      )
      public val language: String? = null,
      /**
       * relative width of the creative when expressing size as a ratio
       */
      @field:WireField(
        tag = 26,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
      )
      public val wratio: Int? = null,
      /**
       * relative height of the creative when expressing size as a ratio
       */
      @field:WireField(
        tag = 27,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
      )
      public val hratio: Int? = null,
      @field:WireField(
        tag = 28,
        adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.BidExt#ADAPTER",
      )
      public val ext: BidExt? = null,
      @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
      )
      public val adm: String? = null,
      /**
       * native creative markup object.
       */
      @field:WireField(
        tag = 50,
        adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.NativeResponse#ADAPTER",
      )
      public val adm_native: NativeResponse? = null,
      unknownFields: ByteString = ByteString.EMPTY,
    ) : AndroidMessage<Bid, Nothing>(ADAPTER, unknownFields) {
      /**
       * array of strings indicating the top-level domains of the advertiser (e.g., "advweb.tld"
       * without "www" or "http://" prefixes) whose creative(s) are being served through this bid.
       */
      @field:WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED,
      )
      // Repeated string fields are copied into immutable lists; an empty list is encoded as no tag
      // at all, so it can't be told apart from an absent field.
      public val adomain: List<String> = immutableCopyOf("adomain", adomain)

      /**
       * array of IAB content categories that describe the bid creative.
       */
      @field:WireField(
        tag = 15,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED,
      )
      public val cat: List<String> = immutableCopyOf("cat", cat)

      /**
       * array of creative attributes.
       */
      @field:WireField(
        tag = 11,
        adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.CreativeAttribute#ADAPTER",
        label = WireField.Label.PACKED,
      )
      // attr is encoded packed, all values in one length-delimited block under tag 11, while
      // decode accepts both packed and unpacked input.
      public val attr: List<CreativeAttribute> = immutableCopyOf("attr", attr)

      init {
        // A Bid may carry markup as the adm string or as the adm_native object, never both;
        // building one with both set throws IllegalArgumentException, and this applies to decode
        // as well, so a message with tags 6 and 50 both present fails to decode.
        require(countNonNull(adm, adm_native) <= 1) {
          "At most one of adm, adm_native may be non-null"
        }
      }

      @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
      override fun newBuilder(): Nothing = throw AssertionError()

      public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Bid) return false
        if (unknownFields != other.unknownFields) return false
        if (id != other.id) return false
        if (impid != other.impid) return false
        // price is a Kotlin Double compared with !=, so NaN is never equal to NaN here, even
        // though the same object is equal to itself through the identity check.
        if (price != other.price) return false
        if (adid != other.adid) return false
        if (nurl != other.nurl) return false
        if (adm != other.adm) return false
        if (adm_native != other.adm_native) return false
        if (adomain != other.adomain) return false
        if (bundle != other.bundle) return false
        if (iurl != other.iurl) return false
        if (cid != other.cid) return false
        if (crid != other.crid) return false
        if (cat != other.cat) return false
        if (attr != other.attr) return false
        if (api != other.api) return false
        if (protocol != other.protocol) return false
        if (qagmediarating != other.qagmediarating) return false
        if (dealid != other.dealid) return false
        if (w != other.w) return false
        if (h != other.h) return false
        if (exp != other.exp) return false
        if (burl != other.burl) return false
        if (lurl != other.lurl) return false
        if (tactic != other.tactic) return false
        if (language != other.language) return false
        if (wratio != other.wratio) return false
        if (hratio != other.hratio) return false
        if (ext != other.ext) return false
        return true
      }

      public override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
          result = unknownFields.hashCode()
          result = result * 37 + id.hashCode()
          result = result * 37 + impid.hashCode()
          result = result * 37 + price.hashCode()
          result = result * 37 + adid.hashCode()
          result = result * 37 + nurl.hashCode()
          result = result * 37 + adomain.hashCode()
          result = result * 37 + bundle.hashCode()
          result = result * 37 + iurl.hashCode()
          result = result * 37 + cid.hashCode()
          result = result * 37 + crid.hashCode()
          result = result * 37 + cat.hashCode()
          result = result * 37 + attr.hashCode()
          result = result * 37 + api.hashCode()
          result = result * 37 + protocol.hashCode()
          result = result * 37 + qagmediarating.hashCode()
          result = result * 37 + dealid.hashCode()
          result = result * 37 + w.hashCode()
          result = result * 37 + h.hashCode()
          result = result * 37 + exp.hashCode()
          result = result * 37 + burl.hashCode()
          result = result * 37 + lurl.hashCode()
          result = result * 37 + tactic.hashCode()
          result = result * 37 + language.hashCode()
          result = result * 37 + wratio.hashCode()
          result = result * 37 + hratio.hashCode()
          result = result * 37 + ext.hashCode()
          result = result * 37 + adm.hashCode()
          result = result * 37 + adm_native.hashCode()
          hashCode = result
        }
        return result
      }

      public override fun toString(): String {
        val result = mutableListOf<String>()
        result += """id=${sanitize(id)}"""
        result += """impid=${sanitize(impid)}"""
        result += """price=$price"""
        if (adid != null) result += """adid=${sanitize(adid)}"""
        if (nurl != null) result += """nurl=${sanitize(nurl)}"""
        if (adomain.isNotEmpty()) result += """adomain=${sanitize(adomain)}"""
        if (bundle != null) result += """bundle=${sanitize(bundle)}"""
        if (iurl != null) result += """iurl=${sanitize(iurl)}"""
        if (cid != null) result += """cid=${sanitize(cid)}"""
        if (crid != null) result += """crid=${sanitize(crid)}"""
        if (cat.isNotEmpty()) result += """cat=${sanitize(cat)}"""
        if (attr.isNotEmpty()) result += """attr=$attr"""
        if (api != null) result += """api=$api"""
        if (protocol != null) result += """protocol=$protocol"""
        if (qagmediarating != null) result += """qagmediarating=$qagmediarating"""
        if (dealid != null) result += """dealid=${sanitize(dealid)}"""
        if (w != null) result += """w=$w"""
        if (h != null) result += """h=$h"""
        if (exp != null) result += """exp=$exp"""
        if (burl != null) result += """burl=${sanitize(burl)}"""
        if (lurl != null) result += """lurl=${sanitize(lurl)}"""
        if (tactic != null) result += """tactic=${sanitize(tactic)}"""
        if (language != null) result += """language=${sanitize(language)}"""
        if (wratio != null) result += """wratio=$wratio"""
        if (hratio != null) result += """hratio=$hratio"""
        if (ext != null) result += """ext=$ext"""
        if (adm != null) result += """adm=${sanitize(adm)}"""
        if (adm_native != null) result += """adm_native=$adm_native"""
        return result.joinToString(prefix = "Bid{", separator = ", ", postfix = "}")
      }

      public fun copy(
        id: String = this.id,
        impid: String = this.impid,
        price: Double = this.price,
        adid: String? = this.adid,
        nurl: String? = this.nurl,
        adomain: List<String> = this.adomain,
        bundle: String? = this.bundle,
        iurl: String? = this.iurl,
        cid: String? = this.cid,
        crid: String? = this.crid,
        cat: List<String> = this.cat,
        attr: List<CreativeAttribute> = this.attr,
        api: APIFramework? = this.api,
        protocol: Protocol? = this.protocol,
        qagmediarating: QAGMediaRating? = this.qagmediarating,
        dealid: String? = this.dealid,
        w: Int? = this.w,
        h: Int? = this.h,
        exp: Int? = this.exp,
        burl: String? = this.burl,
        lurl: String? = this.lurl,
        tactic: String? = this.tactic,
        language: String? = this.language,
        wratio: Int? = this.wratio,
        hratio: Int? = this.hratio,
        ext: BidExt? = this.ext,
        adm: String? = this.adm,
        adm_native: NativeResponse? = this.adm_native,
        unknownFields: ByteString = this.unknownFields,
      ): Bid = Bid(id, impid, price, adid, nurl, adomain, bundle, iurl, cid, crid, cat, attr, api,
          protocol, qagmediarating, dealid, w, h, exp, burl, lurl, tactic, language, wratio, hratio,
          ext, adm, adm_native, unknownFields)

      public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<Bid> = object : ProtoAdapter<Bid>(
          FieldEncoding.LENGTH_DELIMITED, 
          Bid::class, 
          "type.googleapis.com/third_party.iab.openrtb.v2.BidResponse.SeatBid.Bid", 
          Syntax.PROTO_2, 
          null
        ) {
          // Every field's size must be counted here exactly as encode writes it, including the
          // unknown bytes; if the two drift apart, the length prefix of an enclosing message will
          // be wrong.
          public override fun encodedSize(`value`: Bid): Int {
            var size = value.unknownFields.size
            size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
            size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.impid)
            size += ProtoAdapter.DOUBLE.encodedSizeWithTag(3, value.price)
            size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.adid)
            size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.nurl)
            size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(7, value.adomain)
            size += ProtoAdapter.STRING.encodedSizeWithTag(14, value.bundle)
            size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.iurl)
            size += ProtoAdapter.STRING.encodedSizeWithTag(9, value.cid)
            size += ProtoAdapter.STRING.encodedSizeWithTag(10, value.crid)
            size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(15, value.cat)
            size += CreativeAttribute.ADAPTER.asPacked().encodedSizeWithTag(11, value.attr)
            size += APIFramework.ADAPTER.encodedSizeWithTag(18, value.api)
            size += Protocol.ADAPTER.encodedSizeWithTag(19, value.protocol)
            size += QAGMediaRating.ADAPTER.encodedSizeWithTag(20, value.qagmediarating)
            size += ProtoAdapter.STRING.encodedSizeWithTag(13, value.dealid)
            size += ProtoAdapter.INT32.encodedSizeWithTag(16, value.w)
            size += ProtoAdapter.INT32.encodedSizeWithTag(17, value.h)
            size += ProtoAdapter.INT32.encodedSizeWithTag(21, value.exp)
            size += ProtoAdapter.STRING.encodedSizeWithTag(22, value.burl)
            size += ProtoAdapter.STRING.encodedSizeWithTag(23, value.lurl)
            size += ProtoAdapter.STRING.encodedSizeWithTag(24, value.tactic)
            size += ProtoAdapter.STRING.encodedSizeWithTag(25, value.language)
            size += ProtoAdapter.INT32.encodedSizeWithTag(26, value.wratio)
            size += ProtoAdapter.INT32.encodedSizeWithTag(27, value.hratio)
            size += BidExt.ADAPTER.encodedSizeWithTag(28, value.ext)
            size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.adm)
            size += NativeResponse.ADAPTER.encodedSizeWithTag(50, value.adm_native)
            return size
          }

          // Fields are written roughly in declaration order rather than tag order; protobuf
          // decoding doesn't depend on tag order, so both orders read back the same.
          public override fun encode(writer: ProtoWriter, `value`: Bid) {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.impid)
            ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.price)
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.adid)
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.nurl)
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 7, value.adomain)
            ProtoAdapter.STRING.encodeWithTag(writer, 14, value.bundle)
            ProtoAdapter.STRING.encodeWithTag(writer, 8, value.iurl)
            ProtoAdapter.STRING.encodeWithTag(writer, 9, value.cid)
            ProtoAdapter.STRING.encodeWithTag(writer, 10, value.crid)
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 15, value.cat)
            CreativeAttribute.ADAPTER.asPacked().encodeWithTag(writer, 11, value.attr)
            APIFramework.ADAPTER.encodeWithTag(writer, 18, value.api)
            Protocol.ADAPTER.encodeWithTag(writer, 19, value.protocol)
            QAGMediaRating.ADAPTER.encodeWithTag(writer, 20, value.qagmediarating)
            ProtoAdapter.STRING.encodeWithTag(writer, 13, value.dealid)
            ProtoAdapter.INT32.encodeWithTag(writer, 16, value.w)
            ProtoAdapter.INT32.encodeWithTag(writer, 17, value.h)
            ProtoAdapter.INT32.encodeWithTag(writer, 21, value.exp)
            ProtoAdapter.STRING.encodeWithTag(writer, 22, value.burl)
            ProtoAdapter.STRING.encodeWithTag(writer, 23, value.lurl)
            ProtoAdapter.STRING.encodeWithTag(writer, 24, value.tactic)
            ProtoAdapter.STRING.encodeWithTag(writer, 25, value.language)
            ProtoAdapter.INT32.encodeWithTag(writer, 26, value.wratio)
            ProtoAdapter.INT32.encodeWithTag(writer, 27, value.hratio)
            BidExt.ADAPTER.encodeWithTag(writer, 28, value.ext)
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.adm)
            NativeResponse.ADAPTER.encodeWithTag(writer, 50, value.adm_native)
            // Unknown fields are written last, so tags kept from decode, including unrecognised
            // enum numbers, are sent on unchanged.
            writer.writeBytes(value.unknownFields)
          }

          public override fun decode(reader: ProtoReader): Bid {
            var id: String? = null
            var impid: String? = null
            var price: Double? = null
            var adid: String? = null
            var nurl: String? = null
            var adm: String? = null
            var adm_native: NativeResponse? = null
            var bundle: String? = null
            var iurl: String? = null
            var cid: String? = null
            var crid: String? = null
            val cat = mutableListOf<String>()
            val attr = mutableListOf<CreativeAttribute>()
            var burl: String? = null
            var lurl: String? = null
            var tactic: String? = null
            var language: String? = null
            var wratio: Int? = null
            var hratio: Int? = null
            var qagmediarating: QAGMediaRating? = null
            var dealid: String? = null
            var w: Int? = null
            var h: Int? = null
            var exp: Int? = null
            var api: APIFramework? = null
            var protocol: Protocol? = null
            var ext: BidExt? = null
            val adomain = mutableListOf<String>()
            // forEachTag hands back the unknown bytes it collected; for a non-repeated field that
            // shows up more than once, the last value read wins.
            val unknownFields = reader.forEachTag { tag ->
              when (tag) {
                1 -> id = ProtoAdapter.STRING.decode(reader)
                2 -> impid = ProtoAdapter.STRING.decode(reader)
                3 -> price = ProtoAdapter.DOUBLE.decode(reader)
                4 -> adid = ProtoAdapter.STRING.decode(reader)
                5 -> nurl = ProtoAdapter.STRING.decode(reader)
                6 -> adm = ProtoAdapter.STRING.decode(reader)
                // Each occurrence of a repeated tag adds one element, so duplicates are kept in
                // wire order.
                7 -> adomain.add(ProtoAdapter.STRING.decode(reader))
                8 -> iurl = ProtoAdapter.STRING.decode(reader)
                9 -> cid = ProtoAdapter.STRING.decode(reader)
                10 -> crid = ProtoAdapter.STRING.decode(reader)
                // An attr value this enum doesn't know is kept as an unknown varint under tag 11
                // instead of failing the whole Bid; it then sits in unknownFields and is written
                // back out on encode, while attr holds only the known values.
                11 -> try { attr.add(CreativeAttribute.ADAPTER.decode(reader)) } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                  reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                }
                13 -> dealid = ProtoAdapter.STRING.decode(reader)
                14 -> bundle = ProtoAdapter.STRING.decode(reader)
                15 -> cat.add(ProtoAdapter.STRING.decode(reader))
                16 -> w = ProtoAdapter.INT32.decode(reader)
                17 -> h = ProtoAdapter.INT32.decode(reader)
                // Unknown api, protocol and qagmediarating values follow the same rule as attr:
                // the field stays null and the raw number is kept as an unknown varint under its
                // own tag.
                18 -> try { api = APIFramework.ADAPTER.decode(reader) } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                  reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                }
                19 -> try { protocol = Protocol.ADAPTER.decode(reader) } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                  reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                }
                20 -> try { qagmediarating = QAGMediaRating.ADAPTER.decode(reader) } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                  reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                }
                21 -> exp = ProtoAdapter.INT32.decode(reader)
                22 -> burl = ProtoAdapter.STRING.decode(reader)
                23 -> lurl = ProtoAdapter.STRING.decode(reader)
                24 -> tactic = ProtoAdapter.STRING.decode(reader)
                25 -> language = ProtoAdapter.STRING.decode(reader)
                26 -> wratio = ProtoAdapter.INT32.decode(reader)
                27 -> hratio = ProtoAdapter.INT32.decode(reader)
                28 -> ext = BidExt.ADAPTER.decode(reader)
                50 -> adm_native = NativeResponse.ADAPTER.decode(reader)
                else -> reader.readUnknownField(tag)
              }
            }
            // Missing id, impid or price makes decode throw instead of returning a Bid; every
            // other field may be absent and stays null or empty.
            return Bid(
              id = id ?: throw missingRequiredFields(id, "id"),
              impid = impid ?: throw missingRequiredFields(impid, "impid"),
              price = price ?: throw missingRequiredFields(price, "price"),
              adid = adid,
              nurl = nurl,
              adm = adm,
              adm_native = adm_native,
              adomain = adomain,
              bundle = bundle,
              iurl = iurl,
              cid = cid,
              crid = crid,
              cat = cat,
              attr = attr,
              burl = burl,
              lurl = lurl,
              tactic = tactic,
              language = language,
              wratio = wratio,
              hratio = hratio,
              qagmediarating = qagmediarating,
              dealid = dealid,
              w = w,
              h = h,
              exp = exp,
              api = api,
              protocol = protocol,
              ext = ext,
              unknownFields = unknownFields
            )
          }

          // Redaction recurses only into the message-typed fields ext and adm_native and drops
          // unknown fields; no scalar field here is marked redacted, so all of them are kept
          // unchanged.
          public override fun redact(`value`: Bid): Bid = value.copy(
            ext = value.ext?.let(BidExt.ADAPTER::redact),
            adm_native = value.adm_native?.let(NativeResponse.ADAPTER::redact),
            unknownFields = ByteString.EMPTY
          )
        }

        // The Parcelable creator rebuilds the message by decoding through ADAPTER, so parcelling
        // enforces the same required-field and adm/adm_native checks as decode.
        @JvmField
        public val CREATOR: Parcelable.Creator<Bid> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
      }
    }

    public companion object {
      private const val serialVersionUID: Long = 0L

      /**
       * Proto2 default for group when it is absent; the property itself stays null and never takes
       * this value.
       */
      public const val DEFAULT_GROUP: Int = 0

      @JvmField
      public val ADAPTER: ProtoAdapter<SeatBid> = object : ProtoAdapter<SeatBid>(
        FieldEncoding.LENGTH_DELIMITED, 
        SeatBid::class, 
        "type.googleapis.com/third_party.iab.openrtb.v2.BidResponse.SeatBid", 
        Syntax.PROTO_2, 
        null
      ) {
        public override fun encodedSize(`value`: SeatBid): Int {
          var size = value.unknownFields.size
          size += Bid.ADAPTER.asRepeated().encodedSizeWithTag(1, value.bid)
          size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.seat)
          // group is encoded as UINT32; a negative Int would be written as its unsigned 32-bit
          // form, so -1 would be read back as a very large unsigned value and then reinterpreted
          // as an Int.
          size += ProtoAdapter.UINT32.encodedSizeWithTag(3, value.group)
          return size
        }

        public override fun encode(writer: ProtoWriter, `value`: SeatBid) {
          Bid.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.bid)
          ProtoAdapter.STRING.encodeWithTag(writer, 2, value.seat)
          ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.group)
          writer.writeBytes(value.unknownFields)
        }

        public override fun decode(reader: ProtoReader): SeatBid {
          val bid = mutableListOf<Bid>()
          var seat: String? = null
          var group: Int? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              // Each nested Bid is decoded in full here, so a bad Bid, such as one with a missing
              // required field or with both adm and adm_native, fails the whole SeatBid.
              1 -> bid.add(Bid.ADAPTER.decode(reader))
              2 -> seat = ProtoAdapter.STRING.decode(reader)
              3 -> group = ProtoAdapter.UINT32.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return SeatBid(
            bid = bid,
            seat = seat,
            group = group,
            unknownFields = unknownFields
          )
        }

        // Redaction walks into each Bid and drops this message's own unknown fields; seat and
        // group are kept.
        public override fun redact(`value`: SeatBid): SeatBid = value.copy(
          bid = value.bid.redactElements(Bid.ADAPTER),
          unknownFields = ByteString.EMPTY
        )
      }

      @JvmField
      public val CREATOR: Parcelable.Creator<SeatBid> = AndroidMessage.newCreator(ADAPTER)
    }
  }

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<BidResponse> = object : ProtoAdapter<BidResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      BidResponse::class, 
      "type.googleapis.com/third_party.iab.openrtb.v2.BidResponse", 
      Syntax.PROTO_2, 
      null
    ) {
      public override fun encodedSize(`value`: BidResponse): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
        size += SeatBid.ADAPTER.asRepeated().encodedSizeWithTag(2, value.seatbid)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.bidid)
        size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.cur)
        size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.customdata)
        size += NoBidReason.ADAPTER.encodedSizeWithTag(6, value.nbr)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: BidResponse) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
        SeatBid.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.seatbid)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.bidid)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.cur)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.customdata)
        NoBidReason.ADAPTER.encodeWithTag(writer, 6, value.nbr)
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): BidResponse {
        var id: String? = null
        val seatbid = mutableListOf<SeatBid>()
        var bidid: String? = null
        var cur: String? = null
        var customdata: String? = null
        var nbr: NoBidReason? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> id = ProtoAdapter.STRING.decode(reader)
            2 -> seatbid.add(SeatBid.ADAPTER.decode(reader))
            3 -> bidid = ProtoAdapter.STRING.decode(reader)
            4 -> cur = ProtoAdapter.STRING.decode(reader)
            5 -> customdata = ProtoAdapter.STRING.decode(reader)
            // An nbr value this enum doesn't know leaves nbr null and is preserved as an unknown
            // varint under tag 6, so it survives a decode then encode round trip.
            6 -> try { nbr = NoBidReason.ADAPTER.decode(reader) } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        // Only id is required at this level; a response with no seatbid entries decodes to an
        // empty list, so a no-bid response with just id and nbr is valid.
        return BidResponse(
          id = id ?: throw missingRequiredFields(id, "id"),
          seatbid = seatbid,
          bidid = bidid,
          cur = cur,
          customdata = customdata,
          nbr = nbr,
          unknownFields = unknownFields
        )
      }

      // Redaction walks into each SeatBid and drops this message's own unknown fields.
      public override fun redact(`value`: BidResponse): BidResponse = value.copy(
        seatbid = value.seatbid.redactElements(SeatBid.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<BidResponse> = AndroidMessage.newCreator(ADAPTER)
  }
}
