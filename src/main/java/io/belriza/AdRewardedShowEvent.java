package io.belriza;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AdRewardedShowEvent implements HasCustomDimensions {

    /**
     * All setters forward to this single builder, so every call mutates the same event; the
     * wrapper adds no state of its own.
     */
    private final UserEventBase eventBase;

    /**
     * @param adSdkName ad service SDK, that generates event
     */
    public AdRewardedShowEvent(@Nullable String adSdkName, @Nullable String adNetwork, @Nullable String adPlacement) {
        UserEventBase eventBase = new UserEventBase(UserEvent.AD_REWARDED_SHOW);

        // A null name, network or placement is passed through unchanged; whether it is dropped is
        // left to putDimension.
        eventBase.putDimension(AdParams.AD_SDK_NAME, adSdkName);
        eventBase.putDimension(AdParams.AD_NETWORK, adNetwork);
        eventBase.putDimension(AdParams.AD_PLACEMENT, adPlacement);

        this.eventBase = eventBase;
    }

    /**
     * @param adSdkName ad service SDK, that generates event
     * @param count count for the ad_rewarded_show event
     */
    public AdRewardedShowEvent(@Nullable String adSdkName, @Nullable String adNetwork, @Nullable String adPlacement, double count) {
        // The eight-argument form starts with a 0.0 value and null dimensions; the value is
        // replaced by setValue below.
        UserEventBase eventBase = new UserEventBase(UserEvent.AD_REWARDED_SHOW, null, null, null, 0.0, null, null, null);

        eventBase.putDimension(AdParams.AD_SDK_NAME, adSdkName);
        eventBase.putDimension(AdParams.AD_NETWORK, adNetwork);
        eventBase.putDimension(AdParams.AD_PLACEMENT, adPlacement);
        // Tags the value with Unit.COUNT, so a count of 3 is sent as 3 counted units rather than a
        // duration.
        eventBase.setValue(count, Unit.COUNT);

        this.eventBase = eventBase;
    }

    /**
     * Additional AdRewardedShowEvent metadata
     *
     * @param dim custom string value
     * @return self
     */
    @Override
    public @NonNull AdRewardedShowEvent setDimension1(@NonNull String dim) {
        eventBase.setDimension1(dim);
        return this;
    }

    /**
     * Additional AdRewardedShowEvent metadata
     *
     * @param dim custom string value
     * @return self
     */
    @Override
    public @NonNull AdRewardedShowEvent setDimension2(@NonNull String dim) {
        eventBase.setDimension2(dim);
        return this;
    }

    /**
     * Additional AdRewardedShowEvent metadata
     *
     * @param dim custom string value
     * @return self
     */
    @Override
    public @NonNull AdRewardedShowEvent setDimension3(@NonNull String dim) {
        eventBase.setDimension3(dim);
        return this;
    }

    /**
     * Sets the AdRewardedShowEvent count
     *
     * @param count the value of the ad_rewarded_show event
     * @return self
     */
    public @NonNull AdRewardedShowEvent setCount(double count) {
        // Replaces the value given to the constructor, so the last call wins.
        eventBase.setCount(count);
        return this;
    }

    @Override
    public @NonNull PublishableUserEvent build() {
        // Each call builds from the current builder state, so later setter calls affect later
        // builds.
        return eventBase.build();
    }

    @Override
    public void validate() throws InvalidFieldException {
        eventBase.validate();
    }
}
