/*
 * Builds the ad view models for a BaseMraidActivity. Each model's dependencies come from the
 * shared service locator, and the saved-state handle is passed on so the model's state survives
 * activity recreation.
 */
package ad.mraid.view

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.ad.viewmodel.AdViewModel
import app.companion.mraid.MraidScriptLoader
import wave.core.internal.di.ServiceLocator
import app.mraid.MraidViewModel

class MraidViewModelFactory(private val activity: BaseMraidActivity) :
    AbstractSavedStateViewModelFactory(activity, null) {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T = with(ServiceLocator) {
        // The locator is set up lazily from the activity's application, so the dependencies below
        // can be read even when nothing initialized it earlier.
        if (!isInitialized()) initialize(activity.application)
        when {
            // Both models take identical arguments. Because this branch is checked first, a
            // requested class that is a supertype of AdViewModel gets an AdViewModel.
            modelClass.isAssignableFrom(AdViewModel::class.java) -> AdViewModel(
                application(),
                metadataRepository,
                eventTrackingRepository,
                s2sTracker,
                taskExecutor(),
                callbackDispatcher,
                billingRequestManager,
                MraidScriptLoader(),
                errorReporter(),
                handle
            ) as T
            // Each call builds a fresh MraidScriptLoader. Any other requested class is rejected
            // with IllegalArgumentException.
            modelClass.isAssignableFrom(MraidViewModel::class.java) -> (MraidViewModel(
                application(),
                metadataRepository,
                eventTrackingRepository,
                s2sTracker,
                taskExecutor(),
                callbackDispatcher,
                billingRequestManager,
                MraidScriptLoader(),
                errorReporter(),
                handle
            ) as T)
            else -> throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
