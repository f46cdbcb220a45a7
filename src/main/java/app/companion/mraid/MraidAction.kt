/*
 * Native calls that an MRAID script can request, each paired with the string that names it in a
 * call.
 */
package app.companion.mraid

enum class MraidAction(val value: String) {
    CLOSE("close"),
    EXPAND("expand"),
    OPEN("open"),
    RESIZE("resize"),
    PLAY_VIDEO("playVideo"),
    STORE_PICTURE("storePicture"),
    SET_ORIENTATION_PROPERTIES("setOrientationProperties"),
    USE_CUSTOM_CLOSE("useCustomClose"),
    CREATE_CALENDAR_EVENT("createCalendarEvent"),
    TRACK_TIMEPORINT("trackTimepoint"),
    /**
     * Fallback used when no other value matches.
     */
    UNKNOWN("");

    companion object
}
