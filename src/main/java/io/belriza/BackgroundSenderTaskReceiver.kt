/*
 * Uploads queued events off the main thread when the alarm broadcast arrives. goAsync keeps the
 * broadcast open while an IO coroutine works, and the finally block always releases it, even when
 * the upload throws.
 */
package io.belriza

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Woken by AlarmScheduler's alarm: uploads the events left in the queue, through the running SDK
 * when there is one, else with the EventSender carried in the intent.
 */
class BackgroundSenderTaskReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val result = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val sdk = SdkHolder.getSdk()
                // The running SDK's batches are preferred; with no SDK held, the EventSender in
                // the intent uploads on its own.
                if (sdk != null) sdk.sendEvents() else EventSender.from(intent)?.send(context.applicationContext)
            } catch (e: Exception) {
                ConsoleLogger().error("Background upload failed", e)
            } finally {
                result?.finish()
            }
        }
    }
}
