package app.ads.request

import app.executor.ExecutorPriority
import app.executor.TaskExecutor
import app.ads.media.vast.callback.VastCallback
import app.ads.media.vast.parser.VastParser
import app.ads.media.vast.parser.VastSource

class VastLoader(
    private val mediaPicker: VastSource
) {
    fun loadVast(vastXml:String, callback: VastCallback?){
        // Parsing runs on the IO priority pool; the callback is optional and receives the parse
        // result.
        TaskExecutor.instance.submit(
            priority = ExecutorPriority.IO,
            task = {
                VastParser(
                    mediaPicker
                ).parse(vastXml)
            }
        ) { callback?.onComplete(it) }
    }
}
