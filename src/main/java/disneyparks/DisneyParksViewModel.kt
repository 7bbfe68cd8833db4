package disneyparks

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import com.evtabex.abenity.R
import result.OffersResult

/**
 * Publishes the fixed list of Disney parks for the Disney Parks screen: the primary link opens the
 * program's ticket page, the secondary one the park's own site.
 */
class DisneyParksViewModel : ViewModel() {

    private val parks = MutableLiveData<OffersResult<List<DisneyParkItem>>>()

    fun dataSource(): LiveData<OffersResult<List<DisneyParkItem>>> = parks

    fun load() {
        parks.value = OffersResult.success(
            listOf(
                DisneyParkItem(
                    "Walt Disney World® Resort",
                    R.drawable.disney_park_walt_disney_world,
                    "https://www.acmeperks.example/disney/walt-disney-world/tickets",
                    R.drawable.disney_park_info,
                    "https://disneyworld.disney.go.com/",
                    false
                ),
                DisneyParkItem(
                    "Disneyland® Resort",
                    R.drawable.disney_park_disneyland,
                    "https://www.acmeperks.example/disney/disneyland/tickets",
                    R.drawable.disney_park_info,
                    "https://disneyland.disney.go.com/",
                    false
                )
            )
        )
    }
}
