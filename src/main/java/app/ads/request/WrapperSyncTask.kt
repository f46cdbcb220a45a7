package app.ads.request

class WrapperSyncTask(
    private val previous: Pair<String, String>,
    private val current: Pair<String, String>,
    private val wrapperInfo: WrapperInfo
) : Runnable {
    /**
     * Only fields that differ are written; equal pairs cause no preference writes.
     */
    override fun run() {
        if (previous.first != current.first) {
            wrapperInfo.prefs.put(
                "io.privonor.wave.WRAPPER_NAME",
                current.first
            )
        }
        if (previous.second != current.second) {
            wrapperInfo.prefs.put(
                "io.privonor.wave.WRAPPER_VERSION",
                current.second
            )
        }
    }
}
