/*
 * Models one record of factors as immutable proto2 messages. Factors holds a required Input of
 * mostly Long fields, a required Result of doubles, optional second copies of each and an optional
 * name string. Each type pairs value behaviour (copy, equals, a cached hashCode, toString) with a
 * companion ADAPTER that sizes, writes, reads and redacts it, plus a Parcelable CREATOR built on
 * that adapter. Encoding flows downward: Factors.ADAPTER hands nested messages to Input.ADAPTER
 * and Result.ADAPTER, and Input's three string-keyed maps go through map adapters built on
 * RankStats.ADAPTER. Decoding gathers fields into nullable locals, keeps unrecognised tags as raw
 * bytes, and throws for a missing required field only after the whole message has been read.
 */
package io.privonor.wave.api.bidder.datalake.v1

import android.os.Parcelable.Creator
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
import io.privonor.wave.api.shared.timestamp.v1.Timestamp
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * Top-level message. input and result are non-null and must be present on the wire. input_default,
 * result_default and h_factor_name may be null, and are then left out of the encoding.
 * unknownFields keeps the raw bytes of tags this code does not know, so they survive a decode
 * followed by a re-encode. It is handed, together with ADAPTER, to the AndroidMessage base, which
 * also owns the hashCode cache used below.
 */
public class Factors(
  @field:WireField(tag = 1, adapter = "io.privonor.wave.api.bidder.datalake.v1.Factors${'$'}Input#ADAPTER", label = WireField.Label.REQUIRED)
  public val input: Input,
  @field:WireField(tag = 2, adapter = "io.privonor.wave.api.bidder.datalake.v1.Factors${'$'}Result#ADAPTER", label = WireField.Label.REQUIRED)
  public val result: Result,
  @field:WireField(tag = 3, adapter = "io.privonor.wave.api.bidder.datalake.v1.Factors${'$'}Input#ADAPTER")
  public val input_default: Input? = null,
  @field:WireField(tag = 4, adapter = "io.privonor.wave.api.bidder.datalake.v1.Factors${'$'}Result#ADAPTER")
  public val result_default: Result? = null,
  @field:WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public val h_factor_name: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<Factors, Nothing>(ADAPTER, unknownFields) {
  /**
   * Returns a new Factors with the named arguments replaced and all others taken from this
   * instance. unknownFields is carried over unless passed, which is how redact clears it. The
   * nested Input and Result values are reused by reference, not re-created.
   */
  public fun copy(
    input: Input = this.input,
    result: Result = this.result,
    input_default: Input? = this.input_default,
    result_default: Result? = this.result_default,
    h_factor_name: String? = this.h_factor_name,
    unknownFields: ByteString = this.unknownFields,
  ): Factors = Factors(input, result, input_default, result_default, h_factor_name, unknownFields)

  /**
   * Value equality over every declared field plus unknownFields. Two decodes of the same bytes
   * compare equal, while instances that differ only in retained unknown bytes do not.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Factors) return false
    // unknownFields is compared before the declared fields, so differing unknown bytes make
    // instances unequal even when every declared field matches.
    if (unknownFields != other.unknownFields) return false
    // Nested messages compare through their own equals, which walks all of their fields in turn.
    if (input != other.input) return false
    if (result != other.result) return false
    if (input_default != other.input_default) return false
    if (result_default != other.result_default) return false
    if (h_factor_name != other.h_factor_name) return false
    return true
  }

  /**
   * Computes the hash once and caches it, which holds because every field is immutable. Each step
   * multiplies the running value by 37 and adds the next field's hash, in declaration order, and
   * Int overflow wraps silently.
   */
  override fun hashCode(): Int {
    // super.hashCode is the cache field supplied by the base class. It starts at zero.
    var result = super.hashCode
    // Zero means "not yet computed". A message whose hash genuinely comes out as 0 is recomputed
    // on every call and gets the same value each time.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + input.hashCode()
      // this.result is required here because the local var named result shadows the property.
      // Plain result.hashCode() would hash the running Int instead of the Result message.
      result = result * 37 + this.result.hashCode()
      // Kotlin's hashCode on a nullable receiver gives 0 for null, so an absent optional field
      // just contributes result * 37 + 0.
      result = result * 37 + input_default.hashCode()
      result = result * 37 + result_default.hashCode()
      result = result * 37 + h_factor_name.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * Builds a debug string such as Factors{input=Input{...}, result=Result{...}}. Required fields
   * always appear and optional ones only when non-null. Nested messages print through their own
   * toString, so the output nests.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """input=$input"""
    // this.result is again needed to reach the property past the local list named result.
    result += """result=${this.result}"""
    // The optional default messages appear only when set, so their absence is visible as a missing
    // entry rather than "null".
    if (input_default != null) result += """input_default=$input_default"""
    if (result_default != null) result += """result_default=$result_default"""
    // String values go through Wire's sanitize before being added, as every string field in these
    // toString methods does. Numbers and nested messages are inserted as they are.
    if (h_factor_name != null) result += """h_factor_name=${sanitize(h_factor_name)}"""
    return result.joinToString(prefix = "Factors{", separator = ", ", postfix = "}")
  }

  /**
   * Builder support is switched off: the Builder type parameter is Nothing and this override is
   * hidden from Kotlin callers. A call that still reaches it, for example from Java, throws
   * AssertionError. Derive changed instances with copy instead.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError()

  /**
   * Inputs of one record. REQUIRED fields are non-null parameters without defaults. Every other
   * scalar is nullable and defaults to null, meaning absent on the wire. The three map parameters
   * have no val because each is stored through a copying property declared in the class body. Tags
   * run from 1 to 38 with no gaps, and a field's tag, not its name, fixes its wire identity.
   */
  public class Input(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.REQUIRED)
    public val installs: Long,
    @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.REQUIRED)
    public val installs_for_source: Long,
    @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.REQUIRED)
    public val installs_for_source_country: Long,
    @field:WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.REQUIRED)
    public val first_impressions: Long,
    @field:WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.REQUIRED)
    public val first_impressions_for_source: Long,
    @field:WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.REQUIRED)
    public val first_impressions_for_source_country: Long,
    @field:WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.REQUIRED)
    public val user_impressions: Long,
    @field:WireField(tag = 8, adapter = "io.privonor.wave.api.shared.timestamp.v1.Timestamp#ADAPTER")
    public val last_impression: Timestamp? = null,
    @field:WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#BOOL", label = WireField.Label.REQUIRED)
    public val already_installed: Boolean,
    imp_rank_stats_for_source: Map<String, RankStats> = emptyMap(),
    click_rank_stats_for_source: Map<String, RankStats> = emptyMap(),
    @field:WireField(tag = 12, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public val user_clicks: Long? = null,
    @field:WireField(tag = 13, adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.REQUIRED)
    public val installs_for_source_ppi: Long,
    @field:WireField(tag = 14, adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.REQUIRED)
    public val first_impressions_for_source_ppi: Long,
    @field:WireField(tag = 15, adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.REQUIRED)
    public val installs_for_source_country_carrier: Long,
    @field:WireField(tag = 16, adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.REQUIRED)
    public val first_impressions_for_source_country_carrier: Long,
    @field:WireField(tag = 17, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public val factor_source: String? = null,
    @field:WireField(tag = 18, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public val user_session_impressions: Long? = null,
    @field:WireField(tag = 19, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public val user_impressions_since_last_postback: Long? = null,
    @field:WireField(tag = 20, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public val impressions_with_previous_install_for_campaign_source: Long? = null,
    @field:WireField(tag = 21, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public val installs_with_previous_installs_for_campaign_source: Long? = null,
    @field:WireField(tag = 22, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public val impressions_without_previous_install_for_campaign_source: Long? = null,
    @field:WireField(tag = 23, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public val installs_without_previous_installs_for_campaign_source: Long? = null,
    @field:WireField(tag = 24, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public val user_lifetime_impressions: Long? = null,
    @field:WireField(tag = 25, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public val user_lifetime_in_days: Long? = null,
    @field:WireField(tag = 26, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public val device_cluster: Long? = null,
    @field:WireField(tag = 27, adapter = "com.squareup.wire.ProtoAdapter#DOUBLE")
    public val device_cluster_prediction: Double? = null,
    @field:WireField(tag = 28, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public val impressions_by_cluster_and_source: Long? = null,
    @field:WireField(tag = 29, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public val installs_by_cluster_and_source: Long? = null,
    @field:WireField(tag = 30, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public val days_since_last_uai: Long? = null,
    uai_stats_for_source: Map<String, RankStats> = emptyMap(),
    @field:WireField(tag = 32, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public val wave_user_impressions: Long? = null,
    @field:WireField(tag = 33, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public val cluster_model_version: String? = null,
    @field:WireField(tag = 34, adapter = "com.squareup.wire.ProtoAdapter#FLOAT")
    public val uai_feature: Float? = null,
    @field:WireField(tag = 35, adapter = "com.squareup.wire.ProtoAdapter#FLOAT")
    public val click_feature: Float? = null,
    @field:WireField(tag = 36, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public val open_clicks: Long? = null,
    @field:WireField(tag = 37, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public val close_clicks: Long? = null,
    @field:WireField(tag = 38, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public val cluster_model_filename: String? = null,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : AndroidMessage<Input, Nothing>(ADAPTER, unknownFields) {
    // Tag 10 map from string key to RankStats. immutableCopyOf stores a read-only copy of the
    // constructor argument, so later changes to the caller's map, or to decode's mutable map, are
    // not seen here. The field name is passed along for any error the copy raises.
    @field:WireField(
      tag = 10,
      adapter = "io.privonor.wave.api.bidder.datalake.v1.Factors${'$'}Input${'$'}RankStats#ADAPTER",
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    public val imp_rank_stats_for_source: Map<String, RankStats> =
        immutableCopyOf("imp_rank_stats_for_source", imp_rank_stats_for_source)

    // Tag 11 map, stored the same way and using the same STRING key and RankStats value adapters.
    @field:WireField(
      tag = 11,
      adapter = "io.privonor.wave.api.bidder.datalake.v1.Factors${'$'}Input${'$'}RankStats#ADAPTER",
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    public val click_rank_stats_for_source: Map<String, RankStats> =
        immutableCopyOf("click_rank_stats_for_source", click_rank_stats_for_source)

    // Tag 31 map, stored like the other two. Its tag sits between days_since_last_uai (30) and
    // wave_user_impressions (32), matching its constructor position.
    @field:WireField(
      tag = 31,
      adapter = "io.privonor.wave.api.bidder.datalake.v1.Factors${'$'}Input${'$'}RankStats#ADAPTER",
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    public val uai_stats_for_source: Map<String, RankStats> =
        immutableCopyOf("uai_stats_for_source", uai_stats_for_source)

    // Returns a new Input with the named arguments replaced. Every argument, unchanged maps
    // included, goes back through the constructor, so the maps are copied again by
    // immutableCopyOf. A new field has to be added to this parameter list, to the constructor
    // call, to equals, hashCode and toString, and to all three adapter methods.
    public fun copy(
      installs: Long = this.installs,
      installs_for_source: Long = this.installs_for_source,
      installs_for_source_country: Long = this.installs_for_source_country,
      first_impressions: Long = this.first_impressions,
      first_impressions_for_source: Long = this.first_impressions_for_source,
      first_impressions_for_source_country: Long = this.first_impressions_for_source_country,
      user_impressions: Long = this.user_impressions,
      last_impression: Timestamp? = this.last_impression,
      already_installed: Boolean = this.already_installed,
      imp_rank_stats_for_source: Map<String, RankStats> = this.imp_rank_stats_for_source,
      click_rank_stats_for_source: Map<String, RankStats> = this.click_rank_stats_for_source,
      user_clicks: Long? = this.user_clicks,
      installs_for_source_ppi: Long = this.installs_for_source_ppi,
      first_impressions_for_source_ppi: Long = this.first_impressions_for_source_ppi,
      installs_for_source_country_carrier: Long = this.installs_for_source_country_carrier,
      first_impressions_for_source_country_carrier: Long =
          this.first_impressions_for_source_country_carrier,
      factor_source: String? = this.factor_source,
      user_session_impressions: Long? = this.user_session_impressions,
      user_impressions_since_last_postback: Long? = this.user_impressions_since_last_postback,
      impressions_with_previous_install_for_campaign_source: Long? =
          this.impressions_with_previous_install_for_campaign_source,
      installs_with_previous_installs_for_campaign_source: Long? =
          this.installs_with_previous_installs_for_campaign_source,
      impressions_without_previous_install_for_campaign_source: Long? =
          this.impressions_without_previous_install_for_campaign_source,
      installs_without_previous_installs_for_campaign_source: Long? =
          this.installs_without_previous_installs_for_campaign_source,
      user_lifetime_impressions: Long? = this.user_lifetime_impressions,
      user_lifetime_in_days: Long? = this.user_lifetime_in_days,
      device_cluster: Long? = this.device_cluster,
      device_cluster_prediction: Double? = this.device_cluster_prediction,
      impressions_by_cluster_and_source: Long? = this.impressions_by_cluster_and_source,
      installs_by_cluster_and_source: Long? = this.installs_by_cluster_and_source,
      days_since_last_uai: Long? = this.days_since_last_uai,
      uai_stats_for_source: Map<String, RankStats> = this.uai_stats_for_source,
      wave_user_impressions: Long? = this.wave_user_impressions,
      cluster_model_version: String? = this.cluster_model_version,
      uai_feature: Float? = this.uai_feature,
      click_feature: Float? = this.click_feature,
      open_clicks: Long? = this.open_clicks,
      close_clicks: Long? = this.close_clicks,
      cluster_model_filename: String? = this.cluster_model_filename,
      unknownFields: ByteString = this.unknownFields,
    ): Input = Input(installs, installs_for_source, installs_for_source_country, first_impressions,
        first_impressions_for_source, first_impressions_for_source_country, user_impressions,
        last_impression, already_installed, imp_rank_stats_for_source, click_rank_stats_for_source,
        user_clicks, installs_for_source_ppi, first_impressions_for_source_ppi,
        installs_for_source_country_carrier, first_impressions_for_source_country_carrier,
        factor_source, user_session_impressions, user_impressions_since_last_postback,
        impressions_with_previous_install_for_campaign_source,
        installs_with_previous_installs_for_campaign_source,
        impressions_without_previous_install_for_campaign_source,
        installs_without_previous_installs_for_campaign_source, user_lifetime_impressions,
        user_lifetime_in_days, device_cluster, device_cluster_prediction,
        impressions_by_cluster_and_source, installs_by_cluster_and_source, days_since_last_uai,
        uai_stats_for_source, wave_user_impressions, cluster_model_version, uai_feature,
        click_feature, open_clicks, close_clicks, cluster_model_filename, unknownFields)

    // Field-by-field equality in tag order, after unknownFields. Maps compare by content, not
    // identity, and nested Timestamp and RankStats values compare through their own equals.
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is Input) return false
      if (unknownFields != other.unknownFields) return false
      if (installs != other.installs) return false
      if (installs_for_source != other.installs_for_source) return false
      if (installs_for_source_country != other.installs_for_source_country) return false
      if (first_impressions != other.first_impressions) return false
      if (first_impressions_for_source != other.first_impressions_for_source) return false
      if (first_impressions_for_source_country != other.first_impressions_for_source_country)
          return false
      if (user_impressions != other.user_impressions) return false
      if (last_impression != other.last_impression) return false
      if (already_installed != other.already_installed) return false
      if (imp_rank_stats_for_source != other.imp_rank_stats_for_source) return false
      if (click_rank_stats_for_source != other.click_rank_stats_for_source) return false
      if (user_clicks != other.user_clicks) return false
      if (installs_for_source_ppi != other.installs_for_source_ppi) return false
      if (first_impressions_for_source_ppi != other.first_impressions_for_source_ppi)
          return false
      if (installs_for_source_country_carrier != other.installs_for_source_country_carrier)
          return false
      if (first_impressions_for_source_country_carrier !=
          other.first_impressions_for_source_country_carrier) return false
      if (factor_source != other.factor_source) return false
      if (user_session_impressions != other.user_session_impressions) return false
      if (user_impressions_since_last_postback != other.user_impressions_since_last_postback)
          return false
      if (impressions_with_previous_install_for_campaign_source !=
          other.impressions_with_previous_install_for_campaign_source) return false
      if (installs_with_previous_installs_for_campaign_source !=
          other.installs_with_previous_installs_for_campaign_source) return false
      if (impressions_without_previous_install_for_campaign_source !=
          other.impressions_without_previous_install_for_campaign_source) return false
      if (installs_without_previous_installs_for_campaign_source !=
          other.installs_without_previous_installs_for_campaign_source) return false
      if (user_lifetime_impressions != other.user_lifetime_impressions) return false
      if (user_lifetime_in_days != other.user_lifetime_in_days) return false
      if (device_cluster != other.device_cluster) return false
      // device_cluster_prediction, uai_feature and click_feature are Double? and Float?. Kotlin's
      // == on these follows IEEE 754, so a NaN in any of them makes two separate instances
      // unequal; only the identity check at the top matches them.
      if (device_cluster_prediction != other.device_cluster_prediction) return false
      if (impressions_by_cluster_and_source != other.impressions_by_cluster_and_source)
          return false
      if (installs_by_cluster_and_source != other.installs_by_cluster_and_source) return false
      if (days_since_last_uai != other.days_since_last_uai) return false
      if (uai_stats_for_source != other.uai_stats_for_source) return false
      if (wave_user_impressions != other.wave_user_impressions) return false
      if (cluster_model_version != other.cluster_model_version) return false
      if (uai_feature != other.uai_feature) return false
      if (click_feature != other.click_feature) return false
      if (open_clicks != other.open_clicks) return false
      if (close_clicks != other.close_clicks) return false
      if (cluster_model_filename != other.cluster_model_filename) return false
      return true
    }

    // Same caching scheme as Factors.hashCode, extended over all 38 declared fields plus
    // unknownFields. A Long field hashes as its value folded to an Int, so a small non-negative
    // count such as installs = 5 adds exactly 5 at its step.
    override fun hashCode(): Int {
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + installs.hashCode()
        result = result * 37 + installs_for_source.hashCode()
        result = result * 37 + installs_for_source_country.hashCode()
        result = result * 37 + first_impressions.hashCode()
        result = result * 37 + first_impressions_for_source.hashCode()
        result = result * 37 + first_impressions_for_source_country.hashCode()
        result = result * 37 + user_impressions.hashCode()
        result = result * 37 + last_impression.hashCode()
        result = result * 37 + already_installed.hashCode()
        // A map's hashCode is the sum of its entries' hashes, so it does not depend on iteration
        // order. This matches the content-based map comparison in equals.
        result = result * 37 + imp_rank_stats_for_source.hashCode()
        result = result * 37 + click_rank_stats_for_source.hashCode()
        result = result * 37 + user_clicks.hashCode()
        result = result * 37 + installs_for_source_ppi.hashCode()
        result = result * 37 + first_impressions_for_source_ppi.hashCode()
        result = result * 37 + installs_for_source_country_carrier.hashCode()
        result = result * 37 + first_impressions_for_source_country_carrier.hashCode()
        result = result * 37 + factor_source.hashCode()
        result = result * 37 + user_session_impressions.hashCode()
        result = result * 37 + user_impressions_since_last_postback.hashCode()
        result = result * 37 + impressions_with_previous_install_for_campaign_source.hashCode()
        result = result * 37 + installs_with_previous_installs_for_campaign_source.hashCode()
        result = result * 37 + impressions_without_previous_install_for_campaign_source.hashCode()
        result = result * 37 + installs_without_previous_installs_for_campaign_source.hashCode()
        result = result * 37 + user_lifetime_impressions.hashCode()
        result = result * 37 + user_lifetime_in_days.hashCode()
        result = result * 37 + device_cluster.hashCode()
        result = result * 37 + device_cluster_prediction.hashCode()
        result = result * 37 + impressions_by_cluster_and_source.hashCode()
        result = result * 37 + installs_by_cluster_and_source.hashCode()
        result = result * 37 + days_since_last_uai.hashCode()
        result = result * 37 + uai_stats_for_source.hashCode()
        result = result * 37 + wave_user_impressions.hashCode()
        result = result * 37 + cluster_model_version.hashCode()
        result = result * 37 + uai_feature.hashCode()
        result = result * 37 + click_feature.hashCode()
        result = result * 37 + open_clicks.hashCode()
        result = result * 37 + close_clicks.hashCode()
        result = result * 37 + cluster_model_filename.hashCode()
        super.hashCode = result
      }
      return result
    }

    // Required scalars always print, even when zero. Nullable ones print only when non-null, and
    // maps only when non-empty, so an Input decoded without any map entries shows none of the
    // three map fields.
    override fun toString(): String {
      val result = mutableListOf<String>()
      result += """installs=$installs"""
      result += """installs_for_source=$installs_for_source"""
      result += """installs_for_source_country=$installs_for_source_country"""
      result += """first_impressions=$first_impressions"""
      result += """first_impressions_for_source=$first_impressions_for_source"""
      result += """first_impressions_for_source_country=$first_impressions_for_source_country"""
      result += """user_impressions=$user_impressions"""
      // A null last_impression is omitted entirely rather than printed as null.
      if (last_impression != null) result += """last_impression=$last_impression"""
      result += """already_installed=$already_installed"""
      if (imp_rank_stats_for_source.isNotEmpty()) result +=
          """imp_rank_stats_for_source=$imp_rank_stats_for_source"""
      if (click_rank_stats_for_source.isNotEmpty()) result +=
          """click_rank_stats_for_source=$click_rank_stats_for_source"""
      if (user_clicks != null) result += """user_clicks=$user_clicks"""
      result += """installs_for_source_ppi=$installs_for_source_ppi"""
      result += """first_impressions_for_source_ppi=$first_impressions_for_source_ppi"""
      result += """installs_for_source_country_carrier=$installs_for_source_country_carrier"""
      result +=
          """first_impressions_for_source_country_carrier=$first_impressions_for_source_country_carrier"""
      // factor_source, cluster_model_version and cluster_model_filename are the string fields in
      // Input, and each is passed through sanitize. Numeric and nested values are interpolated
      // directly.
      if (factor_source != null) result += """factor_source=${sanitize(factor_source)}"""
      if (user_session_impressions != null) result +=
          """user_session_impressions=$user_session_impressions"""
      if (user_impressions_since_last_postback != null) result +=
          """user_impressions_since_last_postback=$user_impressions_since_last_postback"""
      if (impressions_with_previous_install_for_campaign_source != null) result +=
          """impressions_with_previous_install_for_campaign_source=$impressions_with_previous_install_for_campaign_source"""
      if (installs_with_previous_installs_for_campaign_source != null) result +=
          """installs_with_previous_installs_for_campaign_source=$installs_with_previous_installs_for_campaign_source"""
      if (impressions_without_previous_install_for_campaign_source != null) result +=
          """impressions_without_previous_install_for_campaign_source=$impressions_without_previous_install_for_campaign_source"""
      if (installs_without_previous_installs_for_campaign_source != null) result +=
          """installs_without_previous_installs_for_campaign_source=$installs_without_previous_installs_for_campaign_source"""
      if (user_lifetime_impressions != null) result +=
          """user_lifetime_impressions=$user_lifetime_impressions"""
      if (user_lifetime_in_days != null) result += """user_lifetime_in_days=$user_lifetime_in_days"""
      if (device_cluster != null) result += """device_cluster=$device_cluster"""
      if (device_cluster_prediction != null) result +=
          """device_cluster_prediction=$device_cluster_prediction"""
      if (impressions_by_cluster_and_source != null) result +=
          """impressions_by_cluster_and_source=$impressions_by_cluster_and_source"""
      if (installs_by_cluster_and_source != null) result +=
          """installs_by_cluster_and_source=$installs_by_cluster_and_source"""
      if (days_since_last_uai != null) result += """days_since_last_uai=$days_since_last_uai"""
      if (uai_stats_for_source.isNotEmpty()) result +=
          """uai_stats_for_source=$uai_stats_for_source"""
      if (wave_user_impressions != null) result += """wave_user_impressions=$wave_user_impressions"""
      if (cluster_model_version != null) result +=
          """cluster_model_version=${sanitize(cluster_model_version)}"""
      if (uai_feature != null) result += """uai_feature=$uai_feature"""
      if (click_feature != null) result += """click_feature=$click_feature"""
      if (open_clicks != null) result += """open_clicks=$open_clicks"""
      if (close_clicks != null) result += """close_clicks=$close_clicks"""
      if (cluster_model_filename != null) result +=
          """cluster_model_filename=${sanitize(cluster_model_filename)}"""
      return result.joinToString(prefix = "Input{", separator = ", ", postfix = "}")
    }

    // Builder is disabled as in Factors; use copy for changed instances.
    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError()

    // Nested message of three required Long fields. In this file it is the value type of Input's
    // three string-keyed maps. It has no optional fields, so every instance encodes all three
    // values.
    public class RankStats(
      @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.REQUIRED)
      public val rank: Long,
      @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.REQUIRED)
      public val impressions: Long,
      @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.REQUIRED)
      public val installs: Long,
      unknownFields: ByteString = ByteString.EMPTY,
    ) : AndroidMessage<RankStats, Nothing>(ADAPTER, unknownFields) {
      // Returns a changed copy. redact calls it with only unknownFields replaced.
      public fun copy(
        rank: Long = this.rank,
        impressions: Long = this.impressions,
        installs: Long = this.installs,
        unknownFields: ByteString = this.unknownFields,
      ): RankStats = RankStats(rank, impressions, installs, unknownFields)

      // Compares unknownFields and then the three Long fields by value.
      override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RankStats) return false
        if (unknownFields != other.unknownFields) return false
        if (rank != other.rank) return false
        if (impressions != other.impressions) return false
        if (installs != other.installs) return false
        return true
      }

      // Cached like the other hashCode methods. With h the hash of unknownFields and rank = 1,
      // impressions = 2, installs = 3, the result is ((h * 37 + 1) * 37 + 2) * 37 + 3 = h * 50653
      // + 1446, wrapping on Int overflow.
      override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
          result = unknownFields.hashCode()
          result = result * 37 + rank.hashCode()
          result = result * 37 + impressions.hashCode()
          result = result * 37 + installs.hashCode()
          super.hashCode = result
        }
        return result
      }

      // All three fields are required, so each always prints, for example RankStats{rank=1,
      // impressions=2, installs=3}.
      override fun toString(): String {
        val result = mutableListOf<String>()
        result += """rank=$rank"""
        result += """impressions=$impressions"""
        result += """installs=$installs"""
        return result.joinToString(prefix = "RankStats{", separator = ", ", postfix = "}")
      }

      @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
      )
      override fun newBuilder(): Nothing = throw AssertionError()

      public companion object {
        // @JvmField exposes ADAPTER as a static field. The WireField annotations on Input's map
        // properties refer to it by the name Factors$Input$RankStats#ADAPTER. LENGTH_DELIMITED is
        // the encoding used when a RankStats is embedded inside a map entry.
        @JvmField
        public val ADAPTER: ProtoAdapter<RankStats> = object :
            ProtoAdapter<RankStats>(
          FieldEncoding.LENGTH_DELIMITED, 
          RankStats::class, 
          "type.googleapis.com/bidder.datalake.v1.Factors.Input.RankStats", 
          PROTO_2, 
          null
        ) {
          // Must return exactly the number of bytes encode writes, because nesting uses this value
          // as the length prefix. Example: with rank = 1, impressions = 2, installs = 3 and no
          // unknown fields, each field is a one-byte key plus a one-byte varint, 6 bytes in all. A
          // negative Long such as -1 needs a ten-byte varint, which grows that field alone to 11
          // bytes.
          override fun encodedSize(`value`: RankStats): Int {
            var size = value.unknownFields.size
            size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.rank)
            size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.impressions)
            size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.installs)
            return size
          }

          // Writes the three required values in tag order, each with its key, then appends the
          // retained unknown bytes unchanged.
          override fun encode(writer: ProtoWriter, `value`: RankStats) {
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.rank)
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.impressions)
            ProtoAdapter.INT64.encodeWithTag(writer, 3, value.installs)
            writer.writeBytes(value.unknownFields)
          }

          // Reads fields in whatever order they arrive. Each local starts as null so that absence
          // can be told apart from a real zero. The required check waits until after the loop,
          // once the whole message has been consumed.
          override fun decode(reader: ProtoReader): RankStats {
            var rank: Long? = null
            var impressions: Long? = null
            var installs: Long? = null
            // forEachTag runs the block once per field key until the message ends. It returns the
            // bytes that readUnknownField stored for tags other than 1 to 3, and those bytes
            // become unknownFields.
            val unknownFields = reader.forEachTag { tag ->
              when (tag) {
                // A tag seen twice just overwrites the local, so the last occurrence wins: rank
                // arriving as 4 and then 7 decodes to 7.
                1 -> rank = ProtoAdapter.INT64.decode(reader)
                2 -> impressions = ProtoAdapter.INT64.decode(reader)
                3 -> installs = ProtoAdapter.INT64.decode(reader)
                else -> reader.readUnknownField(tag)
              }
            }
            // A required field still null raises the exception from missingRequiredFields.
            // Arguments are evaluated in order, so if rank and installs are both absent, the error
            // names rank.
            return RankStats(
              rank = rank ?: throw missingRequiredFields(rank, "rank"),
              impressions = impressions ?: throw missingRequiredFields(impressions, "impressions"),
              installs = installs ?: throw missingRequiredFields(installs, "installs"),
              unknownFields = unknownFields
            )
          }

          // Redaction clears unknownFields and keeps rank, impressions and installs, since none of
          // the three carries a redaction flag in its annotation.
          override fun redact(`value`: RankStats): RankStats = value.copy(
            unknownFields = ByteString.EMPTY
          )
        }

        // Parcelable creator built from ADAPTER. Unparcelling a RankStats runs the same proto
        // decode, including the required-field check.
        @JvmField
        public val CREATOR: Creator<RankStats> = AndroidMessage.newCreator(ADAPTER)

        // Fixed id for Java serialization of this class.
        private const val serialVersionUID: Long = 0L
      }
    }

    public companion object {
      /**
       * Input's adapter, referenced by the annotations on Factors.input and Factors.input_default.
       * Like the others, it embeds as length-delimited bytes and reports its type URL for packing
       * in Any.
       */
      @JvmField
      public val ADAPTER: ProtoAdapter<Input> = object : ProtoAdapter<Input>(
        FieldEncoding.LENGTH_DELIMITED, 
        Input::class, 
        "type.googleapis.com/bidder.datalake.v1.Factors.Input", 
        PROTO_2, 
        null
      ) {
        // Adapter for tag 10 entries, created on first use by lazy and then reused. newMapAdapter
        // writes each key/value pair as its own entry record with a STRING key and a RankStats
        // value. Decoding one record yields a one-entry map, which is why decode merges with
        // putAll.
        private val imp_rank_stats_for_sourceAdapter: ProtoAdapter<Map<String, RankStats>> by lazy {
            ProtoAdapter.newMapAdapter(ProtoAdapter.STRING,
            RankStats.ADAPTER) }

        // Same construction for tag 11. The three map adapters are separate instances that behave
        // identically.
        private val click_rank_stats_for_sourceAdapter: ProtoAdapter<Map<String, RankStats>> by lazy {
            ProtoAdapter.newMapAdapter(ProtoAdapter.STRING,
            RankStats.ADAPTER) }

        // Same construction for tag 31.
        private val uai_stats_for_sourceAdapter: ProtoAdapter<Map<String, RankStats>> by lazy {
            ProtoAdapter.newMapAdapter(ProtoAdapter.STRING,
            RankStats.ADAPTER) }

        // Sums each field's size including its key, and must match encode byte for byte. Null
        // optionals and empty maps add 0. An Input holding only zero-valued required fields
        // therefore sizes to 25 bytes: eleven one-byte keys with one-byte varints make 22, plus
        // tag 16's two-byte key and its varint make 3.
        override fun encodedSize(`value`: Input): Int {
          var size = value.unknownFields.size
          size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.installs)
          size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.installs_for_source)
          size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.installs_for_source_country)
          size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.first_impressions)
          size += ProtoAdapter.INT64.encodedSizeWithTag(5, value.first_impressions_for_source)
          size += ProtoAdapter.INT64.encodedSizeWithTag(6, value.first_impressions_for_source_country)
          size += ProtoAdapter.INT64.encodedSizeWithTag(7, value.user_impressions)
          // Timestamp.ADAPTER sizes the nested timestamp together with its key and length prefix.
          // A null last_impression contributes 0.
          size += Timestamp.ADAPTER.encodedSizeWithTag(8, value.last_impression)
          size += ProtoAdapter.BOOL.encodedSizeWithTag(9, value.already_installed)
          // A map's size is the sum over its entries, each counted as a separate tag-10 field.
          // Example: for key "a" mapped to RankStats(1, 2, 3), the entry body is 3 bytes of key
          // plus 8 of nested value, 11 in all. With its own key and length prefix, the entry adds
          // 13.
          size += imp_rank_stats_for_sourceAdapter.encodedSizeWithTag(10, value.imp_rank_stats_for_source)
          size += click_rank_stats_for_sourceAdapter.encodedSizeWithTag(11,
              value.click_rank_stats_for_source)
          size += ProtoAdapter.INT64.encodedSizeWithTag(12, value.user_clicks)
          size += ProtoAdapter.INT64.encodedSizeWithTag(13, value.installs_for_source_ppi)
          size += ProtoAdapter.INT64.encodedSizeWithTag(14, value.first_impressions_for_source_ppi)
          size += ProtoAdapter.INT64.encodedSizeWithTag(15,
              value.installs_for_source_country_carrier)
          // From tag 16 upward the field key needs two varint bytes (16 shifted left by 3 is 128).
          // Each of tags 16 to 38 therefore costs one byte more than a tag up to 15 carrying the
          // same value.
          size += ProtoAdapter.INT64.encodedSizeWithTag(16,
              value.first_impressions_for_source_country_carrier)
          size += ProtoAdapter.STRING.encodedSizeWithTag(17, value.factor_source)
          size += ProtoAdapter.INT64.encodedSizeWithTag(18, value.user_session_impressions)
          size += ProtoAdapter.INT64.encodedSizeWithTag(19,
              value.user_impressions_since_last_postback)
          size += ProtoAdapter.INT64.encodedSizeWithTag(20,
              value.impressions_with_previous_install_for_campaign_source)
          size += ProtoAdapter.INT64.encodedSizeWithTag(21,
              value.installs_with_previous_installs_for_campaign_source)
          size += ProtoAdapter.INT64.encodedSizeWithTag(22,
              value.impressions_without_previous_install_for_campaign_source)
          size += ProtoAdapter.INT64.encodedSizeWithTag(23,
              value.installs_without_previous_installs_for_campaign_source)
          size += ProtoAdapter.INT64.encodedSizeWithTag(24, value.user_lifetime_impressions)
          size += ProtoAdapter.INT64.encodedSizeWithTag(25, value.user_lifetime_in_days)
          size += ProtoAdapter.INT64.encodedSizeWithTag(26, value.device_cluster)
          size += ProtoAdapter.DOUBLE.encodedSizeWithTag(27, value.device_cluster_prediction)
          size += ProtoAdapter.INT64.encodedSizeWithTag(28, value.impressions_by_cluster_and_source)
          size += ProtoAdapter.INT64.encodedSizeWithTag(29, value.installs_by_cluster_and_source)
          size += ProtoAdapter.INT64.encodedSizeWithTag(30, value.days_since_last_uai)
          size += uai_stats_for_sourceAdapter.encodedSizeWithTag(31, value.uai_stats_for_source)
          size += ProtoAdapter.INT64.encodedSizeWithTag(32, value.wave_user_impressions)
          size += ProtoAdapter.STRING.encodedSizeWithTag(33, value.cluster_model_version)
          size += ProtoAdapter.FLOAT.encodedSizeWithTag(34, value.uai_feature)
          size += ProtoAdapter.FLOAT.encodedSizeWithTag(35, value.click_feature)
          size += ProtoAdapter.INT64.encodedSizeWithTag(36, value.open_clicks)
          size += ProtoAdapter.INT64.encodedSizeWithTag(37, value.close_clicks)
          size += ProtoAdapter.STRING.encodedSizeWithTag(38, value.cluster_model_filename)
          return size
        }

        // Writes every field in ascending tag order, skipping null optionals and empty maps, then
        // appends the unknown bytes. A field missing here but counted in encodedSize would leave
        // the length prefix of an enclosing message wrong.
        override fun encode(writer: ProtoWriter, `value`: Input) {
          ProtoAdapter.INT64.encodeWithTag(writer, 1, value.installs)
          ProtoAdapter.INT64.encodeWithTag(writer, 2, value.installs_for_source)
          ProtoAdapter.INT64.encodeWithTag(writer, 3, value.installs_for_source_country)
          ProtoAdapter.INT64.encodeWithTag(writer, 4, value.first_impressions)
          ProtoAdapter.INT64.encodeWithTag(writer, 5, value.first_impressions_for_source)
          ProtoAdapter.INT64.encodeWithTag(writer, 6, value.first_impressions_for_source_country)
          ProtoAdapter.INT64.encodeWithTag(writer, 7, value.user_impressions)
          // Writes nothing when last_impression is null; otherwise it writes key, length and the
          // nested timestamp.
          Timestamp.ADAPTER.encodeWithTag(writer, 8, value.last_impression)
          ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.already_installed)
          // Writes one tag-10 record per map entry, in the map's iteration order.
          imp_rank_stats_for_sourceAdapter.encodeWithTag(writer, 10, value.imp_rank_stats_for_source)
          click_rank_stats_for_sourceAdapter.encodeWithTag(writer, 11,
              value.click_rank_stats_for_source)
          ProtoAdapter.INT64.encodeWithTag(writer, 12, value.user_clicks)
          ProtoAdapter.INT64.encodeWithTag(writer, 13, value.installs_for_source_ppi)
          ProtoAdapter.INT64.encodeWithTag(writer, 14, value.first_impressions_for_source_ppi)
          ProtoAdapter.INT64.encodeWithTag(writer, 15, value.installs_for_source_country_carrier)
          ProtoAdapter.INT64.encodeWithTag(writer, 16,
              value.first_impressions_for_source_country_carrier)
          ProtoAdapter.STRING.encodeWithTag(writer, 17, value.factor_source)
          ProtoAdapter.INT64.encodeWithTag(writer, 18, value.user_session_impressions)
          ProtoAdapter.INT64.encodeWithTag(writer, 19,
              value.user_impressions_since_last_postback)
          ProtoAdapter.INT64.encodeWithTag(writer, 20,
              value.impressions_with_previous_install_for_campaign_source)
          ProtoAdapter.INT64.encodeWithTag(writer, 21,
              value.installs_with_previous_installs_for_campaign_source)
          ProtoAdapter.INT64.encodeWithTag(writer, 22,
              value.impressions_without_previous_install_for_campaign_source)
          ProtoAdapter.INT64.encodeWithTag(writer, 23,
              value.installs_without_previous_installs_for_campaign_source)
          ProtoAdapter.INT64.encodeWithTag(writer, 24, value.user_lifetime_impressions)
          ProtoAdapter.INT64.encodeWithTag(writer, 25, value.user_lifetime_in_days)
          ProtoAdapter.INT64.encodeWithTag(writer, 26, value.device_cluster)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 27, value.device_cluster_prediction)
          ProtoAdapter.INT64.encodeWithTag(writer, 28, value.impressions_by_cluster_and_source)
          ProtoAdapter.INT64.encodeWithTag(writer, 29, value.installs_by_cluster_and_source)
          ProtoAdapter.INT64.encodeWithTag(writer, 30, value.days_since_last_uai)
          uai_stats_for_sourceAdapter.encodeWithTag(writer, 31, value.uai_stats_for_source)
          ProtoAdapter.INT64.encodeWithTag(writer, 32, value.wave_user_impressions)
          ProtoAdapter.STRING.encodeWithTag(writer, 33, value.cluster_model_version)
          ProtoAdapter.FLOAT.encodeWithTag(writer, 34, value.uai_feature)
          ProtoAdapter.FLOAT.encodeWithTag(writer, 35, value.click_feature)
          ProtoAdapter.INT64.encodeWithTag(writer, 36, value.open_clicks)
          ProtoAdapter.INT64.encodeWithTag(writer, 37, value.close_clicks)
          ProtoAdapter.STRING.encodeWithTag(writer, 38, value.cluster_model_filename)
          // Unknown bytes go last, after all known fields. They were kept in raw wire form, so
          // they need no adapter.
          writer.writeBytes(value.unknownFields)
        }

        // Decodes fields in any arrival order into nullable locals, then builds the Input. It
        // fails if any of the twelve required fields (tags 1 to 7, 9 and 13 to 16) never arrived.
        override fun decode(reader: ProtoReader): Input {
          var installs: Long? = null
          var installs_for_source: Long? = null
          var installs_for_source_country: Long? = null
          var first_impressions: Long? = null
          var first_impressions_for_source: Long? = null
          var first_impressions_for_source_country: Long? = null
          var user_impressions: Long? = null
          var last_impression: Timestamp? = null
          var already_installed: Boolean? = null
          // The map locals are mutable and only ever accumulate, because each map entry arrives as
          // its own tag-10, tag-11 or tag-31 field.
          val imp_rank_stats_for_source =
              mutableMapOf<String, RankStats>()
          val click_rank_stats_for_source =
              mutableMapOf<String, RankStats>()
          var user_clicks: Long? = null
          var installs_for_source_ppi: Long? = null
          var first_impressions_for_source_ppi: Long? = null
          var installs_for_source_country_carrier: Long? = null
          var first_impressions_for_source_country_carrier: Long? = null
          var factor_source: String? = null
          var user_session_impressions: Long? = null
          var user_impressions_since_last_postback: Long? = null
          var impressions_with_previous_install_for_campaign_source: Long? = null
          var installs_with_previous_installs_for_campaign_source: Long? = null
          var impressions_without_previous_install_for_campaign_source: Long? = null
          var installs_without_previous_installs_for_campaign_source: Long? = null
          var user_lifetime_impressions: Long? = null
          var user_lifetime_in_days: Long? = null
          var device_cluster: Long? = null
          var device_cluster_prediction: Double? = null
          var impressions_by_cluster_and_source: Long? = null
          var installs_by_cluster_and_source: Long? = null
          var days_since_last_uai: Long? = null
          val uai_stats_for_source = mutableMapOf<String, RankStats>()
          var wave_user_impressions: Long? = null
          var cluster_model_version: String? = null
          var uai_feature: Float? = null
          var click_feature: Float? = null
          var open_clicks: Long? = null
          var close_clicks: Long? = null
          var cluster_model_filename: String? = null
          // Loops over every field key. Unmatched tags fall to readUnknownField, and the bytes it
          // keeps are returned here as unknownFields.
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> installs = ProtoAdapter.INT64.decode(reader)
              2 -> installs_for_source = ProtoAdapter.INT64.decode(reader)
              3 -> installs_for_source_country = ProtoAdapter.INT64.decode(reader)
              4 -> first_impressions = ProtoAdapter.INT64.decode(reader)
              5 -> first_impressions_for_source = ProtoAdapter.INT64.decode(reader)
              6 -> first_impressions_for_source_country = ProtoAdapter.INT64.decode(reader)
              7 -> user_impressions = ProtoAdapter.INT64.decode(reader)
              // A repeated tag 8 replaces the earlier Timestamp rather than merging into it.
              8 -> last_impression = Timestamp.ADAPTER.decode(reader)
              9 -> already_installed = ProtoAdapter.BOOL.decode(reader)
              // putAll merges each decoded entry, and a key seen twice keeps the later value: key
              // "a" arriving with rank 1 and then rank 5 ends with rank 5.
              10 -> imp_rank_stats_for_source.putAll(imp_rank_stats_for_sourceAdapter.decode(reader))
              11 -> click_rank_stats_for_source.putAll(click_rank_stats_for_sourceAdapter.decode(reader))
              12 -> user_clicks = ProtoAdapter.INT64.decode(reader)
              13 -> installs_for_source_ppi = ProtoAdapter.INT64.decode(reader)
              14 -> first_impressions_for_source_ppi = ProtoAdapter.INT64.decode(reader)
              15 -> installs_for_source_country_carrier = ProtoAdapter.INT64.decode(reader)
              16 -> first_impressions_for_source_country_carrier = ProtoAdapter.INT64.decode(reader)
              17 -> factor_source = ProtoAdapter.STRING.decode(reader)
              18 -> user_session_impressions = ProtoAdapter.INT64.decode(reader)
              19 -> user_impressions_since_last_postback = ProtoAdapter.INT64.decode(reader)
              20 -> impressions_with_previous_install_for_campaign_source = ProtoAdapter.INT64.decode(reader)
              21 -> installs_with_previous_installs_for_campaign_source = ProtoAdapter.INT64.decode(reader)
              22 -> impressions_without_previous_install_for_campaign_source = ProtoAdapter.INT64.decode(reader)
              23 -> installs_without_previous_installs_for_campaign_source = ProtoAdapter.INT64.decode(reader)
              24 -> user_lifetime_impressions = ProtoAdapter.INT64.decode(reader)
              25 -> user_lifetime_in_days = ProtoAdapter.INT64.decode(reader)
              26 -> device_cluster = ProtoAdapter.INT64.decode(reader)
              27 -> device_cluster_prediction = ProtoAdapter.DOUBLE.decode(reader)
              28 -> impressions_by_cluster_and_source = ProtoAdapter.INT64.decode(reader)
              29 -> installs_by_cluster_and_source = ProtoAdapter.INT64.decode(reader)
              30 -> days_since_last_uai = ProtoAdapter.INT64.decode(reader)
              31 -> uai_stats_for_source.putAll(uai_stats_for_sourceAdapter.decode(reader))
              32 -> wave_user_impressions = ProtoAdapter.INT64.decode(reader)
              33 -> cluster_model_version = ProtoAdapter.STRING.decode(reader)
              34 -> uai_feature = ProtoAdapter.FLOAT.decode(reader)
              35 -> click_feature = ProtoAdapter.FLOAT.decode(reader)
              36 -> open_clicks = ProtoAdapter.INT64.decode(reader)
              37 -> close_clicks = ProtoAdapter.INT64.decode(reader)
              38 -> cluster_model_filename = ProtoAdapter.STRING.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          // Required values are unwrapped in parameter order with ?: throw, so the first missing
          // one in this order is the one reported. With installs and user_impressions both absent,
          // the error names installs. The maps are passed as the mutable locals and copied by the
          // constructor.
          return Input(
            installs = installs ?: throw missingRequiredFields(installs, "installs"),
            installs_for_source = installs_for_source ?: throw
                missingRequiredFields(installs_for_source, "installs_for_source"),
            installs_for_source_country = installs_for_source_country ?: throw
                missingRequiredFields(installs_for_source_country, "installs_for_source_country"),
            first_impressions = first_impressions ?: throw
                missingRequiredFields(first_impressions, "first_impressions"),
            first_impressions_for_source = first_impressions_for_source ?: throw
                missingRequiredFields(first_impressions_for_source, "first_impressions_for_source"),
            first_impressions_for_source_country = first_impressions_for_source_country ?: throw
                missingRequiredFields(first_impressions_for_source_country,
                "first_impressions_for_source_country"),
            user_impressions = user_impressions ?: throw
                missingRequiredFields(user_impressions, "user_impressions"),
            last_impression = last_impression,
            already_installed = already_installed ?: throw
                missingRequiredFields(already_installed, "already_installed"),
            imp_rank_stats_for_source = imp_rank_stats_for_source,
            click_rank_stats_for_source = click_rank_stats_for_source,
            user_clicks = user_clicks,
            installs_for_source_ppi = installs_for_source_ppi ?: throw
                missingRequiredFields(installs_for_source_ppi, "installs_for_source_ppi"),
            first_impressions_for_source_ppi = first_impressions_for_source_ppi ?: throw
                missingRequiredFields(first_impressions_for_source_ppi,
                "first_impressions_for_source_ppi"),
            installs_for_source_country_carrier = installs_for_source_country_carrier ?: throw
                missingRequiredFields(installs_for_source_country_carrier,
                "installs_for_source_country_carrier"),
            first_impressions_for_source_country_carrier =
                first_impressions_for_source_country_carrier ?: throw
                    missingRequiredFields(first_impressions_for_source_country_carrier,
                    "first_impressions_for_source_country_carrier"),
            factor_source = factor_source,
            user_session_impressions = user_session_impressions,
            user_impressions_since_last_postback = user_impressions_since_last_postback,
            impressions_with_previous_install_for_campaign_source =
                impressions_with_previous_install_for_campaign_source,
            installs_with_previous_installs_for_campaign_source =
                installs_with_previous_installs_for_campaign_source,
            impressions_without_previous_install_for_campaign_source =
                impressions_without_previous_install_for_campaign_source,
            installs_without_previous_installs_for_campaign_source =
                installs_without_previous_installs_for_campaign_source,
            user_lifetime_impressions = user_lifetime_impressions,
            user_lifetime_in_days = user_lifetime_in_days,
            device_cluster = device_cluster,
            device_cluster_prediction = device_cluster_prediction,
            impressions_by_cluster_and_source = impressions_by_cluster_and_source,
            installs_by_cluster_and_source = installs_by_cluster_and_source,
            days_since_last_uai = days_since_last_uai,
            uai_stats_for_source = uai_stats_for_source,
            wave_user_impressions = wave_user_impressions,
            cluster_model_version = cluster_model_version,
            uai_feature = uai_feature,
            click_feature = click_feature,
            open_clicks = open_clicks,
            close_clicks = close_clicks,
            cluster_model_filename = cluster_model_filename,
            unknownFields = unknownFields
          )
        }

        // Clears unknownFields here and, through the nested adapters, in last_impression and in
        // every RankStats map value. redactElements applies RankStats.ADAPTER.redact to each value
        // and keeps the keys. All scalar and string fields, including factor_source and the
        // cluster model strings, are kept unchanged.
        override fun redact(`value`: Input): Input = value.copy(
          last_impression = value.last_impression?.let(Timestamp.ADAPTER::redact),
          imp_rank_stats_for_source =
              value.imp_rank_stats_for_source.redactElements(RankStats.ADAPTER),
          click_rank_stats_for_source =
              value.click_rank_stats_for_source.redactElements(RankStats.ADAPTER),
          uai_stats_for_source =
              value.uai_stats_for_source.redactElements(RankStats.ADAPTER),
          unknownFields = ByteString.EMPTY
        )
      }

      /**
       * Parcelable creator backed by ADAPTER. Unparcelling runs decode, so a parcel missing a
       * required field fails the same way a byte decode does.
       */
      @JvmField
      public val CREATOR: Creator<Input> = AndroidMessage.newCreator(ADAPTER)

      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * Result values of one record, all Double. Seven are required (tags 1 to 5, 7 and 8) and the
   * rest are nullable. click at tag 6 sits between required fields, so required and optional tags
   * interleave and do not form one block.
   */
  public class Result(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", label = WireField.Label.REQUIRED)
    public val country: Double,
    @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", label = WireField.Label.REQUIRED)
    public val already_installed: Double,
    @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", label = WireField.Label.REQUIRED)
    public val impression: Double,
    @field:WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", label = WireField.Label.REQUIRED)
    public val source: Double,
    @field:WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", label = WireField.Label.REQUIRED)
    public val cooldown: Double,
    @field:WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#DOUBLE")
    public val click: Double? = null,
    @field:WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", label = WireField.Label.REQUIRED)
    public val ppi: Double,
    @field:WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", label = WireField.Label.REQUIRED)
    public val carrier: Double,
    @field:WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#DOUBLE")
    public val session_imp: Double? = null,
    @field:WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#DOUBLE")
    public val zero_gaid: Double? = null,
    @field:WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#DOUBLE")
    public val time_of_day: Double? = null,
    @field:WireField(tag = 12, adapter = "com.squareup.wire.ProtoAdapter#DOUBLE")
    public val previous_install: Double? = null,
    @field:WireField(tag = 13, adapter = "com.squareup.wire.ProtoAdapter#DOUBLE")
    public val device_cluster: Double? = null,
    @field:WireField(tag = 14, adapter = "com.squareup.wire.ProtoAdapter#DOUBLE")
    public val uai: Double? = null,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : AndroidMessage<Result, Nothing>(ADAPTER, unknownFields) {
    // Changed copy. Every parameter defaults to the current value, so copy() with no arguments
    // yields an equal but distinct instance.
    public fun copy(
      country: Double = this.country,
      already_installed: Double = this.already_installed,
      impression: Double = this.impression,
      source: Double = this.source,
      cooldown: Double = this.cooldown,
      click: Double? = this.click,
      ppi: Double = this.ppi,
      carrier: Double = this.carrier,
      session_imp: Double? = this.session_imp,
      zero_gaid: Double? = this.zero_gaid,
      time_of_day: Double? = this.time_of_day,
      previous_install: Double? = this.previous_install,
      device_cluster: Double? = this.device_cluster,
      uai: Double? = this.uai,
      unknownFields: ByteString = this.unknownFields,
    ): Result = Result(country, already_installed, impression, source, cooldown, click, ppi,
        carrier, session_imp, zero_gaid, time_of_day, previous_install, device_cluster, uai,
        unknownFields)

    // Compares unknownFields and then all fourteen Double fields with Kotlin ==, which follows
    // IEEE 754 for Double and Double?. A NaN field therefore makes separate instances unequal.
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is Result) return false
      if (unknownFields != other.unknownFields) return false
      if (country != other.country) return false
      if (already_installed != other.already_installed) return false
      if (impression != other.impression) return false
      if (source != other.source) return false
      if (cooldown != other.cooldown) return false
      if (click != other.click) return false
      if (ppi != other.ppi) return false
      if (carrier != other.carrier) return false
      if (session_imp != other.session_imp) return false
      if (zero_gaid != other.zero_gaid) return false
      if (time_of_day != other.time_of_day) return false
      if (previous_install != other.previous_install) return false
      if (device_cluster != other.device_cluster) return false
      if (uai != other.uai) return false
      return true
    }

    // Cached like the others. Each Double contributes Double.hashCode, which is derived from its
    // bit pattern, and a null optional contributes 0.
    override fun hashCode(): Int {
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + country.hashCode()
        result = result * 37 + already_installed.hashCode()
        result = result * 37 + impression.hashCode()
        result = result * 37 + source.hashCode()
        result = result * 37 + cooldown.hashCode()
        result = result * 37 + click.hashCode()
        result = result * 37 + ppi.hashCode()
        result = result * 37 + carrier.hashCode()
        result = result * 37 + session_imp.hashCode()
        result = result * 37 + zero_gaid.hashCode()
        result = result * 37 + time_of_day.hashCode()
        result = result * 37 + previous_install.hashCode()
        result = result * 37 + device_cluster.hashCode()
        result = result * 37 + uai.hashCode()
        super.hashCode = result
      }
      return result
    }

    // Always lists the seven required values, for example Result{country=1.0,
    // already_installed=0.0, ...}, and adds each optional value only when it is non-null.
    override fun toString(): String {
      val result = mutableListOf<String>()
      result += """country=$country"""
      result += """already_installed=$already_installed"""
      result += """impression=$impression"""
      result += """source=$source"""
      result += """cooldown=$cooldown"""
      if (click != null) result += """click=$click"""
      result += """ppi=$ppi"""
      result += """carrier=$carrier"""
      if (session_imp != null) result += """session_imp=$session_imp"""
      if (zero_gaid != null) result += """zero_gaid=$zero_gaid"""
      if (time_of_day != null) result += """time_of_day=$time_of_day"""
      if (previous_install != null) result += """previous_install=$previous_install"""
      if (device_cluster != null) result += """device_cluster=$device_cluster"""
      if (uai != null) result += """uai=$uai"""
      return result.joinToString(prefix = "Result{", separator = ", ", postfix = "}")
    }

    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError()

    public companion object {
      // Adapter for Result, referenced by the annotations on Factors.result and
      // Factors.result_default.
      @JvmField
      public val ADAPTER: ProtoAdapter<Result> = object : ProtoAdapter<Result>(
        FieldEncoding.LENGTH_DELIMITED, 
        Result::class, 
        "type.googleapis.com/bidder.datalake.v1.Factors.Result", 
        PROTO_2, 
        null
      ) {
        // Every DOUBLE is a fixed 8 bytes plus a one-byte key, since tags 1 to 14 all fit one
        // byte. A Result with only the seven required values and no unknown bytes sizes to 7 × 9 =
        // 63 bytes, and each present optional adds 9, whatever its value.
        override fun encodedSize(`value`: Result): Int {
          var size = value.unknownFields.size
          size += ProtoAdapter.DOUBLE.encodedSizeWithTag(1, value.country)
          size += ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.already_installed)
          size += ProtoAdapter.DOUBLE.encodedSizeWithTag(3, value.impression)
          size += ProtoAdapter.DOUBLE.encodedSizeWithTag(4, value.source)
          size += ProtoAdapter.DOUBLE.encodedSizeWithTag(5, value.cooldown)
          size += ProtoAdapter.DOUBLE.encodedSizeWithTag(6, value.click)
          size += ProtoAdapter.DOUBLE.encodedSizeWithTag(7, value.ppi)
          size += ProtoAdapter.DOUBLE.encodedSizeWithTag(8, value.carrier)
          size += ProtoAdapter.DOUBLE.encodedSizeWithTag(9, value.session_imp)
          size += ProtoAdapter.DOUBLE.encodedSizeWithTag(10, value.zero_gaid)
          size += ProtoAdapter.DOUBLE.encodedSizeWithTag(11, value.time_of_day)
          size += ProtoAdapter.DOUBLE.encodedSizeWithTag(12, value.previous_install)
          size += ProtoAdapter.DOUBLE.encodedSizeWithTag(13, value.device_cluster)
          size += ProtoAdapter.DOUBLE.encodedSizeWithTag(14, value.uai)
          return size
        }

        // Writes tags 1 to 14 in order, each non-null double as key plus 8 bytes, then the unknown
        // bytes. Null optionals write nothing.
        override fun encode(writer: ProtoWriter, `value`: Result) {
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 1, value.country)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.already_installed)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.impression)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 4, value.source)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 5, value.cooldown)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 6, value.click)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 7, value.ppi)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 8, value.carrier)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 9, value.session_imp)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 10, value.zero_gaid)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 11, value.time_of_day)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 12, value.previous_install)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 13, value.device_cluster)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 14, value.uai)
          writer.writeBytes(value.unknownFields)
        }

        // Reads doubles into nullable locals. A repeated tag keeps its last value, and unknown
        // tags are kept as raw bytes.
        override fun decode(reader: ProtoReader): Result {
          var country: Double? = null
          var already_installed: Double? = null
          var impression: Double? = null
          var source: Double? = null
          var cooldown: Double? = null
          var click: Double? = null
          var ppi: Double? = null
          var carrier: Double? = null
          var session_imp: Double? = null
          var zero_gaid: Double? = null
          var time_of_day: Double? = null
          var previous_install: Double? = null
          var device_cluster: Double? = null
          var uai: Double? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> country = ProtoAdapter.DOUBLE.decode(reader)
              2 -> already_installed = ProtoAdapter.DOUBLE.decode(reader)
              3 -> impression = ProtoAdapter.DOUBLE.decode(reader)
              4 -> source = ProtoAdapter.DOUBLE.decode(reader)
              5 -> cooldown = ProtoAdapter.DOUBLE.decode(reader)
              6 -> click = ProtoAdapter.DOUBLE.decode(reader)
              7 -> ppi = ProtoAdapter.DOUBLE.decode(reader)
              8 -> carrier = ProtoAdapter.DOUBLE.decode(reader)
              9 -> session_imp = ProtoAdapter.DOUBLE.decode(reader)
              10 -> zero_gaid = ProtoAdapter.DOUBLE.decode(reader)
              11 -> time_of_day = ProtoAdapter.DOUBLE.decode(reader)
              12 -> previous_install = ProtoAdapter.DOUBLE.decode(reader)
              13 -> device_cluster = ProtoAdapter.DOUBLE.decode(reader)
              14 -> uai = ProtoAdapter.DOUBLE.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          // Checks the seven required values in parameter order. The first absent one, starting
          // with country, is named in the thrown error.
          return Result(
            country = country ?: throw missingRequiredFields(country, "country"),
            already_installed = already_installed ?: throw
                missingRequiredFields(already_installed, "already_installed"),
            impression = impression ?: throw missingRequiredFields(impression, "impression"),
            source = source ?: throw missingRequiredFields(source, "source"),
            cooldown = cooldown ?: throw missingRequiredFields(cooldown, "cooldown"),
            click = click,
            ppi = ppi ?: throw missingRequiredFields(ppi, "ppi"),
            carrier = carrier ?: throw missingRequiredFields(carrier, "carrier"),
            session_imp = session_imp,
            zero_gaid = zero_gaid,
            time_of_day = time_of_day,
            previous_install = previous_install,
            device_cluster = device_cluster,
            uai = uai,
            unknownFields = unknownFields
          )
        }

        // Only unknownFields is cleared; all fourteen values stay, since none is flagged for
        // redaction.
        override fun redact(`value`: Result): Result = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      @JvmField
      public val CREATOR: Creator<Result> = AndroidMessage.newCreator(ADAPTER)

      private const val serialVersionUID: Long = 0L
    }
  }

  public companion object {
    /**
     * Top-level adapter. Its methods hand each nested message to Input.ADAPTER or Result.ADAPTER,
     * which write and read them as length-delimited sub-messages.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<Factors> = object : ProtoAdapter<Factors>(
      FieldEncoding.LENGTH_DELIMITED, 
      Factors::class, 
      "type.googleapis.com/bidder.datalake.v1.Factors", 
      PROTO_2, 
      null
    ) {
      // Each nested message adds its key, its length prefix and its own encodedSize. Minimal
      // example: a 25-byte Input gives 1 + 1 + 25 = 27 at tag 1, and a 63-byte Result gives 1 + 1
      // + 63 = 65 at tag 2. With no defaults, name or unknown bytes, the Factors totals 92 bytes.
      override fun encodedSize(`value`: Factors): Int {
        var size = value.unknownFields.size
        size += Input.ADAPTER.encodedSizeWithTag(1, value.input)
        size += Result.ADAPTER.encodedSizeWithTag(2, value.result)
        // The optional default messages add 0 when null.
        size += Input.ADAPTER.encodedSizeWithTag(3, value.input_default)
        size += Result.ADAPTER.encodedSizeWithTag(4, value.result_default)
        size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.h_factor_name)
        return size
      }

      // Writes input and result, which are always present, then input_default, result_default and
      // h_factor_name only when non-null, then the unknown bytes.
      override fun encode(writer: ProtoWriter, `value`: Factors) {
        Input.ADAPTER.encodeWithTag(writer, 1, value.input)
        Result.ADAPTER.encodeWithTag(writer, 2, value.result)
        Input.ADAPTER.encodeWithTag(writer, 3, value.input_default)
        Result.ADAPTER.encodeWithTag(writer, 4, value.result_default)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.h_factor_name)
        writer.writeBytes(value.unknownFields)
      }

      // Decodes the top level. Each nested message is read completely by its own adapter, whose
      // required-field check can throw before this method's own check runs.
      override fun decode(reader: ProtoReader): Factors {
        var input: Input? = null
        var result: Result? = null
        var input_default: Input? = null
        var result_default: Result? = null
        var h_factor_name: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A second tag-1 field replaces the earlier Input instead of merging the two; the same
            // holds for tags 2 to 4.
            1 -> input = Input.ADAPTER.decode(reader)
            2 -> result = Result.ADAPTER.decode(reader)
            3 -> input_default = Input.ADAPTER.decode(reader)
            4 -> result_default = Result.ADAPTER.decode(reader)
            5 -> h_factor_name = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // input is checked before result, so a message missing both reports input.
        return Factors(
          input = input ?: throw missingRequiredFields(input, "input"),
          result = result ?: throw missingRequiredFields(result, "result"),
          input_default = input_default,
          result_default = result_default,
          h_factor_name = h_factor_name,
          unknownFields = unknownFields
        )
      }

      // Redacts the required nested messages directly and the optional ones only when present,
      // then clears the top-level unknown bytes. h_factor_name is kept as it is.
      override fun redact(`value`: Factors): Factors = value.copy(
        input = value.input.let(Input.ADAPTER::redact),
        result = value.result.let(Result.ADAPTER::redact),
        input_default = value.input_default?.let(Input.ADAPTER::redact),
        result_default = value.result_default?.let(Result.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parcelable creator. Unparcelling decodes the whole tree, including the nested required-field
     * checks.
     */
    @JvmField
    public val CREATOR: Creator<Factors> = AndroidMessage.newCreator(ADAPTER)

    /**
     * Fixed id for Java serialization; each nested class declares its own in its companion.
     */
    private const val serialVersionUID: Long = 0L
  }
}
