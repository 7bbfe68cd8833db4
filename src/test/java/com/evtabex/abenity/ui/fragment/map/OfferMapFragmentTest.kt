package com.evtabex.abenity.ui.fragment.map

import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtabex.abenity.R
import com.evtabex.abenity.SignedIn
import com.evtabex.abenity.ui.activity.main.MainActivity
import com.evtabex.abenity.ui.fragment.popular.PopularFragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import navigation.AnalyticsScreen
import navigation.Router
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** The offer map, drawn by the Google Maps stand-in: pins, clusters, the pin popup, search, back to list, filter. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class OfferMapFragmentTest : SignedIn() {
    private lateinit var main: MainActivity

    @Test
    fun theHomeMapCardShowsNearbyPinsAndAPinOpensItsOffer() {
        openHome()
        main.findViewById<View>(R.id.offerMapCard).performClick()
        val map = map()
        // Centred on the stored location (Chicago): three stores clustered, one pin with its category icon.
        waitFor { map.cameraPosition.target.near(41.88, -87.63, 0.05) }
        touchMap(87f, 60f)
        waitFor { main.findViewById<TextView>(R.id.title_text)?.text?.toString() == "\$5 off any premium wash" }
        assertEquals("SparkleWash Car Wash", main.findViewById<TextView>(R.id.subtitle_text).text.toString())
        // The cluster (Tony's and Starlight's two offers): the camera goes to the middle of its stores.
        touchMap(167f, 125f)
        waitFor { map.cameraPosition.target.near(41.8863, -87.6262, 0.002) }
        main.findViewById<View>(R.id.main_layout).performClick()
        waitFor { shown(AnalyticsScreen.HOME_DETAIL) && texts().contains("\$5 off any premium wash") }
    }

    @Test
    @Config(qualifiers = "xhdpi") // two pixels a dp
    fun searchingAnotherPlaceMovesTheCameraAndBackToListKeepsThePosition() {
        openHome()
        route(AnalyticsScreen.OFFER_MAP)
        val map = map()
        waitFor { map.cameraPosition.target.near(41.88, -87.63, 0.05) }
        val search = main.findViewById<EditText>(R.id.search_input)
        search.requestFocus()
        search.setText("Austin")
        val list = main.findViewById<RecyclerView>(R.id.list_view)
        waitFor { list.isShown && list.adapter?.itemCount == 1 }
        list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
        list.layout(list.left, list.top, list.right, list.bottom)
        list.getChildAt(0).performClick()
        waitFor { map.cameraPosition.target.near(30.27, -97.74, 0.05) }
        // The map shows the 2 km around the place (1.9 km north and south of it are inside).
        val shown = map.projection.visibleRegion.latLngBounds
        assertTrue(shown.contains(LatLng(30.2711 + 0.017, -97.7437)) && shown.contains(LatLng(30.2711 - 0.017, -97.7437)))
        main.findViewById<View>(R.id.secondary_button).performClick()
        waitFor { shown(AnalyticsScreen.NEARBY) }
        assertTrue(storage.latLngBounds!!.contains(LatLng(30.2711, -97.7437)))
        Router.getInstance().goBack()
        waitFor { shown(AnalyticsScreen.OFFER_MAP) }
        main.findViewById<View>(R.id.search_button).performClick()
        waitFor { shown(AnalyticsScreen.FILTER) }
    }

    @Test
    fun theMapComesBackWithItsPinsWhenTheScreenIsMadeAgain() {
        val controller = logInController()
        closeDialogs()
        waitFor { storage.savedLocation }
        route(AnalyticsScreen.OFFER_MAP)
        waitFor { map().cameraPosition.target.near(41.88, -87.63, 0.05) }
        // Made again (as a change of the system's settings does), with the screen's loaded lists kept.
        controller.recreate()
        main = controller.get()
        waitFor { map().cameraPosition.target.near(41.88, -87.63, 0.05) }
    }

    @Test
    fun openedFromPopularItGoesBackToPopular() {
        openHome()
        route(AnalyticsScreen.OFFER_MAP, Bundle().apply { putString("BUNDLE_METHOD", PopularFragment::class.java.name) })
        val map = map()
        waitFor { map.cameraPosition.target.near(41.88, -87.63, 0.05) }
        main.findViewById<View>(R.id.secondary_button).performClick()
        waitFor { shown(AnalyticsScreen.POPULAR) }
    }

    private fun LatLng.near(lat: Double, lng: Double, within: Double) = Math.abs(latitude - lat) < within && Math.abs(longitude - lng) < within

    private fun map(): GoogleMap {
        var found: GoogleMap? = null
        val fragment = waitFor { Router.getInstance().findFragmentByTag(AnalyticsScreen.OFFER_MAP.fragmentTag)?.takeIf { it.isVisible } }
        (fragment.childFragmentManager.findFragmentById(R.id.fragment_container) as SupportMapFragment).getMapAsync { found = it }
        return waitFor { found }
    }

    /** A finger put down and lifted on the map at x, y px. */
    private fun touchMap(x: Float, y: Float) {
        val v = main.findViewById<View>(R.id.fragment_container)
        val t = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    /** Logs in, closes the dialogs of the main screen's start and waits for the stored location. */
    private fun openHome() {
        main = logIn()
        closeDialogs()
        // The drawer loads the stored location at start.
        waitFor { storage.savedLocation }
    }

    private fun texts() = texts(main.window.decorView)

    override fun onScreen() = "screen: ${texts()}"
}
