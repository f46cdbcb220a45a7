package io.belriza;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Reported when a banner ad has been shown.
 */
public class AdBannerShowEvent implements HasCustomDimensions {
    /**
     * Holds the shared event base that every setter and build() delegate to.
     */
    private final UserEventBase base;

    /**
     * Reported when a banner ad has been shown.
     *
     * @param adSdkName Name of the ad SDK.
     */
    public AdBannerShowEvent(@Nullable String adSdkName, @Nullable String adNetwork, @Nullable String adPlacement) {
        // Each of the three ad dimensions is stored even when it is null.
        UserEventBase eventBase = new UserEventBase(UserEvent.AD_BANNER_SHOW);
        eventBase.putDimension(AdParams.AD_SDK_NAME, adSdkName);
        eventBase.putDimension(AdParams.AD_NETWORK, adNetwork);
        eventBase.putDimension(AdParams.AD_PLACEMENT, adPlacement);
        this.base = eventBase;
    }

    /**
     * Reported when a banner ad has been shown.
     *
     * @param adSdkName Name of the ad SDK.
     * @param count     Number of events.
     */
    public AdBannerShowEvent(@Nullable String adSdkName, @Nullable String adNetwork, @Nullable String adPlacement, double count) {
        // Starts from a 0.0 value, then sets the count in COUNT units.
        UserEventBase eventBase = new UserEventBase(UserEvent.AD_BANNER_SHOW, null, null, null, 0.0, null, null, null);
        eventBase.putDimension(AdParams.AD_SDK_NAME, adSdkName);
        eventBase.putDimension(AdParams.AD_NETWORK, adNetwork);
        eventBase.putDimension(AdParams.AD_PLACEMENT, adPlacement);
        eventBase.setValue(count, Unit.COUNT);
        this.base = eventBase;
    }

    /**
     * See {@link UserEventBase#setCount(double)}
     *
     * @param count Parameter of {@link UserEventBase#setCount(double)}
     * @return This instance of AdBannerShowEvent
     */
    @NonNull
    public AdBannerShowEvent setCount(double count) {
        // Replaces any count given to the constructor.
        base.setCount(count);
        return this;
    }

    /**
     * See {@link HasCustomDimensions#setDimension1(String)}
     *
     * @param value value of the dimension
     * @return This instance of AdBannerShowEvent
     */
    @Override
    @NonNull
    public AdBannerShowEvent setDimension1(@NonNull String value) {
        base.setDimension1(value);
        return this;
    }

    /**
     * See {@link HasCustomDimensions#setDimension2(String)}
     *
     * @param value value of the dimension
     * @return This instance of AdBannerShowEvent
     */
    @Override
    @NonNull
    public AdBannerShowEvent setDimension2(@NonNull String value) {
        base.setDimension2(value);
        return this;
    }

    /**
     * See {@link HasCustomDimensions#setDimension3(String)}
     *
     * @param value value of the dimension
     * @return This instance of AdBannerShowEvent
     */
    @Override
    @NonNull
    public AdBannerShowEvent setDimension3(@NonNull String value) {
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
