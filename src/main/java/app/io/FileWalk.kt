package app.io

import java.io.File
import kotlin.io.walk as walkIn

/**
 * Returns a [FileTreeWalk] over this file in the given [direction].
 */
fun File.walk(direction: FileWalkDirection): FileTreeWalk =
    walkIn(direction)

/**
 * Returns a [FileTreeWalk] over this file in bottom-up order.
 *
 * @see FileWalkDirection.BOTTOM_UP
 */
fun File.walkBottomUp(): FileTreeWalk =
    walk(FileWalkDirection.BOTTOM_UP)
