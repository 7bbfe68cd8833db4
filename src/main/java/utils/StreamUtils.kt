package utils

import java.io.Closeable
import java.io.IOException

object StreamUtils {
    /**
     * Closes [closeable] if there is one; an IOException from closing is dropped.
     */
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: IOException) {
            // nothing more to do with a stream that failed to close
        }
    }
}
