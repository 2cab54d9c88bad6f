/*
 * Shows a dismissible guide dialog with an auto-advancing carousel of recommended items, an
 * optional large ad, and close, cancel, confirm and animation actions. onViewCreated wires the
 * buttons, sizes and shows the ad after layout, styles the page indicator, then calls setupPager,
 * which loads the items, builds the adapter and starts the carousel. The main-thread handler and
 * the page-change callback keep each other going: every page selection cancels the pending advance
 * message and posts a new one five seconds later. currentTag tracks the item on screen and feeds
 * every statistics event and the scene name. onDestroy stops the handler, releases the ad and
 * clears the shared "show end" flag that onViewCreated set.
 */
package app.lite.core.home.recommend;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.filter.camera.lite.R;
import com.bramerel.edit.free.CameraApp;

import java.util.List;

import sugar.IndicatorView;
import sugar.RepeatingLottieView;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.usercenter.model.AdSwitch2;
import app.link.route.deeplink.CrossAppHelper;
import app.config.ConfigHelper;
import app.dialog.recommend.BaseDialogFragment;
import app.dialog.recommend.RecommendGuideDialog;
import com.camera.app.ui.ad.AdEventDispatcher;
import ads.interstitial.loader.AdPositionUtil;
import ads.interstitial.loader.PickAdConfig;
import app.deeplink2.DeepLinkNavigator;
import app.stats.events.StatEventsKt;
import app.camera.util.BannerItem;
import app.camera.util.GamelyPlayConfig;
import sugar.IndicatorView;
import app.link.route.deeplink.widget.indicator.option.IndicatorOptions;
import app.media.util.DisplayUtil;

/**
 * 功能引导弹窗（大图引导）
 */
public final class FunctionGuideDialog
    extends BaseDialogFragment {
    /**
     * Its only factory, newInstance, returns a plain new dialog with no arguments.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Created lazily by layoutAd on first display and reused after that; destroyed and nulled in
     * onDestroy.
     */
    public AdEventDispatcher adEventDispatcher; // 大图广告
    /**
     * Used at most once: onCancelClick calls it and then clears it, so a caller must set it again
     * for each display.
     */
    public View.OnClickListener clickListener; // 点击事件监听
    /**
     * Id of the item on screen, set in onViewCreated and on every page change; it stays null when
     * no items load.
     */
    public String currentTag; // 当前轮播条目的tag（用于统计/键）
    /**
     * Stays null when setupPager finds no context or no item list, and every click handler then
     * works with a null item.
     */
    public RecommendGuideDialog.RecommendAdapter adapter; // 推荐项目适配器
    /**
     * Set to null in onDestroy, so every later use checks it for null first.
     */
    public Handler handler; // 轮播消息处理
    /**
     * 广告控制：true 为隐藏（关闭广告），false 为展示（开启广告）
     */
    public boolean adHidden;

    /**
     * The ad decision is made once, here, so later changes to the ad switches do not affect a
     * dialog that already exists.
     */
    public FunctionGuideDialog() {
        this.handler = new Handler(Looper.getMainLooper()) {
            /**
             * 处理轮播消息，控制ViewPager2自动切换
             */
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Message 10001 is the advance message that setupPager and onPageSelected post
                // with a five second delay.
                if (msg.what == 10001) {
                    View root = FunctionGuideDialog.this.getView();
                    ViewPager2 viewPager = root == null ? null : (ViewPager2) root.findViewById(R.id.vp_img);
                    int currentItem = viewPager == null ? 0 : viewPager.getCurrentItem();
                    // Moves one page forward. Because the pager starts near the middle of its
                    // range, repeated steps do not reach the end. For example, with 3 items it
                    // starts at 1073741823 and the step goes to 1073741824.
                    int nextItem = currentItem + 1;
                    View pagerRoot = FunctionGuideDialog.this.getView();
                    ViewPager2 pager = pagerRoot != null ? (ViewPager2) pagerRoot.findViewById(R.id.vp_img) : null;
                    if (pager != null) {
                        pager.setCurrentItem(nextItem);
                    }
                }
            }
        };
        // The ad is hidden when AdSwitch2 reports enabled, or when ad position 97 is not enabled
        // in PickAdConfig. The ad is shown only when both checks allow it.
        this.adHidden = AdSwitch2.isEnabled() || !PickAdConfig.getInstance().isAdEnabled(97);
    }

    public final String getSceneName() {
        // Statistics events use this value as the scene. A null value means the item on screen is
        // not the store item.
        return isStoreScene() ? "scene_store" : null;
    }

    public final boolean isStoreScene() {
        // Intrinsics.areEqual treats two nulls as equal. When both the tag and the configured
        // package name are null, this therefore counts as the store scene.
        return Intrinsics.areEqual(currentTag, ConfigHelper.getRestorePackageName());
    }

    /**
     * 设置取消按钮的点击监听
     */
    public final void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /** 点击关闭按钮 */
    public static final void onCloseClick(FunctionGuideDialog dialog, View view) {
        // Only closes the dialog and records the "close" event. No item is opened and the cancel
        // listener is not called.
        dialog.dismissAllowingStateLoss();
        StatEventsKt.sendDetailEvent("func_rec_guide", "back", "close", null, dialog.currentTag, null, null, null, null, dialog.getSceneName(), "home_page", null, null, null, null, null, null, 129512, null);
    }

    /** 点击动画：关闭弹窗并打开当前条目 */
    public static final void onLottieClick(FunctionGuideDialog dialog, View view) {
        // The dialog is dismissed first. The current item is then read from the pager's position,
        // and position 0 is used when the view is gone.
        dialog.dismissAllowingStateLoss();
        RecommendGuideDialog.RecommendAdapter recommendAdapter = dialog.adapter;
        BannerItem item;
        if (recommendAdapter == null) {
            item = null;
        } else {
            View root = dialog.getView();
            ViewPager2 viewPager = root == null ? null : (ViewPager2) root.findViewById(R.id.vp_img);
            item = recommendAdapter.getItem(viewPager == null ? 0 : viewPager.getCurrentItem());
        }
        String itemId;
        // A missing item or a null id becomes an empty string before the DeepLinkNavigator.isValid
        // check, so navigation is skipped.
        if (item == null || (itemId = item.getId()) == null) {
            itemId = "";
        }
        // Navigation also needs the fragment to still have a context, but it uses the clicked
        // view's context to start.
        if (DeepLinkNavigator.isValid(itemId) && dialog.getContext() != null) {
            DeepLinkNavigator.Companion.navigate$default(DeepLinkNavigator.Companion, itemId, view.getContext(), null, 4, null);
        }
        Context context = dialog.getContext();
        if (context == null) {
            context = CameraApp.Companion.getGlobalContext();
        }
        // The id is still recorded when it is null or failed validation. The global app context is
        // used once the fragment is detached.
        GamelyPlayConfig.INSTANCE.getRecommendIdsSave(context, item != null ? item.getId() : null);
        // The "lottie" label is the only difference from the confirm button's path.
        StatEventsKt.sendDetailEvent("func_rec_guide", "back", "lottie", null, dialog.currentTag, null, null, null, null, dialog.getSceneName(), "home_page", null, null, null, null, null, null, 129512, null);
    }

    /** 点击确认按钮：关闭弹窗并打开当前条目 */
    public static final void onConfirmClick(FunctionGuideDialog dialog, View view) {
        // Same steps as onLottieClick: dismiss, find the item at the current page, navigate if its
        // id is valid, record the id, then send an event labelled "button".
        dialog.dismissAllowingStateLoss();
        RecommendGuideDialog.RecommendAdapter recommendAdapter = dialog.adapter;
        BannerItem item;
        if (recommendAdapter == null) {
            item = null;
        } else {
            View root = dialog.getView();
            ViewPager2 viewPager = root == null ? null : (ViewPager2) root.findViewById(R.id.vp_img);
            item = recommendAdapter.getItem(viewPager == null ? 0 : viewPager.getCurrentItem());
        }
        String itemId;
        if (item == null || (itemId = item.getId()) == null) {
            itemId = "";
        }
        if (DeepLinkNavigator.isValid(itemId) && dialog.getContext() != null) {
            DeepLinkNavigator.Companion.navigate$default(DeepLinkNavigator.Companion, itemId, view.getContext(), null, 4, null);
        }
        Context context = dialog.getContext();
        if (context == null) {
            context = CameraApp.Companion.getGlobalContext();
        }
        GamelyPlayConfig.INSTANCE.getRecommendIdsSave(context, item != null ? item.getId() : null);
        StatEventsKt.sendDetailEvent("func_rec_guide", "back", "button", null, dialog.currentTag, null, null, null, null, dialog.getSceneName(), "home_page", null, null, null, null, null, null, 129512, null);
    }

    /** 点击取消：关闭弹窗并回调监听 */
    public static final void onCancelClick(FunctionGuideDialog dialog, View view) {
        // The listener receives the cancel view itself, after the dismiss has been requested.
        dialog.dismissAllowingStateLoss();
        View.OnClickListener onClickListener = dialog.clickListener;
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
        // Clearing the listener here is what makes it one-shot; a second cancel only dismisses and
        // logs.
        dialog.clickListener = null;
        StatEventsKt.sendDetailEvent("func_rec_guide", "back", "exit", null, dialog.currentTag, null, null, null, null, dialog.getSceneName(), "home_page", null, null, null, null, null, null, 129512, null);
    }

    @Override
    public int getLayoutId() {
        return cn.selvorix.R.layout.lz;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with setShowEnd(true) in onViewCreated, so the shared flag is true only while this
        // dialog's view has been created and the dialog is not yet destroyed.
        GamelyPlayConfig.INSTANCE.setShowEnd(false);
        Handler handler = this.handler;
        if (handler != null) {
            // Dropping all queued messages stops any advance that would otherwise fire after
            // destruction.
            handler.removeCallbacksAndMessages(null);
        }
        // With the handler null, the page callback can no longer post new advance messages.
        this.handler = null;
        AdEventDispatcher adEventDispatcher = this.adEventDispatcher;
        if (adEventDispatcher != null) {
            // The dispatcher is released only if layoutAd ever created it.
            adEventDispatcher.destroy();
        }
        this.adEventDispatcher = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The animation is restarted only when isActivityValid() returns false. A true result
        // leaves the animation as it is.
        if (isActivityValid()) {
            return;
        }
        View view = getView();
        RepeatingLottieView lottieView = view == null ? null : (RepeatingLottieView) view.findViewById(R.id.lottieView);
        // startAnimation is skipped only when the view reports that it is already looping. A
        // missing view gives null here, so the lookup after it finds nothing to start.
        if (!Intrinsics.areEqual(lottieView == null ? null : Boolean.valueOf(lottieView.isLooping()), Boolean.TRUE)) {
            View root = getView();
            RepeatingLottieView repeatingLottieView = root != null ? (RepeatingLottieView) root.findViewById(R.id.lottieView) : null;
            if (repeatingLottieView != null) {
                repeatingLottieView.startAnimation();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        View view = getView();
        RepeatingLottieView lottieView = view == null ? null : (RepeatingLottieView) view.findViewById(R.id.lottieView);
        // Stops only when isLooping() returns exactly false. A missing view gives null, which is
        // not equal to FALSE, so nothing happens.
        if (Intrinsics.areEqual(lottieView == null ? null : Boolean.valueOf(lottieView.isLooping()), Boolean.FALSE)) {
            View root = getView();
            RepeatingLottieView repeatingLottieView = root != null ? (RepeatingLottieView) root.findViewById(R.id.lottieView) : null;
            if (repeatingLottieView != null) {
                repeatingLottieView.stopAnimation();
            }
        }
    }

    @Override
    public boolean canDismiss() {
        // The dialog refuses dismissal while GamelyPlayConfig says popups can be intercepted.
        return !GamelyPlayConfig.INSTANCE.isCanInterceptPopup();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Marks the dialog as being on screen for shared config. onDestroy resets it.
        GamelyPlayConfig.INSTANCE.setShowEnd(true);
        View closeRoot = getView();
        FrameLayout closeButton = closeRoot == null ? null : (FrameLayout) closeRoot.findViewById(R.id.ivClose);
        if (closeButton != null) {
            closeButton.setOnClickListener(clicked -> onCloseClick(this, clicked));
        }
        View lottieRoot = getView();
        RepeatingLottieView lottieView = lottieRoot == null ? null : (RepeatingLottieView) lottieRoot.findViewById(R.id.lottieView);
        if (lottieView != null) {
            lottieView.setVisibility(View.VISIBLE);
            // The image folder has to be set before setAnimation so that the animation can find
            // its images under "anim".
            lottieView.setImageAssetsFolder("anim");
            lottieView.setAnimation(cn.selvorix.R.raw.g);
            lottieView.setOnClickListener(clicked -> onLottieClick(this, clicked));
        }
        // The content text is replaced with string sj only when the PICKU app is not found.
        // Otherwise the layout's own text stays.
        if (!CrossAppHelper.hasSelvorixApp(CrossAppHelper.PhotoApp.PICKU)) {
            View contentRoot = getView();
            TextView contentText = contentRoot == null ? null : (TextView) contentRoot.findViewById(R.id.tvContent);
            if (contentText != null) {
                contentText.setText(getString(cn.selvorix.R.string.sj));
            }
        }
        View cancelRoot = getView();
        TextView cancelText = cancelRoot == null ? null : (TextView) cancelRoot.findViewById(R.id.tvCancel);
        if (cancelText != null) {
            cancelText.setVisibility(View.VISIBLE);
            cancelText.setOnClickListener(clicked -> onCancelClick(this, clicked));
        }
        View confirmRoot = getView();
        TextView confirmText = confirmRoot == null ? null : (TextView) confirmRoot.findViewById(R.id.tvConfirm);
        if (confirmText != null) {
            confirmText.setOnClickListener(clicked -> onConfirmClick(this, clicked));
        }
        // Back presses only send a "back" statistics event. Cancel falls through to the
        // interface's default behavior.
        setActionListener(new OnDialogActionListener() {
            @Override
            public void onBack() {
                StatEventsKt.sendDetailEvent("func_rec_guide", "back", "back", null, FunctionGuideDialog.this.currentTag, null, null, null, null, FunctionGuideDialog.this.getSceneName(), "home_page", null, null, null, null, null, null, 129512, null);
            }

            @Override
            public void onCancel() {
                OnDialogActionListener.DefaultImpls.onCancel(this);
            }
        });
        View adRoot = getView();
        FrameLayout adContainer = adRoot == null ? null : (FrameLayout) adRoot.findViewById(R.id.ad_view_layout);
        if (adContainer != null) {
            // With ads hidden the container is removed from layout entirely, so the image area
            // does not keep space for it.
            if (this.adHidden) {
                adContainer.setVisibility(View.GONE);
            } else {
                View imageRoot = getView();
                ConstraintLayout constraintLayout = imageRoot == null ? null : (ConstraintLayout) imageRoot.findViewById(R.id.cl_img);
                if (constraintLayout != null) {
                    // The ad is laid out in a post on cl_img so that it runs after layout, when
                    // cl_img has a measured width to size the ad from.
                    constraintLayout.post(() -> layoutAd(adContainer, this));
                }
            }
        }
        View indicatorRoot = getView();
        IndicatorView indicatorView = indicatorRoot == null ? null : (IndicatorView) indicatorRoot.findViewById(R.id.indicator_view);
        if (indicatorView != null) {
            // These options must be installed before setupPager, which then sets their count and
            // position and refreshes the indicator.
            IndicatorOptions indicatorOptions = new IndicatorOptions();
            indicatorOptions.setRadius(DisplayUtil.dpToPx(indicatorView.getContext(), 4.0f));
            indicatorOptions.setColors(ContextCompat.getColor(indicatorView.getContext(), cn.selvorix.R.color.d6), ContextCompat.getColor(indicatorView.getContext(), cn.selvorix.R.color.dz));
            indicatorOptions.setSpacing(DisplayUtil.dpToPx(indicatorView.getContext(), 4.0f), DisplayUtil.dpToPx(indicatorView.getContext(), 12.0f));
            indicatorOptions.setSlideMode(0);
            indicatorOptions.setShape(IndicatorOptions.SHAPE_ROUND_RECT);
            indicatorView.setIndicatorOptions(indicatorOptions);
        }
        // setupPager must run first, because currentTag below reads the adapter and the page it
        // set up.
        setupPager();
        RecommendGuideDialog.RecommendAdapter recommendAdapter = this.adapter;
        BannerItem bannerItem;
        if (recommendAdapter == null) {
            bannerItem = null;
        } else {
            View pagerRoot = getView();
            ViewPager2 viewPager = pagerRoot == null ? null : (ViewPager2) pagerRoot.findViewById(R.id.vp_img);
            bannerItem = recommendAdapter.getItem(viewPager != null ? viewPager.getCurrentItem() : 0);
        }
        // The start page is a multiple of the item count, so this normally gives the first item's
        // id.
        this.currentTag = bannerItem != null ? bannerItem.getId() : null;
        // A single "show" event, sent with the first item's tag and the scene derived from it.
        StatEventsKt.sendDetailedEvent("func_rec_guide", "back", null, this.currentTag, null, null, null, "home_page", getSceneName(), null, null, 1652, null);
    }

    /** 计算广告容器尺寸并展示广告 */
    public static final void layoutAd(FrameLayout container, FunctionGuideDialog dialog) {
        // The container is made visible here, not in onViewCreated, so it appears only once it is
        // sized.
        container.setVisibility(View.VISIBLE);
        int screenWidth = DisplayUtil.getScreenSize(container.getContext()).x;
        int leftMargin = DisplayUtil.dp2px(container.getContext(), 48.0f);
        int rightMargin = DisplayUtil.dp2px(container.getContext(), 48.0f);
        // Fallback width: screen width minus 48dp on each side. It is used only when cl_img cannot
        // be found.
        int defaultWidth = (screenWidth - leftMargin) - rightMargin;
        View view = dialog.getView();
        ConstraintLayout constraintLayout = view == null ? null : (ConstraintLayout) view.findViewById(R.id.cl_img);
        int width = constraintLayout != null ? constraintLayout.getWidth() : defaultWidth;
        // For example, on a 1080px screen at density 3 with cl_img 792px wide, adWidth is 792 + 72
        // = 864.
        int adWidth = width + DisplayUtil.dp2px(container.getContext(), 24.0f);
        // Integer math truncates: 864 * 349 / 672 = 301536 / 672 = 448 after dropping the fraction
        // 0.71.
        int imageHeight = (adWidth * 349) / 672;
        // The fixed 58dp is added on top of the image height. In the example that is 448 + 174 =
        // 622px.
        int adHeight = imageHeight + DisplayUtil.dp2px(container.getContext(), 58.0f);
        container.getLayoutParams().width = adWidth;
        container.getLayoutParams().height = adHeight;
        AdEventDispatcher adEventDispatcher = dialog.adEventDispatcher;
        if (adEventDispatcher == null) {
            // Uses position 97, the same position checked when adHidden was computed, with the
            // LARGE2 style drawn into the container.
            adEventDispatcher = new AdEventDispatcher(container.getContext(), 97, AdPositionUtil.getPositionId(97), AdEventDispatcher.AdStyle.LARGE2, container);
            dialog.adEventDispatcher = adEventDispatcher;
        }
        // Called on every layoutAd run, including when the dispatcher already existed.
        adEventDispatcher.show();
    }

    /** 设置轮播适配器与页面切换逻辑 */
    public final void setupPager() {
        final List<BannerItem> recommendItems;
        Context context = getContext();
        // Without a context or an item list the method returns before creating the adapter. The
        // pager stays empty, the timer never starts and the titles keep their layout text.
        if (context == null || (recommendItems = GamelyPlayConfig.INSTANCE.getRecommendItems(context)) == null) {
            return;
        }
        // The adapter gets a DismissAction, so its own dismiss callback closes this dialog.
        this.adapter = new RecommendGuideDialog.RecommendAdapter(recommendItems, null, new DismissAction());
        View view = this.getView();
        ViewPager2 viewPager = view == null ? null : (ViewPager2) view.findViewById(R.id.vp_img);
        if (viewPager != null) {
            viewPager.setAdapter(this.adapter);
            // 多于一项时从中间位置开始，实现无限轮播
            viewPager.setCurrentItem(recommendItems.size() > 1 ? 1073741823 - (1073741823 % recommendItems.size()) : 0, false);
            viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    Handler handler = FunctionGuideDialog.this.handler;
                    if (handler != null) {
                        // Removing the pending advance first means a manual swipe restarts the
                        // five second wait instead of letting two advances stack up.
                        handler.removeMessages(10001);
                    }
                    RecommendGuideDialog.RecommendAdapter recommendAdapter = FunctionGuideDialog.this.adapter;
                    BannerItem item;
                    if (recommendAdapter == null) {
                        item = null;
                    } else {
                        item = recommendAdapter.getItem(position);
                    }
                    FunctionGuideDialog.this.currentTag = item == null ? null : item.getId();
                    String title;
                    // A null item or a null title becomes empty, and an empty title leaves tvTitle
                    // showing its previous text.
                    if (item == null || (title = item.getTitle()) == null) {
                        title = "";
                    }
                    if (!TextUtils.isEmpty(title)) {
                        View titleRoot = FunctionGuideDialog.this.getView();
                        TextView titleText = titleRoot == null ? null : (TextView) titleRoot.findViewById(R.id.tvTitle);
                        if (titleText != null) {
                            titleText.setText(item == null ? null : item.getTitle());
                        }
                    }
                    // The confirm button mirrors the item title under the same rule: empty titles
                    // keep the old label.
                    String confirmText = "";
                    if (item != null) {
                        String itemTitle = item.getTitle();
                        if (itemTitle != null) {
                            confirmText = itemTitle;
                        }
                    }
                    if (!TextUtils.isEmpty(confirmText)) {
                        View confirmRoot = FunctionGuideDialog.this.getView();
                        TextView confirmView = confirmRoot == null ? null : (TextView) confirmRoot.findViewById(R.id.tvConfirm);
                        if (confirmView != null) {
                            confirmView.setText(item == null ? null : item.getTitle());
                        }
                    }
                    View indicatorRoot = FunctionGuideDialog.this.getView();
                    IndicatorView indicatorView = indicatorRoot != null ? (IndicatorView) indicatorRoot.findViewById(R.id.indicator_view) : null;
                    if (indicatorView != null) {
                        // The pager position is mapped back onto the real items. For example, with
                        // 4 items, position 1073741821 becomes indicator dot 1.
                        indicatorView.onPageSelected(position % recommendItems.size());
                    }
                    Handler autoScrollHandler = FunctionGuideDialog.this.handler;
                    if (autoScrollHandler != null) {
                        // Reposting on each selection is what keeps the carousel cycling. The
                        // handler's advance causes the next selection, and that selection
                        // schedules the advance after it.
                        autoScrollHandler.sendEmptyMessageDelayed(10001, 5000L);
                    }
                }
            });
        }
        // The indicator and the first timed advance are set up only for more than one item. A
        // single item starts at page 0 with the indicator hidden.
        if (recommendItems.size() > 1) {
            View indicatorRoot = this.getView();
            View indicatorView = indicatorRoot == null ? null : indicatorRoot.findViewById(R.id.indicator_view);
            if (indicatorView != null) {
                indicatorView.setVisibility(View.VISIBLE);
            }
            View countRoot = this.getView();
            IndicatorView countIndicator = countRoot == null ? null : (IndicatorView) countRoot.findViewById(R.id.indicator_view);
            IndicatorOptions countOptions = countIndicator == null ? null : countIndicator.getMIndicatorOptions();
            if (countOptions != null) {
                // The count must be set before refresh so that the indicator draws one dot per
                // item.
                countOptions.setCount(recommendItems.size());
            }
            View positionRoot = this.getView();
            IndicatorView positionIndicator = positionRoot == null ? null : (IndicatorView) positionRoot.findViewById(R.id.indicator_view);
            IndicatorOptions positionOptions = positionIndicator == null ? null : positionIndicator.getMIndicatorOptions();
            if (positionOptions != null) {
                // Position 0 matches the start page chosen above, which is a multiple of the item
                // count.
                positionOptions.setCurrentPosition(0);
            }
            View refreshRoot = this.getView();
            IndicatorView refreshIndicator = refreshRoot == null ? null : (IndicatorView) refreshRoot.findViewById(R.id.indicator_view);
            if (refreshIndicator != null) {
                refreshIndicator.refresh();
            }
            Handler handler = this.handler;
            if (handler != null) {
                // This first post starts the cycle. Later advances are posted from onPageSelected.
                handler.sendEmptyMessageDelayed(10001, 5000L);
            }
        } else {
            View indicatorRoot = this.getView();
            View indicatorView = indicatorRoot == null ? null : indicatorRoot.findViewById(R.id.indicator_view);
            if (indicatorView != null) {
                indicatorView.setVisibility(View.GONE);
            }
        }
        // The first item's id is recorded and its title shown no matter which page is current.
        // This matches the start page, which always maps to index 0.
        BannerItem firstItem = CollectionsKt.firstOrNull(recommendItems);
        Context saveContext = getContext();
        if (saveContext == null) {
            saveContext = CameraApp.Companion.getGlobalContext();
        }
        GamelyPlayConfig.INSTANCE.getRecommendIdsSave(saveContext, firstItem == null ? null : firstItem.getId());
        String title;
        if (firstItem == null || (title = firstItem.getTitle()) == null) {
            title = "";
        }
        if (!TextUtils.isEmpty(title)) {
            View titleRoot = getView();
            TextView titleText = titleRoot == null ? null : (TextView) titleRoot.findViewById(R.id.tvTitle);
            if (titleText != null) {
                titleText.setText(firstItem == null ? null : firstItem.getTitle());
            }
        }
        String confirmText = "";
        if (firstItem != null) {
            String itemTitle = firstItem.getTitle();
            if (itemTitle != null) {
                confirmText = itemTitle;
            }
        }
        if (!TextUtils.isEmpty(confirmText)) {
            View confirmRoot = getView();
            TextView confirmView = confirmRoot == null ? null : (TextView) confirmRoot.findViewById(R.id.tvConfirm);
            if (confirmView != null) {
                confirmView.setText(firstItem != null ? firstItem.getTitle() : null);
            }
        }

    }

    @Override
    public void show(FragmentManager fm, String tag) {
        try {
            // commitAllowingStateLoss lets the dialog be added even after the host has saved its
            // state, and any exception is swallowed. A failed show is therefore silent, and the
            // caller gets no signal.
            fm.beginTransaction().add(this, tag).commitAllowingStateLoss();
        } catch (Exception ignored) {
        }
    }

    /** 关闭弹窗的回调 */
    private final class DismissAction extends Lambda implements Function0 {
        @Override
        public Object invoke() {
            invokeDismiss();
            return Unit.INSTANCE;
        }

        public final void invokeDismiss() {
            FunctionGuideDialog.this.dismissAllowingStateLoss();
        }

        public DismissAction() {
            // The argument 0 is the function's arity, matching Function0, which takes no
            // parameters.
            super(0);
        }
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Delegates to the no-argument constructor; the marker parameter is never read.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final FunctionGuideDialog newInstance() {
            return new FunctionGuideDialog();
        }
    }
}
