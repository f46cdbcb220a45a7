/*
 * Parses VAST XML with a `VastParser` built on the given `VastSource`, as an IO-priority task on
 * the shared `TaskExecutor`. It then passes the callback, if one is given, either the success
 * result or the failure object.
 */
package app.ads.request

import app.executor.ExecutorPriority
import app.executor.TaskExecutor
import app.wave.callback.VastCallback
import app.vast.parse.VastParser
import app.vast.parse.VastSource
import io.privonor.wave.domain.PrivonorResults

class VastLoader(
    private val mediaPicker: VastSource
) {
    fun loadVast(vastXml:String, callback: VastCallback?){
        TaskExecutor.instance.submit(
            priority = ExecutorPriority.IO,
            task = {
                VastParser(
                    mediaPicker
                ).parse(vastXml)
            }
        ) { result ->
            callback?.onComplete(if (result is PrivonorResults.Success) result.result else result as PrivonorResults.Fail)
        }
    }
}
