package app.ads.request

import java.util.UUID

class UserIdProvider constructor(private val prefRepository: PrefRepository) {
    val sharedPref get() = prefRepository
    val prefs get() = prefRepository

    /**
     * The user id read once; uuidFactory gives this process's session id.
     */
    val userIdLazy = lazy { getUserId() }
    private val uuidFactory = lazy(UserIdFactory.instance)

    val userSessionId: String get() = uuidFactory.value

    // Returns the stored user id, creating and storing a random one on first use; synchronized so
    // two first calls cannot create two ids.
    @Synchronized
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
