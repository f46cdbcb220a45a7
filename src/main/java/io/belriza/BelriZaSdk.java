package io.belriza;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.Future;

/**
 * BelriZaSdk gives SDK clients access to the public SDK API
 *
 */
public interface BelriZaSdk {

    // Retargeting Parameters

    /**
     * Returns preliminary retargeting parameters
     *
     * @return PreliminaryRetargetingParameters if exists, null otherwise
     * @see PreliminaryRetargetingParametersListener
     */
    @Nullable PreliminaryRetargetingParameters getPreliminaryRetargetingParameters();

    /**
     * Asynchronously returns retargeting parameters
     *
     * @return AsyncFuture<RetargetingParameters>
     */
    @NonNull
    AsyncFuture<RetargetingParameters> getRetargetingParameters();

    /**
     * Subscribes for notifications about retargeting parameters
     *
     * @param listener A listener notified about retargeting parameters
     * @return Created subscription. Can be used to cancel subscription
     * @see RetargetingParametersListener
     */
    @NonNull Subscription registerRetargetingParametersListener(@NonNull final RetargetingParametersListener listener);

    /**
     * Subscribes for notifications about attribution changes
     *
     *
     * @param listener A listener notified about attribution
     * @return Created subscription. Can be used to cancel subscription
     * @see AttributionListener
     * @see AttributionResponse
     */
    @NonNull Subscription registerAttributionListener(@NonNull final AttributionListener listener);


    /**
     * Subscribes for deep link availability
     *
     * @param listener A listener notified about deep link availability
     *
     * @return Created subscription. Can be used to cancel subscription
     * @see DeepLinkListener
     */
    @NonNull Subscription registerDeepLinkListener(@NonNull final DeepLinkListener listener);

    /**
     * Subscribes for notifications about preliminary retargeting parameters availability
     *
     *
     * @param listener A listener notified about preliminary retargeting parameters
     * @return Created subscription. Can be used to cancel subscription
     * @see PreliminaryRetargetingParametersListener
     * @see PreliminaryRetargetingParameters
     */
    @NonNull Subscription registerPreliminaryRetargetingParametersListener(@NonNull final PreliminaryRetargetingParametersListener listener);

    /**
     * Asynchronously returns attribution
     *
     *
     * @return AsyncFuture of AttributionResponse
     */
    @NonNull AsyncFuture<AttributionResponse> getAttribution();


    /**
     * Sets custom user identifier
     *
     * @param customUserId a custom user identifier
     * @return Async result of set user id action
     */
    @NonNull AsyncFuture<Void> setCustomUserId(@NonNull final String customUserId);

    /**
     * Returns the user identifier
     *
     *
     * @return AsyncFuture of a user identifier
     */
    @NonNull AsyncFuture<String> getUserId();

    /**
     * Publishes an event to the backend
     *
     *
     * @param event            Event to publish
     * @return AsyncFuture that completes when the event is published
     * @see PublishableUserEvent
     */
    @NonNull AsyncFuture<Void> publishEvent(@NonNull final PublishableUserEvent event);

    /**
     * Gets AdvertiserIdInfo
     *
     * @return AsyncFuture of an AdvertiserIdInfo
     */
    @NonNull AsyncFuture<AdvertiserIdInfo> getAdvertiserIdInfo();

    /**
     * Returns SDK version
     *
     *
     * @return sdk version
     */
    @NonNull Version getSdkVersion();

    /**
     * Returns the version of the app at the time of install
     *
     *
     * @return installation time app version
     */
    @NonNull Version getAppVersionAtInstall();

    /**
     * Returns the A/B test group id
     * @return AsyncFuture of Integer
     */
    @NonNull AsyncFuture<Integer> getTestGroupId();

    /**
     * Enables or disables automatic tracking of in-app purchases
     */
    void setAutomaticInAppPurchaseTracking(boolean enabled);

    /**
     * Integrates with AdColony
     */
    void integrateWithAdColony();

    /**
     * Integrates with Chartboost
     */
    void integrateWithChartboost();

    /**
     * Integrates with Unity Ads
     */
    void integrateWithUnityAds();


    /**
     * Forward Ad-Impression directly to the backend
     *
     * It can be used to forward ad-revenue based tracking
     *
     * @param adFormat     Ad format
     * @param adNetwork    Ad network
     * @param placement    optional parameter - placement name
     * @param creative     optional parameter - creative id
     * @param adName       optional parameter - ad name
     * @param adSource     optional parameter which creative was selected
     * @param revenue      optional parameter - revenue of this impression
     * @param campaignId   optional parameter
     * @param adGroupId    optional parameter
     */
    boolean forwardAdImpression(@NonNull AdFormat adFormat, @NonNull String adNetwork, @Nullable String campaignId, @Nullable String adGroupId, @Nullable String placement, @Nullable String creative, @Nullable String adName, @Nullable String adSource, @Nullable Money revenue);

    /**
     * Forward Ad-Impression directly to the backend
     *
     * It can be used to forward ad-revenue based tracking
     *
     * @param adFormat     Ad format
     * @param adNetwork    Ad network
     * @param placement    optional parameter - placement name
     * @param creative     optional parameter - creative id
     * @param adName       optional parameter - ad name
     * @param adSource     optional parameter which creative was selected
     * @param revenue      optional parameter - revenue of this impression
     * @param campaignId   optional parameter
     * @param adGroupId    optional parameter
     */
    boolean forwardAdImpression(@NonNull String adFormat, @NonNull String adNetwork, @Nullable String campaignId, @Nullable String adGroupId, @Nullable String placement, @Nullable String creative, @Nullable String adName, @Nullable String adSource, @Nullable Money revenue);

    /**
     * Sets the Firebase AppInstanceId
     *
     * @param firebaseAppInstanceId - Firebase Analytics AppInstanceId
     * @return Async result of the set action
     */
    @NonNull AsyncFuture<Void> setFirebaseAppInstanceId(@NonNull String firebaseAppInstanceId);

    /**
     * Activates tracking of uncaught exceptions in the Android application
     */
    void installUncaughtExceptionHandler();

    /**
     * Forwards the result of a future to a promise
     *
     * @param completion Instance of a future to retrieve results from
     * @param promise    Instance of a promise to apply result to
     * @param <V>        Type of a future and promise
     */
    @Deprecated
    <V> void toPromise(@NonNull final Future<V> completion, @NonNull final Promise<V> promise);

    /**
     * Integrates with Firebase
     *
     * @return an async result of the integration
     */
    @NonNull
    AsyncFuture<Void> integrateWithFirebase();

    /**
     * Integrates IronSource using the given user id
     */
    void integrateWithIronSource(@NonNull String userIdKey);

    /**
     * Integrates IronSource
     *
     * @param userIdKey -- where to get the User Id value of interest
     */
    AsyncFuture<Void> integrateWithIronSource(@NonNull UserIdSource userIdKey);

    /**
     * Integrates AppLovin
     *
     * @param userIdKey -- where to get the User Id value of interest
     */
    AsyncFuture<Void> integrateWithAppLovin(@NonNull AppLovinIntegrationType integrationType, @NonNull UserIdSource userIdKey);

    /**
     * Integrates AppLovin using the given user id
     */
    void integrateWithAppLovin(@NonNull AppLovinIntegrationType integrationType, @NonNull String userIdKey);


    /**
     * Passes a new intent to the SDK
     *
     * @param newIntent Intent that may contain deep link related information
     */
    void onNewIntent(@Nullable final Intent newIntent);


    /**
     * Creates an affiliate link
     *
     * @param campaign A campaign associated with the affiliate link
     *
     * @return Affiliate link
     */
    @NonNull AsyncFuture<String> createAffiliateLink(@Nullable final String campaign);

    /**
     * Shuts down the SDK
     *
     */
    void shutdown();
}
