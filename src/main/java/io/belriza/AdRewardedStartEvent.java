package io.belriza;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AdRewardedStartEvent implements HasCustomDimensions {

    private final UserEventBase eventBase;

    /**
     * @param adSdkName ad service SDK, that generates event
     */
    public AdRewardedStartEvent(@Nullable String adSdkName, @Nullable String adNetwork, @Nullable String adPlacement) {
        UserEventBase eventBase = new UserEventBase(UserEvent.AD_REWARDED_START);

        // The three ad fields are stored as dimensions in this order; null values are passed on as
        // given.
        eventBase.putDimension(AdParams.AD_SDK_NAME, adSdkName);
        eventBase.putDimension(AdParams.AD_NETWORK, adNetwork);
        eventBase.putDimension(AdParams.AD_PLACEMENT, adPlacement);

        this.eventBase = eventBase;
    }

    /**
     * @param adSdkName ad service SDK, that generates event
     * @param value value for the ad_rewarded_start event
     */
    public AdRewardedStartEvent(@Nullable String adSdkName, @Nullable String adNetwork, @Nullable String adPlacement, double value, @NonNull TimeUnitGroup timeunit) {
        // The value starts at 0.0 and is overwritten by setValue below, so a caller passing 0
        // still gets an explicit zero.
        UserEventBase eventBase = new UserEventBase(UserEvent.AD_REWARDED_START, null, null, null, 0.0, null, null, null);

        eventBase.putDimension(AdParams.AD_SDK_NAME, adSdkName);
        eventBase.putDimension(AdParams.AD_NETWORK, adNetwork);
        eventBase.putDimension(AdParams.AD_PLACEMENT, adPlacement);
        // The group's base unit is what gets stored; the value is taken as already expressed in
        // that unit, with no conversion here.
        eventBase.setValue(value, timeunit.getBase());

        this.eventBase = eventBase;
    }

    /**
     * Additional AdRewardedStartEvent metadata
     *
     * @param dim custom string value
     * @return self
     */
    @Override
    public @NonNull AdRewardedStartEvent setDimension1(@NonNull String dim) {
        eventBase.setDimension1(dim);
        return this;
    }

    /**
     * Additional AdRewardedStartEvent metadata
     *
     * @param dim custom string value
     * @return self
     */
    @Override
    public @NonNull AdRewardedStartEvent setDimension2(@NonNull String dim) {
        eventBase.setDimension2(dim);
        return this;
    }

    /**
     * Additional AdRewardedStartEvent metadata
     *
     * @param dim custom string value
     * @return self
     */
    @Override
    public @NonNull AdRewardedStartEvent setDimension3(@NonNull String dim) {
        eventBase.setDimension3(dim);
        return this;
    }

    /**
     * Sets the AdRewardedStartEvent value
     *
     * @param milliseconds the value of the ad_rewarded_start event
     * @return self
     */
    public @NonNull AdRewardedStartEvent setMilliseconds(double milliseconds) {
        // Overwrites any value set earlier, including the constructor's; the last of
        // setMilliseconds and setSeconds wins.
        eventBase.setMilliseconds(milliseconds);
        return this;
    }

    /**
     * Sets the AdRewardedStartEvent value
     *
     * @param seconds the value of the ad_rewarded_start event
     * @return self
     */
    public @NonNull AdRewardedStartEvent setSeconds(double seconds) {
        // Same slot as setMilliseconds, so calling both keeps only the later one.
        eventBase.setSeconds(seconds);
        return this;
    }

    @Override
    public @NonNull PublishableUserEvent build() {
        return eventBase.build();
    }

    @Override
    public void validate() throws InvalidFieldException  {
        // Validation is fully delegated; this class adds no checks of its own before build.
        eventBase.validate();
    }
}
