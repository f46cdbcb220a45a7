/*
 * Acts as a no-argument function that passes the bid's markup and the ad response to the session's
 * VAST processor, then finishes the load with the same record.
 */
package app.ad.render

import ad.cache.AdLoadRecord

class AdLoadAction(
    private val adapter: AdSession,
    private val response: AdLoadRecord
) : Function0<Unit> {
    override fun invoke() {
        adapter.vastProcessor.process(
            response.adResponse.bid_response.adm,
            response.adResponse
        )
        adapter.finishLoad(response)
    }
}
