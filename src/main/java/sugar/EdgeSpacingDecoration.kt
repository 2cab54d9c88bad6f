/*
 * Pads the list's outer edges: the first adapter item gets left spacing, the last gets right
 * spacing, and other items keep the base offsets.
 */
package sugar

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds spacing before the first item and after the last item of the list.
 */
class EdgeSpacingDecoration(val spacing: Int): RecyclerView.ItemDecoration(){

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val adapterPosition: Int = parent.getChildAdapterPosition(view)
        // A single-item list matches here first, so it gets only left spacing; NO_POSITION (-1)
        // matches neither branch.
        if(adapterPosition == 0){
            outRect.left = spacing
        } else if (parent.adapter!= null &&
            adapterPosition+1 == parent.adapter?.itemCount){
            outRect.right = spacing
        }
    }
}
