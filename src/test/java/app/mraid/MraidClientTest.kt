/*
 * Checks how MraidClient routes navigations. URLs with the mraid scheme are consumed and become
 * MraidAction events on the view model, each followed by a nativeCallComplete script; any other
 * URL goes back to the WebView. The view model is built inside the locator block after
 * PrivonorWave is initialized. Its script output is collected from construction on.
 */
package app.mraid

import androidx.lifecycle.SavedStateHandle
import app.companion.mraid.MraidAction
import app.companion.mraid.MraidScriptLoader
import io.privonor.wave.sdk.PrivonorWave
import io.privonor.wave.sdk.linkTo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import wave.core.internal.di.ServiceLocator

@RunWith(RobolectricTestRunner::class)
class MraidClientTest {
    private val viewModel = ServiceLocator.run {
        PrivonorWave.initialize(RuntimeEnvironment.getApplication())
        MraidViewModel(
            application(), metadataRepository, eventTrackingRepository, s2sTracker, taskExecutor(),
            callbackDispatcher, billingRequestManager, MraidScriptLoader(), errorReporter(), SavedStateHandle()
        )
    }
    private val client = MraidClient(viewModel)
    private val scripts = mutableListOf<String>()

    init {
        // observeForever needs no lifecycle owner, so every script the view model emits is kept,
        // in order.
        viewModel.scripts.observeForever { scripts += it }
    }

    private fun navigate(url: String) = client.shouldOverrideUrlLoading(null, linkTo(url))

    @Test
    fun mraidCommandsAreTakenByTheirHostAndEachIsAcknowledged() {
        val actions = mutableListOf<MraidAction>()
        viewModel.getMethodEvent().observeForever { actions += it }

        assertTrue(navigate("mraid://close"))
        assertTrue(navigate("mraid://useCustomClose?useCustomClose=true"))
        // An unknown command is still consumed, reported as UNKNOWN and acknowledged with an empty
        // command name.
        assertTrue(navigate("mraid://noSuchCommand"))
        assertFalse(navigate("https://shop.example/"))

        assertEquals(listOf(MraidAction.CLOSE, MraidAction.USE_CUSTOM_CLOSE, MraidAction.UNKNOWN), actions)
        assertEquals(
            listOf("close", "useCustomClose", "").map { "window.privonorBridge.nativeCallComplete('$it')" },
            scripts
        )
    }
}
