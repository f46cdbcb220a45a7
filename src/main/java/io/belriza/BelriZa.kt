/*
 * Creates the SDK's builder, narrowing the context to its application context and turning the
 * environment name into an Environment, which throws for a name it does not know.
 */
package io.belriza

import android.content.Context

/**
 * The analytics SDK's entry point:
 *
 *     val sdk = BelriZa.newBuilder(context, apiToken, appKey).setLogger(logger).build()
 *
 * The environment is "production" (the default), "sandbox" or "dev"; dev talks plain HTTP to the
 * host named by the system property belriza.dev.host (host:port).
 */
object BelriZa {
    /**
     * JvmOverloads also gives Java callers a three-argument form.
     */
    @JvmStatic
    @JvmOverloads
    @Throws(Exception::class)
    fun newBuilder(context: Context, apiToken: String, appKey: String?, environment: String = "production"): SdkBuilder =
        BaseSdkBuilder(context.applicationContext, apiToken, appKey, Environment.fromName(environment))
}
