package io.belriza

/**
 * The SDK's own logger: hands every message to the logger the app set (or the console).
 */
internal class EventLogger(private val delegate: Logger) : Logger by delegate
