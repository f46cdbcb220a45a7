/*
 * Wraps one UserEventBase tagged UserEvent.AD_INTERSTITIAL_SHOW. A constructor fills the ad SDK
 * name, network and placement dimensions, and can also set a count value. Every later method
 * forwards to that same base. The dimension setters and setCount return this, so they can be
 * chained before build hands back the PublishableUserEvent.
 */
package io.belriza;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AdInterstitialShowEvent implements HasCustomDimensions {
    /**
     * All event state lives in this one base object, and every method below reads or changes it;
     * the class keeps nothing else.
     */
    private final UserEventBase baseEvent;

    /**
    * Sets dimensions: AdParams.AD_SDK_NAME, AdParams.AD_NETWORK, AdParams.AD_PLACEMENT
    */
    public AdInterstitialShowEvent(@Nullable String adSdkName, @Nullable String adNetwork, @Nullable String adPlacement) {
        UserEventBase baseEvent = new UserEventBase(UserEvent.AD_INTERSTITIAL_SHOW);
        baseEvent.putDimension(AdParams.AD_SDK_NAME, adSdkName);
        baseEvent.putDimension(AdParams.AD_NETWORK, adNetwork);
        baseEvent.putDimension(AdParams.AD_PLACEMENT, adPlacement);
        this.baseEvent = baseEvent;
    }

    /**
    * Sets dimensions: AdParams.AD_SDK_NAME, AdParams.AD_NETWORK, AdParams.AD_PLACEMENT
    * and the count as value in Unit.COUNT
    */
    public AdInterstitialShowEvent(@Nullable String adSdkName, @Nullable String adNetwork, @Nullable String adPlacement, double count) {
        // The count form uses the eight-argument base constructor, passing null or 0.0 after the
        // event type, then sets the value explicitly below.
        UserEventBase baseEvent = new UserEventBase(UserEvent.AD_INTERSTITIAL_SHOW, null, null, null, 0.0, null, null, null);
        baseEvent.putDimension(AdParams.AD_SDK_NAME, adSdkName);
        baseEvent.putDimension(AdParams.AD_NETWORK, adNetwork);
        baseEvent.putDimension(AdParams.AD_PLACEMENT, adPlacement);
        // For a count of 2.0 this passes 2.0 together with Unit.COUNT to the base.
        baseEvent.setValue(count, Unit.COUNT);
        this.baseEvent = baseEvent;
    }

    @Override
    @NonNull
    public AdInterstitialShowEvent setDimension1(@NonNull String value) {
      // Returning this allows chains such as new AdInterstitialShowEvent(s, n,
      // p).setDimension1("a").setDimension2("b").build().
      baseEvent.setDimension1(value);
      return this;
    }

    @Override
    @NonNull
    public AdInterstitialShowEvent setDimension2(@NonNull String value) {
      baseEvent.setDimension2(value);
      return this;
    }

    @Override
    @NonNull
    public AdInterstitialShowEvent setDimension3(@NonNull String value) {
      baseEvent.setDimension3(value);
      return this;
    }

    @NonNull
    public AdInterstitialShowEvent setCount(double count) {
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
        baseEvent.validate();
    }
}
