/*
 * Lists result pictures and sizes each image view to fit the screen before loading the picture.
 * Binding reads the image's pixel dimensions from the file header alone and scales the view to the
 * screen's width or height, whichever limits first. When `fitMode` is non-zero and the image's
 * aspect differs from the screen's, the height is capped at `maxHeight`. Images whose aspect
 * differs from the screen's also get 20dp rounded corners. `fitMode` is read at bind time, so
 * changing it affects only rows bound afterwards.
 */
package app.photo.result.adapter

import android.graphics.BitmapFactory
import android.graphics.Outline
import android.graphics.Rect
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.paging.BaseListAdapter
import app.link.route.deeplink.ImageLoader
import app.camera.util.DisplayUtil2
import app.media.util.DisplayUtil
import app.ui.model.AspectRatio
import app.reader.model.link.LinkItem
import cn.selvorix.R
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bramerel.edit.free.CameraApp

class PictureResultAdapter : BaseListAdapter<LinkItem>() {

    /**
     * 0 turns the height cap off; any other value turns it on.
     */
    var fitMode: Int = 0

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layoutInflater = getLayoutInflater(parent.context)
        val root = layoutInflater.inflate(R.layout.rt, parent, false)
        return PictureViewHolder(root)
    }

    override fun onBindItem(holder: BaseViewHolder, position: Int) {
        val data = getData(position) ?: return
        if (holder is PictureViewHolder) {
            holder.bind(data, fitMode)
        }
    }


    class PictureViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val imageView: ImageView? = itemView.findViewById(R.id.a06)
        /**
         * The screen size is read once, when the holder is created.
         */
        private val size =
            Size(DisplayUtil2.getScreenSize().x, DisplayUtil2.getScreenSize().y)
        /**
         * Screen height minus 125dp, computed on first use and then reused by this holder.
         */
        private val maxHeight by lazy {
            CameraApp.appContext().resources.displayMetrics.heightPixels -
                    DisplayUtil.dpToPx(
                        CameraApp.appContext(),
                        125f
                    )
        }

        private fun setRoundOutline(view: View, radius: Int) {
            val outlineProvider: ViewOutlineProvider = object : ViewOutlineProvider() {
                // Recomputes the rect from the view's current drawing rect each time the outline
                // is requested, so the rounding follows later size changes.
                override fun getOutline(view: View?, outline: Outline?) {
                    val rect = Rect()
                    view?.getDrawingRect(rect)
                    outline?.setRoundRect(rect, radius.toFloat())
                }
            }
            view.setOutlineProvider(outlineProvider)
            view.setClipToOutline(true)
        }


        fun bind(picture: LinkItem, fitMode: Int) {
            imageView?.apply {
                // Prefers `localPath` over `url`; when both are null, `bind` returns early and the
                // view keeps its old layout and image.
                val target: String = picture.localPath ?: picture.url ?: return

                //计算出图片的宽度和高度
                val imageSize: Pair<Int?, Int?>
                // `inJustDecodeBounds` reads only the width and height without decoding pixels; if
                // the target can't be decoded as a file, the sizes are not positive and the view
                // falls back to `WRAP_CONTENT`.
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(target, options)
                imageSize = options.outWidth to options.outHeight
                val params = layoutParams as ConstraintLayout.LayoutParams
                if (options.outWidth <= 0 || options.outHeight <= 0) {
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                } else {
                    imageSize.apply {
                        // Compares the image's width at full screen height with the screen width.
                        // For a 1080x2340 screen, a 4000x3000 image gives 3120 > 1080, so the view
                        // is 1080x810. A 1000x3000 image gives 780, so the view is 780x2340.
                        // Integer division truncates.
                        if (first!! * size.height / second!! > size.width) {
                            params.width = size.width
                            params.height = size.width * second!! / first!!
                        } else {
                            params.width = size.height * first!! / second!!
                            params.height = size.height
                        }
                    }
                }
                //宽高比与屏幕不同时，限制最大高度
                if (fitMode != 0 &&
                    AspectRatio.of(
                        imageSize.first!!,
                        imageSize.second!!
                    ) != AspectRatio.of(size.width, size.height)
                ) {
                    // Scales both sides by the same factor to keep the aspect. For example, with
                    // `maxHeight` 2000, a 780x2340 view becomes 666x2000.
                    if (params.height > maxHeight) {
                        params.width = params.width * maxHeight / params.height
                        params.height = maxHeight
                    }
                    // Both branches pin the view's top and bottom to the parent, so it is centered
                    // vertically either way.
                    params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                } else {
                    params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                }
                layoutParams = params
                // Rounds the corners by 20dp only when the image's aspect ratio differs from the
                // screen's.
                if (AspectRatio.of(
                        imageSize.first!!,
                        imageSize.second!!
                    ) != AspectRatio.of(size.width, size.height)
                ) {
                    setRoundOutline(this, DisplayUtil.dpToPx(context ?: CameraApp.appContext(), 20f))
                }
                // Loads the chosen path or URL into the view, with Glide caching every variant on
                // disk.
                ImageLoader.loadInto(
                    this,
                    target,
                    0,
                    0,
                    DiskCacheStrategy.ALL, false, false
                )
            }
        }
    }
}
