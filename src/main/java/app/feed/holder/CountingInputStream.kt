/*
 * A view holder that shows one template cover with its type, VIP and lock badges, and reports
 * clicks on the cover. bindView sets the layout's aspect ratio from the template's size, chooses
 * badges from feedType, price and the global VIP and unlock switches, then loads the preview at a
 * width computed once in init. isBound reads the cover's loaded state, so bindView does nothing
 * after a load until reset recycles the cover. A click deactivates the cover, and show turns it
 * active again.
 */
package app.feed.holder

import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.usercenter.model.VipManager
import com.editor.core.template.unlock.UnlockedTemplateStore
import com.filter.camera.lite.store.kotlin.extend.sticker.ResourceInfo
import app.paging.BaseListAdapter
import app.paging.ImageUtils
import app.media.util.DisplayUtil
import app.usercenter.model.AdSwitch2
import com.unlock.core.config.remote.reward.UnlockManager
import cn.selvorix.R
import sugar.TemplateCoverView

// ─── ViewHolder ───────────────────────────────────────────────────────────────

class CountingInputStream(
    v: View,
    onTagClick: ((String) -> Unit)?,
    private val onPositionClick: ((Int) -> Unit)?
) : BaseListAdapter.BaseViewHolder(v) {

    private val logTag = "BifacialItemViewHolder"
    var debug = false

    private val itemLayout = itemView.findViewById<View>(R.id.alf)
    private val adView = itemView.findViewById<TemplateCoverView>(R.id.a2p)
    private val typeIcon = itemView.findViewById<ImageView>(R.id.a2s)
    private val vipIcon = itemView.findViewById<ImageView>(R.id.a0y)
    private val lockIcon = itemView.findViewById<ImageView>(R.id.a0_)

    /**
     * Computed once in init as half the screen width minus ImageUtils.dp of 22f, and reused for
     * every bind.
     */
    private var imageWidth: Float

    init {
        adView.setOnClickListener { view ->
            if (view is TemplateCoverView) {
                view.setActive(false)
            }
            // bindView sets the tag to template.id, so this callback gets that id as a string;
            // before any bind it gets "null".
            onTagClick?.invoke(view.tag.toString())
            onPositionClick?.invoke(adapterPosition)
        }
        imageWidth = (DisplayUtil.screenWidth(itemView.context) / 2).toFloat() -
                ImageUtils.dp(itemView.context, 22f)
    }

    fun bindView(template: ResourceInfo) {
        if (debug) Log.d(logTag, "bindView = ${isBound()}")
        // Once the cover has loaded, the ratio, badges and image are all left as they are, so
        // reset must run before the holder can show other data.
        if (isBound()) return

        // A 720×1280 template gives "h,0.5625:1"; a zero height gives "h,Infinity:1", since float
        // division does not throw.
        val rela = "h," + template.width * 1.0f / template.height + ":1"
        val params = itemLayout.layoutParams as ConstraintLayout.LayoutParams
        params.dimensionRatio = rela

        // A feedType other than 0, 1 or 2 leaves typeIcon as the last bind set it.
        when (template.feedType) {
            0 ->
                typeIcon.visibility = View.GONE
            1 -> {
                typeIcon.visibility = View.VISIBLE
                typeIcon.setImageResource(R.drawable.ah8)
            }
            2 -> {
                typeIcon.visibility = View.VISIBLE
                typeIcon.setImageResource(R.drawable.aie)
            }
        }
        // Both badges start hidden, so a template priced at 0 or less shows neither.
        vipIcon.visibility = View.GONE
        lockIcon.visibility = View.GONE
        if (template.price > 0) {
            // Order matters: VIP and AdSwitch2 both show the same badge before unlock is checked;
            // with reward or ad unlock on, only a template not yet in UnlockedTemplateStore gets
            // the lock; otherwise a different VIP drawable is shown.
            when {
                VipManager.INSTANCE.isVip() -> {
                    vipIcon.visibility = View.VISIBLE
                    vipIcon.setImageResource(R.drawable.al4)
                    lockIcon.visibility = View.GONE
                }
                AdSwitch2.isEnabled() -> {
                    vipIcon.visibility = View.VISIBLE
                    vipIcon.setImageResource(R.drawable.al4)
                    lockIcon.visibility = View.GONE
                }
                UnlockManager.isRewardUnlockEnabled() || UnlockManager.isAdUnlockEnabled() -> {
                    val tc = UnlockedTemplateStore.isUnlocked(template.id)
                    if (tc) {
                        lockIcon.visibility = View.GONE
                    } else {
                        lockIcon.visibility = View.VISIBLE
                        lockIcon.setImageResource(R.drawable.al3)
                    }
                }
                else -> {
                    vipIcon.visibility = View.VISIBLE
                    vipIcon.setImageResource(R.drawable.aky)
                    lockIcon.visibility = View.GONE
                }
            }
        }

        // Keeps the template's aspect ratio, e.g. a width of 474 and a 720×1280 template give
        // 842.67, cut to 842 by toInt.
        val h = imageWidth * template.height / template.width
        adView.apply {
            visibility = View.VISIBLE
            loadImage(template.preview, template.coverFormat, imageWidth.toInt(), h.toInt())
            tag = template.id
        }
    }

    fun isBound(): Boolean = adView.isLoaded()
    fun reset() {
        adView.recycle()
    }

    fun show() {
        // Turns back on the active state that a click on the cover turns off.
        adView?.setActive(true)
    }
}
