/*
 * Binds one feed template tile: it sizes the tile to the item's aspect ratio, shows a badge and a
 * lock marker chosen from access rules, and loads a cover sized to a fixed column width. The
 * column width is computed once per holder at construction and reused by every bind. A click on
 * the thumbnail reports the chapter id that bind stored in the view's tag, then the holder's
 * adapter position, to two optional callbacks.
 */
package app.core.common.feed.list.base.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.paging.BaseListAdapter
import app.paging.ImageUtils
import app.usercenter.model.AdSwitch2
import app.link.route.deeplink.ImageLoader
import app.util.privilege.PrivilegeChecker
import app.core.common.feed.model.data.shared.base.AppContext
import app.media.util.DisplayUtil
import app.image.FeatureFlags
import app.reader.common.base.lock.common.ChapterItem
import cn.selvorix.R

class ActivityOwner(
    view: View,
    onTemplateClick: ((String) -> Unit)?,
    val onPositionClick: ((Int) -> Unit)?
) : BaseListAdapter.BaseViewHolder(view) {

    val tempLayout: View = itemView.findViewById(R.id.alf)
    val thumbImg: ImageView = itemView.findViewById(R.id.a2r)
    val markTv: ImageView = itemView.findViewById(R.id.a2s)
    val lockImg: ImageView = itemView.findViewById(R.id.a0y)
    val vipIv: ImageView = itemView.findViewById(R.id.a0_)
    val nameTv: TextView = itemView.findViewById(R.id.b33)

    init {
        // The listener reads the tag written at the end of bind, so the reported id is always the
        // one from the most recent bind.
        thumbImg.setOnClickListener { v -> onItemClicked(onTemplateClick, this, v) }
    }

    fun bind(templateItem: AppContext) {
        val param = tempLayout.layoutParams
        // Example: width 300 and height 400 give "h,0.75:1", which fixes the height from the
        // constrained width so the tile keeps the template's shape.
        val str = "h," + templateItem.width * 1f / templateItem.height + ":1"
        (param as ConstraintLayout.LayoutParams).dimensionRatio = str
        // Badge types other than 0, 1 and 2 leave the marker as the previous bind set it.
        when (templateItem.badgeType()) {
            0 -> {
                markTv.visibility = View.GONE
            }
            1 -> {
                markTv.visibility = View.VISIBLE
                markTv.setImageResource(R.drawable.ah8)
            }
            2 -> {
                markTv.visibility = View.VISIBLE
                markTv.setImageResource(R.drawable.aie)
            }
        }

        // Holders are recycled, so both markers are cleared first and only the paid branch below
        // can show one again.
        lockImg.visibility = View.GONE
        vipIv.visibility = View.GONE
        if (templateItem.accessLevel() > 0) {
            if (PrivilegeChecker.vip.isVip()) {
                lockImg.visibility = View.GONE
                lockImg.setImageResource(R.drawable.al4)
                vipIv.visibility = View.GONE
            } else if (AdSwitch2.isEnabled()) {
                lockImg.visibility = View.GONE
                lockImg.setImageResource(R.drawable.al4)
                vipIv.visibility = View.GONE
            } else if (!FeatureFlags.switchA.isOn() && !FeatureFlags.switchA.isOff()) {
                lockImg.visibility = View.GONE
                lockImg.setImageResource(R.drawable.aky)
                vipIv.visibility = View.GONE
            } else {
                // The VIP marker appears only when the earlier checks fail and this chapter has
                // not been unlocked.
                if (ChapterItem.isUnlocked(templateItem.chapterId())) {
                    vipIv.visibility = View.GONE
                } else {
                    vipIv.visibility = View.VISIBLE
                    vipIv.setImageResource(R.drawable.al3)
                }
            }
        }

        // Example: itemWidth 338, height 400 and width 300 give 450.67, which toInt() below
        // truncates to 450.
        var thumbHeight = itemWidth * templateItem.height / templateItem.width
        thumbImg.visibility = View.VISIBLE
        ImageLoader.loadImage(
            thumbImg,
            itemWidth.toInt(),
            thumbHeight.toInt(),
            templateItem.cover(),
            placeholder = R.drawable.a46,
            errorResourceId = R.drawable.a46
        )
        thumbImg.tag = templateItem.chapterId()
        nameTv.text = templateItem.title()
    }

    // Half the screen width minus a 22dp margin
    var itemWidth: Float

    init {
        val w = DisplayUtil.screenWidth(itemView.context) / 2
        itemWidth = w - ImageUtils.dp(itemView.context, 22f)
    }

    companion object {
        private fun onItemClicked(
            onTemplateClick: ((String) -> Unit)?,
            holder: ActivityOwner,
            v: View
        ) {
            // adapterPosition is RecyclerView.NO_POSITION (-1) if the holder has been detached
            // from the adapter.
            onTemplateClick?.invoke(v.tag.toString())
            holder.onPositionClick?.invoke(holder.adapterPosition)
        }
    }
}
