package io.belriza;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AdRewardedStopEvent implements HasCustomDimensions {

    private final UserEventBase eventBase;

    /**
     * @param adSdkName ad service SDK, that generates event
     */
    public AdRewardedStopEvent(@Nullable String adSdkName, @Nullable String adNetwork, @Nullable String adPlacement) {
        UserEventBase eventBase = new UserEventBase(UserEvent.AD_REWARDED_STOP);

        // The ad name, network and placement become dimensions; null values are forwarded
        // unchanged.
        eventBase.putDimension(AdParams.AD_SDK_NAME, adSdkName);
        eventBase.putDimension(AdParams.AD_NETWORK, adNetwork);
        eventBase.putDimension(AdParams.AD_PLACEMENT, adPlacement);

        this.eventBase = eventBase;
    }

    /**
     * @param adSdkName ad service SDK, that generates event
     * @param value value for the ad_rewarded_stop event
     */
    public AdRewardedStopEvent(@Nullable String adSdkName, @Nullable String adNetwork, @Nullable String adPlacement, double value, @NonNull TimeUnitGroup timeunit) {
        // Begins with a 0.0 value and null dimensions, which the following calls replace.
        UserEventBase eventBase = new UserEventBase(UserEvent.AD_REWARDED_STOP, null, null, null, 0.0, null, null, null);

        eventBase.putDimension(AdParams.AD_SDK_NAME, adSdkName);
        eventBase.putDimension(AdParams.AD_NETWORK, adNetwork);
        eventBase.putDimension(AdParams.AD_PLACEMENT, adPlacement);
        // Records the value against the group's base unit with no rescaling here, so the value
        // must already be in that unit.
        eventBase.setValue(value, timeunit.getBase());

        this.eventBase = eventBase;
    }

    /**
     * Additional AdRewardedStopEvent metadata
     *
     * @param dim custom string value
     * @return self
     */
    @Override
    public @NonNull AdRewardedStopEvent setDimension1(@NonNull String dim) {
        eventBase.setDimension1(dim);
        return this;
    }

    /**
     * Additional AdRewardedStopEvent metadata
     *
     * @param dim custom string value
     * @return self
     */
    @Override
    public @NonNull AdRewardedStopEvent setDimension2(@NonNull String dim) {
        eventBase.setDimension2(dim);
        return this;
    }

    /**
     * Additional AdRewardedStopEvent metadata
     *
     * @param dim custom string value
     * @return self
     */
    @Override
    public @NonNull AdRewardedStopEvent setDimension3(@NonNull String dim) {
        eventBase.setDimension3(dim);
        return this;
    }

    /**
     * Sets the AdRewardedStopEvent value
     *
     * @param milliseconds the value of the ad_rewarded_stop event
     * @return self
     */
    public @NonNull AdRewardedStopEvent setMilliseconds(double milliseconds) {
        // Replaces any earlier value, so only the last timing setter called has effect.
        eventBase.setMilliseconds(milliseconds);
        return this;
    }

    /**
     * Sets the AdRewardedStopEvent value
     *
     * @param seconds the value of the ad_rewarded_stop event
     * @return self
     */
    public @NonNull AdRewardedStopEvent setSeconds(double seconds) {
        // Shares the value slot with setMilliseconds; calling both keeps the later one.
        eventBase.setSeconds(seconds);
        return this;
    }

    @Override
    public @NonNull PublishableUserEvent build() {
        return eventBase.build();
    }

    @Override
    public void validate() throws InvalidFieldException  {
        // Only the shared builder's checks apply; invalid fields surface as InvalidFieldException.
        eventBase.validate();
    }
}
