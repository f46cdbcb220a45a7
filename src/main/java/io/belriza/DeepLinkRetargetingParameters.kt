/*
 * Holds a deep link's query parameters as provisional retargeting parameters. Validation submits a
 * task that re-attributes with the link and wraps the resulting session as the answer.
 */
package io.belriza

import io.belriza.async.CoroutineTask

/**
 * The query parameters of a deep link, taken as retargeting parameters until the attribution
 * server confirms them: validate asks for a re-attribution with the link.
 */
internal class DeepLinkRetargetingParameters(
    private val parameters: Map<String, String>,
    private val deepLink: String,
    private val sdk: BaseBelriZaSdk,
    private val attribution: AttributionManager
) : PreliminaryRetargetingParameters {

    override fun getParameters() = parameters

    @Suppress("UNCHECKED_CAST")
    override fun validate(): AsyncFuture<PreliminaryRetargetingParameters.ValidateResult> =
        sdk.submitTask(object : CoroutineTask<PreliminaryRetargetingParameters.ValidateResult> {
            override suspend fun execute(): PreliminaryRetargetingParameters.ValidateResult {
                // This runs inside the submitted task, so its outcome arrives through the future
                // that submitTask returns.
                val session = attribution.attribute(true, deepLink)
                return object : PreliminaryRetargetingParameters.ValidateResult {
                    // The parameters are valid exactly when the session came back with retargeting
                    // parameters, which may differ from those parsed from the link.
                    override fun isValid() = session.retargeting != null
                    override fun attributionResponse() = session.attribution
                    override fun validParameters() = session.retargeting
                }
            }
        })
}
