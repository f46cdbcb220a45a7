/*
 * Maps each bid's advanced_bidding value to the adapter that renders it. Network adapters are
 * created and started by initialize, one per AdapterInfo kind, and stored in a concurrent map
 * keyed by PrivonorAdaptersType. privonorAdapter is assigned from outside and holds a
 * DefaultAdAdapter until then. A lookup for a bidder that has no adapter falls back to a separate
 * DefaultAdAdapter, so getAdapter(AdvancedBidding) never returns null.
 */
package app.ad.render

import android.content.Context
import app.ad.render.adapter.BaseAdAdapter
import app.ads.sdk.adapter.meta.MetaAdapter
import app.ads.sdk.adapter.mintegral.MintegralAdapter
import app.ads.sdk.adapter.pangle.PangleAdapter
import app.ads.sdk.adapter.vungle.VungleAdapter
import io.privonor.wave.api.shared.advanced_bidding.v1.AdvancedBidding
import io.privonor.wave.sdk.adapter.MetaAdapterInfo
import io.privonor.wave.sdk.adapter.MintegralAdapterInfo
import io.privonor.wave.sdk.adapter.PangleAdapterInfo
import io.privonor.wave.sdk.adapter.PrivonorAdaptersType
import io.privonor.wave.sdk.adapter.VungleAdapterInfo
import java.util.concurrent.ConcurrentHashMap
import wave.core.internal.common.util.AdapterInfo

/**
 * Picks the adapter for a bid's bidder: the SDK's own renderers for PRIVONOR, a registered
 * network adapter for the networks, DefaultAdAdapter for anything else.
 */
class AdapterManager {
    /**
     * Concurrent, so lookups on one thread can overlap registrations on another.
     */
    val adapters = ConcurrentHashMap<PrivonorAdaptersType, BaseAdAdapter<*>>()
    var privonorAdapter: BaseAdAdapter<*> = DefaultAdAdapter()
    private val defaultAdapter = DefaultAdAdapter()

    /** Starts the network's SDK with the ids the app gives and registers its adapter. */
    fun initialize(context: Context, info: AdapterInfo) {
        // A second info of the same kind replaces the registered adapter. Other AdapterInfo kinds
        // match no branch and are ignored.
        when (info) {
            is MintegralAdapterInfo -> adapters[PrivonorAdaptersType.MINTEGRAL] = MintegralAdapter(context).apply { initialize(info) }
            is VungleAdapterInfo -> adapters[PrivonorAdaptersType.VUNGLE] = VungleAdapter(context).apply { initialize(info) }
            is MetaAdapterInfo -> adapters[PrivonorAdaptersType.META] = MetaAdapter(context).apply { initialize(info) }
            is PangleAdapterInfo -> adapters[PrivonorAdaptersType.PANGLE] = PangleAdapter(context).apply { initialize(info) }
        }
    }

    fun hasAdapter(type: PrivonorAdaptersType): Boolean = adapters.containsKey(type)

    /**
     * The cast is unchecked: T must be the class of the registered adapter, and a type that is not
     * registered gives null.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getAdapter(type: PrivonorAdaptersType): T = adapters[type] as T

    /**
     * A network that is known but not registered gets a null from the map, and the elvis operator
     * turns that null into defaultAdapter, the same as an unknown bidder.
     */
    fun getAdapter(advancedBidding: AdvancedBidding): BaseAdAdapter<*> = when (advancedBidding) {
        AdvancedBidding.PRIVONOR -> privonorAdapter
        AdvancedBidding.MINTEGRAL -> adapters[PrivonorAdaptersType.MINTEGRAL]
        AdvancedBidding.VUNGLE -> adapters[PrivonorAdaptersType.VUNGLE]
        AdvancedBidding.META -> adapters[PrivonorAdaptersType.META]
        AdvancedBidding.PANGLE -> adapters[PrivonorAdaptersType.PANGLE]
        else -> null
    } ?: defaultAdapter
}
