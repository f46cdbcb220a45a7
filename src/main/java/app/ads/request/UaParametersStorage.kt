/*
 * Turns UserAcquisitionParameters into one JSON string under a single preferences key and back
 * again, so each save replaces the one before.
 */
package app.ads.request

import io.privonor.wave.sdk.UserAcquisitionParameters
import java.util.Date
import org.json.JSONObject

/**
 * Keeps the app's user-acquisition parameters across restarts, as JSON in the preferences.
 */
class UaParametersStorage(private val prefs: PrefRepository) {

    /**
     * org.json's put drops a key whose value is null, so a null field, installedAt included,
     * simply leaves its key out of the stored string.
     */
    fun save(parameters: UserAcquisitionParameters) = prefs.put(
        KEY,
        JSONObject()
            .put("network", parameters.network)
            .put("channel", parameters.channel)
            .put("subId", parameters.subId)
            .put("installedAt", parameters.installedAt?.time)
            .toString()
    )

    /**
     * Missing or empty strings come back as null, and installedAt only when its key exists; with
     * nothing saved the result is null.
     */
    fun getUserAparam(): UserAcquisitionParameters? = prefs.get<String>(KEY)?.let {
        val json = JSONObject(it)
        UserAcquisitionParameters(
            json.optString("network").ifEmpty { null },
            json.optString("channel").ifEmpty { null },
            json.optString("subId").ifEmpty { null },
            if (json.has("installedAt")) Date(json.getLong("installedAt")) else null
        )
    }

    private companion object {
        const val KEY = "io.privonor.wave.UA_PARAMETERS"
    }
}
