package app.ad.render

import app.ad.render.adapter.BaseAdAdapter
import io.privonor.wave.api.shared.advanced_bidding.v1.AdvancedBidding
import io.privonor.wave.sdk.adapter.PrivonorAdaptersType
import java.util.concurrent.ConcurrentHashMap

/**
 * Picks the adapter for a bid's bidder: the SDK's own renderers for PRIVONOR, a registered
 * network adapter for the networks, DefaultAdAdapter for anything else.
 */
class AdapterManager {
    val adapters = ConcurrentHashMap<PrivonorAdaptersType, BaseAdAdapter<*>>()
    var privonorAdapter: BaseAdAdapter<*> = DefaultAdAdapter()
    private val defaultAdapter = DefaultAdAdapter()

    fun hasAdapter(type: PrivonorAdaptersType): Boolean = adapters.containsKey(type)

    @Suppress("UNCHECKED_CAST")
    fun <T> getAdapter(type: PrivonorAdaptersType): T = adapters[type] as T

    fun getAdapter(advancedBidding: AdvancedBidding): BaseAdAdapter<*> = when (advancedBidding) {
        AdvancedBidding.PRIVONOR -> privonorAdapter
        AdvancedBidding.MINTEGRAL -> adapters[PrivonorAdaptersType.MINTEGRAL]
        AdvancedBidding.VUNGLE -> adapters[PrivonorAdaptersType.VUNGLE]
        AdvancedBidding.META -> adapters[PrivonorAdaptersType.META]
        AdvancedBidding.PANGLE -> adapters[PrivonorAdaptersType.PANGLE]
        else -> null
    } ?: defaultAdapter
}
