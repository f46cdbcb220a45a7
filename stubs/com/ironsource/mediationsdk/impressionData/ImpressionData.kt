/*
 * Stand-in for the IronSource mediation SDK's impression data types (see IronSource.kt): only the
 * members that io.belriza reads by reflection. Not part of the SDK's jar.
 */
package com.ironsource.mediationsdk.impressionData

class ImpressionData(
    val adUnit: String?,
    val adNetwork: String?,
    val placement: String?,
    val ab: String?,
    val segmentName: String?,
    val instanceName: String?,
    val revenue: Double?
)

interface ImpressionDataListener {
    fun onImpressionSuccess(impressionData: ImpressionData)
}
