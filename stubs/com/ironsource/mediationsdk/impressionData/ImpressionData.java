// Stand-in for the IronSource mediation SDK, which is not served here and which the analytics SDK reaches only by
// reflection. Not part of the SDK's jar. Only the members the SDK reflects on, and reportImpression for a test to
// play the part of a shown ad.
package com.ironsource.mediationsdk.impressionData;

/**
 * Built from fields rather than from JSON as in the library, and without country, precision or
 * lifetime revenue.
 */
public class ImpressionData {
    private final String adUnit;
    private final String adNetwork;
    private final String placement;
    private final String ab;
    private final String segmentName;
    private final String instanceName;
    private final Double revenue;

    public ImpressionData(String adUnit, String adNetwork, String placement, String ab, String segmentName,
                          String instanceName, Double revenue) {
        this.adUnit = adUnit;
        this.adNetwork = adNetwork;
        this.placement = placement;
        this.ab = ab;
        this.segmentName = segmentName;
        this.instanceName = instanceName;
        this.revenue = revenue;
    }

    public String getAdUnit() {
        return adUnit;
    }

    public String getAdNetwork() {
        return adNetwork;
    }

    public String getPlacement() {
        return placement;
    }

    public String getAb() {
        return ab;
    }

    public String getSegmentName() {
        return segmentName;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public Double getRevenue() {
        return revenue;
    }
}
