package app.io

import java.io.File

/**
 * Attempts to delete every file visited by [walkBottomUp].
 * If an operation fails the function will continue to try to delete the remaining files.
 *
 * @return `true` if every visited file was deleted or no longer exists.
 */
fun File.deleteRecursively(): Boolean {
    var res = true
    // Bottom-up order deletes children before their directory, which cannot be deleted while
    // non-empty.
    for (file in walkBottomUp()) {
        // A failure does not stop the loop. res stays true only if every file is gone.
        if ((file.delete() || !file.exists()) && res)
            res = true
        else
            res = false
    }
    return res
}

/**
 * Returns the file extension.
 * If the name of the File has no "." in it this returns an empty string.
 */
fun File.extension() = name.substringAfterLast('.', "")
