package com.evtabex.abenity.models

import app.utils.LocaleHolder
import app.utils.parseCsvRow

/**
 * @param[city] Name of the city
 * @param[state] Name of the state
 * @param[country] Name of the country
 * @param[zip] zip code
 * @param[latitude] latitude of location
 * @param[longitude] longitude of location
 */
data class ManualLocation(val city: String, val state: String?, val country: String?, val zip: String?, val latitude: Float, val longitude: Float) {
    /**
     * displayName is not a constructor parameter, so equals and hashCode ignore it, and copy
     * recomputes it in init.
     */
    var displayName: String
        private set

        companion object {
        /**
         * These are the column positions expected in a CSV row.
         */
        private const val CITY_INDEX = 0
        private const val STATE_INDEX = 1
        private const val COUNTRY_INDEX = 2
        private const val ZIP_INDEX = 3
        private const val LAT_INDEX = 4
        private const val LON_INDEX = 5

        /**
         * Creates the [ManualLocation] object with csv row string data.
         *
         * @param csvRow string with city, state, country, zip, latitude, longitude columns
         * @return [ManualLocation] object
         */
        fun createFromCsvRow(csvRow: String): ManualLocation {
            // The row must give at least six columns in this order, and latitude and longitude
            // must parse as floats or the call throws.
            val columns = parseCsvRow(csvRow)
            return ManualLocation(
                columns[CITY_INDEX],
                columns[STATE_INDEX],
                columns[COUNTRY_INDEX],
                columns[ZIP_INDEX],
                columns[LAT_INDEX].toFloat(),
                columns[LON_INDEX].toFloat(),
            )
        }

        /**
         * Creates the [ManualLocation] object with preset "temp" name
         * @param[latitude] to initialize ManualLocation object with
         * @param[longitude] to initialize ManualLocation obejct with
         * @return [ManualLocation] object created using lat long passed
         */
        fun createTemp(latitude: Float, longitude: Float): ManualLocation {
            // Every text field is "temp", so displayName reads "temp, temp temp temp".
            return ManualLocation("temp", "temp", "temp", "temp", latitude, longitude)
        }
    }

    init {
        // The name is built once, using LocaleHolder's locale. For example, Austin, TX, USA, 78701
        // gives "Austin, TX 78701 USA", and a null part prints as "null".
        this.displayName = String.format(LocaleHolder.locale, "%s, %s %s %s", city, state, zip, country)
    }
}
