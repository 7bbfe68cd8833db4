package disneyparks

/**
 * One Disney park of the parks list: its title, a primary link (opened outside the app when
 * external) and a secondary link, each with an icon.
 */
class DisneyParkItem(
    private val title: String,
    private val primaryIcon: Int,
    private val primaryUrl: String,
    private val secondaryIcon: Int,
    private val secondaryUrl: String,
    private val external: Boolean
) {
    fun getTitle(): String = title

    fun getPrimaryIcon(): Int = primaryIcon

    fun getPrimaryUrl(): String = primaryUrl

    fun getSecondaryIcon(): Int = secondaryIcon

    fun getSecondaryUrl(): String = secondaryUrl

    fun isExternal(): Boolean = external
}
