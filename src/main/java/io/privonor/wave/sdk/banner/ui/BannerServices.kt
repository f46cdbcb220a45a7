package io.privonor.wave.sdk.banner.ui

import android.app.Application
import app.banner.BannerManager
import app.banner.BannerViewHandler
import app.banner2.BannerEngine
import app.banner2.DefaultAdActionHandler
import app.crashreport.SentryErrorReporter
import wave.core.internal.di.ServiceLocator

/**
 * The banner classes, built from the container's services once for each application it serves;
 * PrivonorBannerLayout reaches them as ServiceLocator.viewHandler() and bannerManager().
 */
private var bannerServices: Triple<Application, BannerViewHandler, BannerManager>? = null

@Synchronized
private fun ServiceLocator.banners() = bannerServices?.takeIf { it.first === application } ?: run {
    val viewHandler = BannerViewHandler(executor)
    val engine = BannerEngine(
        application, executor, viewHandler, SentryErrorReporter(errorReporter()),
        DefaultAdActionHandler(s2sTracker, billingRequestManager, eventTrackingRepository, callbackDispatcher, metadataRepository)
    )
    Triple(
        application, viewHandler,
        BannerManager(
            application, executor, adManager.adRepository, viewHandler, engine, callbackDispatcher,
            metadataRepository, adapterManager, privacyController
        )
    ).also { bannerServices = it }
}

internal fun ServiceLocator.viewHandler() = banners().second

internal fun ServiceLocator.bannerManager() = banners().third
