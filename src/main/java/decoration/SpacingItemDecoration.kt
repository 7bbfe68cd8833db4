package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces list rows: horizontal pixels on both sides of each row, vertical pixels below each row
 * and above the first.
 */
class SpacingItemDecoration(private val horizontal: Int, private val vertical: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = horizontal
        outRect.right = horizontal
        outRect.top = if (parent.getChildAdapterPosition(view) == 0) vertical else 0
        outRect.bottom = vertical
    }
}
