/*
 * Declares the values an error event draws from its host: release and environment details, device
 * hardware, memory and storage figures, and user and logger identifiers. Implementations supply
 * them; DeviceInfo and ErrorEvent copy what they need when constructed.
 */
package app.report.event

/**
 * Supplies the values that go into an error event and its contexts.
 */
interface SentryClient {
    val release: String?

    val environment: String?

    val platform: String

    val arch: String?

    val name: String

    val buildId: String?

    val runtime: String?

    val deviceType: String?

    val model: String?

    val modelId: String?

    val family: String?

    val kernelVersion: String?

    val manufacturer: String?

    val screenResolution: String?

    val screenHeight: Int

    /**
     * name, platform, screenHeight, screenWidth and userId are non-null; DeviceInfo writes name
     * and both screen sizes unconditionally.
     */
    val screenWidth: Int

    val isOnline: Boolean?

    val isCharging: Boolean?

    val isSimulator: Boolean?

    val memorySize: Long?
    val freeMemory: Long?
    val usableMemory: Long?
    val storageSize: Long?
    val freeStorage: Long?
    val externalStorageSize: Long?
    val externalFreeStorage: Long?
    val bootTime: String?
    val timezone: String?
    val language: String?
    val processorCount: Int?
    val batteryLevel: Double?
    val serialNumber: String?
    val isRooted: Boolean?
    val cpuType: String?

    val logger: String?
    val deviceId: String?
    val serverName: String?
    val userId: String
}
