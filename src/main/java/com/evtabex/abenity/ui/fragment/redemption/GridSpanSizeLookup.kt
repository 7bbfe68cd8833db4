package com.evtabex.abenity.ui.fragment.redemption

import androidx.recyclerview.widget.GridLayoutManager

// The first item spans both columns
class GridSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
  /**
   * Returns 2 on the assumption of the two-column grid built in MobileRedemptionFragment.
   */
  override fun getSpanSize(position: Int) = if (position == 0) 2 else 1
}
