package io.belriza

/**
 * The attribution state of this install as last saved: the attribution, retargeting parameters
 * when known, the A/B test group, the server's SDK configuration and whether it came from the
 * server in this run (false when read back from storage).
 */
internal class Session(
    val attribution: AttributionResponse,
    val retargeting: RetargetingParameters?,
    val testGroupId: Int?,
    val sdkConfig: SdkConfigData?,
    val isFresh: Boolean
)
