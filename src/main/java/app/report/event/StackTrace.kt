/*
 * Copies a throwable's frames in reverse at construction and writes each one as a
 * module/function/filename/lineno object inside a frames array; parsing is unsupported.
 */
package app.report.event

import ad.cache.JsonAdapter
import ad.cache.StringSource as JsonSource
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * A throwable's frames, oldest call first as the event format orders them.
 */
internal class StackTrace(throwable: Throwable) : JsonSource<StackTrace>(adapter) {
    /**
     * Throwable.stackTrace lists the innermost call first, so reversing puts the outermost caller
     * first; e.g. [c, b, a] becomes [a, b, c].
     */
    val frames: List<StackTraceElement> = throwable.stackTrace.reversed()

    companion object {
        val adapter: JsonAdapter<StackTrace> = object : JsonAdapter<StackTrace> {
            override fun toJson(value: StackTrace): JSONObject {
                val frames = JSONArray()
                value.frames.forEach {
                    frames.put(
                        JSONObject()
                            .put("module", it.className)
                            .put("function", it.methodName)
                            .put("filename", it.fileName)
                            .put("lineno", it.lineNumber)
                    )
                }
                return JSONObject().put("frames", frames)
            }

            override fun fromJson(json: JSONObject?): StackTrace? {
                throw JSONException("Unsupported")
            }
        }
    }
}
