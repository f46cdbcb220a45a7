/*
 * Builds cache keys by joining a placement id, a type and, for some keys, a request id and a fixed
 * suffix with underscores.
 */
package app.device.info

object CacheKeys {

    fun key(placementId: String, type: String) = join(placementId, type)

    fun installPromptKey(placementId: String, type: String) =
        join(placementId, type, "io.privonor.wave.INSTALL_PROMPT")

    fun companionKey(placementId: String, type: String) =
        join(placementId, type, "io.privonor.wave.COMPANION")

    fun adStatusKey(placementId: String, type: String, requestId: String) =
        join(placementId, type, requestId, "io.privonor.wave.AD_STATUS")

    /**
     * For example, join("p1", "video") gives "p1_video"; with no parts the result is empty.
     */
    fun join(vararg parts: String) = parts.joinToString("_")
}
