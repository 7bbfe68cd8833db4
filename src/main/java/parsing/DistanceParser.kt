package parsing

/**
 * Reads the distance the server sends as text ("2.4", "2.4 mi", "1,204.5 miles") as a number of
 * miles; null when there is none.
 */
object DistanceParser {
    private val number = Regex("[0-9][0-9,]*(\\.[0-9]+)?|\\.[0-9]+")

    fun parse(raw: String?): Float? =
        raw?.let { number.find(it)?.value?.replace(",", "")?.toFloatOrNull() }
}
