/*
 * Two severities whose string form is the lower-case name, e.g. WARNING gives "warning".
 */
package app.report.event

/**
 * Severity of an error event, written lower-case as the event's "level".
 */
enum class ErrorLevel {
    ERROR, WARNING;

    override fun toString() = name.lowercase()
}
