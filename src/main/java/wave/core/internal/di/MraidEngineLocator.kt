package wave.core.internal.di

import app.mraid.MraidEngine

private val engine by lazy { MraidEngine(ServiceLocator.application, ServiceLocator.executor) }

/** The web view engine the VAST and MRAID activities render in. */
val ServiceLocator.mraidEngine: MraidEngine get() = engine
