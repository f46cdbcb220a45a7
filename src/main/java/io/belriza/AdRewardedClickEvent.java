package io.belriza;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AdRewardedClickEvent implements HasCustomDimensions {
    /**
     * Single shared base that every constructor and method writes to or reads from.
     */
    private final UserEventBase baseEvent;

    /**
    * Sets dimensions: AdParams.AD_SDK_NAME, AdParams.AD_NETWORK, AdParams.AD_PLACEMENT
    */
    public AdRewardedClickEvent(@Nullable String adSdkName, @Nullable String adNetwork, @Nullable String adPlacement) {
        UserEventBase baseEvent = new UserEventBase(UserEvent.AD_REWARDED_CLICK);
        baseEvent.putDimension(AdParams.AD_SDK_NAME, adSdkName);
        baseEvent.putDimension(AdParams.AD_NETWORK, adNetwork);
        baseEvent.putDimension(AdParams.AD_PLACEMENT, adPlacement);
        this.baseEvent = baseEvent;
    }

    /**
    * Sets dimensions: AdParams.AD_SDK_NAME, AdParams.AD_NETWORK, AdParams.AD_PLACEMENT
    * and the count as value in Unit.COUNT
    */
    public AdRewardedClickEvent(@Nullable String adSdkName, @Nullable String adNetwork, @Nullable String adPlacement, double count) {
        // Uses the eight-argument base constructor, passing null or 0.0 for every argument after
        // the event type, before the value is applied.
        UserEventBase baseEvent = new UserEventBase(UserEvent.AD_REWARDED_CLICK, null, null, null, 0.0, null, null, null);
        baseEvent.putDimension(AdParams.AD_SDK_NAME, adSdkName);
        baseEvent.putDimension(AdParams.AD_NETWORK, adNetwork);
        baseEvent.putDimension(AdParams.AD_PLACEMENT, adPlacement);
        // A count of 1.0 is passed to the base as 1.0 with Unit.COUNT.
        baseEvent.setValue(count, Unit.COUNT);
        this.baseEvent = baseEvent;
    }

    @Override
    @NonNull
    public AdRewardedClickEvent setDimension1(@NonNull String value) {
      baseEvent.setDimension1(value);
      return this;
    }

    @Override
    @NonNull
    public AdRewardedClickEvent setDimension2(@NonNull String value) {
      baseEvent.setDimension2(value);
      return this;
    }

    @Override
    @NonNull
    public AdRewardedClickEvent setDimension3(@NonNull String value) {
      baseEvent.setDimension3(value);
      return this;
    }

    @NonNull
    public AdRewardedClickEvent setCount(double count) {
      // Delegates to the base's setCount and returns this.
      baseEvent.setCount(count);
      return this;
    }

    @Override
    @NonNull
    public PublishableUserEvent build() {
      return baseEvent.build();
    }

    @Override
    public void validate() throws InvalidFieldException {
        // Any failure surfaces as the base's InvalidFieldException.
        baseEvent.validate();
    }
}
