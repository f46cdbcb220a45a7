/*
 * Checks that FileNameResolver finds a media file by a fragment of its name even in a subfolder,
 * returning its absolute path with true. On a miss it returns the path the file would have
 * directly in the folder, with false. The folder sits under privonor in the app's storage.
 */
package app.device.info

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FileNameResolverTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun locatesMediaInItsFolderOrNestedAndReportsAMiss() {
        val folder = File(FileNameResolver.buildFolderPath(context, "media"))
        File(folder, "nested").mkdirs()
        val nested = File(folder, "nested/video_abc.mp4").apply { writeText("x") }

        assertEquals(nested.absolutePath to true, FileNameResolver.locateFile(context, "abc", "media"))

        val (missPath, found) = FileNameResolver.locateFile(context, "none.mp4", "media")
        assertFalse(found)
        assertEquals(File(folder, "none.mp4").absolutePath, missPath)
        assertTrue(folder.path.endsWith("/privonor/media"))
    }
}
