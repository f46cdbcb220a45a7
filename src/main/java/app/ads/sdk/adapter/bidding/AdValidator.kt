package app.ads.sdk.adapter.bidding

import io.privonor.wave.api.shared.advanced_bidding.v1.AdvancedBidding
import io.privonor.wave.api.ssp.service.v1.RequestAdResponse

object AdValidator {
    /** The network whose SDK won the bid, which picks the adapter that loads and shows it. */
    fun getAdvancedBidding(response: RequestAdResponse): AdvancedBidding =
        response.bid_response.bidder.advanced_bidding
}
