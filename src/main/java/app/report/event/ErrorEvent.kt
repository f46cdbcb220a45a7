/*
 * Assembles one error event from a SentryClient plus an optional level, breadcrumb collection,
 * message and throwable, wrapping them in ValueCollection, ExceptionChain, UserInfo and ContextSet
 * and writing everything as one JSON object. Identity and time are fixed at construction; the
 * adapter adds each optional part only when it has content.
 */
package app.report.event

import ad.cache.JsonAdapter
import ad.cache.StringSource as JsonSource
import a.a.a.json.JsonConverter
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap
import java.util.UUID

/**
 * Generic error event.
 */
internal class ErrorEvent(
    provider: SentryClient,
    level: ErrorLevel?,
    collection: Collection<*>?,
    message: SentryMessage?,
    throwable: Throwable?
) : JsonSource<ErrorEvent>(adapter) {
    /**
     * Fixed to "java"; provider.platform is not consulted.
     */
    val platform: String = "java"
    val eventId: UUID = UUID.randomUUID()
    /**
     * Whole seconds since the epoch; the integer division drops the millisecond part, e.g.
     * 12345678 ms becomes 12345.
     */
    val timestamp: Long = System.currentTimeMillis() / 1000
    val sdk: SdkInfo = SdkInfo()
    val level: ErrorLevel? = level
    val logger: String? = provider.logger
    val release: String? = provider.release
    /**
     * Starts as an empty map, so "tags" only appears once a caller has put entries into it.
     */
    val tags: MutableMap<String, String>? = HashMap()
    val serverName: String? = provider.serverName
    val environment: String? = provider.environment
    /**
     * Built only for a non-null collection; as a var it can be replaced or cleared later.
     */
    var breadcrumbs: ValueCollection? = if (collection != null) ValueCollection(collection) else null
    val user: UserInfo? = UserInfo(provider)
    val contexts: ContextSet? = ContextSet(provider)
    var exception: ExceptionChain? = if (throwable != null) ExceptionChain(throwable) else null

    val message: SentryMessage? = message

    companion object {
        val adapter: JsonAdapter<ErrorEvent> = object : JsonAdapter<ErrorEvent> {
            override fun toJson(value: ErrorEvent): JSONObject {
                // The event id is the UUID text with its four hyphens removed, 32 hex characters.
                val json: JSONObject = JSONObject()
                    .put("event_id", value.eventId.toString().replace("-", ""))
                    .put("timestamp", value.timestamp)
                    .put("platform", value.platform)
                    .put("sdk", value.sdk.toJsonObject())
                if (value.level != null)
                    json.put("level", value.level.toString())
                // The logger is skipped when blank, so whitespace-only names are dropped, while
                // server name, release and environment below are only skipped when empty.
                if (!value.logger.isNullOrBlank())
                    json.put("logger", value.logger)
                if (!value.serverName.isNullOrEmpty())
                    json.put("server_name", value.serverName)
                if (!value.release.isNullOrEmpty())
                    json.put("release", value.release)
                if (!value.tags.isNullOrEmpty())
                    json.put("tags", JsonConverter.toJsonObject(value.tags))
                if (!value.environment.isNullOrEmpty())
                    json.put("environment", value.environment)
                val exception = value.exception
                if (exception != null)
                    json.put("exception", exception.toJsonObject())
                if (!value.breadcrumbs?.values.isNullOrEmpty())
                    json.put("breadcrumbs", value.breadcrumbs?.toJsonObject())
                if (value.message != null)
                    json.put("message", value.message.toJsonObject())
                // user and contexts are always assigned at construction, so these checks pass and
                // both keys are always present.
                if (value.user != null)
                    json.put("user", value.user.toJsonObject())
                if (value.contexts != null)
                    json.put("contexts", value.contexts.toJsonObject())
                return json
            }

            override fun fromJson(json: JSONObject?): ErrorEvent? {
                throw JSONException("Unsupported")
            }
        }
    }
}
