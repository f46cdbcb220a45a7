/*
 * Handles the outcome of VAST processing for one ad load record. On success it stores the parsed
 * model and reuses or downloads the picked media file into the app's media directory. It then
 * handles the first companion's static resource, writes the local paths onto the record, saves the
 * record and finishes the load through the session. On failure it reports the error and tells the
 * session that the load failed for the placement's type. The metadata repository receives the
 * video path, the companion through CompanionCallback, and the record.
 */
package app.ad.render

import wave.core.internal.di.ServiceLocator as SdkCore
import ad.cache.AdLoadRecord
import app.wave.callback.VastCallback
import app.vast.model.VastAd
import app.vast.model.VastCompanion
import app.ad.render.util.AdValidator
import app.report.event.ErrorLevel
import app.device.info.CompanionDownloadCallback
import app.device.info.Logger
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import io.privonor.wave.api.shared.placement.v1.Placement
import io.privonor.wave.domain.PrivonorResults
import java.io.File
import java.io.IOException

internal class VastResultListener(
    private val response: AdLoadRecord,
    private val adapter: AdSession
) : VastCallback {
    override fun onComplete(result: PrivonorResults<VastAd>) {
        Logger.debug("loadAdAsync: finish processing xml")

        // A result that is neither Success nor Fail falls through, and nothing happens.
        if (result is PrivonorResults.Success) {
            Logger.debug("loadAdAsync: vast processed successfully")
            response.vastModel = result.result
            // Both values are null when no media file was picked, and a null or empty URL skips
            // the download.
            val mediaUrl = result.result.pickedMediaFile?.mediaUrl
            val mimeType = result.result.pickedMediaFile?.type

            var videoCacheDirPath = ""
            var videoFileName = ""
            // This stays null unless a cached file is found or the download call returns a path;
            // its final value becomes the media's local path.
            var videoFilePath: String? = null

            // Reuse a cached video file or download it; failures leave the path null
            val e: Exception? =
                if (!mediaUrl.isNullOrEmpty()) {
                    try {
                        videoFileName = URLUtil
                                .guessFileName(
                                    mediaUrl, null,
                                        mimeType
                                )
                        // The extension comes from the MIME type, or mp4 when none is known, and
                        // is appended if the guessed name does not already end with it. For
                        // example, a name ending in .bin with type video/mp4 gains .mp4.
                        val videoExt: String =
                            MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType) ?: "mp4"
                        if (!videoFileName.endsWith(videoExt)) {
                            videoFileName += ".$videoExt"
                        }
                        // The same media directory is used for companions. The name starts with a key
                        // of the URL, so only a file from the same URL is reused across ads.
                        videoCacheDirPath = adapter.context.filesDir.absolutePath + "/privonor/media"
                        videoFileName = AdValidator.hash(mediaUrl) + "_" + videoFileName
                        val mediaFile =
                            File(videoCacheDirPath, videoFileName)
                        // A file that is already present is reused as it is, with no download.
                        if (mediaFile.exists()) {
                            Logger.debug("downloadMedia: video file exist")
                            videoFilePath = mediaFile.absolutePath
                        } else {
                            videoFilePath = SdkCore.httpClient().downloadFile(
                                    mediaUrl,
                                    videoFileName
                            )
                        }
                        // Null means no exception was raised. The catch returns the exception
                        // instead of rethrowing it, so a failed media download never stops the
                        // load.
                        null
                    } catch (e: java.lang.Exception) {
                        e
                    }
                } else null

            // Remove a possibly incomplete file after an I/O failure
            if (e is IOException) {
                // Only I/O errors are logged and have their file removed. Any other exception is
                // dropped, and the load continues.
                Logger.logException(e)
                val mediaFile =
                    File(videoCacheDirPath, videoFileName)
                if (mediaFile.exists()) {
                    mediaFile.delete()
                }
            }

            // This is called even when the path is null, that is, when there is no media URL or
            // the download failed.
            adapter.metadataRepository.markDownloadedFile(videoFilePath)
            val placement: Placement = response.adResponse.placement
            val companions = result.result.companions

            // One callback instance serves both the cached path and the downloaded path of the
            // companion.
            val companionAction = CompanionCallback(
                adapter
            )
            // Only the first companion is handled, and any others are ignored.
            if (!companions.isEmpty()) {
                val companion: VastCompanion = companions[0]
                try {
                    val url: String? = companion.staticResource
                    // A companion without a static resource URL is saved right away, with no file.
                    if (url.isNullOrEmpty()) {
                        companionAction.invoke(placement, companion)
                    } else {
                        // The companion file uses the same media directory and hash-prefixed
                        // naming as the video, but its extension is not adjusted.
                        val fileName: String = AdValidator.hash(url) + "_" + URLUtil.guessFileName(url, null, companion.staticMimeType)
                        val dirPath: String = adapter.context.filesDir.absolutePath + "/privonor/media"
                        val mediaFile = File(dirPath, fileName)
                        if (mediaFile.exists()) {
                            Logger.debug("downloadCompanionStatic: companion file Exist")
                            companion.staticResourceFilePath = mediaFile.absolutePath
                            companionAction.invoke(placement, companion)
                        } else {
                            // The file is requested through the HTTP client, and
                            // CompanionDownloadCallback is given the placement, the companion, the
                            // file name and the saving callback.
                            SdkCore.httpClient().enqueueRequest(
                                url,
                                    CompanionDownloadCallback(
                                        SdkCore,
                                        placement,
                                        companion,
                                        fileName,
                                        companionAction
                                    )
                            )
                        }
                    }
                } catch (e: java.lang.Exception) {
                    // A companion failure is swallowed. It is logged as a warning and reported
                    // only when the SDK is initialized, and the load still finishes below.
                    Logger.warn("tryOptional WARNING", e)
                    if (SdkCore.isInitialized()) {
                        SdkCore.getSentryReporter().captureError(
                            "TRY_OPTIONAL",
                            e,
                            ErrorLevel.WARNING
                        )
                    } else {
                        Logger.log("Please make sure you call PrivonorWave.initialize(applicationContext);")
                    }
                }
            }

            // The same local path goes into the model's picked media file and onto the record, and
            // the URL comes from that same picked file.
            response.vastModel?.pickedMediaFile?.mediaLocalPath = videoFilePath
            response.selectedMediaFilePath = videoFilePath
            response.selectedMediaUrl = result.result.pickedMediaFile?.mediaUrl

            // The record is saved with its final paths before the session is told that the load
            // finished.
            adapter.metadataRepository.saveAdResponse(response)
            adapter.finishLoad(response)
        } else if (result is PrivonorResults.Fail) {
            // A failed VAST result skips all downloads. It is reported, logged and passed to the
            // session with the placement type.
            AdValidator.report(adapter.errorReporter, "VAST_PROCESS_ERROR", result.exception)
            Logger.error("loadAdAsync: Unable to process vast", result.exception)
            adapter.onLoadError(response.adResponse.placement.type, result.exception)
        }
    }
}
