package app.ads.request

import app.vast.model.VastCompanion
import io.privonor.wave.api.shared.placement.v1.Placement
import app.device.info.CacheKeys as AdKeys
import io.privonor.wave.sdk.UserAcquisitionParameters
import java.util.Date

/**
 * Keeps the user acquisition parameters the app set (PrivonorWave.setUAParameters) across starts.
 */
class UaParametersStorage(private val prefs: PrefRepository) {
    fun saveUserAparam(parameters: UserAcquisitionParameters) {
        prefs.removeAll(NETWORK, CHANNEL, SUB_ID, INSTALLED_AT)
        parameters.network?.let { prefs.put(NETWORK, it) }
        parameters.channel?.let { prefs.put(CHANNEL, it) }
        parameters.subId?.let { prefs.put(SUB_ID, it) }
        parameters.installedAt?.let { prefs.put(INSTALLED_AT, it.time) }
    }

    fun getUserAparam(): UserAcquisitionParameters? {
        if (listOf(NETWORK, CHANNEL, SUB_ID, INSTALLED_AT).none { prefs.contains(it) }) return null
        return UserAcquisitionParameters(
            prefs.get<String>(NETWORK), prefs.get<String>(CHANNEL), prefs.get<String>(SUB_ID),
            prefs.get<Long>(INSTALLED_AT)?.let { Date(it) }
        )
    }

    private companion object {
        const val NETWORK = "io.privonor.wave.UA_NETWORK"
        const val CHANNEL = "io.privonor.wave.UA_CHANNEL"
        const val SUB_ID = "io.privonor.wave.UA_SUB_ID"
        const val INSTALLED_AT = "io.privonor.wave.UA_INSTALLED_AT"
    }
}

val MetadataRepository.uaParametersStorage get() = UaParametersStorage(sharedPref)

/** The companion of the placement's VAST ad, next to its install prompt. */
fun MetadataRepository.saveCompanion(placement: Placement, companion: VastCompanion) =
    store(AdKeys.companionKey(placement.id, placement.type.toString()), companion)
