/*
 * Defines the protobuf request message for logging a tracking event, plus its nested Extras, Click
 * and Show messages and the EventName and Location enums, built on the Wire runtime for Android.
 * Each message class holds immutable fields and caches its hash. Each one's companion ADAPTER
 * turns it into bytes and back, and its CREATOR lets Android parcel it through those same
 * adapters. Encoding runs top-down: the TrackRequest adapter hands tag 6 to the Extras adapter,
 * which hands tags 1 and 2 to the Click and Show adapters. Decoding runs the same chain and
 * rejects a message whose required fields are absent.
 */
package io.privonor.wave.api.event_tracker.service.v1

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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.missingRequiredFields
import com.squareup.wire.internal.sanitize
import io.privonor.wave.api.shared.coordinate.v1.Coordinate
import io.privonor.wave.api.shared.orientation.v1.Orientation
import io.privonor.wave.api.shared.timestamp.v1.Timestamp
import io.privonor.wave.api.shared.tracking_parameters.v1.TrackingParameters
import okio.ByteString

/**
 * Request to log an event
 */
public class TrackRequest(
    @field:WireField(
        tag = 1,
        adapter = "io.privonor.wave.api.event_tracker.service.v1.TrackRequest${'$'}EventName#ADAPTER",
        label = WireField.Label.REQUIRED,
    )
    public val event_name: TrackRequest.EventName,
    dsp_urls: List<String> = emptyList(),
    @field:WireField(
        tag = 3,
        adapter = "io.privonor.wave.api.shared.timestamp.v1.Timestamp#ADAPTER",
        label = WireField.Label.REQUIRED,
    )
    public val timestamp: Timestamp,
    @field:WireField(
        tag = 4,
        adapter = "io.privonor.wave.api.shared.tracking_parameters.v1.TrackingParameters#ADAPTER",
        label = WireField.Label.REQUIRED,
    )
    public val tracking: TrackingParameters,
    /**
     * Optional value associated with the event
     */
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    public val event_value: String? = null,
    @field:WireField(
        tag = 6,
        adapter = "io.privonor.wave.api.event_tracker.service.v1.TrackRequest${'$'}Extras#ADAPTER",
    )
    public val extras: TrackRequest.Extras? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<TrackRequest, Nothing>(ADAPTER, unknownFields) {
    /**
     * Tag 2 is repeated, so the wire form holds one tag-2 field per element, in list order, and an
     * empty list writes nothing at all.
     */
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED,
    )
    /**
     * The constructor argument is copied into an immutable list, so later changes to the caller's
     * list do not alter this message, its equality or its cached hash.
     */
    public val dsp_urls: List<String> = immutableCopyOf("dsp_urls", dsp_urls)

    /**
     * The Builder type is Nothing, so Kotlin callers cannot build through this method; it is
     * hidden and throws AssertionError, and changes go through copy instead.
     */
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    public override fun newBuilder(): Nothing = throw AssertionError()

    /**
     * Every parameter defaults to the current value, so naming only the fields to change gives a
     * new instance that keeps the rest, including the unknown fields.
     */
    public fun copy(
        event_name: TrackRequest.EventName = this.event_name,
        dsp_urls: List<String> = this.dsp_urls,
        timestamp: Timestamp = this.timestamp,
        tracking: TrackingParameters = this.tracking,
        event_value: String? = this.event_value,
        extras: TrackRequest.Extras? = this.extras,
        unknownFields: ByteString = this.unknownFields,
    ): TrackRequest = TrackRequest(event_name, dsp_urls, timestamp, tracking, event_value, extras,
            unknownFields)

    /**
     * Two requests are equal only when all six declared fields and the retained unknown bytes
     * match; dsp_urls is compared as a list, so order and duplicates count.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is TrackRequest) return false
        // Unknown fields are compared too, so two messages with the same declared fields still
        // differ if one was decoded with extra tags that the other lacks.
        if (unknownFields != other.unknownFields) return false
        if (event_name != other.event_name) return false
        if (dsp_urls != other.dsp_urls) return false
        if (timestamp != other.timestamp) return false
        if (tracking != other.tracking) return false
        if (event_value != other.event_value) return false
        if (extras != other.extras) return false
        return true
    }

    /**
     * The hash is computed once and stored in the inherited hashCode field, which is safe because
     * every field is read-only.
     */
    override fun hashCode(): Int {
        var result = hashCode
        // Zero marks the hash as not yet computed, so a message whose combined hash really is 0 is
        // recomputed on each call, though it gets the same answer.
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies by 37 and adds the next field's hash, and Int overflow simply
            // wraps; if unknownFields hashed to 2 and event_name to 5, the result would be 2*37+5
            // = 79 at this point.
            result = result * 37 + event_name.hashCode()
            result = result * 37 + dsp_urls.hashCode()
            result = result * 37 + timestamp.hashCode()
            result = result * 37 + tracking.hashCode()
            result = result * 37 + (event_value?.hashCode() ?: 0)
            result = result * 37 + (extras?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    /**
     * Required fields are always listed, while optional or empty ones are left out; a request with
     * no URLs, value or extras prints as TrackRequest{event_name=START, timestamp=...,
     * tracking=...}.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """event_name=$event_name"""
        // String values go through sanitize, while nested messages and enums use their own
        // toString.
        if (dsp_urls.isNotEmpty()) result += """dsp_urls=${sanitize(dsp_urls)}"""
        result += """timestamp=$timestamp"""
        result += """tracking=$tracking"""
        if (event_value != null) result += """event_value=${sanitize(event_value)}"""
        if (extras != null) result += """extras=$extras"""
        return result.joinToString(prefix = "TrackRequest{", separator = ", ", postfix = "}")
    }

    /**
     * Optional extra detail for an event, with a Click and a Show slot; nothing here stops both
     * from being set together or both from being left null.
     */
    public class Extras(
        @field:WireField(
            tag = 1,
            adapter = "io.privonor.wave.api.event_tracker.service.v1.TrackRequest${'$'}Extras${'$'}Click#ADAPTER",
        )
        public val click: TrackRequest.Extras.Click? = null,
        @field:WireField(
            tag = 2,
            adapter = "io.privonor.wave.api.event_tracker.service.v1.TrackRequest${'$'}Extras${'$'}Show#ADAPTER",
        )
        public val show: TrackRequest.Extras.Show? = null,
        unknownFields: ByteString = ByteString.EMPTY,
    ) : AndroidMessage<Extras, Nothing>(ADAPTER, unknownFields) {
        @Deprecated(
            message = "Shouldn't be used in Kotlin",
            level = DeprecationLevel.HIDDEN,
        )
        public override fun newBuilder(): Nothing = throw AssertionError()

        public fun copy(
            click: TrackRequest.Extras.Click? = this.click,
            show: TrackRequest.Extras.Show? = this.show,
            unknownFields: ByteString = this.unknownFields,
        ): Extras = Extras(click, show, unknownFields)

        /**
         * Equality covers the unknown bytes as well as the two optional slots, and null equals
         * only null.
         */
        override fun equals(other: Any?): Boolean {
            if (other === this) return true
            if (other !is Extras) return false
            if (unknownFields != other.unknownFields) return false
            if (click != other.click) return false
            if (show != other.show) return false
            return true
        }

        /**
         * An absent slot adds 0 to the running hash, so with no unknown fields and no slots set
         * the result stays at the unknown-field hash.
         */
        override fun hashCode(): Int {
            var result = hashCode
            if (result == 0) {
                result = unknownFields.hashCode()
                result = result * 37 + (click?.hashCode() ?: 0)
                result = result * 37 + (show?.hashCode() ?: 0)
                hashCode = result
            }
            return result
        }

        /**
         * With both slots null this yields Extras{}.
         */
        override fun toString(): String {
            val result = mutableListOf<String>()
            if (click != null) result += """click=$click"""
            if (show != null) result += """show=$show"""
            return result.joinToString(prefix = "Extras{", separator = ", ", postfix = "}")
        }

        /**
         * Details of a click: two required coordinates, the Location the click came from and an
         * Orientation, all of which must be present for decoding to succeed.
         */
        public class Click(
            @field:WireField(
                tag = 1,
                adapter = "io.privonor.wave.api.shared.coordinate.v1.Coordinate#ADAPTER",
                label = WireField.Label.REQUIRED,
            )
            public val touch: Coordinate,
            @field:WireField(
                tag = 2,
                adapter = "io.privonor.wave.api.shared.coordinate.v1.Coordinate#ADAPTER",
                label = WireField.Label.REQUIRED,
            )
            public val close: Coordinate,
            @field:WireField(
                tag = 3,
                adapter = "io.privonor.wave.api.event_tracker.service.v1.TrackRequest${'$'}Extras${'$'}Click${'$'}Location#ADAPTER",
                label = WireField.Label.REQUIRED,
            )
            public val location: TrackRequest.Extras.Click.Location,
            @field:WireField(
                tag = 4,
                adapter = "io.privonor.wave.api.shared.orientation.v1.Orientation#ADAPTER",
                label = WireField.Label.REQUIRED,
            )
            public val orientation: Orientation,
            unknownFields: ByteString = ByteString.EMPTY,
        ) : AndroidMessage<Click, Nothing>(ADAPTER, unknownFields) {
            @Deprecated(
                message = "Shouldn't be used in Kotlin",
                level = DeprecationLevel.HIDDEN,
            )
            public override fun newBuilder(): Nothing = throw AssertionError()

            /**
             * Returns a new Click with only the named fields replaced; the receiver is never
             * changed.
             */
            public fun copy(
                touch: Coordinate = this.touch,
                close: Coordinate = this.close,
                location: TrackRequest.Extras.Click.Location = this.location,
                orientation: Orientation = this.orientation,
                unknownFields: ByteString = this.unknownFields,
            ): Click = Click(touch, close, location, orientation, unknownFields)

            /**
             * All four required fields and the unknown bytes must match for two clicks to be
             * equal.
             */
            override fun equals(other: Any?): Boolean {
                if (other === this) return true
                if (other !is Click) return false
                if (unknownFields != other.unknownFields) return false
                if (touch != other.touch) return false
                if (close != other.close) return false
                if (location != other.location) return false
                if (orientation != other.orientation) return false
                return true
            }

            /**
             * Uses the same 37-multiplier chain as TrackRequest, cached in the same way with 0
             * meaning not yet computed.
             */
            override fun hashCode(): Int {
                var result = hashCode
                if (result == 0) {
                    result = unknownFields.hashCode()
                    result = result * 37 + touch.hashCode()
                    result = result * 37 + close.hashCode()
                    result = result * 37 + location.hashCode()
                    result = result * 37 + orientation.hashCode()
                    hashCode = result
                }
                return result
            }

            /**
             * All four fields are required, so every one of them is always printed.
             */
            override fun toString(): String {
                val result = mutableListOf<String>()
                result += """touch=$touch"""
                result += """close=$close"""
                result += """location=$location"""
                result += """orientation=$orientation"""
                return result.joinToString(prefix = "Click{", separator = ", ", postfix = "}")
            }

            /**
             * Place where a click or show happened; the wire values run from 1 to 3, and Show
             * reuses this enum for its own field.
             */
            public enum class Location(
                override val `value`: Int,
            ) : WireEnum {
                VIDEO(1),
                ENDCARD(2),
                INSTALL_PROMPT(3),
                ;

                public companion object {
                    /**
                     * Enum adapter that delegates number-to-constant lookup to fromValue below;
                     * unlike EventName's adapter, it is given no identity constant.
                     */
                    @JvmField
                    public val ADAPTER: ProtoAdapter<Location> = object : EnumAdapter<Location>(Location::class, Syntax.PROTO_2) {
                        public override fun fromValue(`value`: Int): Location? = Location.fromValue(value)
                    }

                    /**
                     * Maps a wire number to its constant and returns null for any other number,
                     * including 0; the adapter turns that null into EnumConstantNotFoundException
                     * during decoding.
                     */
                    @JvmStatic
                    public fun fromValue(`value`: Int): Location? = when (value) {
                        1 -> VIDEO
                        2 -> ENDCARD
                        3 -> INSTALL_PROMPT
                        else -> null
                    }
                }
            }

            public companion object {
                /**
                 * The type URL string identifies this message when it is packed into a protobuf
                 * Any.
                 */
                @JvmField
                public val ADAPTER: ProtoAdapter<Click> = object : ProtoAdapter<Click>(
                    FieldEncoding.LENGTH_DELIMITED, 
                    Click::class, 
                    "type.googleapis.com/event_tracker.service.v1.TrackRequest.Extras.Click", 
                    Syntax.PROTO_2, 
                    null
                ) {
                    // Must count exactly the bytes that encode writes: unknown bytes plus the four
                    // tagged fields, each of which encodedSizeWithTag prices with its key and
                    // length prefix.
                    public override fun encodedSize(`value`: Click): Int {
                        var size = value.unknownFields.size
                        size += Coordinate.ADAPTER.encodedSizeWithTag(1, value.touch)
                        size += Coordinate.ADAPTER.encodedSizeWithTag(2, value.close)
                        size += Location.ADAPTER.encodedSizeWithTag(3, value.location)
                        size += Orientation.ADAPTER.encodedSizeWithTag(4, value.orientation)
                        return size
                    }

                    // Fields are written in tag order, with the retained unknown bytes appended
                    // after them so that round-tripping keeps tags this code does not know.
                    public override fun encode(writer: ProtoWriter, `value`: Click) {
                        Coordinate.ADAPTER.encodeWithTag(writer, 1, value.touch)
                        Coordinate.ADAPTER.encodeWithTag(writer, 2, value.close)
                        Location.ADAPTER.encodeWithTag(writer, 3, value.location)
                        Orientation.ADAPTER.encodeWithTag(writer, 4, value.orientation)
                        writer.writeBytes(value.unknownFields)
                    }

                    // Collects fields in any order they arrive; when a tag repeats, the later
                    // value replaces the earlier one.
                    public override fun decode(reader: ProtoReader): Click {
                        var touch: Coordinate? = null
                        var close: Coordinate? = null
                        var location: TrackRequest.Extras.Click.Location? = null
                        var orientation: Orientation? = null
                        // forEachTag reads until the end of this message and returns the bytes of
                        // every field passed to readUnknownField or addUnknownField, and those
                        // bytes become unknownFields.
                        val unknownFields = reader.forEachTag { tag ->
                            when (tag) {
                                1 -> touch = Coordinate.ADAPTER.decode(reader)
                                2 -> close = Coordinate.ADAPTER.decode(reader)
                                // An unrecognised location number such as 7 is kept as a VARINT
                                // unknown field instead of failing the read, but location stays
                                // null, so the required check below still rejects the message.
                                3 ->
                                    try {
                                        location = Location.ADAPTER.decode(reader)
                                    } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                                        reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                                    }
                                // Orientation gets the same handling: an unknown number is kept as
                                // a raw varint, and the field stays null.
                                4 ->
                                    try {
                                        orientation = Orientation.ADAPTER.decode(reader)
                                    } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                                        reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                                    }
                                else -> reader.readUnknownField(tag)
                            }
                        }
                        // Each required field that never arrived throws here through
                        // missingRequiredFields, so a Click decoded with no tag 2 fails even when
                        // the other three are present.
                        return Click(
                            touch = touch ?: throw missingRequiredFields(touch, "touch"),
                            close = close ?: throw missingRequiredFields(close, "close"),
                            location = location ?: throw missingRequiredFields(location, "location"),
                            orientation = orientation ?: throw missingRequiredFields(orientation, "orientation"),
                            unknownFields = unknownFields
                        )
                    }

                    // Only the two coordinates are passed through their own redaction; location
                    // and orientation are kept as they are, and the unknown bytes are dropped.
                    public override fun redact(`value`: Click): Click = value.copy(
                        touch = Coordinate.ADAPTER.redact(value.touch),
                        close = Coordinate.ADAPTER.redact(value.close),
                        unknownFields = ByteString.EMPTY
                    )
                }

                /**
                 * Parcels a Click by way of ADAPTER, so the parcel carries the same protobuf bytes
                 * that encode writes.
                 */
                @JvmField
                public val CREATOR: Parcelable.Creator<Click> = AndroidMessage.newCreator(ADAPTER)

                /**
                 * Fixed serialization version shared by every class in this file.
                 */
                private const val serialVersionUID: Long = 0L
            }
        }

        /**
         * Details of a show event, holding only the required Location that is borrowed from Click.
         */
        public class Show(
            @field:WireField(
                tag = 1,
                adapter = "io.privonor.wave.api.event_tracker.service.v1.TrackRequest${'$'}Extras${'$'}Click${'$'}Location#ADAPTER",
                label = WireField.Label.REQUIRED,
            )
            public val location: TrackRequest.Extras.Click.Location,
            unknownFields: ByteString = ByteString.EMPTY,
        ) : AndroidMessage<Show, Nothing>(ADAPTER, unknownFields) {
            @Deprecated(
                message = "Shouldn't be used in Kotlin",
                level = DeprecationLevel.HIDDEN,
            )
            public override fun newBuilder(): Nothing = throw AssertionError()

            /**
             * Returns a new Show with only the named fields replaced.
             */
            public fun copy(location: TrackRequest.Extras.Click.Location = this.location,
                unknownFields: ByteString = this.unknownFields): Show = Show(location, unknownFields)

            override fun equals(other: Any?): Boolean {
                if (other === this) return true
                if (other !is Show) return false
                if (unknownFields != other.unknownFields) return false
                if (location != other.location) return false
                return true
            }

            /**
             * With a single field, the hash is unknownFields.hashCode()*37 + location.hashCode(),
             * computed once and kept.
             */
            override fun hashCode(): Int {
                var result = hashCode
                if (result == 0) {
                    result = unknownFields.hashCode()
                    result = result * 37 + location.hashCode()
                    hashCode = result
                }
                return result
            }

            /**
             * location is required, so the output is always Show{location=...}.
             */
            override fun toString(): String {
                val result = mutableListOf<String>()
                result += """location=$location"""
                return result.joinToString(prefix = "Show{", separator = ", ", postfix = "}")
            }

            public companion object {
                /**
                 * Adapter for Show, with its own type URL, following the same encode and decode
                 * pattern as Click's.
                 */
                @JvmField
                public val ADAPTER: ProtoAdapter<Show> = object : ProtoAdapter<Show>(
                    FieldEncoding.LENGTH_DELIMITED, 
                    Show::class, 
                    "type.googleapis.com/event_tracker.service.v1.TrackRequest.Extras.Show", 
                    Syntax.PROTO_2, 
                    null
                ) {
                    // For location ENDCARD and no unknown bytes this gives 2: one byte for the key
                    // of tag 1 and one byte for the varint 2.
                    public override fun encodedSize(`value`: Show): Int {
                        var size = value.unknownFields.size               
                        size += TrackRequest.Extras.Click.Location.ADAPTER.encodedSizeWithTag(1, value.location)
                        return size
                    }

                    // Writes the one field, then the retained unknown bytes.
                    public override fun encode(writer: ProtoWriter, `value`: Show) {
                        TrackRequest.Extras.Click.Location.ADAPTER.encodeWithTag(writer, 1, value.location)
                        writer.writeBytes(value.unknownFields)
                    }

                    // Reads tag 1 and keeps every other tag as an unknown field for re-encoding.
                    public override fun decode(reader: ProtoReader): Show {
                        var location: TrackRequest.Extras.Click.Location? = null
                        val unknownFields = reader.forEachTag { tag ->
                            when (tag) {
                                // An out-of-range number is kept in unknownFields, location stays
                                // null, and the missingRequiredFields check below then throws.
                                1 ->
                                    try {
                                        location = TrackRequest.Extras.Click.Location.ADAPTER.decode(reader)
                                    } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                                        reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                                    }
                                else -> reader.readUnknownField(tag)
                            }
                        }
                        return Show(
                            location = location ?: throw missingRequiredFields(location, "location"),
                            unknownFields = unknownFields
                        )
                    }

                    // Location is kept as it is; only the unknown bytes are cleared.
                    public override fun redact(`value`: Show): Show = value.copy(
                        unknownFields = ByteString.EMPTY
                    )
                }

                @JvmField
                public val CREATOR: Parcelable.Creator<Show> = AndroidMessage.newCreator(ADAPTER)

                private const val serialVersionUID: Long = 0L
            }
        }

        public companion object {
            /**
             * Adapter for Extras, where both fields are optional nested messages.
             */
            @JvmField
            public val ADAPTER: ProtoAdapter<Extras> = object : ProtoAdapter<Extras>(
                FieldEncoding.LENGTH_DELIMITED, 
                Extras::class, 
                "type.googleapis.com/event_tracker.service.v1.TrackRequest.Extras", 
                Syntax.PROTO_2, 
                null
            ) {
                // A null slot adds 0 from encodedSizeWithTag, so an Extras with neither slot set
                // costs only its unknown bytes.
                public override fun encodedSize(`value`: Extras): Int {
                    var size = value.unknownFields.size
                    size += TrackRequest.Extras.Click.ADAPTER.encodedSizeWithTag(1, value.click)
                    size += TrackRequest.Extras.Show.ADAPTER.encodedSizeWithTag(2, value.show)
                    return size
                }

                // A null slot is skipped by encodeWithTag, so nothing is written for it and a
                // decoder sees it as absent.
                public override fun encode(writer: ProtoWriter, `value`: Extras) {
                    TrackRequest.Extras.Click.ADAPTER.encodeWithTag(writer, 1, value.click)
                    TrackRequest.Extras.Show.ADAPTER.encodeWithTag(writer, 2, value.show)
                    writer.writeBytes(value.unknownFields)
                }

                // Each nested message is read through its own adapter, which reads only as far as
                // that field's length prefix allows.
                public override fun decode(reader: ProtoReader): Extras {
                    var click: TrackRequest.Extras.Click? = null
                    var show: TrackRequest.Extras.Show? = null
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            1 -> click = TrackRequest.Extras.Click.ADAPTER.decode(reader)
                            2 -> show = TrackRequest.Extras.Show.ADAPTER.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    // Both slots are optional, so this never throws for a missing field; a failure
                    // can only come from a nested adapter, such as a Click lacking its touch
                    // coordinate.
                    return Extras(
                        click = click,
                        show = show,
                        unknownFields = unknownFields
                    )
                }

                // Each present slot is redacted by its own adapter, null slots stay null, and
                // unknown bytes are cleared at this level as well.
                public override fun redact(`value`: Extras): Extras = value.copy(
                    click = value.click?.let(TrackRequest.Extras.Click.ADAPTER::redact),
                    show = value.show?.let(TrackRequest.Extras.Show.ADAPTER::redact),
                    unknownFields = ByteString.EMPTY
                )
            }

            /**
             * Parcelable creator that round-trips Extras through ADAPTER.
             */
            @JvmField
            public val CREATOR: Parcelable.Creator<Extras> = AndroidMessage.newCreator(ADAPTER)

            private const val serialVersionUID: Long = 0L
        }
    }

    /**
     * Types of tracking events used within the tracking API
     */
    public enum class EventName(
        override val `value`: Int,
    ) : WireEnum {
        /**
         * Wire numbers 0 to 15 cover playback and player-state events, with CREATE_VIEW taking 0.
         */
        CREATE_VIEW(0),
        START(1),
        MIDPOINT(2),
        FIRST_QUARTILE(3),
        THIRD_QUARTILE(4),
        COMPLETE(5),
        MUTE(6),
        UNMUTE(7),
        PAUSE(8),
        REWIND(9),
        RESUME(10),
        FULLSCREEN(11),
        EXPAND(12),
        COLLAPSE(13),
        ACCEPT_INVITATION(14),
        CLOSE(15),
        /**
         * The numbering jumps from 15 to 200, so 16 to 199 match no constant; IMPRESSION's varint
         * 200 takes two bytes, making the tag-1 field three bytes long.
         */
        IMPRESSION(200),
        CLICK(201),
        SKIP(202),
        REWARD_DELIVERED(203),
        SHOW(204),
        ;

        public companion object {
            /**
             * The adapter is given CREATE_VIEW as its identity constant and looks numbers up
             * through fromValue.
             */
            @JvmField
            public val ADAPTER: ProtoAdapter<EventName> = object : EnumAdapter<EventName>(EventName::class, Syntax.PROTO_2, CREATE_VIEW) {
                public override fun fromValue(`value`: Int): EventName? = EventName.fromValue(value)
            }

            /**
             * Returns null for any number without a constant, whether in the gap such as 100 or
             * above 204, and decoding then throws EnumConstantNotFoundException.
             */
            @JvmStatic
            public fun fromValue(`value`: Int): EventName? = when (value) {
                0 -> CREATE_VIEW
                1 -> START
                2 -> MIDPOINT
                3 -> FIRST_QUARTILE
                4 -> THIRD_QUARTILE
                5 -> COMPLETE
                6 -> MUTE
                7 -> UNMUTE
                8 -> PAUSE
                9 -> REWIND
                10 -> RESUME
                11 -> FULLSCREEN
                12 -> EXPAND
                13 -> COLLAPSE
                14 -> ACCEPT_INVITATION
                15 -> CLOSE
                200 -> IMPRESSION
                201 -> CLICK
                202 -> SKIP
                203 -> REWARD_DELIVERED
                204 -> SHOW
                else -> null
            }
        }
    }

    public companion object {
        /**
         * Top-level adapter; it is the one ADAPTER passed to the base class and reused by CREATOR.
         */
        @JvmField
        public val ADAPTER: ProtoAdapter<TrackRequest> = object : ProtoAdapter<TrackRequest>(
            FieldEncoding.LENGTH_DELIMITED, 
            TrackRequest::class, 
            "type.googleapis.com/event_tracker.service.v1.TrackRequest", 
            Syntax.PROTO_2, 
            null
        ) {
            // Must match encode byte for byte: six tagged fields plus unknown bytes, where a null
            // event_value or extras adds 0 and an empty dsp_urls adds 0.
            public override fun encodedSize(`value`: TrackRequest): Int {
                var size = value.unknownFields.size
                size += TrackRequest.EventName.ADAPTER.encodedSizeWithTag(1, value.event_name)
                // Each URL is priced separately as key byte, length varint and UTF-8 bytes, so two
                // URLs "a" and "b" together add 3+3 = 6 bytes.
                size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.dsp_urls)
                size += Timestamp.ADAPTER.encodedSizeWithTag(3, value.timestamp)
                size += TrackingParameters.ADAPTER.encodedSizeWithTag(4, value.tracking)
                size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.event_value)
                size += TrackRequest.Extras.ADAPTER.encodedSizeWithTag(6, value.extras)
                return size
            }

            // Writes tags 1 to 6 in order, skips the null optional fields, and appends the unknown
            // bytes last.
            public override fun encode(writer: ProtoWriter, `value`: TrackRequest) {
                TrackRequest.EventName.ADAPTER.encodeWithTag(writer, 1, value.event_name)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.dsp_urls)
                Timestamp.ADAPTER.encodeWithTag(writer, 3, value.timestamp)
                TrackingParameters.ADAPTER.encodeWithTag(writer, 4, value.tracking)
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.event_value)
                TrackRequest.Extras.ADAPTER.encodeWithTag(writer, 6, value.extras)
                writer.writeBytes(value.unknownFields)
            }

            // Collects each field as it arrives, then checks the three required ones once the
            // whole message has been read.
            public override fun decode(reader: ProtoReader): TrackRequest {
                var event_name: TrackRequest.EventName? = null
                // Starts as an empty mutable list because each tag-2 occurrence adds one entry;
                // the constructor then copies it into an immutable list.
                val dsp_urls = mutableListOf<String>()
                var timestamp: Timestamp? = null
                var tracking: TrackingParameters? = null
                var event_value: String? = null
                var extras: TrackRequest.Extras? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // An event_name such as 99 is kept as raw varint 99 in unknownFields while
                        // event_name stays null, so the request is then rejected as missing
                        // event_name.
                        1 ->
                            try {
                                event_name = TrackRequest.EventName.ADAPTER.decode(reader)
                            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                            }
                        // URLs are appended in the order read, and duplicates are kept.
                        2 -> dsp_urls.add(ProtoAdapter.STRING.decode(reader))
                        3 -> timestamp = Timestamp.ADAPTER.decode(reader)
                        4 -> tracking = TrackingParameters.ADAPTER.decode(reader)
                        5 -> event_value = ProtoAdapter.STRING.decode(reader)
                        6 -> extras = TrackRequest.Extras.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // event_name, timestamp and tracking must each have arrived, or
                // missingRequiredFields throws; the other fields fall back to an empty list or
                // null.
                return TrackRequest(
                    event_name = event_name ?: throw missingRequiredFields(event_name, "event_name"),
                    dsp_urls = dsp_urls,
                    timestamp = timestamp ?: throw missingRequiredFields(timestamp, "timestamp"),
                    tracking = tracking ?: throw missingRequiredFields(tracking, "tracking"),
                    event_value = event_value,
                    extras = extras,
                    unknownFields = unknownFields
                )
            }

            // event_name, dsp_urls and event_value are kept as they are, timestamp and tracking go
            // through their own adapters' redaction, extras is redacted only when present, and
            // unknown bytes are cleared.
            public override fun redact(`value`: TrackRequest): TrackRequest = value.copy(
                timestamp = Timestamp.ADAPTER.redact(value.timestamp),
                tracking = TrackingParameters.ADAPTER.redact(value.tracking),
                extras = value.extras?.let(TrackRequest.Extras.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        /**
         * Parcelable creator that rebuilds a TrackRequest from the bytes that ADAPTER writes into
         * the parcel.
         */
        @JvmField
        public val CREATOR: Parcelable.Creator<TrackRequest> = AndroidMessage.newCreator(ADAPTER)

        /**
         * Kept fixed at 0, as in the nested classes.
         */
        private const val serialVersionUID: Long = 0L
    }
}
