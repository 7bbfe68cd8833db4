package app.adapter

import android.view.View
import com.evtabex.abenity.utils.recycler.ViewWrapper

/**
 * The holder every NavigationAdapterBase row gets: the row view, read back through view.
 */
typealias NavigationViewHolder = ViewWrapper<View>
