package app.io

import java.io.File

/**
 * Describes this file, optionally followed by an [other] file and a [reason].
 *
 * @param reason A message detailing the reason.
 */
fun File.describe(other: File?, reason: String?) = buildDescription(
    this,
    other,
    reason
)

/**
 * Constructs a message naming [subject], followed by [other] and [reason] when given.
 * @param subject The subject of the message (e.g. a file).
 * @param other The other file associated with the message, if any.
 * @param reason A message detailing the reason, if any.
 */
private fun buildDescription(subject: File, other: File?, reason: String?) = buildString {
    // Null parts are omitted, e.g. "a.txt -> b.txt: exists" or just "a.txt".
    append(subject.toString())
    if (other != null) append(" -> $other")
    if (reason != null) append(": $reason")
}
