/*
 * Binds one template grid cell from a ResourceInfo: the title, a feed-type badge, a paid marker
 * and a preview image. The marker logic checks, in order, the price, VIP status, an ad switch,
 * whether any unlock route is enabled, and the store of unlocked templates. The image load is
 * skipped when the hosting activity is finishing or destroyed.
 */
package app.feed.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.paging.BaseListAdapter
import app.usercenter.model.AdSwitch2
import app.link.route.deeplink.ImageLoader
import app.util.privilege.PrivilegeChecker
import com.filter.camera.lite.store.kotlin.extend.sticker.ResourceInfo
import com.unlock.core.config.remote.reward.UnlockManager
import com.editor.core.template.unlock.UnlockedTemplateStore
import cn.selvorix.R
import com.bumptech.glide.load.engine.DiskCacheStrategy

class TemplateGridHolder(view: View, hNum: Int, vNum: Int, onFavouriteClick: (Int) -> Unit) :
    BaseListAdapter.BaseViewHolder(view) {

    val thumbnail: ImageView = itemView.findViewById(R.id.a2r)

    val lockIcon: ImageView = itemView.findViewById(R.id.a0y)
    val title: TextView = itemView.findViewById(R.id.b33)
    val segmentedIcon: ImageView = itemView.findViewById(R.id.a0z)
    val vipIv: ImageView = itemView.findViewById(R.id.a0_)

    fun bind(templateItem: ResourceInfo, position: Int) {

        // Both markers are reset on every bind because recycled holders keep the previous item's
        // state.
        lockIcon.setVisibility(View.GONE);
        vipIv.setVisibility(View.GONE);
        if (templateItem.price > 0) {
            if (PrivilegeChecker.INSTANCE.isVip()) {
                lockIcon.setVisibility(View.GONE)
                lockIcon.setImageResource(R.drawable.al4)
            } else if (AdSwitch2.isEnabled()) {
                lockIcon.setVisibility(View.GONE)
                lockIcon.setImageResource(R.drawable.al4)
            } else if (!UnlockManager.isRewardUnlockEnabled() && !UnlockManager.isAdUnlockEnabled()) {
                lockIcon.setVisibility(View.GONE)
                lockIcon.setImageResource(R.drawable.ad4)
                vipIv.setVisibility(View.GONE)
            } else {
                // The marker is shown only for a paid template that is not yet in the unlocked
                // store and only when at least one unlock route is enabled.
                if (UnlockedTemplateStore.isUnlocked(templateItem.id)) {
                    vipIv.setVisibility(View.GONE);
                } else {
                    vipIv.setVisibility(View.VISIBLE);
                    vipIv.setImageResource(R.drawable.al3);
                }
            }
        }
        title.text = templateItem.name

        // Feed types 1 and 2 pick their own badge images, and any other value hides the badge.
        when (templateItem.feedType) {
            1 -> {
                segmentedIcon.visibility = View.VISIBLE
                segmentedIcon.setImageResource(R.drawable.ah8)
            }
            2 -> {
                segmentedIcon.visibility = View.VISIBLE
                segmentedIcon.setImageResource(R.drawable.aie)
            }
            else -> {
                segmentedIcon.visibility = View.GONE
            }
        }

        thumbnail.context.let {


            if (it is Activity) {

                if (it.isFinishing || it.isDestroyed) {
                    // let is inline, so this return leaves bind itself; the text and markers set
                    // above stay, but no preview is requested.
                    return
                }

            }

        }
        // Both placeholder and error slots use the same drawable, and all decoded and source data
        // is cached on disk.
        ImageLoader.loadInto(
            thumbnail,
            templateItem.preview,
            R.drawable.a46,
            R.drawable.a46,
            DiskCacheStrategy.ALL, false, false
        )

    }
}
