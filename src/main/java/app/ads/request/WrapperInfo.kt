package app.ads.request

import app.executor.ExecutorPriority
import app.executor.TaskExecutor

class WrapperInfo constructor(val prefs: PrefRepository, val executor: TaskExecutor) {

    /**
     * Starts at defaults; the observer schedules a persist task on every assignment.
     */
    var wrapper: Pair<String, String> by ("native" to "1.0.2").let<Pair<String, String>, WrapperObserver> { initialWrapper ->
        WrapperObserver(
            initialWrapper,
            initialWrapper,
            this
        )
    }

    /**
     * Loading runs asynchronously, so reads right after construction may still see the defaults;
     * a wrapper assigned before the load finishes is kept.
     */
    init {
        // Restore the stored wrapper name and version in the background
        @Suppress("LeakingThis")
        executor.execute(ExecutorPriority.Default) {
            loadWrapper()
        }
    }

    private fun loadWrapper() {
        val wrapperName = prefs
            .getPrefs()
            .getString("io.privonor.wave.WRAPPER_NAME", null) ?: "native"
        val wrapperVersion = prefs
            .getPrefs()
            .getString("io.privonor.wave.WRAPPER_VERSION", null) ?: "1.0.2"
        // Assigning the loaded values triggers a sync task, but it writes only changed fields.
        if (wrapper == ("native" to "1.0.2")) {
            wrapper = wrapperName to wrapperVersion
        }
    }

}
