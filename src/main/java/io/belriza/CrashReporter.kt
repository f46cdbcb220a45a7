/*
 * Records crashes and suspected ANRs in a preferences store, then later turns them into published
 * crash metrics and error logs. The uncaught-exception handler and the watchdog both write through
 * storeUncaughtException. On a later run, reportStoredCrashes reads those records and merges them
 * with system process exit reasons on Android R and above, then clears the store. The watchdog is
 * a pair of coroutines sharing the shouldRun flag: one on the main dispatcher raises it and one on
 * the IO dispatcher checks it. startWatchdog and stopWatchdog replace or cancel those jobs.
 */
package io.belriza

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import android.os.Build
import android.os.Looper
import io.belriza.async.DateFormatter
import io.belriza.async.runWithPrefs
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal open class CrashReporter(
    private val context: Context,
    private val logger: Logger,
    private val formatter: DateFormatter,
    private val exitInfoProvider: ExitInfoProvider,
    private val sdkVersion: Int,
) {

    /**
     * Convenience constructor that wires in the system exit-reason source and the running device's
     * SDK level, both of which the primary constructor lets a caller supply.
     */
    constructor(context: Context, logger: Logger, formatter: DateFormatter) :
        this(
            context,
            logger,
            formatter,
            ActivityExitInfoProvider(context),
            Build.VERSION.SDK_INT
        )

    companion object

    private var watchdogJob: Job? = null
    private var anrJob: Job? = null
    /**
     * Captured when the reporter is built, so it holds whatever handler was installed before
     * installHandler replaces it.
     */
    private var defaultHandler: Thread.UncaughtExceptionHandler? =
        Thread.getDefaultUncaughtExceptionHandler()
    val uncaughtHandler = Thread.UncaughtExceptionHandler { thread, exception ->

        storeUncaughtException(exception = exception, timestamp = Date().time)
        // The crash is stored before the earlier handler runs. When no handler was installed
        // before, nothing is forwarded.
        defaultHandler?.uncaughtException(thread, exception)
    }
    /**
     * Starts true so the first watchdog check passes. The main-dispatcher job sets it true, and
     * each IO-side check resets it to false.
     */
    private var shouldRun: AtomicBoolean = AtomicBoolean(true)

    data class UncaughtException(
        val stackTrace: String,
        val timeStamp: Long,
        val crashType: String?
    )

    internal data class ReportableError(
        val stackTrace: String,
        val crashType: Int?,
        val timeStamp: String,
        val timeStampMillis: Long
    )

    internal data class ExitInfo(
        val crashType: Int,
        val timestamp: Long
    )

    interface ExitInfoProvider {
        fun getExitInfos(): List<ExitInfo>
    }

    internal class ActivityExitInfoProvider(private val context: Context) : ExitInfoProvider {
        override fun getExitInfos(): List<ExitInfo> {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            return activityManager
                .getHistoricalProcessExitReasons(context.packageName, 0, 10)
                .map { ExitInfo(crashType = it.reason, timestamp = it.timestamp) }
        }
    }

    fun loadStoredCrashes(): List<UncaughtException> {
        try {
            return context.runWithPrefs(
                "belriza-crash-report", 0, LoadCrashes
            )
        } catch (e: Exception) {
            // A failed read is logged and yields an empty list, so reporting goes on with exit
            // reasons alone.
            logger.error("Unable to retrieve UncaughtException", e)
        }
        return listOf()
    }

    private fun cancelJob(job: Job?) {
        if (job != null && job.isActive) {
            job.cancel()
        }
    }

    private fun getLastStoredTimestamp(): Long {
        return context.runWithPrefs(
            "belriza-crash-report", 0, LoadLastTimestamp
        )
    }

    private fun clearStoredCrashes() {
        context.runWithPrefs("belriza-crash-report", 0, ResetCrashes)
    }

    fun buildReportableErrors(
        errorDataList: List<UncaughtException>,
        exitInfoList: List<ExitInfo>
    ): List<ReportableError> {
        val result = mutableListOf<ReportableError>()
        // Holds timestamps of stored crashes already attributed to an exit, so the second pass
        // skips them. Matching is by timestamp, so stored crashes sharing a timestamp are consumed
        // together. A crash within range of two exits is reported once for each exit.
        val consumedErrorTimestamps = hashSetOf<Long>()

        // For example, an exit at 10_000 groups a crash stored at 14_000 (difference 4_000) but
        // not one at 17_000 (difference 7_000), which falls to the second pass.
        for (exit in exitInfoList) {
            // stored crashes within 6 seconds of the exit are attributed to it
            val grouped = errorDataList.filter { error ->
                abs(error.timeStamp - exit.timestamp) <= 6_000
            }
            consumedErrorTimestamps.addAll(grouped.map { it.timeStamp })

            if (grouped.isNotEmpty()) {
                // Each grouped crash keeps its own stack trace but takes the exit's reason code
                // and the exit's time.
                grouped.forEach { error ->
                    result += ReportableError(
                        error.stackTrace,
                        exit.crashType,
                        formatter.format(Date(exit.timestamp)),
                        exit.timestamp
                    )
                }
            } else {
                // An exit with no stored crash nearby is still reported, with an empty stack
                // trace.
                result += ReportableError(
                    "",
                    exit.crashType,
                    formatter.format(Date(exit.timestamp)),
                    exit.timestamp
                )
            }
        }

        // Leftover stored crashes keep their own time. One tagged CRASH_ANR by the watchdog gets
        // the ANR reason code, and any other tag gets null, which reportStoredCrashes treats as a
        // normal crash.
        errorDataList
            .filterNot { consumedErrorTimestamps.contains(it.timeStamp) }
            .forEach { error ->
                result += if (error.crashType == "CRASH_ANR") {
                    ReportableError(
                        error.stackTrace,
                        ApplicationExitInfo.REASON_ANR,
                        formatter.format(
                            Date(
                                error.timeStamp
                            )
                        ),
                        error.timeStamp
                    )
                } else {
                    ReportableError(
                        error.stackTrace,
                        null,
                        formatter.format(Date(error.timeStamp)),
                        error.timeStamp
                    )
                }
            }
        return result
    }

    private fun publishCrash(crashType: String?, stackTrace: String?, timeStamp: String?) {
        // Emits a count of 1 under the crash metric tagged by type, then an error log carrying the
        // stack trace. Null values become empty strings.
        logger.publishMetric(
            Metric("crash"),
            1.0,
            EventParams().with("type", crashType ?: "")
        )
        logger.error(
            "Application shutdown due to crash at $timeStamp",
            EventParams()
                .with("stack_trace", stackTrace ?: "")
                .with("type", crashType ?: "")
        )
    }

    fun storeUncaughtException(crashType: String? = "CRASH_NORMAL", exception: Throwable, timestamp: Long) {
        // Exceptions from the write are logged rather than rethrown, so a failing store does not
        // raise a new exception from inside the uncaught-exception handler.
        try {
            context.runWithPrefs(
                "belriza-crash-report", 0, StoreCrash(exception, crashType, timestamp)
            )
        } catch (e: Exception) {
            logger.error("Unable to store UncaughtException", e)
        }
    }

    private fun reportAnr() {
        val mainThread = Looper.getMainLooper().thread
        // Captured before the dump, so the stored exception's own trace shows where the main
        // thread was stuck.
        val originalStackTrace = mainThread.stackTrace
        val builder = StringBuilder("Detected ANR:\n\n")
        for ((thread, stackTraceElements) in Thread.getAllStackTraces()) {
            val threadId = thread.id
            val name = thread.name
            val state = thread.state
            val daemon = thread.isDaemon
            val priority = thread.priority
            // Only BLOCKED threads and non-daemon WAITING threads go into the dump. Runnable,
            // timed-waiting and daemon waiting threads are left out.
            val include = when (state) {
                Thread.State.BLOCKED -> true
                Thread.State.WAITING -> !daemon
                else -> false
            }
            if (!include) continue
            builder.append("Thread $threadId (priority = $priority, name = $name${if (daemon) ", daemon" else ""}) in state $state\n")
            for (element in stackTraceElements) {
                builder.append("  at ")
                    .append(element.toString())
                    .append('\n')
            }
            builder.append('\n')
        }
        builder.append("=== Finished thread dump ===")
        val exception = Exception(builder.toString())
        exception.stackTrace = originalStackTrace
        storeUncaughtException("CRASH_ANR", exception, System.currentTimeMillis())
    }

    private fun launchWatchdog() {
        // Cancelling the previous loop first means repeated startWatchdog calls do not leave an
        // older loop running.
        cancelJob(watchdogJob)
        // the main thread raises the flag; if it stays lowered after the delay, an ANR is reported
        watchdogJob = CoroutineScope(Dispatchers.IO).launch {
            // Each round replaces the main-dispatcher job, which raises the flag after 2 seconds,
            // then waits 4 seconds and clears the flag. The loop repeats only if the flag was
            // raised in between. If the main thread stayed busy through that window, the loop ends
            // and one ANR is stored, and this watchdog stays stopped until it is started again.
            do {
                cancelJob(anrJob)
                anrJob = CoroutineScope(Dispatchers.Main).launch {
                    delay(2_000L)
                    shouldRun.set(true)
                }
                delay(4_000L)
            } while (shouldRun.getAndSet(false))
            reportAnr()
        }
    }


    private fun restartWatchdog() {
        launchWatchdog()
    }

    private fun cancelWatchdogJobs() {
        cancelJob(watchdogJob)
        cancelJob(anrJob)
    }

    fun installHandler() {
        Thread.setDefaultUncaughtExceptionHandler(uncaughtHandler)
    }

    fun stopWatchdog() {
        cancelWatchdogJobs()
    }

    fun startWatchdog() {
        restartWatchdog()
    }

    fun reportStoredCrashes() {
        // Stored crashes and system exit reasons older than this timestamp are both ignored.
        val lastStoredTimestamp = getLastStoredTimestamp()
        val errorList = loadStoredCrashes().filter {
            it.timeStamp >= lastStoredTimestamp
        }
        // Exit reasons are read only on Android R and above, and only native crashes, ANRs and
        // Java crashes are kept.
        val exitInfoList = when {
            sdkVersion >= Build.VERSION_CODES.R -> exitInfoProvider
                .getExitInfos()
                .filter { info ->
                    info.timestamp >= lastStoredTimestamp &&
                        info.crashType in listOf(
                        ApplicationExitInfo.REASON_CRASH_NATIVE,
                        ApplicationExitInfo.REASON_ANR,
                        ApplicationExitInfo.REASON_CRASH
                    )
                }

            else -> emptyList()
        }

        buildReportableErrors(errorList, exitInfoList).forEach { error ->
            val crashType = when (error.crashType) {
                ApplicationExitInfo.REASON_CRASH, null -> "CRASH_NORMAL"
                ApplicationExitInfo.REASON_ANR -> "CRASH_ANR"
                ApplicationExitInfo.REASON_CRASH_NATIVE -> "CRASH_NATIVE"
                else -> return@forEach
            }
            publishCrash(crashType, error.stackTrace, error.timeStamp)
        }

        // Both store updates run only after every error has been published.
        context.runWithPrefs("belriza-crash-report", 0, ClearReportedCrashes)
        clearStoredCrashes()
    }
}
