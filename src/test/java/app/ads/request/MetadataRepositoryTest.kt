/*
 * Tests MetadataRepository against real preferences under Robolectric. It covers the user record's
 * id, profile and consent, the SDK hash, cache clearing on an SDK version change, the wrapper kept
 * by WrapperInfo, and the media file sweep. Each repository() call builds a fresh instance over
 * the shared prefs.
 */
package app.ads.request

import app.ad.render.AdapterManager
import app.device.info.DeviceInfoCollector
import app.device.info.SdkHashRepository
import app.executor.TaskExecutor
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MetadataRepositoryTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Seeds the SDK hash under the same key that ServiceLocator copies from the manifest.
     */
    private val prefs = PrefRepository(context).apply { put("io.privonor.wave.sdk.hash", "sdk-hash-1") }

    /**
     * The static cache is cleared after each construction, so a record built by an earlier
     * instance is not reused.
     */
    private fun repository(userIds: UserIdProvider = UserIdProvider(prefs)) = MetadataRepository(
        context, SdkHashRepository(context, prefs), DeviceInfoCollector(context), userIds, prefs,
        AdapterManager(), WrapperInfo(prefs, TaskExecutor.getInstance())
    ).also { MetadataRepository.cache.clear() }

    @Test
    fun userRecordKeepsItsIdAndFollowsTheStoredProfileAndConsent() {
        val first = repository().getUser()
        // A stored birth year of -1 comes back as no yob.
        prefs.put("io.privonor.wave.USER_YOB", -1)
        prefs.put("io.privonor.wave.USER_GENDER", "F")
        prefs.put("io.privonor.wave.USER_ANSWER_TO_DATA_PRIVACY", false)

        // A new UserIdProvider over a new PrefRepository still yields the first id, so the id
        // lives in storage rather than in the provider.
        val user = repository(UserIdProvider(PrefRepository(context))).getUser()

        assertEquals(first.id, user.id)
        // Consent is 1 before any privacy answer is stored and 0 once the answer false is stored.
        assertEquals(1, first.ext?.consent)
        assertEquals(0, user.ext?.consent)
        assertNull(user.yob)
        assertEquals("F", user.gender)
        assertEquals("sdk-hash-1", repository().createSdk().hash)
    }

    @Test
    fun sdkUpgradeClearsCachedAdsOnlyWhenTheStoredVersionDiffers() {
        val repository = repository()
        prefs.put("p1_VIDEO_REWARDED", "{}")
        // With no stored version code, the cached ad survives and the current code, 100020, is
        // stored.
        repository.handleNewSdkVersion()
        assertTrue(prefs.contains("p1_VIDEO_REWARDED"))
        assertEquals(100020L, prefs.get<Long>("io.privonor.wave.PRIVONOR_VERSION_CODE"))

        // An older stored code makes the next call drop ads cached under placement_type keys.
        prefs.put("io.privonor.wave.PRIVONOR_VERSION_CODE", 100010L)
        repository().handleNewSdkVersion()
        assertFalse(prefs.contains("p1_VIDEO_REWARDED"))
    }

    @Test
    fun wrapperSetByTheAppIsKeptOverTheStoredOneAndRestoredNextTime() {
        prefs.put("io.privonor.wave.WRAPPER_NAME", "unity")
        val wrapperInfo = WrapperInfo(prefs, TaskExecutor.getInstance())
        // The pair set by the app replaces the stored name.
        wrapperInfo.wrapper = "flutter" to "3.1"
        // WrapperInfo saves and restores on the executor, so the test waits before reading.
        Thread.sleep(300)

        assertEquals("flutter" to "3.1", wrapperInfo.wrapper)
        assertEquals("flutter" to "3.1", WrapperInfo(prefs, TaskExecutor.getInstance()).also { Thread.sleep(300) }.wrapper)
    }

    @Test
    fun mediaSweepDeletesFilesOlderThanAWeekOncePerDay() {
        val repository = repository()
        val old = File(context.filesDir, "old.mp4").apply { writeText("x") }
        val fresh = File(context.filesDir, "fresh.mp4").apply { writeText("x") }
        repository.markDownloadedFile(old.path)
        repository.markDownloadedFile(fresh.path)
        // Backdates the old file's mark by eight days, 691,200,000 ms, past the one-week limit.
        // The fresh file keeps the time it was marked.
        prefs.put(old.path, System.currentTimeMillis() - 8 * 24 * 3600 * 1000L)

        repository.cleanExpiredMediaFiles()

        assertFalse(old.exists())
        assertTrue(fresh.exists())
        // Only the surviving path stays in the downloaded file set.
        assertEquals(setOf(fresh.path), prefs.get<Set<String>>("io.privonor.wave.DOWNLOADED_FILES"))
    }
}
