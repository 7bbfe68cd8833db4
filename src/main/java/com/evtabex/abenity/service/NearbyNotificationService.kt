/*
 * Runs as a started service that watches the user's stored location and, on each change, asks the
 * coupon view model for nearby offers. The offers result then drives local notifications for
 * offers inside a fixed radius. Both observers are registered with observeForever in onCreate and
 * removed in onDestroy, because no lifecycle detaches them. The latest location is kept in a field
 * so the later offers result can measure distances against it. Each alert gets a rising id, which
 * is also its pending-intent request code, and its vendor-and-title key is recorded in local
 * storage to hold back repeats.
 */
package com.evtabex.abenity.service

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.lifecycle.Observer
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.evtabex.abenity.domain.model.coupon.CouponModel
import com.evtabex.abenity.domain.model.coupon.OfferLocationModel
import com.evtabex.abenity.domain.model.coupon.OfferModel
import com.evtabex.abenity.domain.model.coupon.VendorModel
import com.evtabex.abenity.domain.model.user.UserLocationModel
import com.evtabex.abenity.ui.activity.main.MainActivity
import app.coupon.viewmodel.CouponViewModel
import app.utils.IntentUtils
import koin.ext.getKoin
import koin.ext.scope
import listutils.ListUtils
import logging.Logger
import navigation.Router
import res.DimenRes
import res.DrawableRes
import result.OffersResult
import app.data.LocalStorage
import utils.NotificationHelper
import errors.ErrorHandler
import java.util.Locale

@Instrumented
class NearbyNotificationService : BaseService() {

    /**
     * Incremented before each alert, so the first id is 1. It starts again from 0 whenever a new
     * service instance is created.
     */
    private var notificationId = 0

    /**
     * Alert radius in metres, read from a dimension resource in onCreate. Until then it is 0, so
     * no distance passes the strict less-than check.
     */
    private var radiusMeters = 0f

    /**
     * Latest location from the location observer, read when offers arrive; it is null until the
     * first emission.
     */
    private var userLocation: UserLocationModel? = null

    val couponViewModel: CouponViewModel by lazy {
        getKoin().scope().get(CouponViewModel::class, null, null)
    }

    val localStorage: LocalStorage by lazy {
        getKoin().scope().get(LocalStorage::class, null, null)
    }

    /**
     * The field is set before the request, so the offers result that follows measures against this
     * location.
     */
    private val locationObserver = Observer<UserLocationModel?> {
        userLocation = it
        updateUserLocation(it)
    }

    /**
     * Success results are used only while notifications are enabled. Error results go to the
     * shared error handler with the router, and other result kinds are ignored.
     */
    private val offersObserver = Observer<OffersResult<*>> {
        if (it is OffersResult.Success) {
            if (localStorage.areNotificationsEnabled()) {
                // Uses whatever location is current when the result arrives, which is not
                // necessarily the one the request was made for.
                notifyNearbyOffers(it.data as List<CouponModel>, userLocation)
            }
        }
        else if (it is OffersResult.Error)
        {
            ErrorHandler.handleError(Router.getInstance(), it.error, null)
        }
    }

    /**
     * For each coupon only the first offer and that offer's first location are checked. The
     * offer's parent category must be among the chosen notification categories, and the location
     * must have a longitude. An offer closer than radiusMeters whose key is not reported as
     * recently shown gets an alert, and then its key is marked.
     */
    private fun notifyNearbyOffers(couponModelList : List<CouponModel> , userLocationModel: UserLocationModel?) {
        try {
            val offerCategories = localStorage.notificationCategoryIds
            for (couponModel in ListUtils.toItemList(couponModelList)) {
                // A coupon without offers is skipped; the later ones are still checked.
                val offerModelList = couponModel.offers ?: continue
                // An empty offer list is skipped too, so index 0 below always exists.
                if (offerModelList.isNullOrEmpty()) {
                    continue
                }
                val offerModel = offerModelList[0]
                if (!offerModel.locations.isNullOrEmpty()
                    && offerCategories.contains(offerModel.parentCategoryId)
                    && offerModel.locations[0].longitude != null) {
                    // Throws through the !! in distanceBetween when no user location is known yet;
                    // the catch below then ends the whole pass.
                    val distance = distanceBetween(offerModel.locations[0], userLocationModel)
                    if (distance < radiusMeters) {
                        // The key is vendor name and offer title, for example "Cafe: 10% off".
                        // Offers sharing both share one key, so only one alert is shown for them.
                        val notificationKey = String.format("%s: %s",
                            couponModel.vendor.name,
                            offerModel.offerTitle)
                        // each offer is announced only once
                        if (!localStorage.wasAlertShownRecently(notificationKey)) {
                            showNotification(notificationKey,
                                distance,
                                couponModel.vendor,
                                offerModel)
                            // Marked only after showNotification returns, so an exception while
                            // posting leaves the key unmarked.
                            localStorage.markAlertShown(notificationKey)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception stops the loop, so coupons after the failing one are not checked in
            // this pass.
            Logger.d(e, "Error starting local notification")
        }
    }

    private fun showNotification(text: String, distanceMeters: Double, vendorModel: VendorModel, offerModel: OfferModel) {
        val notificationManager = NotificationHelper.getNotificationManager(getApplicationContext())
        // The channel is created before building, using the same id string that the builder below
        // uses.
        NotificationHelper.createNotificationChannel(notificationManager, "com.evtabex.abenity.service.NearbyNotificationService.NOTIFICATION_CHANNEL")
        val stringBuilder = StringBuilder()
        // For 3218.688 metres the title reads "Perks Alert (2.0 miles Away)". Locale.US keeps the
        // decimal separator a dot.
        stringBuilder.append("Perks Alert (")
        // metres to miles
        stringBuilder.append(String.format(Locale.US, "%.1f", distanceMeters / 1609.344))
        stringBuilder.append(" miles Away)")
        val title = stringBuilder.toString()
        val bitmap = BitmapFactoryInstrumentation.decodeResource(resources, DrawableRes.notificationLargeIcon)
        val intent = Intent(getApplicationContext(), MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtras(Bundle(2))
        intent.putExtra("BUNDLE_PROVIDER_ID", vendorModel.providerId)
        intent.putExtra("BUNDLE_PROVIDER_OFFER_ID", offerModel.providerOfferId)
        // The opened activity receives the id of the notification that launched it, and the same
        // id is reused as the request code below.
        intent.putExtra("NOTIFICATION_ID", ++notificationId)
        val preparedIntent = IntentUtils.prepare(intent)
        // A distinct request code per alert keeps each pending intent separate, so one alert's
        // extras do not replace another's.
        val pendingIntent =
            PendingIntent.getActivity(getApplicationContext(), notificationId, preparedIntent, PendingIntent.FLAG_IMMUTABLE)
        val builder = NotificationCompat.Builder(getApplicationContext(), "com.evtabex.abenity.service.NearbyNotificationService.NOTIFICATION_CHANNEL")
        // Of the two setDefaults calls, the later one wins, leaving sound and lights as the
        // defaults. Auto-cancel dismisses the alert when it is tapped.
        builder.setAutoCancel(true)
            .setContentTitle(title)
            .setContentText(text)
            .setContentTitle(title)
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .setWhen(System.currentTimeMillis())
            .setSmallIcon(DrawableRes.notificationSmallIcon)
            .setLargeIcon(bitmap)
            .setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_LIGHTS)
            .setContentIntent(pendingIntent)
        notificationManager.notify(notificationId, builder.build())
        localStorage.addNotificationId(notificationId)
    }

    /**
     * Requests offers only when notifications are on, the current location is in use, and
     * latitude, longitude and country are all non-null.
     */
    private fun updateUserLocation(userLocationModel: UserLocationModel?) {
        userLocationModel?.apply {
            if (localStorage.areNotificationsEnabled() && localStorage.isUsingCurrentLocation()) {
                latitude?.let { lat ->
                    longitude?.let { lon ->
                        country?.let { countryCode ->
                            couponViewModel.loadNearbyOffers(
                                lat.toDouble(),
                                lon.toDouble(),
                                countryCode
                            )
                        }
                    }
                }
            }
        }
    }

    companion object {

        /**
         * Creates a service launcher that can be used to start/stop the service
         */
        fun createLauncher(context: Context): ServiceLauncher {
            return ServiceLauncher(context, NearbyNotificationService::class.java)
        }
    }

    /**
     * Returns the distance in metres that Location.distanceTo computes between the offer location
     * and the user. It throws if the user location, its latitude or longitude, or the offer's
     * longitude is null.
     */
    private fun distanceBetween(offerLocation: OfferLocationModel, userLocationModel: UserLocationModel?): Double {
        val offerPoint = Location("")
        offerPoint.latitude = offerLocation.latitude
        offerPoint.longitude = offerLocation.longitude!!
        val userPoint = Location("")
        userPoint.latitude= userLocationModel!!.latitude!!.toDouble()
        userPoint.longitude = userLocationModel.longitude!!.toDouble()
        return offerPoint.distanceTo(userPoint).toDouble()
    }

    override fun onCreate() {
        super.onCreate()
        val appContext = applicationContext
        radiusMeters = NotificationHelper.getDimension(appContext, DimenRes.nearbyRadius)
        // observeForever delivers an already-set location at once, so a load can start during
        // onCreate.
        localStorage.locationLiveData.observeForever(this.locationObserver)
        couponViewModel.getNearbyOffers().observeForever(this.offersObserver)
    }

    override fun onDestroy() {
        // Without these removals, the forever observers would keep referencing the service and
        // keep reacting after it stops.
        localStorage.locationLiveData.removeObserver(this.locationObserver)
        couponViewModel.getNearbyOffers().removeObserver(this.offersObserver)
        super.onDestroy()
    }

    /**
     * Helper to start/stop the service
     */
    class ServiceLauncher(private val context: Context, clazz: Class<*>) {
        /**
         * Start and stop use the same intent, so stop targets the service class that start
         * launched.
         */
        private val serviceIntent  = Intent(context, clazz)

        /**
         * Starts the service.
         */
        fun start() {
            context.startService(serviceIntent)
        }

        /**
         * Stops the service.
         */
        fun stop() {
            context.stopService(serviceIntent)
        }
    }
}
