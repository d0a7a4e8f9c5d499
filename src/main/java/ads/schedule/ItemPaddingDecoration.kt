package ads.schedule

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves the given dimension of space on every side of each item, so grid cells stand apart.
 */
class ItemPaddingDecoration(context: Context, @DimenRes paddingRes: Int) : RecyclerView.ItemDecoration() {
    private val padding = context.resources.getDimensionPixelSize(paddingRes)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(padding, padding, padding, padding)
    }
}
