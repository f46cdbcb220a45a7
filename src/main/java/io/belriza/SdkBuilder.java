package io.belriza;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Builder for configuring and constructing the {@link BelriZaSdk}. Use the {@link #build()} method to obtain it.
 * <p>
 * The configuration methods return the SdkBuilder instance to allow a fluent style.
 */
public interface SdkBuilder {
    /**
     * Sets the tracking source and campaign id.
     *
     * @return The configuration instance to perform more configuration operations
     */
    @NonNull
    SdkBuilder setTrackingId(@Nullable String trackingSource, @NonNull String campaignId) throws InvalidFieldException;

    /**
     * Sets a custom user id.
     *
     * @return The configuration instance to perform more configuration operations
     */
    @NonNull
    SdkBuilder setCustomUserId(@NonNull String customUserId) throws InvalidFieldException;

    /**
     * Sets the inactivity time frame.
     *
     * @return The configuration instance to perform more configuration operations
     */
    @NonNull
    SdkBuilder setInactivityTimeFrame(long inactivityTimeFrame);

    /**
     * Sets the delay in seconds for fetching the attribution result
     *
     * @return The configuration instance to perform more configuration operations
     */
    @NonNull
    SdkBuilder setAttributionRetryDelaySeconds(long retryDelay);

    /**
     * Sets the timeframe of a re-attribution
     *
     * @return The configuration instance to perform more configuration operations
     */
    @NonNull
    SdkBuilder setReAttributionTimeFrame(long decayInDays);

    /**
     * Sets the delay in seconds for fetching attribution result for a re-attribution
     *
     * @return The configuration instance to perform more configuration operations
     */
    @NonNull
    SdkBuilder setReFetchReAttributionDelaySeconds(long seconds);

    /**
     * Enables or disables automatic tracking of in-app purchases.
     *
     * @return The configuration instance to perform more configuration operations
     */
    @NonNull
    SdkBuilder setAutomaticInAppPurchaseTracking(boolean isAutomaticInAppPurchaseTrackingEnabled);

    /**
     * Enables or disables the firebase integration.
     *
     * @return The configuration instance to perform more configuration operations
     */
    @NonNull
    SdkBuilder setEnableFirebaseIntegration(boolean isFirebaseIntegrationEnabled);

    /**
     * Enables or disables the IronSource integration.
     *
     * @param userIdSource                   where to read the iron source device id from
     * @return The configuration instance to perform more configuration operations
     */
    @NonNull
    SdkBuilder setEnableIronSourceIntegration(boolean isIronSourceIntegrationEnabled, @NonNull UserIdSource userIdSource);

    /**
     * Enables or disables the IronSource integration with a user id passed in by the caller.
     *
     * @param ironSourceId                   the device id
     * @return The configuration instance to perform more configuration operations
     */
    @NonNull
    SdkBuilder setEnableIronSourceIntegration(boolean isIronSourceIntegrationEnabled, @NonNull String ironSourceId);

    /**
     * Sets the firebase app instance id.
     *
     * @return The configuration instance to perform more configuration operations
     */
    @NonNull
    SdkBuilder setFirebaseAppInstanceId(@NonNull String firebaseAppInstanceId) throws InvalidFieldException;

    /**
     * Enables or disables the broadcast receiver
     */
    @NonNull
    SdkBuilder setEnableBroadcastReceiver(boolean enable);

    /**
     * Sets whether an uncaught exception handler is installed.
     *
     * @param installUncaughtExceptionHandler whether or not to try to install an UncaughtExceptionHandler
     * @return The configuration instance to perform more configuration operations
     */
    @NonNull
    SdkBuilder setInstallUncaughtExceptionHandler(boolean installUncaughtExceptionHandler);

    /**
     * Sets a method for receiving log messages from the SDK
     *
     * @return The configuration instance to perform more configuration operations
     */
    @NonNull
    SdkBuilder setLogger(@NonNull Logger logger);

    /**
     * Registers a URL shortener
     *
     * @return The configuration instance to perform more configuration operations
     */
    @NonNull
    SdkBuilder setUrlShortener(@NonNull UrlShortener shortener);

    /**
     * Constructs the BelriZaSdk object.
     *
     * @return the BelriZaSdk instance
     */
    @NonNull
    BelriZaSdk build();
}
