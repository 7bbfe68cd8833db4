package app.home.ads

import com.evtabex.abenity.domain.model.advertisment.AdvertisementModel

/**
 * Told which home ad was tapped.
 */
interface AdClickListener {
    fun onAdClicked(advertisementModel: AdvertisementModel)
}
