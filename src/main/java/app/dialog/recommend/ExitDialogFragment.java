/*
 * Shows a non-cancelable recommendation dialog with a looping ViewPager2 banner of recommended
 * items, an optional native ad and an optional countdown. onCreateView sets up the window and the
 * back key, onViewCreated wires the buttons, countdown, ad slot and indicator, and then calls
 * setupPager to fill the banner. One main-thread Handler handles two message kinds: 1000 ticks the
 * countdown once a second and calls onExit at zero, and 1001 moves the banner forward every five
 * seconds when no countdown is set. onStop and onStart pause and resume the countdown through the
 * static timerPaused flag, and onDestroyView and onDestroy stop the handler, drop the listeners
 * and destroy the ad dispatcher. Each item id is used as a package name, and onExit opens that
 * package when it is installed.
 */
package app.dialog.recommend;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.filter.camera.lite.R;
import com.bramerel.edit.free.CameraApp;

import java.util.List;
import java.util.Objects;

import sugar.IndicatorView;
import sugar.RepeatingLottieView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.usercenter.model.AdSwitch2;
import app.media.util.DisplayUtil;
import app.link.route.deeplink.CrossAppHelper;
import com.camera.app.ui.ad.AdEventDispatcher;
import ads.interstitial.loader.AdPositionUtil;
import ads.interstitial.loader.PickAdConfig;
import app.analytics.permission.PackageUtils;
import app.link.route.deeplink.widget.indicator.option.IndicatorOptions;
import app.config7.RemoteConfig;
import app.stats.events.StatEventsKt;
import app.camera.util.BannerItem;
import app.camera.util.GamelyPlayConfig;
import app.camera.util.PageType;
import app.config.ConfigHelper;

public final class ExitDialogFragment extends BaseDialogFragment {


    /**
     * Told when the user leaves through the back key, tvCancel, the adapter's callback or an
     * installed-package exit; set to null in onDestroyView and onDestroy, so later callbacks skip
     * it.
     */
    @Nullable
    public OnCancelListener cancelListener;
    /**
     * Called from onExit only, and only when the current item's package is installed and was
     * opened.
     */
    @Nullable
    public View.OnClickListener clickListener;

    /** Set when the countdown is paused in onStop, so that onStart resumes it. */
    public static boolean timerPaused = false;
    /**
     * Countdown time left in milliseconds; it is only above zero while a countdown set up in
     * onViewCreated is still running.
     */
    public long remainingMillis = 0;
    /**
     * A single handler for both timers, so one removeCallbacksAndMessages(null) stops the
     * countdown and the banner auto-advance together; it is set to null on teardown, and every use
     * checks for null first.
     */
    public Handler timerHandler = new Handler(Looper.getMainLooper()) {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // The view is looked up on every message because the handler can outlive the view; a
            // null view turns each step into a no-op.
            View contentView = getView();
            switch (msg.what) {
                // Countdown tick. With level 3, remainingMillis starts at 3000, the ticks show
                // "2s" and then "1s", and the third tick reaches 0 and calls onExit. So running
                // out of time does the same thing as tapping llExperience.
                case 1000:
                    remainingMillis -= 1000;
                    if (remainingMillis <= 0) {
                        LinearLayout llExperience = contentView == null ? null : contentView.findViewById(R.id.llExperience);
                        // If the view or llExperience is missing, this returns without posting
                        // another tick, so the countdown ends without exiting.
                        if (llExperience == null) {
                            return;
                        }
                        onExit(llExperience);
                    } else {
                        TextView tvTime = contentView == null ? null : contentView.findViewById(R.id.tvTime);
                        if (tvTime != null) {
                            tvTime.setText((remainingMillis / 1000) + "s");
                        }
                        // Each tick schedules the next one, so stopping this message also stops
                        // the whole countdown.
                        sendEmptyMessageDelayed(1000, 1000);
                    }
                    break;
                // Banner auto-advance. It moves one page forward with the default smooth scroll;
                // the resulting onPageSelected in setupPager schedules the next 1001, which keeps
                // the loop going.
                case 1001:
                    ViewPager2 viewPager = contentView == null ? null : contentView.findViewById(R.id.vp_img);
                    int current = viewPager == null ? 0 : viewPager.getCurrentItem();
                    current++;
                    ViewPager2 nextPager = contentView == null ? null : contentView.findViewById(R.id.vp_img);
                    if (nextPager != null) {
                        nextPager.setCurrentItem(current);
                    }
                    break;
                default:
                    break;
            }
        }
    };
                /**
                 * Countdown length in seconds, read once when the fragment is built. A value of
                 * zero or less hides tvTime and turns on banner auto-advance instead.
                 */
                public final int level = RemoteConfig.getLevel();

                /**
                 * Filled in onViewCreated with the same string shown in tvExperience.
                 */
                public String jumpNowText = "";

                /**
                 * Built by setupPager; stays null when the recommend list is null or there is no
                 * context, and then every item lookup here gives a null item.
                 */
                @Nullable
                public RecommendGuideDialog.RecommendAdapter pagerAdapter;
                /**
                 * Id of the banner item in view; it is updated on each page change and used in
                 * stats events, in isSceneStore and as the package to open.
                 */
                public String currentItemId;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestWindowFeature must come before the content view is set, so it is done here,
        // before inflation.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        Dialog windowDialog = getDialog();
        Window window = windowDialog == null ? null : windowDialog.getWindow();
        // With no window this returns no view, so the fragment has no view and onViewCreated is
        // not called for it.
        if (window == null) {
            return null;
        }
        // 30dp of horizontal padding on the decor view, together with MATCH_PARENT width below,
        // leaves a 30dp margin on each side of the dialog.
        window.getDecorView().setPadding(DisplayUtil.dp2px(CameraApp.Companion.getGlobalContext(), 30), 0, DisplayUtil.dp2px(CameraApp.Companion.getGlobalContext(), 30), 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.windowAnimations = cn.selvorix.R.style.t;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(layoutParams);
        // Not cancelable and not closed by an outside touch, so the only ways out are the back-key
        // handler below and the click listeners set in onViewCreated.
        Dialog cancelDialog = getDialog();
        if (cancelDialog != null) {
            cancelDialog.setCancelable(false);
        }
        Dialog outsideTouchDialog = getDialog();
        if (outsideTouchDialog != null) {
            outsideTouchDialog.setCanceledOnTouchOutside(false);
        }
        Dialog keyDialog = getDialog();
        if (keyDialog != null) {
            // The listener returns true for every key, so the dialog's own back handling never
            // runs. A back press always sends the stats event, but it only dismisses and notifies
            // cancelListener when canDismiss() allows it.
            keyDialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    StatEventsKt.sendDetailEvent("func_rec_guide", "back", "back", null, currentItemId, null, null, null, null, getSceneSource(), getPageName(), null, null, null, null, null, null, 129512, null);
                    if (canDismiss()) {
                        Handler handler = timerHandler;
                        if (handler != null) {
                            // Timers are stopped before dismissing so that a pending tick cannot
                            // call onExit on a dialog that is closing.
                            handler.removeCallbacksAndMessages(null);
                        }
                        dismissAllowingStateLoss();
                        if (cancelListener != null) {
                            cancelListener.onCancel();
                        }
                    }
                }
                return true;
            });
        }
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Same teardown as onDestroyView; both check for null, so running it twice is harmless,
        // and after the first run the handler and dispatcher are already null.
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
        }
        timerHandler = null;
        cancelListener = null;
        clickListener = null;
        if (adDispatcher != null) {
            adDispatcher.destroy();
        }
        adDispatcher = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the handler is null, so onStart cannot restart the countdown on a view that
        // was destroyed.
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
        }
        timerHandler = null;
        cancelListener = null;
        clickListener = null;
        if (adDispatcher != null) {
            adDispatcher.destroy();
        }
        adDispatcher = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // When isActivityValid() returns true, this returns before restarting the animation or the
        // countdown.
        if(isActivityValid()){
            return;
        }
        View contentView = getView();
        RepeatingLottieView lottieView = null;
        if (!(contentView == null)) {
            lottieView = contentView.findViewById(R.id.lottieView);
        }
        if (!Intrinsics.areEqual((lottieView == null ? null : Boolean.valueOf(lottieView.isAnimating())), true)) {
            lottieView = null;
            if (!(contentView == null)) {
                lottieView = contentView.findViewById(R.id.lottieView);
            }
            if (lottieView != null) {
                lottieView.playAnimation();
            }
        }
        // Resumes only a countdown that onStop paused. The first new tick comes a full second
        // later, so the time shown stays the same until then.
        if (remainingMillis > 0 && timerPaused) {
            if (timerHandler != null) {
                timerHandler.sendEmptyMessageDelayed(1000, 1000);
            }
            timerPaused = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        View contentView = getView();
        RepeatingLottieView lottieView = null;
        if (!(contentView == null)) {
            lottieView = contentView.findViewById(R.id.lottieView);
        }
        if (Intrinsics.areEqual((lottieView == null ? null : Boolean.valueOf(lottieView.isAnimating())), false)) {
            lottieView = contentView == null ? null : contentView.findViewById(R.id.lottieView);
            if (lottieView != null) {
                lottieView.stopAnimation();
            }
        }
        // Removes only countdown ticks; a pending 1001 banner advance is left in the queue.
        if (remainingMillis > 0) {
            if (timerHandler != null) {
                timerHandler.removeMessages(1000);
            }
            timerPaused = true;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View contentView = getView();
        FrameLayout close = contentView == null ? null : contentView.findViewById(R.id.ivClose);
        if (close != null) {
            // The close button stops the timers and dismisses without notifying either listener,
            // then sends a stats event tagged "close".
            close.setOnClickListener(v -> {
                        if (timerHandler != null) {
                            timerHandler.removeCallbacksAndMessages(null);
                        }
                        dismissAllowingStateLoss();
                        StatEventsKt.sendDetailEvent("func_rec_guide", "back", "close", null, currentItemId, null, null, null, null, getSceneSource(), getPageName(), null, null, null, null, null, null, 129512, null);
                    }
            );
        }
        // tvContent is changed only when the PICKU app is not installed; otherwise the layout's
        // own text stays.
        if (!CrossAppHelper.hasSelvorixApp(CrossAppHelper.PhotoApp.PICKU)) {
            TextView tvContent = contentView == null ? null : contentView.findViewById(R.id.tvContent);
            if (tvContent != null) {
                tvContent.setText(getString(cn.selvorix.R.string.sk));
            }
        }
        LinearLayout llExperience = contentView == null ? null : contentView.findViewById(R.id.llExperience);
        if (llExperience != null) {
            llExperience.setOnClickListener(v -> onExit(v)
            );
        }
        RepeatingLottieView lottieView = contentView == null ? null : contentView.findViewById(R.id.lottieView);
        if (lottieView != null) {
            lottieView.setVisibility(View.VISIBLE);
            lottieView.setImageAssetsFolder("anim");
            lottieView.setAnimation(cn.selvorix.R.raw.g);
            // Tapping the animation opens the current banner item's package when it is installed
            // and records that id, but, unlike onExit, it does not notify either listener.
            lottieView.setOnClickListener(v ->
                    {
                        if (timerHandler != null) {
                            timerHandler.removeCallbacksAndMessages(null);
                        }
                        dismissAllowingStateLoss();
                        View root = getView();
                        ViewPager2 viewPager = root == null ? null : root.findViewById(R.id.vp_img);
                        BannerItem bannerItem = pagerAdapter == null ? null : pagerAdapter.getItem(viewPager == null ? 0 : viewPager.getCurrentItem());
                        // A null id becomes "", which the install check is given as the package
                        // name.
                        String pkg = bannerItem == null ? "" : Objects.toString(bannerItem.getId(), "");
                        if (PackageUtils.isInstalled(CameraApp.Companion.getGlobalContext(), pkg) && getContext() != null) {
                            PackageUtils.openPackage(v.getContext(), pkg);
                        }
                        GamelyPlayConfig.INSTANCE.getRecommendIdsSave(
                                getContext() == null ? CameraApp.Companion.getGlobalContext() : getContext(),
                                bannerItem == null ? null : bannerItem.getId()
                        );
                        StatEventsKt.sendDetailEvent("func_rec_guide", "back", "lottie", null, bannerItem == null ? null : bannerItem.getId(), null, null, null, null, getSceneSource(), getPageName(), null, null, null, null, null, null, 129512, null);
                    }
            );
        }
        TextView tvCancel = contentView == null ? null : contentView.findViewById(R.id.tvCancel);
        if (tvCancel != null) {
            // Cancel dismisses first and then stops the timers; the order does not matter, since
            // both happen in the same click on the main thread. It sends no stats event.
            tvCancel.setOnClickListener(v -> {
                        dismissAllowingStateLoss();
                        if (timerHandler != null) {
                            timerHandler.removeCallbacksAndMessages(null);
                        }
                        if (cancelListener != null) {
                            cancelListener.onCancel();
                        }
                    }
            );
        }
        String experienceText = getString(cn.selvorix.R.string.a0m);
        jumpNowText = experienceText;

        TextView tvExperience = contentView == null ? null : contentView.findViewById(R.id.tvExperience);
        if (tvExperience != null) {
            tvExperience.setText(experienceText);
        }
        // Records one more display and the last display date for this exit type, once per view
        // creation.
        GamelyPlayConfig.INSTANCE.addShowCount(getContext() == null ? CameraApp.Companion.getGlobalContext() : getContext(), getExitType());
        GamelyPlayConfig.INSTANCE.saveLastShowDate(getContext() == null ? CameraApp.Companion.getGlobalContext() : getContext(), getExitType());
        GamelyPlayConfig.INSTANCE.getRecommendIdsSave(
                getContext() == null ? CameraApp.Companion.getGlobalContext() : getContext(),
                currentItemId
        );
        // A positive level starts the countdown. For example, level 5 gives 5000 ms and shows "5s"
        // right away, and the first tick one second later shows "4s".
        if (level > 0) {
            remainingMillis = level * 1000L;
            timerPaused = false;
            TextView tvTime = contentView == null ? null : contentView.findViewById(R.id.tvTime);
            if (tvTime != null) {
                tvTime.setText((remainingMillis / 1000) + "s");
            }
            if (timerHandler != null) {
                timerHandler.sendEmptyMessageDelayed(1000, 1000);
            }
        } else {
            TextView tvTime = contentView == null ? null : contentView.findViewById(R.id.tvTime);
            if (tvTime != null) {
                tvTime.setVisibility(View.GONE);
            }
        }
        FrameLayout adViewLayout = contentView == null ? null : contentView.findViewById(R.id.ad_view_layout);
        if (!(adViewLayout == null)) {
            int adPosition = getAdPosition();
            // The ad slot is hidden when ads are off by default or this dialog's position (see
            // getAdPosition) is turned off.
            if (AdSwitch2.isDisabledByDefault() || !PickAdConfig.getInstance().isAdEnabled(getAdPosition())) {
                adViewLayout.setVisibility(View.GONE);
            } else {
                ConstraintLayout clImg = contentView.findViewById(R.id.cl_img);
                if (clImg != null) {
                    // Posted to cl_img so that its measured width is available. The screen width
                    // minus 96dp is used only when cl_img can no longer be found at run time.
                    clImg.post(() -> {
                        adViewLayout.setVisibility(View.VISIBLE);
                        int width = DisplayUtil.getScreenSize(adViewLayout.getContext()).x - DisplayUtil.dp2px(adViewLayout.getContext(), 48F) - DisplayUtil.dp2px(adViewLayout.getContext(), 48F);
                        View root = getView();
                        ConstraintLayout measuredImg = root == null ? null : root.findViewById(R.id.cl_img);
                        if (measuredImg != null) {
                            width = measuredImg.getWidth();
                        }
                        int adWidth = width + DisplayUtil.dp2px(adViewLayout.getContext(), 24);
                        // Height is 58dp plus the width scaled by 349/672. At a density of 1 with
                        // a 300px cl_img, the width is 300+24=324 and the height is
                        // 58+324*349/672=58+168=226 (integer division).
                        int adHeight = DisplayUtil.dp2px(adViewLayout.getContext(), 58) + ((adWidth * 349) / 672);
                        adViewLayout.getLayoutParams().width = adWidth;
                        adViewLayout.getLayoutParams().height = adHeight;
                        (adDispatcher == null
                                ? (adDispatcher = new AdEventDispatcher(
                                        adViewLayout.getContext(),
                                        adPosition,
                                        AdPositionUtil.getPositionId(adPosition),
                                        AdEventDispatcher.AdStyle.LARGE2,
                                        adViewLayout))
                                : adDispatcher).show();
                    });
                }
            }
        }

        // The indicator options are set here, before setupPager, because setupPager writes the
        // count and position into these same options; without them the count would not be set.
        IndicatorView indicatorView = contentView == null ? null : contentView.findViewById(R.id.indicator_view);
        if (indicatorView != null) {
            IndicatorOptions indicatorOptions = new IndicatorOptions();
            indicatorOptions.setRadius(DisplayUtil.dp2px(indicatorView.getContext(), 4F));
            indicatorOptions.setColors(
                    ContextCompat.getColor(indicatorView.getContext(), cn.selvorix.R.color.d6),
                    ContextCompat.getColor(indicatorView.getContext(), cn.selvorix.R.color.dz)
            );
            indicatorOptions.setSpacing(
                    DisplayUtil.dp2px(indicatorView.getContext(), 4F),
                    DisplayUtil.dp2px(indicatorView.getContext(), 12F)
            );
            indicatorOptions.setGap(0);
            indicatorOptions.setShape(IndicatorOptions.SHAPE_ROUND_RECT);
            indicatorView.setIndicatorOptions(indicatorOptions);
        }
        // currentItemId is read only after setupPager has attached the adapter and set the start
        // page, and the display event below depends on that value.
        setupPager();
        ViewPager2 viewPager = contentView == null ? null : contentView.findViewById(R.id.vp_img);
        BannerItem bannerItem = pagerAdapter == null ? null : pagerAdapter.getItem(viewPager != null ? viewPager.getCurrentItem() : 0);
        this.currentItemId = bannerItem == null ? null : bannerItem.getId();
        
        StatEventsKt.sendDetailedEvent(
                "func_rec_guide",
                "back",
                null,
                currentItemId,
                null,
                null,
                null,
                getPageName(),
                getSceneSource(),
                null,
                null,
                1652,
                null
        );
    }

    /**
     * Adds the fragment with commitAllowingStateLoss so that showing after the state is saved does
     * not throw; any other exception is caught and ignored, leaving the dialog unshown.
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        Intrinsics.checkNotNullParameter(manager, "manager");
        try {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    /**
     * Gives "scene_store" only when the current item id equals the restore package name, so the
     * result changes as the banner moves.
     */
    public final String getSceneSource() {
        return isSceneStore() ? "scene_store" : null;
    }
    
    /**
     * Argument key_type 0 gives "cutout_edit_page"; any other value, through TYPE_EXIT_GROW_OLD,
     * gives "ai_page".
     */
    public final String getPageName() {
        return getExitType() == PageType.TYPE_EXIT_CUTOUT ? "cutout_edit_page" : "ai_page";
    }

    /**
     * Builds the banner adapter from the recommend list and hooks page changes to the title, the
     * indicator and auto-advance. It returns early, leaving pagerAdapter null, when there is no
     * context or the list is null.
     */
    public final void setupPager() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        List<BannerItem> list = GamelyPlayConfig.INSTANCE.getRecommendItems(context);
        if (list == null) {
            return;
        }
        
        // Passed to the adapter so it can close this dialog itself; the separate view callback
        // only stops the timers and notifies cancelListener.
        Function0<Unit> dismissDialog = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                dismissDialog();
                return Unit.INSTANCE;
            }

            private void dismissDialog() {
                ExitDialogFragment.this.dismissAllowingStateLoss();
            }
        };
        
        pagerAdapter = new RecommendGuideDialog.RecommendAdapter(
                list,
                v -> {
                    if (timerHandler != null) {
                        timerHandler.removeCallbacksAndMessages(null);
                    }
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                },
                dismissDialog
        );
        View contentView = getView();
        ViewPager2 viewPager2 = contentView == null ? null : contentView.findViewById(R.id.vp_img);
        if (viewPager2 != null) {
            viewPager2.setAdapter(pagerAdapter);
            // Start near the middle of a very large range so the banner can loop in both directions
            viewPager2.setCurrentItem(
                    list.size() > 1 ? (1073741823 - 1073741823 % list.size()) : 0,
                    false
            );
            viewPager2.registerOnPageChangeCallback(
                    new ViewPager2.OnPageChangeCallback() {
                        @Override
                        public void onPageSelected(int position) {
                            super.onPageSelected(position);

                            // Cancels any pending advance first, so a manual swipe restarts the
                            // five-second wait instead of adding a second one.
                            if (timerHandler != null) {
                                timerHandler.removeMessages(1001);
                            }
                            BannerItem bannerItem = pagerAdapter == null ? null : pagerAdapter.getItem(position);
                            currentItemId = bannerItem == null ? null : bannerItem.getId();
                            String safeTitle = "";
                            if (bannerItem != null) {
                                String title = bannerItem.getTitle();
                                if (title != null) {
                                    safeTitle = title;
                                }
                            }
                            // An empty or null title leaves the previous title on screen rather
                            // than clearing it.
                            if (!TextUtils.isEmpty(safeTitle)) {
                                View root = getView();
                                TextView tvTitle = root == null ? null : root.findViewById(R.id.tvTitle);
                                if (tvTitle != null) {
                                    tvTitle.setText(bannerItem == null ? null : bannerItem.getTitle());
                                }
                            }
                            View root = getView();
                            IndicatorView indicatorView = root == null ? null : root.findViewById(R.id.indicator_view);
                            if (indicatorView != null) {
                                // Maps the large pager position back into the indicator's range;
                                // with 4 items, position 1073741821 selects dot 1.
                                indicatorView.onPageSelected(position % list.size());
                            }
                            if (level <= 0) {
                                if (timerHandler != null) {
                                    timerHandler.sendEmptyMessageDelayed(1001, 5000);
                                }
                            }
                        }
                    }
            );
        }
        // Only a list of more than one item shows the indicator and starts auto-advance; a single
        // item shows no dots and never scrolls.
        if (list.size() > 1) {
            IndicatorView indicatorView = contentView == null ? null : contentView.findViewById(R.id.indicator_view);
            if (indicatorView != null) {
                indicatorView.setVisibility(View.VISIBLE);
            }
            IndicatorView countIndicator = contentView == null ? null : contentView.findViewById(R.id.indicator_view);
            IndicatorOptions countOptions = countIndicator == null ? null : countIndicator.getMIndicatorOptions();
            if (countOptions != null) {
                countOptions.setCount(list.size());
            }
            IndicatorView positionIndicator = contentView == null ? null : contentView.findViewById(R.id.indicator_view);
            IndicatorOptions positionOptions = positionIndicator == null ? null : positionIndicator.getMIndicatorOptions();
            if (positionOptions != null) {
                positionOptions.setCurrentPosition(0);
            }
            IndicatorView refreshIndicator = contentView == null ? null : contentView.findViewById(R.id.indicator_view);
            if (refreshIndicator != null) {
                refreshIndicator.refresh();
            }
            // Starts the first advance here; each one after that is scheduled by onPageSelected.
            // With a countdown, the banner only moves when swiped.
            if (level <= 0) {
                if (timerHandler != null) {
                    timerHandler.sendEmptyMessageDelayed(1001, 5000);
                }
            }
        } else {
            IndicatorView indicatorView = contentView == null ? null : contentView.findViewById(R.id.indicator_view);
            if (indicatorView != null) {
                indicatorView.setVisibility(View.GONE);
            }
        }
        // Records the first list item and shows its title as the starting state, apart from the
        // page-change callback.
        BannerItem bannerItem = CollectionsKt.firstOrNull(list);
        GamelyPlayConfig.INSTANCE.getRecommendIdsSave(
                getContext() == null ? CameraApp.Companion.getGlobalContext() : getContext(),
                bannerItem == null ? null : bannerItem.getId()
        );
        String safeTitle = "";
        if (bannerItem != null) {
            String title = bannerItem.getTitle();
            if (title != null) {
                safeTitle = title;
            }
        }
        if (!TextUtils.isEmpty(safeTitle)) {
            TextView tvTitle = contentView == null ? null : contentView.findViewById(R.id.tvTitle);
            if (tvTitle != null) {
                tvTitle.setText(bannerItem == null ? null : bannerItem.getTitle());
            }
        }
    }

    public final boolean isSceneStore() {
        // Compares the current item id with the configured restore package; a null id gives true
        // only if that package name is also null.
        return Intrinsics.areEqual(currentItemId, ConfigHelper.getRestorePackageName());
    }

    public final PageType getExitType() {
        return exitTypeLazy.getValue();
    }

    /**
     * Worked out once, on first use, from the key_type argument, so arguments must be set before
     * the first getExitType call, as newInstance does. A missing argument counts as 0, which gives
     * TYPE_EXIT_CUTOUT.
     */
    public final Lazy<PageType> exitTypeLazy = LazyKt.lazy(
        new Function0<PageType>() {
            @Override
            public final PageType invoke() {
                return (getArguments() == null ? 0 : getArguments().getInt("key_type")) == 0 ? PageType.TYPE_EXIT_CUTOUT : PageType.TYPE_EXIT_GROW_OLD;
            }
        }
    );

    /**
     * The main exit action, used by llExperience and by the end of the countdown. It picks the
     * item at the pager's current position, opens its package and notifies both listeners only
     * when that package is installed, and always records the id, dismisses and sends the "button"
     * stats event.
     */
    public final void onExit(View view) {
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
        }
        View contentView = getView();
        ViewPager2 viewPager = contentView == null ? null : contentView.findViewById(R.id.vp_img);
        BannerItem bannerItem = pagerAdapter == null ? null : pagerAdapter.getItem(viewPager == null ? 0 : viewPager.getCurrentItem());
        String pkg = bannerItem == null ? "" : Objects.toString(bannerItem.getId(), "");
        if (PackageUtils.isInstalled(CameraApp.Companion.getGlobalContext(), pkg)) {
            PackageUtils.openPackage(view.getContext(), pkg);
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
            if (clickListener != null) {
                clickListener.onClick(view);
            }
        }
        Context context = getContext();
        if (context == null) {
            context = CameraApp.Companion.getGlobalContext();
        }
        GamelyPlayConfig.INSTANCE.getRecommendIdsSave(context, bannerItem == null ? null : bannerItem.getId());
        dismissAllowingStateLoss();
        StatEventsKt.sendDetailEvent("func_rec_guide", "back", "button", null, currentItemId, null, null, null, null, getSceneSource(), getPageName(), null, null, null, null, null, null, 129512, null);
    }

    public final void setCancelListener(@NonNull OnCancelListener onClickListener) {
        Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
        this.cancelListener = onClickListener;
    }

    public final void setClickListener(@NonNull View.OnClickListener onClickListener) {
        Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
        this.clickListener = onClickListener;
    }

    public final int getAdPosition() {
        // Uses the same key_type rule as exitTypeLazy: 0, or no arguments, gives 95, and any other
        // value gives 96.
        int type = getArguments() == null ? 0 : getArguments().getInt("key_type");
        return type == 0 ? 95 : 96;
    }

    @Override
    public boolean canDismiss() {
        // Only the back-key handler asks this; when isCanInterceptPopup() is true, back presses
        // are logged but the dialog stays open.
        return !GamelyPlayConfig.INSTANCE.isCanInterceptPopup();
    }

    public static final Factory Companion = new Factory(null);

    public static final class Factory {

        public Factory() {
        }

        /**
         * The only shown way to set key_type, which picks the exit type, the page name and the ad
         * position for the new dialog.
         */
        public final ExitDialogFragment newInstance(int pagerType) {
            Bundle bundle = new Bundle();
            bundle.putInt("key_type", pagerType);
            ExitDialogFragment fragment = new ExitDialogFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        /**
         * Delegates to the no-argument constructor; the marker argument is ignored.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public int getLayoutId() {
        return cn.selvorix.R.layout.m3;
    }

    /**
     * Created on first show inside the ad slot's posted layout pass and reused after that;
     * destroyed and set to null in onDestroyView and onDestroy.
     */
    public AdEventDispatcher adDispatcher;
}
