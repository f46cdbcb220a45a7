package app.device.info

import android.content.Context
import java.io.File

internal object FileNameResolver {
    /**
     * Tries to find a file in the given [subFolder]
     * If it fails it returns the File path using the [fileName]
     */
    fun locateFile(context: Context, fileName: String, subFolder: String): Pair<String, Boolean> {
        val folderPath = buildFolderPath(context, subFolder)
        val folder = File(folderPath)
        val file = File(folder, fileName)
        // Early return if the file is in the predicted place
        return if (file.exists()) file.absolutePath to true else {
            // The recursive search matches any file whose name contains fileName, so the first hit
            // in listing order wins.
            val foundFile = searchFile(folder, fileName)

            return if (foundFile == null) {
                // The flag is false when nothing was found, but the expected path is still
                // returned.
                File(folder, fileName).absolutePath to false
            } else {
                foundFile.absolutePath to true
            }
        }
    }

    /**
     * Searches for a file whose name contains [fileName] in the given [dir]
     */
    fun searchFile(dir: File, fileName: String): File? {
        if (dir.isFile && dir.name.contains(fileName)) {
            return dir
        }

        if (dir.isDirectory) {
            // listFiles returns null on an I/O error, and that case is treated as an empty folder.
            val files = dir.listFiles() ?: arrayOf<File>()
            for (file in files.orEmpty()) {
                searchFile(file, fileName)?.let { return it }
            }
        }

        return null
    }

    /**
     * Resolves to filesDir/privonor/<folderName>.
     */
    fun buildFolderPath(context: Context, folderName: String) =
        "${context.filesDir.absolutePath}/privonor/$folderName"
}
