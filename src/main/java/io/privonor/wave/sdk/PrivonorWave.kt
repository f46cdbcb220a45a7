/*
 * A static facade that forwards each public SDK call to a component held by ServiceLocator.
 * Full-screen ads go to the ad manager, banners to the banner manager, and network ids to the
 * adapter manager. Impression listeners go to the callback dispatcher, and user and configuration
 * values to the metadata repository. Most setters store a keyed value and do not act at once, so
 * their effect depends on the code that later reads those keys. Every member reaches
 * ServiceLocator's components, so each one relies on the setup done by initialize(context).
 */
package io.privonor.wave.sdk

import android.app.Activity
import android.content.Context
import androidx.annotation.MainThread
import app.ads.request.MetadataRepository
import io.privonor.wave.api.shared.placement.v1.PlacementType
import io.privonor.wave.sdk.banner.PrivonorBannerAdListener
import io.privonor.wave.sdk.banner.PrivonorBannerPosition
import wave.core.internal.common.util.AdapterInfo
import wave.core.internal.di.ServiceLocator

/**
 * The ad SDK's entry point. Call initialize(applicationContext) first; the server settings come
 * from the app's manifest meta-data (ServiceLocator's keys).
 */
object PrivonorWave {

    @JvmStatic
    fun initialize(context: Context) = ServiceLocator.initialize(context)

    /**
     * Delegates to ServiceLocator, so the answer is whatever that object records about its own
     * setup.
     */
    @JvmStatic
    fun isInitialized() = ServiceLocator.isInitialized()

    /**
     * Loads an interstitial (VIDEO_INTERSTITIAL) or rewarded (VIDEO_REWARDED) ad; banners have
     * their own calls.
     */
    @JvmStatic
    fun loadAd(placementId: String, placementType: PlacementType, listener: PrivonorAdListener?) =
        ServiceLocator.adManager.loadAd(placementId, placementType, listener)

    /** A rewarded ad needs a PrivonorRewardedAdShowListener. */
    @JvmStatic
    @MainThread
    fun showAd(context: Context, placementId: String, listener: PrivonorAdShowListener?, placementType: PlacementType) =
        ServiceLocator.adManager.showAd(context, placementId, listener, placementType)

    /**
     * Passes the MRAID path straight to the ad manager; unlike loadAd, it takes a Context and
     * reports to a PrivonorAdObserver.
     */
    @JvmStatic
    fun loadMockedAd(context: Context, mockedMraidPath: String, placementId: String, observer: PrivonorAdObserver?) =
        ServiceLocator.adManager.loadMockedAd(context, mockedMraidPath, placementId, observer)

    @JvmStatic
    fun addAdImpressionDataListener(listener: PrivonorImpressionDataListener) {
        // The listener stays registered until removeAdImpressionDataListener is called with the
        // same instance.
        ServiceLocator.callbackDispatcher.impressionListeners.add(listener)
    }

    @JvmStatic
    fun removeAdImpressionDataListener(listener: PrivonorImpressionDataListener) {
        // Removal matches by the collection's equality, so pass the instance that was added.
        ServiceLocator.callbackDispatcher.impressionListeners.remove(listener)
    }

    @JvmStatic
    fun setExternalUserId(userId: String) = ServiceLocator.adManager.setExternalUserId(userId)

    @JvmStatic
    fun setUserProfile(userProfile: PrivonorUserProfile) {
        // Only values that are set are written: a null gender value or birth year skips its store
        // call, so nothing is written for that key.
        val metadata = ServiceLocator.metadataRepository
        userProfile.gender.gender?.let { metadata.store("io.privonor.wave.USER_GENDER", it) }
        userProfile.birthYear?.let { metadata.store("io.privonor.wave.USER_YOB", it) }
    }

    @JvmStatic
    fun setUAParameters(parameters: UserAcquisitionParameters) {
        // The parameters are written both to the shared cache map and to the repository's
        // parameter storage, so readers of either one see them.
        MetadataRepository.cache["io.privonor.wave.UA_PARAMETERS_OBJECT"] = parameters
        ServiceLocator.metadataRepository.uaParametersStorage.save(parameters)
    }

    /** The framework an app's plugin wraps the SDK in, e.g. ("unity", "2022.3"). */
    @JvmStatic
    fun setWrapper(name: String, version: String) {
        // Kept as a name-to-version Pair; a later call replaces it.
        ServiceLocator.wrapperInfo.wrapper = name to version
    }

    /**
     * Stored as a boolean flag under its own metadata key, like the terms-of-service setting
     * below.
     */
    @JvmStatic
    fun setAutoReloadEnabled(enabled: Boolean) =
        ServiceLocator.metadataRepository.store("io.privonor.wave.AUTO_RELOAD_ENABLED", enabled)

    /** Asks the user for data privacy consent in a sheet before the first ad is shown. */
    @JvmStatic
    fun setShowTermsOfService(show: Boolean) =
        ServiceLocator.metadataRepository.store("io.privonor.wave.SHOW_TOS", show)

    /** Hands a network's ids to the SDK (MintegralAdapterInfo, VungleAdapterInfo, MetaAdapterInfo, PangleAdapterInfo). */
    @JvmStatic
    fun initialize(adapterInfo: AdapterInfo) = ServiceLocator.adapterManager.initialize(ServiceLocator.application, adapterInfo)

    /**
     * Unlike full-screen loads, banners take an Activity and a config, and they are handled by the
     * banner manager.
     */
    @JvmStatic
    fun loadBannerAd(activity: Activity, placementId: String, config: PrivonorBannerConfig, listener: PrivonorBannerAdListener?) =
        ServiceLocator.bannerManager.loadAd(activity, placementId, config, listener)

    /**
     * Must run on the main thread; the banner is identified by the same placement id given to
     * loadBannerAd.
     */
    @JvmStatic
    @MainThread
    fun showBannerAd(activity: Activity, placementId: String, position: PrivonorBannerPosition) =
        ServiceLocator.bannerManager.show(activity, placementId, position)
}
