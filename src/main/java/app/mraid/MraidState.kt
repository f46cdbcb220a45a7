package app.mraid

/** Top-level state of the MRAID container. */
enum class MraidState {
    /** MRAID script is not yet loaded. */
    LOADING,

    /** Ad is loaded and in its initial state. */
    DEFAULT,

    /** Ad is resized. */
    RESIZED,

    /** Ad is expanded. */
    EXPANDED,

    /** Ad is hidden from view. */
    HIDDEN
}
