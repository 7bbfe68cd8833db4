package app.io

import java.io.File

/**
 * Returns a [FileTreeWalk] over this file in the given [direction].
 */
fun File.walk(direction: WalkDirection): FileTreeWalk =
    FileTreeWalk(this, direction)

/**
 * Returns a [FileTreeWalk] over this file in bottom-up order.
 *
 * @see WalkDirection.BOTTOM_UP
 */
fun File.walkBottomUp(): FileTreeWalk =
    walk(WalkDirection.BOTTOM_UP)
