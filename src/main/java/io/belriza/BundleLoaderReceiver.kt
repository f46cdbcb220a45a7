/*
 * Keeps an in-memory copy of a bundle configuration held in private shared preferences under a
 * fixed name, reading it at construction and again on each broadcast. Callers read the stored
 * version and a ready flag that only outside code sets.
 */
package io.belriza

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import io.belriza.async.getSharePrefWithIO

internal class BundleLoaderReceiver(context: Context, private val logger: Logger) : BroadcastReceiver() {

    companion object
    private var experiment: String? = null
    private var currentPath: String? = null
    private var currentHash: String? = null
    private var appVersion: Int = 0
    private var testGroup = 0

    private var ready: Boolean = false

    /**
     * -1 stands for no stored version, matching the default that loadBundleConfig passes to
     * getInt.
     */
    private var version: Int = -1
        private set

    init {
        loadBundleConfig(context)
    }

    fun getVersion() = version

    fun isReady() = ready

    /**
     * Reloading the configuration never touches this flag, so it keeps its value across
     * broadcasts.
     */
    fun setReady(ready: Boolean) {
        this.ready = ready
    }

    private fun loadBundleConfig(context: Context) {
        getSharePrefWithIO(context, "applike-bundleloader", Context.MODE_PRIVATE) {
            experiment = getString("experiment", null)
            currentPath = getString("current_path", null)
            currentHash = getString("current_hash", null)
            version = getInt("version", -1)
            appVersion = getInt("app_version", 0)
            testGroup = getInt("test_group", 0)
            logger.debug("Loaded bundle version", EventParams().with("bundleVersion", version))
        }
    }

    // Any broadcast triggers a reload of the stored bundle configuration
    override fun onReceive(context: Context, intent: Intent?) {
        loadBundleConfig(context)
    }
}
