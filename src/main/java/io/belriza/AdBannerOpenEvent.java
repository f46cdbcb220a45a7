package io.belriza;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Reported when a banner ad has been opened.
 */
public class AdBannerOpenEvent implements HasCustomDimensions {
    /**
     * Holds the shared event base; this open event records a duration rather than a count.
     */
    private final UserEventBase base;

    /**
     * Reported when a banner ad has been opened.
     *
     * @param adSdkName Name of the ad SDK.
     */
    public AdBannerOpenEvent(@Nullable String adSdkName, @Nullable String adNetwork, @Nullable String adPlacement) {
        // Each of the three ad dimensions is stored even when it is null.
        UserEventBase eventBase = new UserEventBase(UserEvent.AD_BANNER_OPEN);
        eventBase.putDimension(AdParams.AD_SDK_NAME, adSdkName);
        eventBase.putDimension(AdParams.AD_NETWORK, adNetwork);
        eventBase.putDimension(AdParams.AD_PLACEMENT, adPlacement);
        this.base = eventBase;
    }

    /**
     * Reported when a banner ad has been opened.
     *
     * @param adSdkName        Name of the ad SDK.
     * @param count            Value of the event.
     * @param countedTimeUnits Time units to apply to count parameter.
     */
    public AdBannerOpenEvent(@Nullable String adSdkName, @Nullable String adNetwork, @Nullable String adPlacement, double count, @NonNull TimeUnitGroup countedTimeUnits) {
        // Starts from a 0.0 value, then sets the value in the base unit of the given group.
        UserEventBase eventBase = new UserEventBase(UserEvent.AD_BANNER_OPEN, null, null, null, 0.0, null, null, null);
        eventBase.putDimension(AdParams.AD_SDK_NAME, adSdkName);
        eventBase.putDimension(AdParams.AD_NETWORK, adNetwork);
        eventBase.putDimension(AdParams.AD_PLACEMENT, adPlacement);
        // countedTimeUnits must not be null, since getBase() is called on it directly.
        eventBase.setValue(count, countedTimeUnits.getBase());
        this.base = eventBase;
    }

    /**
     * See {@link UserEventBase#setSeconds(double)}
     *
     * @param seconds Parameter of {@link UserEventBase#setSeconds(double)}
     * @return This instance of AdBannerOpenEvent
     */
    @NonNull
    public AdBannerOpenEvent setSeconds(double seconds) {
        // Overrides the constructor value and its unit with seconds.
        base.setSeconds(seconds);
        return this;
    }

    /**
     * See {@link UserEventBase#setMilliseconds(double)}
     *
     * @param milliseconds Parameter of {@link UserEventBase#setMilliseconds(double)}
     * @return This instance of AdBannerOpenEvent
     */
    @NonNull
    public AdBannerOpenEvent setMilliseconds(double milliseconds) {
        // Overrides the constructor value and its unit with milliseconds.
        base.setMilliseconds(milliseconds);
        return this;
    }

    /**
     * See {@link HasCustomDimensions#setDimension1(String)}
     *
     * @param value value of the dimension
     * @return This instance of AdBannerOpenEvent
     */
    @Override
    @NonNull
    public AdBannerOpenEvent setDimension1(@NonNull String value) {
        base.setDimension1(value);
        return this;
    }

    /**
     * See {@link HasCustomDimensions#setDimension2(String)}
     *
     * @param value value of the dimension
     * @return This instance of AdBannerOpenEvent
     */
    @Override
    @NonNull
    public AdBannerOpenEvent setDimension2(@NonNull String value) {
        base.setDimension2(value);
        return this;
    }

    /**
     * See {@link HasCustomDimensions#setDimension3(String)}
     *
     * @param value value of the dimension
     * @return This instance of AdBannerOpenEvent
     */
    @Override
    @NonNull
    public AdBannerOpenEvent setDimension3(@NonNull String value) {
        base.setDimension3(value);
        return this;
    }

    /**
     * Validates fields of this event.
     *
     * @throws InvalidFieldException when validation didn't pass for the value.
     */
    @Override
    public void validate() throws InvalidFieldException {
        // Call this before build() to catch values that fail validation.
        base.validate();
    }

    /**
     * Builds the {@link PublishableUserEvent}
     * @return {@link PublishableUserEvent}
     */
    @Override
    @NonNull
    public PublishableUserEvent build() {
        return base.build();
    }
}
