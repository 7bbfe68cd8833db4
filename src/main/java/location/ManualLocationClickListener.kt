package location

import com.evtabex.abenity.models.ManualLocation

/**
 * Told which suggested location was tapped.
 */
interface ManualLocationClickListener {
    fun onLocationClick(location: ManualLocation)
}
