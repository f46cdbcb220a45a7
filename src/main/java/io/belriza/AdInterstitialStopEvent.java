package io.belriza;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AdInterstitialStopEvent implements HasCustomDimensions {
    /**
     * Final and shared by every method, so anything set through this wrapper is visible to build
     * and validate.
     */
    private final UserEventBase baseEvent;

    /**
    * Sets dimensions: AdParams.AD_SDK_NAME, AdParams.AD_NETWORK, AdParams.AD_PLACEMENT
    */
    public AdInterstitialStopEvent(@Nullable String adSdkName, @Nullable String adNetwork, @Nullable String adPlacement) {
        UserEventBase baseEvent = new UserEventBase(UserEvent.AD_INTERSTITIAL_STOP);
        baseEvent.putDimension(AdParams.AD_SDK_NAME, adSdkName);
        baseEvent.putDimension(AdParams.AD_NETWORK, adNetwork);
        baseEvent.putDimension(AdParams.AD_PLACEMENT, adPlacement);
        this.baseEvent = baseEvent;
    }

    /**
    * Sets dimensions: AdParams.AD_SDK_NAME, AdParams.AD_NETWORK, AdParams.AD_PLACEMENT
    * and the duration as value in the given time unit
    */
    public AdInterstitialStopEvent(@Nullable String adSdkName, @Nullable String adNetwork, @Nullable String adPlacement, double duration, @NonNull TimeUnitGroup timeUnit) {
        // Starts from the eight-argument base constructor with every trailing argument null or
        // 0.0, then applies the duration explicitly.
        UserEventBase baseEvent = new UserEventBase(UserEvent.AD_INTERSTITIAL_STOP, null, null, null, 0.0, null, null, null);
        baseEvent.putDimension(AdParams.AD_SDK_NAME, adSdkName);
        baseEvent.putDimension(AdParams.AD_NETWORK, adNetwork);
        baseEvent.putDimension(AdParams.AD_PLACEMENT, adPlacement);
        // getBase() is called on timeUnit, so a null group throws NullPointerException. A duration
        // of 3.0 with a seconds group passes 3.0 with that group's base unit.
        baseEvent.setValue(duration, timeUnit.getBase());
        this.baseEvent = baseEvent;
    }

    @Override
    @NonNull
    public AdInterstitialStopEvent setDimension1(@NonNull String value) {
      baseEvent.setDimension1(value);
      return this;
    }

    @Override
    @NonNull
    public AdInterstitialStopEvent setDimension2(@NonNull String value) {
      baseEvent.setDimension2(value);
      return this;
    }

    @Override
    @NonNull
    public AdInterstitialStopEvent setDimension3(@NonNull String value) {
      baseEvent.setDimension3(value);
      return this;
    }

    @NonNull
    public AdInterstitialStopEvent setMilliseconds(double duration) {
      baseEvent.setMilliseconds(duration);
      return this;
    }

    @NonNull
    public AdInterstitialStopEvent setSeconds(double duration) {
      // Forwards to the base's seconds setter and returns this, so it can follow dimension setters
      // in one chain.
      baseEvent.setSeconds(duration);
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
