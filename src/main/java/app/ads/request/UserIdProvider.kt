package app.ads.request

import java.util.UUID

class UserIdProvider constructor(private val prefRepository: PrefRepository) {
    /**
     * Both lazies are unused by getUserId, which reads preferences on every call.
     */
    private val userIdLazy = lazy { getUserId() }
    private val uuidFactory = lazy(UserIdFactory.instance)

    // Returns the stored user id, creating and storing a random one on first use
    fun getUserId(): String {
        return prefRepository
            .getPrefs()
            .getString("io.privonor.wave.USER_ID", null) ?: UUID.randomUUID().toString().also {
            prefRepository.put(
                "io.privonor.wave.USER_ID",
                it
            )
        }
    }

}
