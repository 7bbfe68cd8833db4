/*
 * Reads two raw CSV resources into ManualLocation lists and returns them as a pair.
 * loadManualLocations opens each resource and hands it to readLocations, which appends one
 * ManualLocation per line to the list it is given. A read failure ends that resource early without
 * an error.
 */
package app.repository

import android.text.TextUtils
import com.evtabex.abenity.R
import com.evtabex.abenity.TheApplication
import com.evtabex.abenity.models.ManualLocation
import utils.StreamUtils
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

open class ManualLocationLoader {
    open suspend fun loadManualLocations(): Pair<List<ManualLocation>, List<ManualLocation>> {
        val application = TheApplication.instance
        val resources = application.resources
        val regionLocations = ArrayList<ManualLocation>()
        val manualLocations = ArrayList<ManualLocation>()

        val regionStream = resources.openRawResource(R.raw.region_locations)
        readLocations(regionLocations, regionStream)

        val manualStream = resources.openRawResource(R.raw.manual_locations)
        readLocations(manualLocations, manualStream)

        // The first element holds the region rows and the second the manual rows, in the order the
        // resources were read.
        return regionLocations to manualLocations
    }

    private fun readLocations(list: ArrayList<ManualLocation>, instream: InputStream) {
        var bufferedReader: BufferedReader? = null
        var input: InputStreamReader? = null
        try {
            input = InputStreamReader(instream)
            bufferedReader = BufferedReader(input)
            var line = bufferedReader.readLine()
            // Reading stops at end of stream, where readLine gives null, and also at the first
            // empty line, so a blank line in the middle drops every row after it.
            while (!TextUtils.isEmpty(line)) {
                val location = ManualLocation.createFromCsvRow(line!!)
                list.add(location)
                line = bufferedReader.readLine()
            }
        } catch (e: IOException) {
            // stop reading; the rows read so far are kept
        } finally {
            // Only IOException is caught, so anything else thrown while parsing a row leaves this
            // method, but this finally block still runs first.
            StreamUtils.closeQuietly(bufferedReader)
            StreamUtils.closeQuietly(input)
        }
    }
}
