package app.ads.render.validation

import io.privonor.wave.api.ssp.service.v1.RequestAdResponse

object AdValidator {
    /**
     * A response is valid when its bid carries ad markup.
     */
    fun isValid(response: RequestAdResponse) = response.bid_response.adm.isNotBlank()
}
