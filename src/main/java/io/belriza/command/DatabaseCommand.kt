package io.belriza.command

import io.belriza.EncodedEvent
import io.belriza.Event
import io.belriza.Message
import kotlinx.coroutines.channels.SendChannel

/**
 * Represents commands sent to the database
 */
sealed class DatabaseCommand {
    /**
     * Inserts a [Message] to the database.
     *
     * @property message the message to be inserted.
     * @property resultChannel used to send back the result of the command
     */
    data class InsertMessage(
        val message: Message,
        val resultChannel: SendChannel<Any?>
    ) : DatabaseCommand()

    /**
     * Inserts a [EncodedEvent] to the database.
     *
     * @property metric the metric to be inserted.
     * @property resultChannel used to send back the result of the command
     */
    data class InsertMetric(
        val metric: EncodedEvent,
        val resultChannel: SendChannel<Any?>
    ) : DatabaseCommand()

    /**
     * Inserts a [Event] to the database.
     *
     * @property event the event to be inserted.
     * @property resultChannel used to send back the result of the command
     */
    data class InsertEvent(
        val event: Event,
        val resultChannel: SendChannel<Any?>
    ) : DatabaseCommand()

    /**
     * Deletes messages matching the ids [idList].
     *
     * @property idList the list of ids to lookup messages.
     * @property cutOffMS the cut off in milliseconds
     * @property resultChannel used to send back the result of the command
     */
    data class DeleteMessage(
        val idList: List<Long>?,
        val cutOffMS: Long?,
        val resultChannel: SendChannel<Any?>
    ) : DatabaseCommand()

    /**
     * Deletes metrics matching the ids [idList].
     *
     * @property idList the list of ids to lookup metric.
     * @property cutOffMS the cut off in milliseconds
     * @property resultChannel used to send back the result of the command
     */
    data class DeleteMetric(
        val idList: List<Long>?,
        val cutOffMS: Long?,
        val resultChannel: SendChannel<Any?>
    ) : DatabaseCommand()

    /**
     * Deletes events matching the ids [idList].
     *
     * @property idList the list of ids to lookup events.
     * @property cutOffMS the cut off in milliseconds
     * @property resultChannel used to send back the result of the command
     */
    data class DeleteEvent(
        val idList: List<Long>?,
        val cutOffMS: Long?,
        val resultChannel: SendChannel<Any?>
    ) : DatabaseCommand()

    /**
     * Marks messages matching the ids [idList].
     *
     * @property idList the list of ids to lookup messages.
     * @property resultChannel used to send back the result of the command
     */
    data class MarkMessage(
        val idList: List<Long>,
        val resultChannel: SendChannel<Any?>
    ) : DatabaseCommand()

    /**
     * Marks metrics matching the ids [idList].
     *
     * @property idList the list of ids to lookup metric.
     * @property resultChannel used to send back the result of the command
     */
    data class MarkMetric(
        val idList: List<Long>,
        val resultChannel: SendChannel<Any?>
    ) : DatabaseCommand()

    /**
     * Marks events matching the ids [idList].
     *
     * @property idList the list of ids to lookup events.
     * @property resultChannel used to send back the result of the command
     */
    data class MarkEvent(
        val idList: List<Long>,
        val resultChannel: SendChannel<Any?>
    ) : DatabaseCommand()

    /**
     * Un marks messages matching the ids [idList].
     *
     * @property idList the list of ids to lookup messages.
     * @property resultChannel used to send back the result of the command
     */
    data class UnMarkMessage(
        val idList: List<Long>,
        val resultChannel: SendChannel<Any?>
    ) : DatabaseCommand()

    /**
     * UnMarks metrics matching the ids [idList].
     *
     * @property idList the list of ids to lookup metric.
     * @property resultChannel used to send back the result of the command
     */
    data class UnMarkMetric(
        val idList: List<Long>,
        val resultChannel: SendChannel<Any?>
    ) : DatabaseCommand()

    /**
     * UnMarks events matching the ids [idList].
     *
     * @property idList the list of ids to lookup events.
     * @property resultChannel used to send back the result of the command
     */
    data class UnMarkEvent(
        val idList: List<Long>,
        val resultChannel: SendChannel<Any?>
    ) : DatabaseCommand()


    /**
     * Gets next batch of messages [batchSize] and marks them.
     *
     * @property batchSize size of the batch
     * @property resultChannel used to send back the result of the command
     */
    data class GetNextBatchAndMarkMessage(
        val batchSize: Int,
        val resultChannel: SendChannel<Any?>
    ) : DatabaseCommand()

    /**
     * Gets next batch of metric [batchSize] and marks them.
     *
     * @property batchSize size of the batch
     * @property resultChannel used to send back the result of the command
     */
    data class GetNextBatchAndMarkMetric(
        val batchSize: Int,
        val resultChannel: SendChannel<Any?>
    ) : DatabaseCommand()

    /**
     * Gets next batch of event [batchSize] and marks them.
     *
     * @property batchSize size of the batch
     * @property resultChannel used to send back the result of the command
     */
    data class GetNextBatchAndMarkEvent(
        val batchSize: Int,
        val resultChannel: SendChannel<Any?>
    ) : DatabaseCommand()

    /**
     * Gets all messages from database.
     *
     * @property unMarkOnly whether only unmarked messages are requested
     * @property resultChannel used to send back the result of the command
     */
    data class GetAllMessage(
        val unMarkOnly: Boolean = false,
        val resultChannel: SendChannel<Any?>
    ) : DatabaseCommand()

    /**
     * Gets all metric from database.
     *
     * @property unMarkOnly whether only unmarked metrics are requested
     * @property resultChannel used to send back the result of the command
     */
    data class GetAllMetric(
        val unMarkOnly: Boolean = false,
        val resultChannel: SendChannel<Any?>
    ) : DatabaseCommand()

    /**
     * Gets all events from database.
     *
     * @property unMarkOnly whether only unmarked events are requested
     * @property resultChannel used to send back the result of the command
     */
    data class GetAllEvent(
        val unMarkOnly: Boolean = false,
        val resultChannel: SendChannel<Any?>
    ) : DatabaseCommand()
}
