/*
 * Holds an event name and its list of URLs, empty by default.
 */
package app.vast.model

data class MraidEvent(
    val event: String,
    val urls: List<String> = emptyList()
) {
    override fun toString(): String {
        return "Tracking(event=$event, urls=$urls)"
    }
}
