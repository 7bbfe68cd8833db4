// Stand-in for SupportMapFragment of com.google.android.gms:play-services-maps: the real fragment
// loads the map renderer from Google Play services, which this machine does not have, and then
// never calls back. This one shows the stand-in GoogleMap in a plain view.
package com.google.android.gms.maps

import android.content.Context
import android.graphics.Canvas
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

class SupportMapFragment : Fragment() {
    private var surface: MapSurface? = null
    private val pendingCallbacks = mutableListOf<OnMapReadyCallback>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val created = MapSurface(inflater.context)
        surface = created
        pendingCallbacks.forEach { deliver(it, created.map) }
        pendingCallbacks.clear()
        return created
    }

    override fun onDestroyView() {
        surface = null
        super.onDestroyView()
    }

    /**
     * Calls back on the main thread once the map view exists, never from inside this call.
     */
    fun getMapAsync(callback: OnMapReadyCallback) {
        val map = surface?.map
        if (map == null) pendingCallbacks += callback else deliver(callback, map)
    }

    private fun deliver(callback: OnMapReadyCallback, map: GoogleMap) {
        Handler(Looper.getMainLooper()).post { callback.onMapReady(map) }
    }
}

// The view the map draws in; a tap (finger lifted) goes to the map's markers.
internal class MapSurface(context: Context) : View(context) {
    val map = GoogleMap(this)

    override fun onDraw(canvas: Canvas) {
        map.draw(canvas)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            performClick()
            map.onTap(event.x, event.y)
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()
}
