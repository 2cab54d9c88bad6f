/*
 * Holds the views of one promotion list row and fills them from a Banner2. bind stores the banner,
 * sizes the image container through a ConstraintLayout dimension ratio, loads the image with
 * Glide, and shows either the mission tag or the normal tag. Clicks on the description, either tag
 * or the container all reach onClick. onClick opens the banner, records an event, then calls the
 * optional itemClick with the row position.
 */
package app2.ad.ui.base.ui.promotion

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app2.StoreRegistry.FeatureGate.app.deeplink.RoundedCornersTransform
import app2.StoreRegistry.FeatureGate.app.R
import app2.StoreRegistry.FeatureGate.app.stats.sendDetailedEvent
import app2.StoreRegistry.FeatureGate.AppContext.BaseListAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

internal class Builder(v: View, itemClick: ((Int) -> Unit)?) : BaseListAdapter.BaseViewHolder(v), View.OnClickListener {
    val descView: TextView?
    val missionTag: TextView?
    val normalTag: TextView?
    var promotion: Banner2? = null
    val bannerImage: ImageView?
    val itemClick: ((Int) -> Unit)?
    val bannerContainer: ViewGroup?

    init {
        descView = itemView.findViewById<TextView>(R.id.tv_desc)
        missionTag = itemView.findViewById<TextView?>(R.id.mission_tag)
        normalTag = itemView.findViewById<TextView?>(R.id.normal_tag)
        bannerImage = itemView.findViewById<ImageView?>(R.id.material_banner_view)
        bannerContainer = itemView.findViewById<ViewGroup?>(R.id.material_banner_container_view)

        this.itemClick = itemClick

        descView?.setOnClickListener(this)
        missionTag?.setOnClickListener(this)
        normalTag?.setOnClickListener(this)
        bannerContainer?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        promotion?.let {
            // Navigation and the event both use home_page as the source, and both are skipped when
            // no banner is bound.
            it.navigate(itemView.context, "home_page")

            sendDetailedEvent(
                event_name = "operation_entrance",
                tag = it.tagText,
                content_type = "feed",
                activity_url = "home_page",
            )
        }
        // Called even when no banner is bound; adapterPosition is RecyclerView.NO_POSITION (-1) if
        // the holder is not attached.
        itemClick?.invoke(adapterPosition)
    }

    fun bind(promotionInfo: Banner2) {
        this.promotion = promotionInfo
        promotionInfo.let {
            // A missing ratio is treated as 1.0, giving the container a 1.0:1 ratio.
            loadImage(it.imageUrl, it.ratio?: 1.0f)

            descView?.text = it.desc
            if (it.isMission) {
                missionTag?.visibility = View.VISIBLE
                normalTag?.visibility = View.GONE
                missionTag?.text = it.tagText
            } else {
                missionTag?.visibility = View.GONE
                normalTag?.visibility = View.VISIBLE
                normalTag?.text = it.tagText
            }
        }
    }

    /**
     * The ratio is width over height. Above 0.5 it is used as is: 1.5 gives "h,1.5:1", so height
     * is two thirds of width. Values above 0 up to 0.5 are clamped to 1:2, so height never exceeds
     * twice the width. Zero or negative gives a square.
     */
    fun loadImage(imageUrl: String?, ratio: Float) {
        when {
            ratio > 0 -> {
                when {
                    ratio > 0.5 -> {
                        setDimensionRatio("h,${ratio}:1")
                    }
                    else -> {
                        setDimensionRatio("h,1:2")
                    }
                }
            }
            else -> {
                setDimensionRatio("h,1:1")
            }
        }
        // Starts centered-inside so the placeholder is not cropped; loadListener switches to
        // CENTER_CROP once an image arrives.
        bannerImage?.scaleType = ImageView.ScaleType.CENTER_INSIDE
        val round =  RoundedCornersTransform(itemView.context, 4)
        if (bannerImage != null && !imageUrl.isNullOrBlank()) {
            // Only URLs ending in .webp or .gif?format=webp (case ignored) take this path. Here
            // optionalTransform rounds the corners of animated WebpDrawable results; other images
            // load without the rounding transform.
            if (imageUrl.endsWith(".gif?format=webp",true)
                || imageUrl.endsWith(".webp",true)) {
                Glide.with(itemView.context)
                    .load(imageUrl)
                    .listener(loadListener)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(round))
                    .placeholder(R.drawable.a_logo_app_placeholder_icon)
                    .error(R.drawable.a_logo_app_placeholder_icon)
                    .into(bannerImage)
            } else {
                Glide.with(itemView.context)
                    .load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .listener(loadListener)
                    .placeholder(R.drawable.a_logo_app_placeholder_icon)
                    .error(R.drawable.a_logo_app_placeholder_icon)
                    .into(bannerImage)
            }
        }
    }

    fun setDimensionRatio(dimensionRatio: String?) {
        if (dimensionRatio == null || dimensionRatio.isBlank()) return
        // Requires the container to exist and to sit in a ConstraintLayout; reassigning
        // layoutParams makes the view apply the new ratio.
        val params: ConstraintLayout.LayoutParams = bannerContainer!!.layoutParams as ConstraintLayout.LayoutParams
        params.dimensionRatio = dimensionRatio
        bannerContainer.layoutParams = params
    }

    /**
     * Both callbacks return false, so Glide still puts the loaded image or the error drawable into
     * the target itself.
     */
    val loadListener = object : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            bannerImage?.scaleType = ImageView.ScaleType.CENTER_INSIDE
            return false
        }

        override fun onResourceReady(resource: Drawable?, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            // Clears the current drawable before switching to CENTER_CROP; Glide then sets the
            // loaded resource because false is returned.
            bannerImage?.setImageDrawable(null)
            bannerImage?.scaleType = ImageView.ScaleType.CENTER_CROP
            return false
        }
    }
}
