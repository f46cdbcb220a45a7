/*
 * Measures how long a level or quest runs between its start event and a matching finish or fail
 * event, and keeps open timers in SharedPreferences so they outlive the process. The init block
 * maps each start event to a rule with no stoppers and each finish or fail event to a rule that
 * points back at its start events, both keyed by element name and id. getElapsedTime saves a fresh
 * TimeRecord for a start event; for a stop event it loads, pauses and deletes the matching record
 * and returns its total. onPause and onResume rewrite every stored record, dropping expired or
 * unreadable ones, so that time spent paused is left out.
 */
package io.belriza

import android.content.Context
import android.content.SharedPreferences
import io.belriza.async.applyPrefs
import io.belriza.async.getSharedPrefsIO
import java.util.Arrays
import kotlinx.coroutines.runBlocking
import kotlin.Unit

/**
 * Keeps track of running time for events represented by [PublishableUserEvent]. [onResume], [onPause] and
 * [getElapsedTime] methods should be called manually.
 *
 * Current events are represented by [TimeRecord] instances and stored in SharedPreferences.
 *
 */
internal class EventTimeTracker(context: Context, private val timeSource: TimeSource) : TimeTracker {

    /**
     * Uses the wall clock, so totals are in milliseconds.
     */
    constructor(context: Context) : this(context, SystemTimeSource())

    /**
     * A detail registered twice keeps only the rule registered last.
     */
    private val rulesByEvent = HashMap<EventDetails, EventRule>()
    private val preferences = context.getSharedPrefsIO("belriza-event-time-tracker", 0)

    init {
        registerRules(
            arrayOf(UserEvent.PROGRESSION_LEVEL_START),
            arrayOf(UserEvent.PROGRESSION_LEVEL_FINISH, UserEvent.PROGRESSION_LEVEL_FAIL),
            arrayOf(AdParams.ELEMENT_NAME, AdParams.ELEMENT_ID)
        )

        registerRules(
            arrayOf(UserEvent.PROGRESSION_QUEST_START),
            arrayOf(UserEvent.PROGRESSION_QUEST_FINISH, UserEvent.PROGRESSION_QUEST_FAIL),
            arrayOf(AdParams.ELEMENT_NAME, AdParams.ELEMENT_ID)
        )
    }

    override fun onPause() {
        forEachRecord { record, timeSource -> record.pause(timeSource) }
    }

    override fun onResume() {
        forEachRecord { record, timeSource -> record.resume(timeSource) }
    }

    /**
     * Returns -1.0 for unregistered events, for start events, and for stop events with no open
     * record.
     */
    override fun getElapsedTime(event: PublishableUserEvent): Double = runBlocking {
        val rule = rulesByEvent[event.name] ?: return@runBlocking -1.0
        val stoppers = rule.stopFor
        if (stoppers == null) {
            storeNewRecord(event, rule.relevantDimensions, preferences)
            -1.0
        } else {
            accumulatedTime(event, stoppers, rule.relevantDimensions, preferences)
        }
    }

    //region private methods
    private fun buildKey(details: EventDetails, map: Map<AdParams, String>, rs: Array<AdParams>): String = buildString {
        // Builds keys shaped like "name:category:element:action:ELEMENT_NAME:x:ELEMENT_ID:y", so a
        // start and a stop for the same element produce the same key.
        append(details.name).append(':').append(details.category).append(':').append(details.element).append(':')
            .append(details.action)

        for (r in rs) {
            // A missing dimension still gets its slot, with an empty value.
            val property = map[r] ?: ""
            append(':').append(r.toString()).append(':').append(property)
        }
    }

    private fun storeNewRecord(event: PublishableUserEvent, rs: Array<AdParams>, preferences: SharedPreferences) {
        preferences.applyPrefs {
            with(edit()) {
                val key = buildKey(event.name, event.dimensions, rs)
                // The new record starts running now; a repeated start with the same key overwrites
                // the earlier record and restarts the timer.
                val record = TimeRecord(key, timeSource)
                record.save(this)
                apply()
            }
        }
    }

    private fun accumulatedTime(
        event: PublishableUserEvent,
        stoppers: Array<EventDetails>,
        rs: Array<AdParams>,
        preferences: SharedPreferences
    ): Double {
        for (stopEvent in stoppers) {
            // The key combines the start event's details with the stop event's dimension values,
            // so only a start for the same element matches.
            val key = buildKey(stopEvent, event.dimensions, rs)
            val record = TimeRecord.load(key, preferences, timeSource)
            if (record != null) {
                // Example: a record created at 1000 and paused at 4000 holds 3000; resumed at
                // 10000 and stopped at 12000, it returns 5000.
                record.pause(timeSource)
                // Removing the record pairs each start with at most one stop.
                preferences.applyPrefs { edit().remove(key).apply() }

                return record.totalTime.toDouble()
            }
        }

        return -1.0
    }

    private fun forEachRecord(action: (TimeRecord, TimeSource) -> Unit) {
        preferences.applyPrefs {
            // The editor clears all entries first, so any record that is not saved again below
            // disappears, non-String values included.
            val newCache = edit().clear()
            for ((key, value) in all) {
                if (value !is String) continue

                try {
                    val parsedRecord = TimeRecord.parse(key, value, timeSource)
                    if (parsedRecord.isExpired(timeSource)) continue

                    action(parsedRecord, timeSource)
                    parsedRecord.save(newCache)
                } catch (thr: Throwable) {
                    // records that cannot be parsed are dropped
                }
            }
            newCache.apply()
        }
    }

    private fun registerRules(startEvents: Array<EventDetails>, stopEvents: Array<EventDetails>, rs: Array<AdParams>) {
        // Sorting in place by declaration order keeps the key layout independent of argument
        // order; both rules share this array.
        Arrays.sort(rs) { d1, d2 -> compareDimensions(d1, d2) }

        val startRule = EventRule(rs)
        // The stop rule lists the start events whose records it closes.
        val stopRule = EventRule(startEvents, rs)

        for (detail in startEvents) {
            rulesByEvent[detail] = startRule
        }

        for (detail in stopEvents) {
            rulesByEvent[detail] = stopRule
        }
    }

    private fun compareDimensions(d1: AdParams, d2: AdParams): Int =
        d1.ordinal - d2.ordinal
    //endregion private methods

    internal interface TimeSource {
        fun now(): Long
    }

    private class SystemTimeSource : TimeSource {
        override fun now(): Long = System.currentTimeMillis()
    }

    /**
     * Events that stop the timer (null for start events) and the dimensions that make up the record key
     */
    private class EventRule(
        val stopFor: Array<EventDetails>?,
        val relevantDimensions: Array<AdParams>
    ) {
        constructor(relevantDimensions: Array<AdParams>) : this(null, relevantDimensions)
    }

    /**
     * Holds the state for a single timed event with running time accounting for app pauses and resumes.
     * Each session stores all current records as Strings into SharedPreferences.
     */
    private class TimeRecord(private val key: String, timeSource: TimeSource) {

        private var createdAt: Long = timeSource.now()
        var totalTime: Long = 0
        /**
         * A runStart of 0 means paused; any other value is the start of the current run.
         */
        private var runStart: Long = createdAt

        /**
         * True once the record is older than RECORD_RETENTION_TIME, whatever its state.
         */
        fun isExpired(timeSource: TimeSource): Boolean = createdAt < timeSource.now() - RECORD_RETENTION_TIME

        fun pause(timeSource: TimeSource) {
            // If the record is already paused, nothing is added, so repeated pauses are harmless.
            if (runStart > 0L) {
                totalTime += (timeSource.now() - runStart)
            }
            runStart = 0
        }

        fun resume(timeSource: TimeSource) {
            runStart = timeSource.now()
        }

        fun save(editor: SharedPreferences.Editor) {
            // Stored as "createdAt:totalTime:runStart", the form parse reads back.
            editor.putString(key, "$createdAt:$totalTime:$runStart")
        }

        companion object TimeRecordFactory {

            fun load(key: String, preferences: SharedPreferences, timeSource: TimeSource): TimeRecord? =
                preferences.applyPrefs {
                    val data = preferences.getString(key, null) ?: return@applyPrefs null

                    return@applyPrefs try {
                        parse(key, data, timeSource)
                    } catch (e: Throwable) {
                        // A corrupt entry is deleted so that it is not parsed again.
                        edit().remove(key).apply()

                        null
                    }

                }

            fun parse(key: String, data: String, timeSource: TimeSource): TimeRecord {
                // The split limit of 3 gives at most three parts; fewer parts or non-numeric text
                // throws, and callers catch the exception.
                val ss = Regex(":").split(data, 3).toTypedArray()
                return TimeRecord(key, timeSource).apply {
                    // These replace the now() values set by the constructor.
                    createdAt = ss[0].toLong()
                    totalTime = ss[1].toLong()
                    runStart = ss[2].toLong()
                }
            }

        }
    }

}

/**
 * Thirty days in milliseconds: 1000 × 60 × 60 × 24 × 30 = 2,592,000,000.
 */
private const val RECORD_RETENTION_TIME = 1000L * 60 * 60 * 24 * 30
