/*
 * Shows a native ad as a card. The constructor inflates a fixed layout and caches its child views.
 * bind fills those views from the inherited nativeAdView and registers them with the ad. bind does
 * nothing unless nativeAdView and its adData are both non-null, so both must be set before it
 * runs. The close button closes the ad, empties the parent and notifies the inherited listener.
 */
package com.filter.camera.lite.ad.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ext.core.lib.ad.widget.BaseAdCardView

import org.lorvaria.mediation.openapi.NativeAdContainer
import org.lorvaria.mediation.openapi.NativeMediaView

import ads.fullscreen.AdViewConfig
import app.ad.view.AdConfig
import app.ad.view.NativeViewCollector
import app.nativead.ui.DrawableRes2
import app.nativead.ui.IdRes2
import app.nativead.ui.LayoutRes
import app.nativead.ui.StringRes2

class AdEventDispatcher : BaseAdCardView {

    /**
     * Each view is looked up once in the constructor and stays null if the layout lacks its id, so
     * every use goes through a safe call.
     */
    private var titleView: TextView? = null
    private var contentView: TextView? = null
    private var footerView: TextView? = null
    private var mediaView: NativeMediaView? = null
    private var adRoot: NativeAdContainer? = null
    private var bannerContainer : FrameLayout? = null
    private var placeholderView: View? = null
    private var containerView: View? = null
    private var frameContainer: View? = null
    private var closeButton: ImageView? = null

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        // Inflating with this card as root attaches the layout first, so the lookups below can
        // find its children.
        inflate(getContext(), LayoutRes.ad_view_card_type_a, this)
        titleView =  findViewById<View>(IdRes2.card_title) as TextView?
        contentView =  findViewById<View>(IdRes2.card_content) as TextView?
        footerView = findViewById<View>(IdRes2.card_footer_btn) as TextView?
        mediaView = findViewById(IdRes2.rl_ad_icon)
        adRoot = findViewById(IdRes2.pop_ad_root)
        bannerContainer = findViewById(IdRes2.banner_ad_container)
        placeholderView = findViewById(IdRes2.ll_placeholder_default)
        containerView = findViewById(IdRes2.ll_container)
        frameContainer = findViewById(IdRes2.frame_container)
        closeButton = findViewById(IdRes2.iv_delete)
        closeButton?.setOnClickListener { onCloseClick(it) }
     }

    /**
     * The ad is closed first. Then every child of the parent is removed, not only this card, and
     * only after that is the listener told.
     */
    private fun onCloseClick(v: View?) {
        nativeAdView?.close()
        if (parent != null) {
            (parent as ViewGroup).removeAllViews()
        }
        if (listener != null) {
            listener!!.onClose()
        }
    }

    /**
     * 绑定广告view
     */
    override fun bind(index: Int) {
        if (nativeAdView != null && nativeAdView.adData != null) {
            //关闭按钮是否显示由本地配置决定
            closeButton?.visibility = if (AdConfig.get(context).isBannerVisible()) VISIBLE else GONE
            visibility = VISIBLE
            // When isMuted is true, bannerContainer is shown and adRoot hidden; when false, the
            // reverse. Exactly one of the two is visible.
            val isMuted = if (nativeAdView.isMuted) VISIBLE else GONE
            val isMuted2 = if (nativeAdView.isMuted) GONE else VISIBLE
            bannerContainer?.visibility = isMuted
            adRoot?.visibility = isMuted2
            frameContainer?.background = ContextCompat.getDrawable(context, DrawableRes2.rectangle_8dp_fff2ed_ff6a2e)
            containerView?.visibility = VISIBLE
            placeholderView?.visibility = GONE
            titleView?.text = nativeAdView.title

            /** description  */
            val description = nativeAdView.description
            // An empty or null description hides the content line instead of leaving blank text.
            if (!TextUtils.isEmpty(description)) {
                contentView?.text = description
            } else {
                contentView?.visibility = GONE
            }

            /** call to action  */
            val actionText = nativeAdView.actionText
            // Without action text the footer falls back to a string resource, so the button is
            // never blank.
            if (!TextUtils.isEmpty(actionText)) {
                footerView?.text = actionText
            } else {
                footerView?.setText(StringRes2.ad_more)
            }
            // The builder reuses the ids looked up in the constructor, so the roles registered
            // with the ad point at these views inside adRoot.
            val nativeViewConfig: AdViewConfig = AdViewConfig.Builder(adRoot)
                .titleId(IdRes2.card_title)
                .textId(IdRes2.card_content)
                .mediaViewId(IdRes2.rl_ad_icon)
                .callToActionId(IdRes2.card_footer_btn)
                .adChoiceViewGroupId(IdRes2.ad_choice_container)
                .build()
            // The index goes to the shared collector singleton right before bind is called on it,
            // and that order is kept here.
            NativeViewCollector.instance().setOffset(index)
            val list = NativeViewCollector.instance().bind(mediaView, null, titleView, contentView, footerView)
            nativeAdView.registerViews(nativeViewConfig, list)
        }
    }


}
