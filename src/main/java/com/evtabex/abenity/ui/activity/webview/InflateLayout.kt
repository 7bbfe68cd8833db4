/*
 * Supplies the activity's view binding inflater as a function object that delegates to
 * ActivityClearBinding.inflate.
 */
package com.evtabex.abenity.ui.activity.webview

import android.view.LayoutInflater
import app.binding.ActivityClearBinding

internal object InflateLayout : (LayoutInflater) -> ActivityClearBinding by ActivityClearBinding::inflate
