/*
 * Drives a home-screen banner area and a floating promotional image from a Builder presenter and
 * from several callback interfaces. onViewCreated styles the top area, builds the views in
 * initViews, then loadAds asks the presenter to refresh and load, and its results come back
 * through the overridden callbacks, which mostly forward to bannerLayout. onDataLoaded checks
 * PromoManager's current offer: a valid one is sized and loaded by showAd, otherwise refreshState
 * updates stored times in ConfigStore and starts a once-per-second tick on mainHandler. Ad start
 * and stop events slide the floating image aside through hideBar, and showBar brings it back one
 * second later through hideHandler.
 */
package app.card.ui;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import cn.selvorix.R;

import sugar.MediaSelectActivity;

import app.link.route.deeplink.tag.BannerInfo;
import app.link.route.deeplink.tag.TagChangeInfo;
import app.ui.base.Banner2;
import app.card.core.home.api.PageCallback;
import app.card.core.home.picker.MediaEntry;
import app.card.core.home.picker.PickerCallback;
import app.card.core.home.picker.PickerFilter;
import app.card.core.home.picker.PickerListener;
import app.card.core.home.picker.PickerTitle;
import app.card.core.home.store.ConfigStore;
import app.card.core.home.view.core.core.BannerLayout;
import app.card.core.home.view.core.core.BannerListener;
import app.ads.banner.view.HomeBannerLayout;
import app.card.core.util.entity.PickerOptions;
import app.common.core.core.EntryState;
import app.paging.BaseFragment;
import app.link.route.deeplink.StringDecoder;
import app.common.core.shared.FlavorUtils;
import app.analytics3.AppUtils;
import app.usercenter.model.VipManager;
import app.common.core.shared.data.home.api.HomeView;
import app.common.core.shared.data.home.common.Builder;
import app.camera.util.TimeThrottle;
import app.common.lib.base.event.EventBusUtil;
import app.link.route.deeplink.EventLog;
import app.core.ui.feed.data.manager.TempCardManager;
import app.deeplink2.DeepLinkNavigator;
import app.media.util.DisplayUtil;
import app.ads.banner.view.BannerHelper;

/**
 * Most view fields stay null until initViews runs, which is why the forwarding callbacks check
 * bannerLayout before using it.
 */
public class AdFragment extends BaseFragment implements HomeView, EventBusUtil.ActionEvent, PageCallback, BannerListener {
    /**
     * Carries only the refreshTask ticks; onDestroy clears it so no tick outlives the fragment.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public Builder builder;
    /**
     * Read once from VipManager.getKeyIndex() in onCreate and handed to the builder before it is
     * attached.
     */
    public boolean ready = false;
    public HomeBannerLayout bannerLayout = null;
    /**
     * Tracks whether hideBar has run without a matching showBar, so repeated calls of either are
     * no-ops until the state flips.
     */
    public boolean isCollapsed = false;

    public RelativeLayout adLayout;
    public ImageView adImage;
    public ImageView closeButton;

    /**
     * showAnim is the slide started by hideBar and hideAnim the one started by showBar; each is
     * built on first use and then reused, so its offsets are fixed at that moment.
     */
    public Animation showAnim = null;
    public Animation hideAnim = null;
    public ImageView tipIcon;
    /**
     * Receives the visibility changes forwarded by onVisibilityChanged; null means they are
     * dropped.
     */
    public Listener listener;

    static {
        StringDecoder.decode("");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The builder must exist before attachPresenter and before any callback that calls into
        // it.
        builder = new Builder();
        ready = VipManager.getKeyIndex();
        builder.setReady(ready);
        attachPresenter(builder);
        // Registration lets onEventMainThread receive events; onDestroy unregisters to match.
        EventBusUtil.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerLayout != null) bannerLayout.release();
        EventBusUtil.unregister(this);
        // Clearing both handlers drops pending refresh ticks and delayed showBar calls that would
        // otherwise run against views of a destroyed fragment.
        mainHandler.removeCallbacksAndMessages(null);
        hideHandler.removeCallbacksAndMessages(null);
        if (adLayout != null) adLayout.clearAnimation();
        // Animations are cancelled and nulled so that a new instance rebuilds them from fresh
        // positions.
        if (hideAnim != null) {
            hideAnim.cancel();
            hideAnim = null;
        }
        if (showAnim != null) {
            showAnim.cancel();
            showAnim = null;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusUtil.MediaEvent event) {
        // Only type 5 events carrying a Boolean pass; the Boolean's value is not read, and the tab
        // classification is always made visible.
        if (event.getType() == 5 && event.data instanceof Boolean) {
            if (bannerLayout != null) bannerLayout.setTabClassifyVisible(true);
        }
    }

    @Override
    public void onRefresh() {
        refreshAds();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerLayout != null) bannerLayout.resume();
        if (builder != null) builder.onResume();
        // Re-evaluated on every resume, so a change in VipManager.isGateOne() shows or hides the
        // entry point on return to the screen.
        if (VipManager.isGateOne()) {
            adContainer.setVisibility(View.VISIBLE);
        } else {
            adContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Only flags the layout; resetBar performs the reset and clears the flag again.
     */
    public void markResetBar() {
        if (bannerLayout != null) bannerLayout.setResetBarStatus(true);
    }

    public void resetBar() {
        if (bannerLayout != null) {
            bannerLayout.reset();
            bannerLayout.setResetBarStatus(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (bannerLayout != null) bannerLayout.stop();
    }

    @Override
    public void onCreateLayout(Bundle savedInstanceState) {
        super.onCreateLayout(savedInstanceState);
        setContentView(R.layout.p1);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BannerHelper helper = BannerHelper.create(this);
        // Padding and margin both take the same FlavorUtils top value.
        helper.setPadding(FlavorUtils.getTopPadding(FlavorUtils.Flavor.NIPAI, FlavorUtils.Flavor.HUAHAI));
        helper.setMargin(FlavorUtils.getTopPadding(FlavorUtils.Flavor.NIPAI, FlavorUtils.Flavor.HUAHAI));
        helper.setBackground(R.color.si);
        helper.applyStyle();
        initViews(view);
        // Runs after initViews so bannerLayout exists when presenter callbacks arrive.
        loadAds();
    }

    @Override
    public void onAdsLoaded(@Nullable List<BannerInfo> ads) {
        if (bannerLayout != null) bannerLayout.show(ads);
    }

    @Override
    public void onAdStart() {
        // Cancels any pending showBar first, so with two starts 600 ms apart the bar reappears
        // 1000 ms after the second, not the first.
        hideHandler.removeCallbacksAndMessages(null);
        hideBar();
        hideHandler.postDelayed(this::showBar, 1000L);
    }

    public long nextRefreshTime;
    /**
     * Passes itself to scheduleRefresh, so the same Runnable is reposted every second until
     * isRefreshDue returns true.
     */
    public final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            scheduleRefresh(this);
        }

    };

    @Override
    public void onTabsUpdated(@Nullable List<BannerInfo> tabs) {
        if (bannerLayout != null) bannerLayout.setTabsData(tabs);
    }

    public void setTabs(List<TagChangeInfo> items) {
        if (bannerLayout != null) bannerLayout.setItems(items);
    }

    @Override
    public void onDataLoaded(ArrayList<Banner2> highlights) {
        if (bannerLayout != null) bannerLayout.setList(highlights);
        PromoOffer offer = PromoManager.ready.get().getCurrent();
        // Without a valid current offer, the stored timing state is recomputed instead of showing
        // an image.
        if (offer != null && offer.isValid()) {
            showAd(offer);
        } else {
            refreshState();
        }
    }

    public final void logRemaining() {
        // remaining is non-negative here, since scheduleRefresh calls this only while the refresh
        // is not yet due.
        long remaining = nextRefreshTime - System.currentTimeMillis();
        // the formatted remaining time is built but not used
        new StringBuilder()
                .append(ConfigStore.format(remaining))
                .append(StringDecoder.decode(""))
                .append(ConfigStore.formatSeconds(remaining))
                .append(StringDecoder.decode(""))
                .append(ConfigStore.formatMillis(remaining));
    }

    public final void refreshAds() {
        // Swipe refreshes pass true; the first load in loadAds passes false.
        requestAds(true);
    }

    public TextView adText;
    public ViewGroup adContainer;
    public final void initViews(View root) {
        FrameLayout container = root.findViewById(R.id.rh);
        bannerLayout = BannerLayout.create(root.getContext());
        bannerLayout.setFragmentManager(getChildFragmentManager());
        bannerLayout.setListener(this);
        // The banner layout is created in code, and its listener is this fragment, so
        // BannerListener callbacks such as onItemClick arrive here.
        container.addView(bannerLayout);

        adText = root.findViewById(R.id.b1_);

        adContainer = root.findViewById(R.id.abc);
        tipIcon = root.findViewById(R.id.a38);
        adContainer.setOnClickListener(v -> {
            // The EntryState flag is set before the picker opens.
            EntryState.INSTANCE.ready(true);
            openPicker();
        });

        adLayout = root.findViewById(R.id.aji);
        adImage = root.findViewById(R.id.xv);
        closeButton = root.findViewById(R.id.xu);
        adLayout.setOnClickListener(v -> {
            // Clicks are dropped whenever TimeThrottle.passesThrottle(2000L) returns false.
            if(!TimeThrottle.passesThrottle(2000L)){
                return;
            }
            // The offer is read at click time from PromoManager, not captured when showAd ran.
            PromoOffer offer = PromoManager.ready.get().getCurrent();
            if (offer == null) return;
            EventLog.sendEventWithExtra(StringDecoder.decode(""), StringDecoder.decode(""), offer.getId());
            // Type 0 opens the offer's link and type 1 opens a template by id; any other type logs
            // the click and does nothing more.
            switch (offer.getType()) {
                case 0:
                    DeepLinkNavigator.navigate(offer.getLink(), v.getContext(), offer.getId());
                    break;
                case 1:
                    TempCardManager.openTemplate(v.getContext(), offer.getId(), StringDecoder.decode(""));
                    break;
            }
        });

        closeButton.setOnClickListener(v -> {
            if (adLayout == null) return;
            PromoOffer offer = PromoManager.ready.get().getCurrent();
            if (offer == null) return;
            EventLog.sendEventWithExtra(StringDecoder.decode(""), StringDecoder.decode(""), offer.getId());
            // Pending showBar calls are cancelled and the animation cleared before hiding; the
            // offer itself stays current in PromoManager.
            hideHandler.removeCallbacksAndMessages(null);
            adLayout.clearAnimation();
            adLayout.setVisibility(View.GONE);
        });
    }

    public final void openPicker() {
        // There is no activity while the fragment is detached, so nothing is launched.
        if(getActivity() == null){
            return;
        }
        FragmentActivity activity = getActivity();
        PickerOptions.Builder options = new PickerOptions.Builder();
        options.setMultiple(true);
        options.setCrop(true);
        options.setTitle(new PickerTitle(StringDecoder.decode(""), false));
        options.setLabel(StringDecoder.decode(""));
        options.setShowCamera(true);
        options.setListener(new PickerListener());
        options.setCallback(new PickerCallback());
        options.setFilter(new PickerFilter());
        // Multiple selection is enabled with a count of 4.
        options.setCount(4);
        MediaSelectActivity.LAUNCHER.launch(activity, options.build());
    }

    @Override
    public void onTabsChanged(@Nullable List<BannerInfo> tabs) {
        if (bannerLayout != null) bannerLayout.onTabsChanged(tabs);
    }

    @Override
    public void onAdsRefresh(@Nullable List<MediaEntry> entries) {
        if (bannerLayout != null) {
            bannerLayout.onAdsUpdated(entries);
        }
    }

    @Override
    public void onAdStop() {
        hideHandler.removeCallbacksAndMessages(null);
        hideBar();
    }

    @Override
    public void onAdRefresh() {
        // Unlike onAdStart, this does not collapse the bar; it only restarts the one-second wait
        // before showBar.
        hideHandler.removeCallbacksAndMessages(null);
        hideHandler.postDelayed(this::showBar, 1000L);
    }

    public final void loadAds() {
        requestAds(false);
        builder.load();
    }

    public final void requestAds(boolean fromSwipe) {
        // All ad loading goes through the builder; fromSwipe only tells it where the request came
        // from.
        builder.refresh(fromSwipe);
    }

    public final void refreshState() {
        long currentTime = System.currentTimeMillis();
        long locked = ConfigStore.getStoredHours();
        long disc = ConfigStore.getCooldown();
        // With no stored last run time the time is set to now plus getStoredHours(); otherwise it
        // shifts by the gap between stored hours and cooldown, e.g. last run 10,000, stored 5,000,
        // cooldown 3,000 gives 12,000.
        if (ConfigStore.getLastRunTime() == 0) {
            ConfigStore.setTimeHours(currentTime + locked);
            ConfigStore.setNextRefresh(locked);
        } else if (locked != disc) {
            ConfigStore.setTimeHours(ConfigStore.getLastRunTime() + (locked - disc));
            ConfigStore.setNextRefresh(locked);
        }

        long clear = ConfigStore.getCooldownHours();
        long free = ConfigStore.getModeIndex();
        // Same pattern for the window: zero stores now plus getCooldownHours(), otherwise the
        // window shifts by cooldown hours minus getModeIndex(), and in both cases the last run
        // time becomes the cooldown-hours value.
        if (ConfigStore.getWindowHours() == 0) {
            ConfigStore.setStoredHours(currentTime + ConfigStore.getCooldownHours());
            ConfigStore.setLastRunTime(clear);
        } else if (clear != free) {
            ConfigStore.setStoredHours(ConfigStore.getWindowHours() + (clear - free));
            ConfigStore.setLastRunTime(clear);
        }

        // Read after both blocks, so any value written by setLastRunTime above is what the tick
        // counts down to.
        nextRefreshTime = ConfigStore.getLastRunTime();
        scheduleRefresh(refreshTask);

        if (ConfigStore.getFlag()) {
            isCooldownRunning();
        }
    }

    public final boolean isCooldownRunning() {
        long now = System.currentTimeMillis();
        long because = ConfigStore.getWindowHours();
        // Negative once the stored window timestamp lies before now.
        long abandoning = because - now;
        return abandoning < 0;
    }

    public final boolean isRefreshDue() {
        long now = System.currentTimeMillis();
        long remaining = nextRefreshTime - now;
        // Strictly negative, so a refresh exactly at nextRefreshTime is not yet due.
        return remaining < 0;
    }

    /**
     * Kept apart from mainHandler so cancelling delayed showBar calls never removes refresh ticks.
     */
    public final Handler hideHandler = new Handler(Looper.getMainLooper());

    public final void scheduleRefresh(Runnable runnable) {
        // Once the refresh is due nothing is reposted, which ends the refreshTask chain.
        if (!isRefreshDue()) {
            logRemaining();
            mainHandler.postDelayed(runnable, 1000L);
        }
    }

    public final void hideBar() {
        if (isCollapsed) return;
        // The flag is set even when adLayout is hidden, so a later showBar still switches state.
        isCollapsed = true;

        if (adLayout != null && adLayout.getVisibility() == View.VISIBLE) {
            adLayout.setAlpha(0.5f);
            closeButton.setVisibility(View.INVISIBLE);
            adLayout.clearAnimation();

            Rect rect = new Rect();
            adLayout.getGlobalVisibleRect(rect);
            if (showAnim == null) {
                // Moves the view from 0 to +50 dp on the x axis; fillAfter keeps it at the shifted
                // position after the 300 ms run.
                showAnim = new TranslateAnimation(
                        0,
                        DisplayUtil.dp2px(adLayout.getContext(), 50.0F),
                        0, 0);
                showAnim.setDuration(300L);
                showAnim.setFillEnabled(true);
                showAnim.setFillAfter(true);
            }
            adLayout.startAnimation(showAnim);
        }
    }

    public final void showBar() {
        if (!isCollapsed) return;
        isCollapsed = false;

        if (adLayout != null && adLayout.getVisibility() == View.VISIBLE) {
            adLayout.setAlpha(1f);
            closeButton.setVisibility(View.VISIBLE);
            adLayout.clearAnimation();

            Rect rect = new Rect();
            adLayout.getGlobalVisibleRect(rect);
            if (hideAnim == null) {
                // Starts from rect.left minus 50 dp of the layout's global position at first
                // creation and ends at 0, e.g. rect.left 900 and 50 dp as 150 px gives fromX 750.
                hideAnim = new TranslateAnimation(
                        rect.left - DisplayUtil.dp2px(adLayout.getContext(), 50.0F),
                        0,
                        0, 0);
                hideAnim.setDuration(300L);
                hideAnim.setFillEnabled(true);
                hideAnim.setFillAfter(true);
            }
            adLayout.startAnimation(hideAnim);
        }
    }

    public final void showAd(@NonNull PromoOffer offer) {
        if (adLayout == null || adImage == null) return;

        float screenWidth = DisplayUtil.getScreenWidth(adLayout.getContext());
        float screenHeight = DisplayUtil.getScreenHeight(adLayout.getContext());
        // density holds 50 dp converted to pixels, subtracted from the bottom margin.
        int density = DisplayUtil.dp2px(adLayout.getContext(), 50.0F);

        int bottomMargin;
        // A ratio of 0 uses 0.123 of the screen height; e.g. height 2000 and 150 px gives 246 −
        // 150 = 96, and negative results are clamped to 0.
        if(offer.getRatio() == 0){
            // no ratio set: fall back to a default position
            bottomMargin = (int) (screenHeight * 0.123f - density);
        }else {
            bottomMargin = (int) (screenHeight * offer.getRatio() - density);
        }
        if (bottomMargin < 0) bottomMargin = 0;
        int adWidth = (int) (screenWidth * offer.getWidth());
        // getCount over getHeight acts as the aspect ratio, e.g. width 324 with count 2 and height
        // 3 gives 2 * 324 / 3 = 216; a zero in either gives a square.
        int adHeight = offer.getHeight() == 0 || offer.getCount() == 0 ? adWidth : offer.getCount() * adWidth / offer.getHeight();
        // Existing params are reused, otherwise wrap_content is created; the cast assumes a
        // RelativeLayout parent.
        RelativeLayout.LayoutParams adLayoutParams = (RelativeLayout.LayoutParams) adLayout.getLayoutParams();
        if (adLayoutParams == null) {
            adLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        adLayoutParams.bottomMargin = bottomMargin;
        adLayoutParams.width = adWidth;
        adLayout.setLayoutParams(adLayoutParams);
        RelativeLayout.LayoutParams adImageLayoutParams = (RelativeLayout.LayoutParams) adImage.getLayoutParams();
        if (adImageLayoutParams == null) {
            adImageLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        adImageLayoutParams.width = adWidth;
        adImageLayoutParams.height = adHeight;
        adImage.setLayoutParams(adImageLayoutParams);

        // Loaded with the application context, so the request is not bound to this fragment's
        // lifecycle; DATA caches the source data on disk.
        Glide.with(AppUtils.getContext())
                .load(offer.getImageUrl())
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        EventLog.sendPlainEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                        // A failed load falls back to the same timing path as having no valid
                        // offer.
                        refreshState();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        EventLog.sendPlainEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                        // The layout becomes visible only once the image is ready; returning false
                        // lets Glide also deliver the drawable to adImage.
                        if (adLayout != null) adLayout.setVisibility(View.VISIBLE);
                        if (adImage != null) adImage.setImageDrawable(resource);
                        return false;
                    }
                })
                .into(adImage);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (listener != null) listener.onChanged(visible);
    }

    @Override
    public void onItemClick(@Nullable TagChangeInfo item, int position) {
        // Tab clicks are passed to the presenter together with their position.
        if (builder != null) builder.click(item, position);
    }

    @Override
    public void onAdReady(List<TagChangeInfo> ads) {
        // Ready ads arrive as TagChangeInfo items and are handed to the banner layout through
        // setTabs.
        setTabs(ads);
    }

    @Override
    public void onTabsLoaded(List<BannerInfo> tabs) {
        if (bannerLayout != null) bannerLayout.setTabs(tabs);
    }

    /**
     * Implemented by the host to learn when onVisibilityChanged reports a change.
     */
    public interface Listener {
        void onChanged(boolean visible);
    }
}
