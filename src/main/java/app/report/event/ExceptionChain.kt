/*
 * Turns a throwable and its chain of causes into a list of exception records, each holding the
 * split class name, message and a StackTrace, and writes them as a JSON array under "values". The
 * constructor walks the cause links once; the adapters only serialize what it collected and never
 * read back.
 */
package app.report.event

import ad.cache.JsonAdapter
import ad.cache.StringSource as JsonSource
import a.a.a.json.JsonConverter.toJsonArray as toJSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayDeque
import java.util.Deque
import java.util.HashSet

internal class ExceptionChain(throwable: Throwable) : JsonSource<ExceptionChain>(adapter) {
    val exceptions: Deque<ExceptionInfo> = ArrayDeque()

    init {
        var chain: Throwable? = throwable
        // Guards against cause cycles: with A caused by B caused by A, the loop adds A and B, then
        // stops when it meets A again.
        val visited = HashSet<Throwable?>()
        while (chain != null && !visited.contains(chain)) {
            // Order runs from the root cause first to the thrown exception last.
            exceptions.addFirst(ExceptionInfo(chain))
            visited.add(chain)

            chain = chain.cause
        }
    }

    internal class ExceptionInfo(throwable: Throwable) : JsonSource<ExceptionInfo>(adapter) {
        val module: String
        val type: String
        val value: String?
        val stacktrace: StackTrace

        init {
            // Splits at the last dot: "java.lang.IllegalStateException" gives module "java.lang"
            // and type "IllegalStateException"; a name without a dot gives an empty module and the
            // whole name as type.
            val className: String = throwable.javaClass.name
            val classDividerPos = className.lastIndexOf('.')
            val classNameParts = if (classDividerPos < 0) Pair(
                "",
                className
            ) else Pair(
                className.substring(0, classDividerPos),
                className.substring(classDividerPos + 1, className.length)
            )

            module = classNameParts.first
            type = classNameParts.second
            value = throwable.message
            stacktrace = StackTrace(throwable)
        }

        companion object {
            val adapter: JsonAdapter<ExceptionInfo> = object : JsonAdapter<ExceptionInfo> {
                override fun toJson(value: ExceptionInfo): JSONObject {
                    // A null message passed to put removes the "value" key in org.json, so
                    // exceptions without a message carry no "value" entry.
                    val json: JSONObject = JSONObject()
                        .put("type", value.type)
                        .put("value", value.value)
                        .put("stacktrace", value.stacktrace.toJsonObject())
                    // The empty module from a dotless class name is left out.
                    if (value.module.isNotBlank())
                        json.put("module", value.module)
                    return json
                }

                override fun fromJson(json: JSONObject?): ExceptionInfo? {
                    throw JSONException("Unsupported")
                }
            }
        }
    }

    companion object {
        val adapter: JsonAdapter<ExceptionChain> = object : JsonAdapter<ExceptionChain> {
            override fun toJson(value: ExceptionChain): JSONObject {
                // The array keeps deque order, root cause first.
                return JSONObject().put("values", toJSONArray(value.exceptions))
            }

            override fun fromJson(json: JSONObject?): ExceptionChain? {
                throw JSONException("Unsupported")
            }
        }
    }
}
