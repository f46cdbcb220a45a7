package app.ads.request

class WrapperSyncTask(
    private val previous: Pair<String, String>,
    private val current: Pair<String, String>,
    private val wrapperInfo: WrapperInfo
) : Runnable {
    /**
     * Only fields that differ are written; equal pairs cause no preference writes. What is written is
     * the wrapper's value when the task runs: a restore racing the app's assignment can queue its
     * task last, and must not store the older value over the newer one.
     */
    override fun run() {
        if (previous.first != current.first) {
            wrapperInfo.prefs.put(
                "io.privonor.wave.WRAPPER_NAME",
                wrapperInfo.wrapper.first
            )
        }
        if (previous.second != current.second) {
            wrapperInfo.prefs.put(
                "io.privonor.wave.WRAPPER_VERSION",
                wrapperInfo.wrapper.second
            )
        }
    }
}
