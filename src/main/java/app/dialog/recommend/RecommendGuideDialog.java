/*
 * Shows a centred, non-cancelable promotional dialog that pages through recommended banner items,
 * each of which can open a deep link. The view setup in onViewCreated builds the pager through
 * setupPager, wires the close, button, image and Lottie clicks, optionally shows a native ad, and
 * registers a home-key receiver. A main-looper handler advances the pager every five seconds. The
 * clicked flag and the sourceId of the visible item are shared by all handlers, so every
 * statistics event carries the current item's id and the dismiss path can tell a deliberate action
 * from a plain close.
 */
package app.dialog.recommend;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.filter.camera.lite.R;
import com.bramerel.edit.free.CameraApp;

import java.util.List;

import sugar.RepeatingLottieView;
import sugar.IndicatorView;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.media.util.DisplayUtil;
import app.camera.util.BannerItem;
import app.camera.util.TimeThrottle;
import app.camera.util.PageType;
import app.camera.util.GamelyPlayConfig;
import app.config.ConfigHelper;
import ads.interstitial.loader.AdPositionUtil;
import ads.interstitial.loader.PickAdConfig;
import com.camera.app.ui.ad.AdEventDispatcher;
import app.link.route.deeplink.widget.indicator.option.IndicatorOptions;
import app.usercenter.model.AdSwitch2;
import app.link.route.deeplink.ImageLoader;
import app.deeplink2.DeepLinkNavigator;
import app.stats.events.StatEventsKt;
import app.link.route.deeplink.common.display.DensityUtils;

/**
 * Set clickListener and dismissAction before the view is created: setupPager hands clickListener
 * to the adapter at that point, so a listener set later never reaches the page holders.
 */
public final class RecommendGuideDialog extends BaseDialogFragment {

    /**
     * Static factory holder; create() only builds a bare instance, and the caller configures it
     * before calling show.
     */
    public static final Companion companion;
    static {
        companion = new Companion(null);
    }

    /**
     * Created and registered at the end of onViewCreated; set back to null by
     * unregisterHomeKeyReceiver, which keeps a second unregister call from running.
     */
    public HomeKeyReceiver homeKeyReceiver;
    /**
     * Invoked after the deep link on every recommend tap. It is cleared in onDismiss, so taps
     * handled after dismissal no longer reach it.
     */
    public View.OnClickListener clickListener;
    /**
     * Built by setupPager; stays null when there is no context or the recommend list is null, and
     * every reader checks for that.
     */
    public RecommendAdapter adapter;
    /**
     * Id of the banner item currently shown. It is set after setupPager and again on every page
     * change, and it is read when each event is sent, not when the listener is made.
     */
    public String sourceId;
    /**
     * Reused for the ad when set from outside; onDestroy destroys it and clears it.
     */
    public AdEventDispatcher adDispatcher;
    /**
     * Run only by the close button, after the dismiss call; onDestroy drops it.
     */
    public Function0<Unit> dismissAction;

    /**
     * Posts to the main looper so it can touch the pager. It is nulled in onDestroy, so every use
     * checks it first.
     */
    public Handler handler;
    {
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NotNull Message msg) {
                Intrinsics.checkNotNullParameter(msg, "msg");
                super.handleMessage(msg);
                // 10000 is the auto-advance code that onPageSelected and setupPager send, each
                // time with a 5000 ms delay.
                if (msg.what == 10000) {
                    View view = getView();
                    ViewPager2 vpImg = view == null ? null : view.findViewById(R.id.vp_img);
                    // 自动切换到下一页
                    int nextItem = (vpImg == null ? 0 : vpImg.getCurrentItem()) + 1;
                    // Moves one page forward. For example, with four items the current page
                    // 1073741820 becomes 1073741821, which getItem maps to index 1. The page
                    // change fires onPageSelected, and that schedules the next advance.
                    View nextRoot = getView();
                    vpImg = nextRoot == null ? null : nextRoot.findViewById(R.id.vp_img);
                    if (vpImg != null) {
                        vpImg.setCurrentItem(nextItem);
                    }
                }
            }
        };
    }

    /**
     * Fixed once at construction, so the ad visibility does not follow later switch changes while
     * the dialog lives.
     */
    public boolean hideAd;

    /**
     * Ads are hidden when AdSwitch2 blocks them or when PickAdConfig reports position 94 disabled.
     * That is the same position id the ad dispatcher later loads.
     */
    public RecommendGuideDialog() {
        // 广告开关
        hideAd = AdSwitch2.isBlocked() || !PickAdConfig.getInstance().isAdEnabled(94);
    }

    /**
     * Returns "scene_store" only when the visible item's id equals the restore package name;
     * otherwise null goes into the events.
     */
    public final String getSceneId() {
        return isSceneStore() ? "scene_store" : null;
    }

    @Override
    public int getLayoutId() {
        return cn.selvorix.R.layout.m7;
    }

    /**
     * Must be called before the close button is tapped; the value is read at tap time and cleared
     * in onDestroy.
     */
    public final void setDismissAction(Function0<Unit> dismissAction) {
        this.dismissAction = dismissAction;
    }

    public final void setClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }
    public final Function0<Unit> getDismissAction() {
        return this.dismissAction;
    }

    /**
     * Set by every path that counts as a user choice (close, Lottie, button, image). onDismiss
     * sends the "outside" event only while it is still false.
     */
    public boolean clicked;

    @Override
    public boolean canDismiss() {
        return !GamelyPlayConfig.INSTANCE.isCanInterceptPopup();
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Back and outside taps are both disabled, so the dialog closes only through its own
        // controls or a programmatic dismiss.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(false);
        }
        Dialog outsideTouchDialog = getDialog();
        if (outsideTouchDialog != null) {
            outsideTouchDialog.setCanceledOnTouchOutside(false);
        }
        Dialog windowDialog = getDialog();
        Window window = windowDialog == null ? null : windowDialog.getWindow();
        final WindowManager.LayoutParams layoutParams = window != null ? window.getAttributes() : null;
        if (layoutParams != null) {
            layoutParams.windowAnimations = cn.selvorix.R.style.t;
            // The width leaves 96 dp in total, 48 dp on each side once centred. For example, a
            // 1080 px screen at density 3 gives 1080 − 288 = 792 px.
            layoutParams.width = DensityUtils.getScreenWidth(getContext()) - DensityUtils.dpToPx(getContext(), 96.0F);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
        }

        Dialog backgroundDialog = getDialog();
        if (backgroundDialog != null) {
            Window backgroundWindow = backgroundDialog.getWindow();
            if (backgroundWindow != null) {
                // A transparent window background lets the layout's own shape show, without the
                // default dialog frame.
                backgroundWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }

        // Writes back the attributes edited above; if the window was null, both the edit and this
        // call are skipped.
        Window attributesWindow = getDialog() == null ? null : getDialog().getWindow();
        if (attributesWindow != null) {
            attributesWindow.setAttributes(layoutParams);
        }

        // Marks the dialog as shown in the shared config; onDestroy resets the flag to false.
        GamelyPlayConfig.INSTANCE.setShowEnd(true);

        View closeRoot = getView();
        FrameLayout ivClose = closeRoot == null ? null : closeRoot.findViewById(R.id.ivClose);
        if (ivClose != null) {
            // The close tap logs "close", dismisses, runs dismissAction and then sets clicked.
            // onDismiss checks clicked, which is why it must be true before the "outside" event is
            // sent.
            ivClose.setOnClickListener(v -> {
                String sceneId = getSceneId();
                StatEventsKt.sendEvent("func_rec_guide",
                    "startup",
                    "close",
                    null,
                    sourceId,
                    null,
                    null,
                    null,
                    null,
                    sceneId,
                    "home_page",
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    129512, null
                );

                dismissAllowingStateLoss();

                if (dismissAction != null) {
                    dismissAction.invoke();
                }

                clicked = true;
            });
        }

        // The text button and the image container share onRecommendClick, so both apply the same
        // throttle, deep link and logging.
        View getButtonRoot = getView();
        TextView tvGet = getButtonRoot == null ? null : getButtonRoot.findViewById(R.id.tvGet);
        if (tvGet != null) {
            tvGet.setOnClickListener(v -> onRecommendClick(v));
        }

        View imgRoot = getView();
        ViewGroup clImg = imgRoot == null ? null : (ConstraintLayout)imgRoot.findViewById(R.id.cl_img);
        // The container is used without a null check, so this line relies on the layout containing
        // cl_img.
        clImg.setOnClickListener(v -> onRecommendClick(v));

        View lottieRoot = getView();
        RepeatingLottieView lottieView = lottieRoot == null ? null : lottieRoot.findViewById(R.id.lottieView);
        if (lottieView != null) {
            // The same flow as onRecommendClick, but it checks the Lottie view's context, logs
            // "lottie" and resolves the item itself.
            lottieView.setOnClickListener(v -> {
                if (!TimeThrottle.passesHalfSecondThrottle()) return;
                View pagerParent = getView();
                ViewPager2 vpImg = pagerParent == null ? null : pagerParent.findViewById(R.id.vp_img);
                // Resolves the visible banner through getItem, which wraps the large pager index
                // back into the list. With no pager it falls back to page 0.
                BannerItem item = adapter == null ? null : adapter.getItem(vpImg == null ? 0 : vpImg.getCurrentItem());
                String link = "";
                if (item != null && item.deepLink != null) {
                    link = item.deepLink;
                }
                // An empty link fails isValid, so items without a deep link skip navigation but
                // still notify the listener and record the id.
                if (DeepLinkNavigator.isValid(link) && lottieView.getContext() != null) {
                    DeepLinkNavigator.Companion navigator = DeepLinkNavigator.Companion;
                    Context context = v.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "it.context");
                    DeepLinkNavigator.Companion.navigate$default(
                        navigator,
                        link,
                        context,
                        null,
                        4,
                        null
                    );
                }

                if (clickListener != null) {
                    clickListener.onClick(v);
                }

                // Records the tapped item's id in GamelyPlayConfig and falls back to the global
                // application context when this view has none.
                GamelyPlayConfig.INSTANCE.getRecommendIdsSave(
                    lottieView.getContext() == null ? CameraApp.Companion.getGlobalContext() : lottieView.getContext(), item == null ? null : item.getId());

                String sceneId = getSceneId();
                StatEventsKt.sendEvent("func_rec_guide",
                    "startup",
                    "lottie",
                    null,
                    sourceId,
                    null,
                    null,
                    null,
                    null,
                    sceneId,
                    "home_page",
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    129512, null
                );

                dismissAllowingStateLoss();

                clicked = true;
            });
            // The Lottie view is shown only inside this branch; the image assets folder has to be
            // set before setAnimation so the animation can find its images.
            lottieView.setVisibility(View.VISIBLE);
            View assetsRoot = getView();
            RepeatingLottieView assetsLottie = assetsRoot == null ? null : assetsRoot.findViewById(R.id.lottieView);
            assetsLottie.setImageAssetsFolder("anim");
            View animationRoot = getView();
            RepeatingLottieView animationLottie = animationRoot == null ? null : animationRoot.findViewById(R.id.lottieView);
            animationLottie.setAnimation(cn.selvorix.R.raw.g);
        }

        // Counts this showing and stores its date for the first-page type before any user action.
        GamelyPlayConfig.INSTANCE.addShowCount(getContext() == null ? CameraApp.Companion.getGlobalContext() : getContext(), PageType.TYPE_FIRST_PAGE);
        GamelyPlayConfig.INSTANCE.saveLastShowDate(getContext() == null ? CameraApp.Companion.getGlobalContext() : getContext(), PageType.TYPE_FIRST_PAGE);

        // Both onClose and onBack log the same "back" action and do not set clicked, so the
        // "outside" check in onDismiss can still fire after them.
        setActionListener(new OnDialogActionListener() {
            @Override
            public void onClose() {
                String sceneId = getSceneId();
                StatEventsKt.sendEvent("func_rec_guide",
                    "startup",
                    "back",
                    null,
                    sourceId,
                    null,
                    null,
                    null,
                    null,
                    sceneId,
                    "home_page",
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    129512, null
                );
            }

            @Override
            public void onBack() {
                String sceneId = getSceneId();
                StatEventsKt.sendEvent("func_rec_guide",
                    "startup",
                    "back",
                    null,
                    sourceId,
                    null,
                    null,
                    null,
                    null,
                    sceneId,
                    "home_page",
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    129512, null
                );
            }
        });

        // The ad slot is collapsed when hideAd is true. Otherwise it is sized after the image
        // container has laid out.
        View adRoot = getView();
        FrameLayout adLayout = adRoot == null ? null : adRoot.findViewById(R.id.ad_view_layout);
        if (adLayout != null) {
            if (hideAd) {
                adLayout.setVisibility(View.GONE);
            } else {
                View adImgRoot = getView();
                ViewGroup adImg = adImgRoot == null ? null : (ConstraintLayout)adImgRoot.findViewById(R.id.cl_img);
                if (adImg != null) {
                    // Posting defers the sizing until cl_img has been measured, so getWidth
                    // returns its real width instead of 0.
                    adImg.post(() -> {
                        adLayout.setVisibility(View.VISIBLE);
                        // Fallback width is the screen width minus 96 dp. It is used only if
                        // cl_img cannot be found.
                        int maxWidth = DisplayUtil.getScreenSize(adLayout.getContext()).x - DisplayUtil.dp2px(adLayout.getContext(), 48.0F) - DisplayUtil.dp2px(adLayout.getContext(), 48.0F);
                        View measureRoot = getView();
                        ViewGroup measuredImg = measureRoot == null ? null : (ConstraintLayout)measureRoot.findViewById(R.id.cl_img);
                        int imgWidth = measuredImg != null ? measuredImg.getWidth() : maxWidth;
                        imgWidth += DisplayUtil.dp2px(adLayout.getContext(), 24.0F);
                        // Keeps a 349:672 aspect ratio plus 58 dp. For example, a width of 672 px
                        // gives 349 px plus 58 dp, and 1344 px gives 698 px plus 58 dp.
                        int adHeight = imgWidth * 349 / 672 + DisplayUtil.dp2px(adLayout.getContext(), 58.0F);

                        adLayout.getLayoutParams().width = imgWidth;
                        adLayout.getLayoutParams().height = adHeight;

                        // Reuses an injected dispatcher or builds one for position 94 in the
                        // LARGE2 style, targeting adLayout.
                        AdEventDispatcher dispatcher = adDispatcher == null ? new AdEventDispatcher(adLayout.getContext(), 94,
                            AdPositionUtil.getPositionId(94),
                            AdEventDispatcher.AdStyle.LARGE2, adLayout) : adDispatcher;
                        // Only ad clicks are logged, as "ad"; load success and failure do nothing
                        // and leave the slot visible at its computed size.
                        dispatcher.setListener(new AdEventDispatcher.NativeAdListener() {
                            @Override
                            public void onAdLoaded() {
                            }

                            @Override
                            public void onAdClick() {
                                String sceneId = getSceneId();
                                StatEventsKt.sendEvent("func_rec_guide",
                                    "startup",
                                    "ad",
                                    null,
                                    sourceId,
                                    null,
                                    null,
                                    null,
                                    null,
                                    sceneId,
                                    "home_page",
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    129512, null
                                );
                            }

                            @Override
                            public void onAdFailed() {
                            }
                        });
                        // Called after the listener is attached, so the click callback is already
                        // in place when the ad appears.
                        dispatcher.show();
                    });
                }
            }
        }
        // Sets only the indicator's look here; setupPager later sets its count, selected index and
        // visibility.
        View indicatorRoot = getView();
        IndicatorView indicatorView = indicatorRoot == null ? null : indicatorRoot.findViewById(R.id.indicator_view);
        if (indicatorView != null) {
            IndicatorOptions options = new IndicatorOptions();
            options.setRadius(DisplayUtil.dp2px(indicatorView.getContext(), 4.0F));
            options.setColors(ContextCompat.getColor(indicatorView.getContext(), cn.selvorix.R.color.d6), ContextCompat.getColor(indicatorView.getContext(), cn.selvorix.R.color.dz));
            // Spacing is given as 4 dp and 12 dp, and the same 4 dp is also the radius.
            options.setSpacing(DisplayUtil.dp2px(indicatorView.getContext(), 4.0F), DisplayUtil.dp2px(indicatorView.getContext(), 12.0F));
            options.setCurrentPosition(0);
            options.setShape(IndicatorOptions.SHAPE_ROUND_RECT);
            indicatorView.setIndicatorOptions(options);
        }

        // Must come before the sourceId read below, because it creates the adapter that read
        // depends on.
        setupPager();

        // Reads the starting page, which setupPager placed in the middle of the endless range, and
        // derives sourceId from it for the show event.
        int pos = 0;
        View pagerParent = getView();
        ViewPager2 vpImg = pagerParent == null ? null : pagerParent.findViewById(R.id.vp_img);
        if (vpImg != null) {
            pos = vpImg.getCurrentItem();
        }
        BannerItem item = adapter == null ? null : adapter.getItem(pos);
        // Left null if setupPager returned early; the show event then carries a null source id.
        sourceId = item == null ? null : item.getId();
        String sceneId = getSceneId();
        StatEventsKt.sendDetailedEvent(
            "func_rec_guide",
            "startup",
            null,
            sourceId,
            null,
            null,
            null,
            "home_page",
            sceneId,
            null,
            null,
            1652, null
        );

        // Listens for the system-dialog broadcast to log home and recents presses; it is
        // unregistered in onDismiss or onDestroy, whichever runs first.
        homeKeyReceiver = new HomeKeyReceiver();
        if (getContext() != null) {
            getContext().registerReceiver(homeKeyReceiver,new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }

    /**
     * Shared by the text button and the image container. Taps inside the half-second throttle are
     * dropped; otherwise it navigates, notifies the listener, records the id, logs "button" and
     * dismisses.
     */
    public final void onRecommendClick(View view) {
        if (!TimeThrottle.passesHalfSecondThrottle()) return;
        View pagerParent = getView();
        ViewPager2 vpImg = pagerParent == null ? null : pagerParent.findViewById(R.id.vp_img);
        BannerItem item = adapter == null ? null : adapter.getItem(vpImg == null ? 0 : vpImg.getCurrentItem());
        String link = "";
        if (item != null && item.deepLink != null) {
            link = item.deepLink;
        }
        // Checks the fragment's context, not the view's, before navigating with the view's
        // context.
        if (DeepLinkNavigator.isValid(link) && getContext() != null) {
            DeepLinkNavigator.Companion navigator = DeepLinkNavigator.Companion;
            Context context = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "view.context");
            DeepLinkNavigator.Companion.navigate$default(
                navigator,
                link,
                context,
                null,
                4,
                null
            );
        }

        if (clickListener != null) {
            clickListener.onClick(view);
        }

        // Records the item's id before dismissing, falling back to the global context if the
        // fragment is detached.
        GamelyPlayConfig.INSTANCE.getRecommendIdsSave(getContext() == null ? CameraApp.Companion.getGlobalContext() : getContext(), item == null ? null : item.getId());

        String sceneId = getSceneId();
        StatEventsKt.sendEvent("func_rec_guide",
            "startup",
            "button",
            null,
            sourceId,
            null,
            null,
            null,
            null,
            sceneId,
            "home_page",
            null,
            null,
            null,
            null,
            null,
            null,
            129512, null
        );

        // State-loss-tolerant dismissal, so a tap that lands after onSaveInstanceState does not
        // throw.
        dismissAllowingStateLoss();
        clicked = true;
    }

    /**
     * Builds the looping pager from the recommend items. It sets up the indicator and auto-advance
     * only for more than one item, and fills the text views from the first item.
     */
    public final void setupPager() {
        Context context = getContext();
        if (context == null) return;
        // A missing context or a null list leaves adapter null and skips all pager setup.
        List<BannerItem> list = GamelyPlayConfig.INSTANCE.getRecommendItems(context);
        if (list == null) return;

        // Given to every page holder and run after an image tap. It sets clicked before dismissing
        // so onDismiss does not log "outside".
        Function0<Unit> action = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                invokeInternal();
                return Unit.INSTANCE;
            }

            private void invokeInternal() {
                clicked = true;
                dismissAllowingStateLoss();
            }
        };
        // Captures clickListener as it is now; a later setClickListener does not reach the
        // holders.
        adapter = new RecommendAdapter(list, clickListener, action);
        View view = getView();
        ViewPager2 vpImg = view == null ? null : view.findViewById(R.id.vp_img);
        if (vpImg != null) {
            vpImg.setAdapter(adapter);
            // Starts near the middle of the endless range on an index divisible by the list size,
            // so getItem maps it to item 0. For example, size 4 gives 1073741823 − 3 = 1073741820,
            // and size 3 gives 1073741823 unchanged.
            int currentPosition = list.size() > 1 ? Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % list.size() : 0;
            vpImg.setCurrentItem(currentPosition, false);

            // Registered after the initial jump, then runs for every later page change, whether
            // from a swipe or the handler.
            vpImg.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // Clears any pending advance before scheduling a new one at the end, so a
                    // manual swipe restarts the five-second wait instead of stacking messages.
                    if (handler != null) {
                        handler.removeMessages(10000);
                    }
                    BannerItem item = adapter == null ? null : adapter.getItem(position);
                    sourceId = item == null ? null : item.getId();

                    View view = getView();
                    TextView tvContent = view == null ? null : view.findViewById(R.id.tvContent);
                    if (tvContent != null) {
                        // A missing percent becomes an empty string so the formatted text never
                        // shows a null argument.
                        String percent = item == null || item.getPercent() == null ? "" : item.getPercent();
                        tvContent.setText(getString(cn.selvorix.R.string.a_w, percent));
                    }

                    // Empty or missing titles and button texts leave the previous page's text in
                    // place instead of blanking it.
                    if (!TextUtils.isEmpty(item == null || item.getTitle() == null ? "" : item.getTitle())) {
                        View titleRoot = getView();
                        TextView tvGiftTitle = titleRoot == null ? null : titleRoot.findViewById(R.id.tvGiftTitle);
                        if (tvGiftTitle != null) {
                            tvGiftTitle.setText(item == null ? null : item.getTitle());
                        }
                    }
                    if (!TextUtils.isEmpty(item == null || item.getButtonContent() == null ? "" : item.getButtonContent())) {
                        View buttonRoot = getView();
                        TextView tvGet = buttonRoot == null ? null : buttonRoot.findViewById(R.id.tvGet);
                        if (tvGet != null) {
                            tvGet.setText(item == null ? null : item.getButtonContent());
                        }
                    }

                    View indicatorRoot = getView();
                    IndicatorView indicatorView = indicatorRoot == null ? null : indicatorRoot.findViewById(R.id.indicator_view);
                    if (indicatorView != null) {
                        // Maps the large pager index to a dot. For example, position 1073741821
                        // with three items selects dot 2.
                        indicatorView.onPageSelected(position % list.size());
                    }

                    // 发消息触发跳转
                    if (handler != null) {
                        // Schedules the next auto-advance, which the handler turns into
                        // currentItem + 1.
                        handler.sendEmptyMessageDelayed(10_000, 5000);
                    }
                }
            });
        }
        // For a single item, getItemCount returns 1 and none of the paging extras are set up.
        int size = list.size();
        if (size > 1) {
            View indicatorRoot = getView();
            IndicatorView indicatorView =  indicatorRoot == null ? null : indicatorRoot.findViewById(R.id.indicator_view);
            if (indicatorView != null) {
                indicatorView.setVisibility(View.VISIBLE);
            }
            View countRoot = getView();
            IndicatorView countIndicator =  countRoot == null ? null : countRoot.findViewById(R.id.indicator_view);
            // The indicator learns the real list size, not the pager's Integer.MAX_VALUE count.
            IndicatorOptions countOptions = countIndicator == null ? null : countIndicator.getMIndicatorOptions();
            if (countOptions != null) {
                countOptions.setCount(size);
            }
            View selectionRoot = getView();
            IndicatorView selectionIndicator =  selectionRoot == null ? null : selectionRoot.findViewById(R.id.indicator_view);
            IndicatorOptions selectionOptions = selectionIndicator == null ? null : selectionIndicator.getMIndicatorOptions();
            if (selectionOptions != null) {
                selectionOptions.setSelectedIndex(0);
            }
            View refreshRoot = getView();
            IndicatorView refreshIndicator =  refreshRoot == null ? null : refreshRoot.findViewById(R.id.indicator_view);
            if (refreshIndicator != null) {
                refreshIndicator.refresh();
            }
            // 发消息触发跳转
            if (handler != null) {
                // Starts the first auto-advance cycle; later cycles are scheduled from
                // onPageSelected.
                handler.sendEmptyMessageDelayed(10_000, 5000);
            }

        } else {
            // One item needs no dots, so the indicator is hidden and no advance is scheduled here.
            View indicatorRoot = getView();
            IndicatorView indicatorView =  indicatorRoot == null ? null : indicatorRoot.findViewById(R.id.indicator_view);
            if (indicatorView != null) {
                indicatorView.setVisibility(View.GONE);
            }
        }

        // The starting page always maps to index 0, so the first item stands for it. On an empty
        // list this is null and the texts fall back.
        BannerItem item = CollectionsKt.firstOrNull(list);
        GamelyPlayConfig.INSTANCE.getRecommendIdsSave(getContext() == null ? CameraApp.Companion.getGlobalContext() : getContext(), item == null ? null : item.getId());

        View contentRoot = getView();
        TextView tvContent = contentRoot == null ? null : contentRoot.findViewById(R.id.tvContent);
        if (tvContent != null) {
            // Unlike onPageSelected, this passes the percent straight through, so a null percent
            // reaches the format as null.
            tvContent.setText(getString(cn.selvorix.R.string.a_w, item == null ? null : item.getPercent()));
        }

        if (!TextUtils.isEmpty(item != null && item.getTitle() != null ? item.getTitle() : "")) {
            View titleRoot = getView();
            TextView tvGiftTitle = titleRoot == null ? null : titleRoot.findViewById(R.id.tvGiftTitle);
            if (tvGiftTitle != null) {
                tvGiftTitle.setText(item == null ? null : item.getTitle());
            }
        }
        if (!TextUtils.isEmpty(item != null && item.getButtonContent() != null ? item.getButtonContent() : "")) {
            View buttonRoot = getView();
            TextView tvGet = buttonRoot == null ? null : buttonRoot.findViewById(R.id.tvGet);
            if (tvGet != null) {
                tvGet.setText(item == null ? null : item.getButtonContent());
            }
        }
    }

    /**
     * Matches the visible item's id against the restore package name; a null sourceId matches only
     * if that name is also null.
     */
    public final boolean isSceneStore() {
        return Intrinsics.areEqual(sourceId, ConfigHelper.getRestorePackageName());
    }

    /**
     * Inner class, so it reads the dialog's sourceId and scene at broadcast time. It only logs and
     * does not dismiss.
     */
    public final class HomeKeyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(@NotNull Context context, @NotNull Intent intent) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(intent, "intent");
            if (Intrinsics.areEqual(intent.getAction(), Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                // Only the "homekey" and "recentapps" reasons are logged, as "home"; a missing
                // reason or any other close-dialogs cause is ignored.
                if (reason != null && (Intrinsics.areEqual(reason, "homekey") || Intrinsics.areEqual(reason, "recentapps"))) {
                    String sceneId = getSceneId();
                    StatEventsKt.sendEvent("func_rec_guide",
                        "startup",
                        "home",
                        null,
                        sourceId,
                        null,
                        null,
                        null,
                        null,
                        sceneId,
                        "home_page",
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        129512, null
                    );
                }
            }
        }
    }

    /**
     * Idempotent: onDismiss and onDestroy both call it, and clearing the field after the first
     * call makes the second a no-op.
     */
    public final void unregisterHomeKeyReceiver() {
        if (homeKeyReceiver != null) {
            Context context = getContext();
            if (context != null) {
                context.unregisterReceiver(homeKeyReceiver);
            }
            // Cleared even without a context, so a receiver that cannot be unregistered is not
            // retried.
            homeKeyReceiver = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Resets the shown flag set in onViewCreated.
        GamelyPlayConfig.INSTANCE.setShowEnd(false);

        // 移除消息
        if (handler != null) {
            // Drops any pending auto-advance before the handler is nulled, so no page change runs
            // against a destroyed view.
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;

        // Only an injected dispatcher is destroyed here; a dispatcher built inside the ad callback
        // is not kept in the field.
        if (adDispatcher != null) {
            adDispatcher.destroy();
        }
        adDispatcher = null;

        dismissAction = null;

        // Repeats the unregister from onDismiss in case the fragment is destroyed without being
        // dismissed.
        unregisterHomeKeyReceiver();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Returns early when isActivityValid() is true; the resume below runs only when it reports
        // false.
        if (isActivityValid()) {
            return;
        }
        View view = getView();
        LottieAnimationView lottieView = view == null ? null : (RepeatingLottieView)view.findViewById(R.id.lottieView);
        // Resumes only when the animation is not running; a missing view counts as not running.
        if (!Intrinsics.areEqual(lottieView == null ? null : Boolean.valueOf(lottieView.isAnimating()), Boolean.TRUE)) {
            View resumeRoot = getView();
            RepeatingLottieView resumeLottie = resumeRoot == null ? null : resumeRoot.findViewById(R.id.lottieView);
            if (resumeLottie != null) resumeLottie.resumeAnimation();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        View view = getView();
        LottieAnimationView lottieView = view == null ? null : (RepeatingLottieView)view.findViewById(R.id.lottieView);
        // Plays only when isAnimating is false; a missing view gives null, which does not equal
        // FALSE, so it is skipped.
        if (Intrinsics.areEqual(lottieView == null ? null : Boolean.valueOf(lottieView.isAnimating()), Boolean.FALSE)) {
            View playRoot = getView();
            RepeatingLottieView playLottie = playRoot == null ? null : playRoot.findViewById(R.id.lottieView);
            if (playLottie != null) playLottie.playAnimation();
        }
    }

    @Override
    public void onDismiss(@NotNull DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        super.onDismiss(dialog);

        // Releases the listener so later taps and the adapter's captured copy are separate; the
        // adapter keeps its own reference.
        if (clickListener != null) {
            clickListener = null;
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        unregisterHomeKeyReceiver();
        // When no control set clicked, the dismissal is logged as "outside", for example after
        // "back" or an external dismiss.
        if (!clicked) {
            String sceneId = getSceneId();
            StatEventsKt.sendEvent("func_rec_guide",
                "startup",
                "outside",
                null,
                sourceId,
                null,
                null,
                null,
                null,
                sceneId,
                "home_page",
                null,
                null,
                null,
                null,
                null,
                null,
                129512, null
            );
        }
    }

    @Override
    public void show(@NotNull FragmentManager manager, @Nullable String tag) {
        Intrinsics.checkNotNullParameter(manager, "manager");
        try {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    /**
     * Static, so it cannot read the dialog's fields; it gets the shared click listener and the
     * dismiss action from the adapter instead.
     */
    public static final class RecommendViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set by bind and read at tap time, so a recycled holder navigates to the item it
         * currently shows.
         */
        public BannerItem item;
        public final ImageView image;

        public RecommendViewHolder(@NotNull View view,
            Function0<Unit> action,
            View.OnClickListener listener) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");

            // Without this image view the holder still binds, but it has no click handling and
            // loads no picture.
            this.image = view.findViewById(cn.selvorix.R.id.a19);
            if (this.image != null) {
                // Same throttle and link rules as the dialog's buttons, then it logs "picture" and
                // runs the dialog's action to dismiss.
                this.image.setOnClickListener(v -> {
                    if (!TimeThrottle.passesHalfSecondThrottle()) return;
                    String link = "";
                    if (item != null && item.deepLink != null) {
                        link = item.deepLink;
                    }
                    if (DeepLinkNavigator.isValid(link)) {
                        DeepLinkNavigator.Companion navigator = DeepLinkNavigator.Companion;
                        Context context = v.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "it.context");
                        DeepLinkNavigator.Companion.navigate$default(navigator, link, context, null, 4, null);
                    }

                    if (listener != null) {
                        listener.onClick(v);
                    }

                    // Always uses the global application context, since a view holder has no
                    // fragment context.
                    GamelyPlayConfig.INSTANCE.getRecommendIdsSave(CameraApp.Companion.getGlobalContext(), item == null ? null : item.getId());

                    // The item id becomes the source of this event; a missing id is sent as an
                    // empty string.
                    String tag = item == null || item.getId() == null ? "" : item.getId();
                    String itemId = item == null || item.getId() == null ? "" : item.getId();
                    // Computes the scene from the item's own id because the holder cannot call the
                    // dialog's getSceneId.
                    String sceneId = getSceneIdFor(itemId);
                    StatEventsKt.sendEvent("func_rec_guide",
                        "startup",
                        "picture",
                        null,
                        tag,
                        null,
                        null,
                        null,
                        null,
                        sceneId,
                        "home_page",
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        129512, null
                    );

                    // Runs after logging. With the action from setupPager, this sets clicked and
                    // then dismisses.
                    if (action != null) {
                        action.invoke();
                    }
                });
            }
        }

        /**
         * Same rule as the dialog's getSceneId, applied to a given id.
         */
        public final String getSceneIdFor(String id) {
            return Intrinsics.areEqual(id, ConfigHelper.getRestorePackageName()) ? "scene_store" : null;
        }

        /**
         * Skips items with no image URL entirely, leaving the holder's previous item and picture
         * in place.
         */
        public final void bind(@NotNull BannerItem model) {
            String imgUrl;
            Intrinsics.checkNotNullParameter(model, "model");
            imgUrl = model.imgUrl;
            if (imgUrl == null) {
                return;
            }

            // Assigned only after the URL check, so click handling always matches a model that has
            // an image.
            item = model;

            ImageView image = this.image;
            if (image != null) {
                // Case-insensitive suffix test; URLs ending in ".webp" or ".gif?format=webp" take
                // the Glide path below, and everything else goes through ImageLoader with full
                // disk caching.
                if (!StringsKt.endsWith(imgUrl, ".gif?format=webp", true) && !StringsKt.endsWith(imgUrl, ".webp", true)) {
                    DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;
                    Intrinsics.checkNotNullExpressionValue(diskCacheStrategy, "ALL");
                    ImageLoader.loadInto$default(image, imgUrl, cn.selvorix.R.drawable.a48, cn.selvorix.R.drawable.a48, diskCacheStrategy, false, false, 96, null);
                } else {
                    // Skips the memory cache and caches only the source data on disk. The WebP
                    // transformation center-crops animated frames, and the same placeholder is
                    // used for loading and errors.
                    RequestBuilder<Drawable> requestBuilder = Glide.with(image.getContext()).load(imgUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.DATA).optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(new CenterCrop())).placeholder(cn.selvorix.R.drawable.a48).error(cn.selvorix.R.drawable.a48);
                    // Only checks that into() returned a target; the message text plays no part in
                    // loading.
                    Intrinsics.checkNotNullExpressionValue(requestBuilder.into(image), "{\n\n                    Glide.with(imageView.context)\n                        .load(mImgUrl)\n                        .skipMemoryCache(true)\n                        .diskCacheStrategy(DiskCacheStrategy.DATA)\n                        .optionalTransform(\n                            WebpDrawable::class.java,\n                            WebpDrawableTransformation(CenterCrop())\n                        )\n                        .placeholder(R.drawable.a_logo_app_placeholder_icon_gray)\n                        .error(R.drawable.a_logo_app_placeholder_icon_gray)\n                        .into(imageView)\n                }");
                }
            }
        }
    }

    /**
     * Presents a finite list as an endless pager by reporting a huge count and wrapping indices
     * with modulo.
     */
    public static final class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List<BannerItem> items;
        public final View.OnClickListener clickListener;
        public final Function0<Unit> action;

        @NotNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            View view = LayoutInflater.from(parent.getContext()).inflate(cn.selvorix.R.layout.py, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "from(parent.context)\n                    .inflate(R.layout.item_dialog_recommend, parent, false)");
            return new RecommendViewHolder(view, this.action, this.clickListener);
        }

        /**
         * Wraps any pager index onto the list. For example, index 1073741822 with four items
         * returns item 2. An empty list cannot be indexed this way.
         */
        public final BannerItem getItem(int pos) {
            return items.get(pos % items.size());
        }

        @Override
        public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            if (holder instanceof RecommendViewHolder) {
                BannerItem item = getItem(position);
                ((RecommendViewHolder)holder).bind(item);
            }

        }

        @Override
        public int getItemCount() {
            // More than one item gives Integer.MAX_VALUE pages for endless looping; zero or one
            // item gives the real size, so a single item does not scroll.
            return items.size() > 1 ? Integer.MAX_VALUE : items.size();
        }

        /**
         * Keeps the given list as is, so later changes to that list change what the pager shows.
         */
        public RecommendAdapter(@NotNull List<BannerItem> list, View.OnClickListener listener, Function0<Unit> action) {
            super();
            Intrinsics.checkNotNullParameter(list, "list");
            this.items = list;
            this.clickListener = listener;
            this.action = action;
        }
    }

    /**
     * Kotlin-style companion; its create() sets no arguments, so configuration happens through the
     * setters.
     */
    public static final class Companion {

        public Companion() {

        }

        /**
         * Returns a fresh dialog whose hideAd has already been computed in the constructor.
         */
        public final RecommendGuideDialog create() {
            return new RecommendGuideDialog();
        }

        /**
         * Delegates to the no-argument constructor; the marker argument is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

}
