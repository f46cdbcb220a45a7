package app.companion.mraid

internal enum class MraidAction(val value: String) {
    CLOSE("close"),
    EXPAND("expand"),
    OPEN("open"),
    RESIZE("resize"),
    PLAY_VIDEO("playVideo"),
    STORE_PICTURE("storePicture"),
    SET_ORIENTATION_PROPERTIES("setOrientationProperties"),
    /**
     * Fallback when a mraid: URI host matches no other action.
     */
    UNKNOWN("");

    companion object
}
