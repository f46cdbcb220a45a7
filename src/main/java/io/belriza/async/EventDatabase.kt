/*
 * SQLite store for three queues, reached only through suspend methods that send commands to one
 * consumer coroutine. Each public method wraps a DatabaseCommand around a one-slot result channel,
 * sends it and waits for the answer. The consumer runs commands in arrival order on
 * Dispatchers.IO, so no two database calls ever overlap. A command that throws sends its exception
 * back as the answer, the caller rethrows it, and the loop keeps running.
 */
package io.belriza.async

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import io.belriza.EncodedEvent
import io.belriza.StoredEvent
import io.belriza.command.DatabaseCommand
import io.belriza.command.DatabaseCommand.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * The SQLite queue: one coroutine owns the database and runs the [DatabaseCommand]s sent to it
 * in order, each answered on its result channel. The events, metrics and messages tables share
 * one layout: id, timestamp (ms), payload and a marked flag for rows handed out in a batch.
 */
internal class EventDatabase(context: Context) {

    /**
     * The helper is built on the application context at schema version 1.
     */
    private val helper = object : SQLiteOpenHelper(context.applicationContext, DATABASE_NAME, null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            for (table in TABLES) {
                // AUTOINCREMENT keeps ids rising and never reuses them, so ordering by id gives
                // insertion order. marked defaults to 0, so new rows start unmarked.
                db.execSQL("CREATE TABLE $table (id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER NOT NULL, payload TEXT NOT NULL, marked INTEGER NOT NULL DEFAULT 0)")
            }
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }

    /**
     * With unlimited capacity, send never suspends, so each caller waits only for its own answer.
     */
    private val commands = Channel<DatabaseCommand>(Channel.UNLIMITED)
    /**
     * SupervisorJob keeps a failed child from cancelling the scope, and the consumer is the only
     * coroutine launched in it.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    init {
        scope.launch {
            try {
                // Rows marked by a process that ended during an upload go back to the queue.
                for (table in TABLES) helper.writableDatabase.execSQL("UPDATE $table SET marked = 0")
                // Commands run one at a time, and a command's exception never ends the loop
                // because run catches it.
                for (command in commands) run(command)
            } finally {
                helper.close()
            }
        }
    }

    /**
     * The answer is the new row id returned by insertOrThrow.
     */
    suspend fun insert(event: EncodedEvent): Long = request { InsertEvent(event, it) } as Long

    /**
     * Returns up to count unmarked rows, lowest ids first, and marks them in the same command, so
     * a later fetch skips them until they are unmarked.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun fetchBatch(count: Int): List<EncodedEvent> = request { GetNextBatchAndMarkEvent(count, it) } as List<EncodedEvent>

    suspend fun deleteOlderThan(timestamp: Long) {
        // Only the cutoff is set, so rows with a timestamp strictly below it are removed. For
        // example, a cutoff of 1000 drops a row at 999 and keeps a row at 1000.
        request { DeleteEvent(null, timestamp, it) }
    }

    /** Processed but not delivered: unmarked, so the next batch sends them again. */
    suspend fun updateProcessed(events: List<StoredEvent>) {
        // The StoredEvents must carry their stored row ids, because an id of 0 matches no row.
        request { UnMarkEvent(events.map { e -> e.id }, it) }
    }

    /** Delivered events leave the queue. */
    suspend fun updateDelivered(events: List<StoredEvent>) = deleteByIds(events.map { it.id })

    suspend fun deleteByIds(ids: List<Long>) {
        // Deletes one row per id. An id that is not in the table counts for nothing, and an empty
        // list deletes nothing.
        request { DeleteEvent(ids, null, it) }
    }

    /**
     * Messages, metrics and events each number their own rows, so ids from different tables can
     * collide.
     */
    suspend fun insertMessage(message: EncodedEvent): Long = request { InsertMessage(message, it) } as Long

    suspend fun insertMetric(metric: EncodedEvent): Long = request { InsertMetric(metric, it) } as Long

    @Suppress("UNCHECKED_CAST")
    suspend fun fetchMessages(count: Int): List<EncodedEvent> = request { GetNextBatchAndMarkMessage(count, it) } as List<EncodedEvent>

    @Suppress("UNCHECKED_CAST")
    suspend fun fetchMetrics(count: Int): List<EncodedEvent> = request { GetNextBatchAndMarkMetric(count, it) } as List<EncodedEvent>

    /**
     * These are two separate commands, not one transaction. If the message delete throws, the
     * metric delete is never sent.
     */
    suspend fun deleteMessagesAndMetrics(messages: List<Long>, metrics: List<Long>) {
        request { DeleteMessage(messages, null, it) }
        request { DeleteMetric(metrics, null, it) }
    }

    suspend fun unmarkMessagesAndMetrics(messages: List<Long>, metrics: List<Long>) {
        request { UnMarkMessage(messages, it) }
        request { UnMarkMetric(metrics, it) }
    }

    /** The commands sent before still run; then the database closes. */
    fun close() {
        // After this, every request fails, because send on a closed channel throws
        // ClosedSendChannelException.
        commands.close()
    }

    private suspend fun request(command: (Channel<Any?>) -> DatabaseCommand): Any? {
        // The channel has one slot, so the consumer's trySend always finds room and never blocks
        // the loop.
        val result = Channel<Any?>(1)
        commands.send(command(result))
        val answer = result.receive()
        // An Exception answer means the command failed, and it is rethrown here on the caller's
        // coroutine.
        if (answer is Exception) throw answer
        return answer
    }

    private fun run(command: DatabaseCommand) {
        // There is no else branch, so a new command type fails to compile until it gets its own
        // table mapping here.
        val (result, action) = when (command) {
            is InsertMessage -> command.resultChannel to { insert(MESSAGES, command.message) }
            is InsertMetric -> command.resultChannel to { insert(METRICS, command.metric) }
            is InsertEvent -> command.resultChannel to { insert(EVENTS, command.event) }
            is DeleteMessage -> command.resultChannel to { delete(MESSAGES, command.idList, command.cutOffMS) }
            is DeleteMetric -> command.resultChannel to { delete(METRICS, command.idList, command.cutOffMS) }
            is DeleteEvent -> command.resultChannel to { delete(EVENTS, command.idList, command.cutOffMS) }
            is MarkMessage -> command.resultChannel to { mark(MESSAGES, command.idList, true) }
            is MarkMetric -> command.resultChannel to { mark(METRICS, command.idList, true) }
            is MarkEvent -> command.resultChannel to { mark(EVENTS, command.idList, true) }
            is UnMarkMessage -> command.resultChannel to { mark(MESSAGES, command.idList, false) }
            is UnMarkMetric -> command.resultChannel to { mark(METRICS, command.idList, false) }
            is UnMarkEvent -> command.resultChannel to { mark(EVENTS, command.idList, false) }
            is GetNextBatchAndMarkMessage -> command.resultChannel to { nextBatchAndMark(MESSAGES, command.batchSize) }
            is GetNextBatchAndMarkMetric -> command.resultChannel to { nextBatchAndMark(METRICS, command.batchSize) }
            is GetNextBatchAndMarkEvent -> command.resultChannel to { nextBatchAndMark(EVENTS, command.batchSize) }
            is GetAllMessage -> command.resultChannel to { getAll(MESSAGES, command.unMarkOnly) }
            is GetAllMetric -> command.resultChannel to { getAll(METRICS, command.unMarkOnly) }
            is GetAllEvent -> command.resultChannel to { getAll(EVENTS, command.unMarkOnly) }
        }
        // The action runs only here, inside the catch, so any Exception it throws becomes the
        // answer instead of ending the consumer.
        result.trySend(try { action() } catch (e: Exception) { e })
    }

    /**
     * insertOrThrow throws SQLException instead of returning -1, so a failed insert reaches the
     * caller as an exception.
     */
    private fun insert(table: String, row: EncodedEvent): Long = helper.writableDatabase.insertOrThrow(table, null,
        ContentValues().apply {
            put("timestamp", row.timestamp)
            put("payload", row.payload)
        })

    private fun delete(table: String, ids: List<Long>?, cutOffMS: Long?): Int {
        val db = helper.writableDatabase
        // A cutoff takes precedence, and any ids passed with it are ignored.
        if (cutOffMS != null) return db.delete(table, "timestamp < ?", arrayOf(cutOffMS.toString()))
        // Runs one DELETE per id and sums the counts. For example, ids [3, 7, 9] with row 9
        // missing returns 2.
        return ids.orEmpty().sumOf { db.delete(table, "id = ?", arrayOf(it.toString())) }
    }

    private fun mark(table: String, ids: List<Long>, marked: Boolean): Int {
        val db = helper.writableDatabase
        val values = ContentValues().apply { put("marked", if (marked) 1 else 0) }
        // Runs one UPDATE per id and returns the number of rows changed.
        return ids.sumOf { db.update(table, values, "id = ?", arrayOf(it.toString())) }
    }

    private fun nextBatchAndMark(table: String, batchSize: Int): List<EncodedEvent> {
        val db = helper.writableDatabase
        // The select and the marking commit together. If marking throws, endTransaction runs
        // without setTransactionSuccessful and rolls back, so no row is left marked without being
        // returned.
        db.beginTransaction()
        try {
            // Rows come ordered by id. For example, a batchSize of 100 with 250 unmarked rows
            // returns the 100 lowest ids.
            val rows = query(table, "marked = 0", batchSize.toString())
            mark(table, rows.map { it.id }, true)
            db.setTransactionSuccessful()
            return rows
        } finally {
            db.endTransaction()
        }
    }

    /**
     * unMarkOnly limits the result to rows not yet handed out; otherwise every row is returned,
     * marked or not.
     */
    private fun getAll(table: String, unMarkOnly: Boolean) = query(table, if (unMarkOnly) "marked = 0" else null, null)

    /**
     * use closes the cursor even when reading throws. Column indexes 0, 1 and 2 follow the
     * projection order.
     */
    private fun query(table: String, selection: String?, limit: String?): List<EncodedEvent> =
        helper.readableDatabase.query(table, arrayOf("id", "timestamp", "payload"), selection, null, null, null, "id", limit)
            .use { cursor ->
                buildList {
                    while (cursor.moveToNext()) add(EncodedEvent(cursor.getLong(0), cursor.getLong(1), cursor.getString(2)))
                }
            }

    companion object {
        private const val DATABASE_NAME = "belriza-events.db"
        private const val EVENTS = "events"
        private const val METRICS = "metrics"
        private const val MESSAGES = "messages"
        /**
         * TABLES drives both table creation and the startup unmarking, so a new table must be
         * listed here.
         */
        private val TABLES = arrayOf(EVENTS, METRICS, MESSAGES)
    }
}
