/*
 * Receives one of several parallel Glide image loads, stores the result in its slot of a shared
 * array and, once the last load finishes, fills the activity's puzzle view. All targets of one
 * batch share the bitmaps array, total and the IntRef counter, so whichever callback arrives last
 * does the layout, hands the array to the activity and signals its handler.
 */
package sugar

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.collage.editor.puzzle.core.R
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.jvm.internal.Ref

class PuzzleBitmapTarget(
    private val bitmaps: Array<Bitmap>,
    private val index: Int,
    private val holder: Ref.IntRef,
    private val total: Int,
    private val activity: PuzzleEditActivity,
) : SimpleTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        bitmaps[index] = resource
        // Go on only once every bitmap has been loaded
        if (++holder.element != total) return

        // When bitmapList is shorter than the slot count, count pieces are added by cycling
        // through the loaded bitmaps with i % total: for total 2 and count 5 they use bitmaps 0,
        // 1, 0, 1, 0. Otherwise the whole array becomes the pieces.
        activity.layoutPuzzle?.let { view ->
            val count = activity.pageSlot?.count ?: 0
            val sizes = activity.bitmapList?.size ?: 0
            if (sizes < count) {
                for (i in 0 until count) view.addPiece(bitmaps[i % total])
                view.setBackgroundResource(R.drawable.puzzle_view_bg)
            } else {
                view.setPieces(bitmaps.toList())
                view.setBackgroundResource(R.drawable.puzzle_view_bg)
            }
            view.setSelected(0)
        }

        activity.bitmaps = bitmaps

        if ("v2" == activity.versionTag) {
            // Posting with zero delay runs refreshLayout on a later pass of the main loop, after
            // the pieces set above are in place.
            activity.layoutRecycler?.postDelayed({ postRefresh(activity) }, 0)
        }

        activity.handler?.sendEmptyMessage(119)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        // Count a failed image as a blank piece so the layout is still built
        onResourceReady(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), null)
    }

    companion object {
        private fun postRefresh(activity: PuzzleEditActivity) {
            activity.refreshLayout()
        }
    }
}
