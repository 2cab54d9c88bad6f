/*
 * Lets the user pick a trick from a horizontal list, shows a two-image preview of the chosen one,
 * and forwards the choice and a transform request to a PreviewTricksCallback listener. onLazyInit
 * sets the layout and creates the presenter. onViewCreated reads the "extra_type" argument, builds
 * the event tracker, wires the buttons and views, then asks the presenter for data. The presenter
 * reports back through the TricksSelectView methods (loading, titles, loaded items), and adapter
 * clicks flow through BeanSelector into onItemSelected. The currently selected item is kept in
 * currentBean so each tracker event can refer to it.
 */
package app.photo.lab.module.comic.ui.tricks.select;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.x.r.rarl;

import com.airbnb.lottie.LottieAnimationView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import sugar.RepeatingLottieView;
import sugar.BifacialView;

import app.statusbar.main.StatusBarHelper;
import app.paging.ImageUtils;
import app.paging.LazyFragment;
import app.media.util.DisplayUtil;
import app.comic.main.tricks.module.BackPressHandler;
import app.comic.main.tricks.module.CompletionCallback;
import app.comic.main.tricks.module.R;
import app.comic.main.tricks.module.feature.main.tricks.PreviewTricksCallback;
import app.photo.lab.module.comic.LoadingStyle;
import app.ads.loader.StyleConfig;
import app.trick.model.TrickItem;
import app.photo.lab.module.comic.ui.tricks.adapter.TricksAdapter;
import app.trick.view.TricksSelectView;
import app.cartoon.ui.TricksSelectPresenter;
import app.comic.main.tricks.module.feature.main.tracking.TricksEventTracker;
import app.stats.events.StatEvents;
import app.nativead.ui.RewardAdManager;
import app.camera.util.DisplayUtils;

public final class AdHelperKt extends LazyFragment implements BackPressHandler, CompletionCallback, TricksSelectView {
    /**
     * Kept so onDestroy can cancel the endless pulse started by startBlinkAnimation.
     */
    public ScaleAnimation blinkAnimation;
    /**
     * Created fresh in every onViewCreated; every caller null-checks it because it is null before
     * the view exists.
     */
    public TricksEventTracker bidResult;
    public TrickItem currentBean;
    /**
     * Stays empty when the fragment has no "extra_type" argument; it is passed to the tracker and
     * to RewardAdManager.reportEvent.
     */
    public String extraType = "";
    /**
     * Set by the first showLoading call that finds a non-zero animation resource; later calls only
     * restart the loop.
     */
    public boolean loadingShown;
    /**
     * Square edge in pixels for the preview images; stays 0 if initViews ran without a context.
     */
    public int maxWidth;
    public TricksAdapter mAdapter;
    public TricksSelectPresenter presenter;
    /**
     * Set by the preview back button so onBackPressed can tell that back did not start from the
     * system.
     */
    public boolean backClicked;
    public PreviewTricksCallback listener;

    /**
     * Shrinks the round container to a square that fits under the content view, then makes it
     * visible. Available height is screen height minus the viewContent height, 70dp and the status
     * bar. For example, 2000 − 900 − 210 (70dp at density 3) − 75 = 815, so a 900px container
     * becomes 815×815. It runs from a post in initViews, so the heights are already measured. A
     * container that already fits keeps its size.
     */
    public static final void adjustRoundSize(AdHelperKt fragment) {
        View view = fragment.getView();
        View roundView = null;
        RelativeLayout roundContainer = (rarl) (view == null ? null : view.findViewById(R.id.roundContainer));
        Context context;
        // The container's context is needed for the dp conversion and screen height, so the method
        // stops if the view or container is gone.
        if (roundContainer == null) {
            context = null;
        } else {
            context = roundContainer.getContext();
        }
        if (context == null) {
            return;
        }
        int screenHeight = DisplayUtils.getScreenHeight(context);
        View containerRoot = fragment.getView();
        int containerHeight = ((rarl) (containerRoot == null ? null : containerRoot.findViewById(R.id.roundContainer))).getHeight();
        View contentRoot = fragment.getView();
        int height = ((screenHeight - (contentRoot == null ? null : contentRoot.findViewById(R.id.viewContent)).getHeight()) - DisplayUtils.dp2px(context, 70.0f)) - app.statusbar.main.StatusBarHelper.getStatusBarHeight(context);
        if (height < containerHeight) {
            View paramsRoot = fragment.getView();
            ViewGroup.LayoutParams layoutParams = ((rarl) (paramsRoot == null ? null : paramsRoot.findViewById(R.id.roundContainer))).getLayoutParams();
            layoutParams.height = height;
            layoutParams.width = height;
            View resizeRoot = fragment.getView();
            ((rarl) (resizeRoot == null ? null : resizeRoot.findViewById(R.id.roundContainer))).setLayoutParams(layoutParams);
        }
        View visibilityRoot = fragment.getView();
        if (visibilityRoot != null) {
            roundView = visibilityRoot.findViewById(R.id.roundContainer);
        }
        ((rarl) roundView).setVisibility(View.VISIBLE);
    }

    public static final TricksAdapter getAdapter(AdHelperKt fragment) {
        return fragment.mAdapter;
    }

    // Swallows clicks on the loading overlay
    public static final void onLoadingClick(View view) {
    }

    /**
     * Marks the back as coming from this button before calling onBackPressed, so this fragment's
     * onBackPressed skips the onBackConfirm event.
     */
    public static final void onPreviewBackClick(final AdHelperKt fragment, View view) {
        fragment.backClicked = true;
        TricksEventTracker tracker = fragment.bidResult;
        if (tracker != null) {
            tracker.onBack(fragment.currentBean);
        }
        ComponentActivity activity = fragment.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    /**
     * Logs the transform tap against the selected item, reports extraType, and leaves the image
     * picking itself to the listener.
     */
    public static final void onTransformClick(final AdHelperKt fragment, View it) {
        TricksEventTracker tracker = fragment.bidResult;
        if (tracker != null) {
            tracker.onTransform(fragment.currentBean);
        }
        RewardAdManager.reportEvent(fragment.extraType);
        PreviewTricksCallback resultListener = fragment.getListener();
        if (resultListener != null) {
            resultListener.openImagePicker();
        }
    }

    public static final void refreshBifacial(AdHelperKt fragment) {
        fragment.resetBifacial();
    }

    /**
     * Always returns false. It only records onBackConfirm when the back did not come from the
     * preview back button.
     */
    @Override
    public boolean onBackPressed() {
        if (!this.backClicked) {
            TricksEventTracker tracker = this.bidResult;
            if (tracker != null) {
                tracker.onBackConfirm(this.currentBean);
            }
        }
        return false;
    }

    @Override
    public void onCloseSystemDialogs() {
        TricksEventTracker tracker = this.bidResult;
        if (tracker != null) {
            tracker.onConfirm(this.currentBean);
        }
    }

    /**
     * Drops the listener so no callbacks reach the host after destruction, pauses the preview, and
     * cancels and releases the pulse animation.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        setListener(null);
        pauseBifacial();
        ScaleAnimation scaleAnimation = this.blinkAnimation;
        if (scaleAnimation != null) {
            scaleAnimation.cancel();
        }

        this.blinkAnimation = null;
    }

    /**
     * The order matters: extraType must be read before the tracker is initialised with it, and
     * initViews must create mAdapter before getData, because onPlayTypesLoaded and onItemSelected
     * both use mAdapter.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = this.getArguments();
        String type = "";
        if (arguments != null) {
            String argType = arguments.getString("extra_type");
            if (argType != null) {
                type = argType;
            }
        }

        this.extraType = type;
        TricksEventTracker tracker = new TricksEventTracker();
        tracker.init(this.extraType);
        this.bidResult = tracker;
        TricksSelectPresenter presenter = this.presenter;
        // presenter is only created in onLazyInit, so it is null-checked here and again before
        // getData.
        if (presenter != null) {
            presenter.init(this.getArguments());
        }
        setupClickListeners();
        initViews();
        TricksSelectPresenter dataPresenter = this.presenter;
        if (dataPresenter != null) {
            dataPresenter.getData();
        }

        // Records a view of the list page; only the event name is supplied.
        StatEvents.logEvent("fun_list_page", null, null, null, null, null, null, null, null, null, null, 2046, null);
    }

    public final void setListener(PreviewTricksCallback resultListener) {
        this.listener = resultListener;
    }

    /**
     * Returns false when the fragment has no view or the layout has no bifacial view.
     */
    public final boolean isBifacialShowing() {
        View view = this.getView();
        BifacialView bifacialRootView = (BifacialView)(view == null ? null : view.findViewById(R.id.ivBifacialView));
        return bifacialRootView == null ? false : bifacialRootView.isShowing();
    }

    public final void pauseBifacial() {
        View view = this.getView();
        BifacialView bifacialRootView = (BifacialView)(view == null ? null : view.findViewById(R.id.ivBifacialView));
        if(bifacialRootView != null) {
            bifacialRootView.setPaused(true);
        }

    }

    /**
     * Resumes the preview only if it is showing, then calls start whenever the view exists.
     * showBifacialPreview calls this 200 ms after setting new images.
     */
    public final void resetBifacial() {
        View view;
        boolean isBifacialShowing = this.isBifacialShowing();
        View rootView;
        if(isBifacialShowing) {
            view = this.getView();
            BifacialView bifacialRootView = (BifacialView)(view == null ? null : view.findViewById(R.id.ivBifacialView));
            if(bifacialRootView != null) {
                bifacialRootView.setPaused(false);
            }
        }

        rootView = this.getView();
        BifacialView bifacialView = (BifacialView)(rootView == null ? null : rootView.findViewById(R.id.ivBifacialView));
        if(bifacialView != null) {
            bifacialView.start();
        }

    }

    public final PreviewTricksCallback getListener() {
        return this.listener;
    }

    /**
     * Looks up both buttons without null checks, so it must run while the view and layout exist,
     * as it does from onViewCreated.
     */
    public final void setupClickListeners() {
        View view = this.getView();
        TextView transformButton = (TextView)(view == null ? null : view.findViewById(R.id.tvTransformation));
        transformButton.setOnClickListener(v -> onTransformClick(this, v));
        View backRoot = this.getView();
        ImageView backButton = (ImageView)(backRoot != null ? backRoot.findViewById(R.id.iv_preview_back) : null);
        backButton.setOnClickListener(v -> onPreviewBackClick(this, v));
    }

    /**
     * Pulses the view between full size and 90% around its centre. Each 600 ms leg reverses, so
     * one in-and-out cycle takes 1200 ms and repeats until cancelled. A new call replaces the
     * stored animation, and only the latest one is cancelled in onDestroy.
     */
    public final void startBlinkAnimation(View view) {
        if(view == null) {
            return;
        }

        this.blinkAnimation = new ScaleAnimation(1.0F, 0.9F, 1.0F, 0.9F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        ScaleAnimation durationTarget = this.blinkAnimation;
        if(durationTarget != null) {
            durationTarget.setDuration(600L);
        }

        ScaleAnimation repeatModeTarget = this.blinkAnimation;
        if(repeatModeTarget != null) {
            repeatModeTarget.setRepeatMode(Animation.REVERSE);
        }

        ScaleAnimation repeatCountTarget = this.blinkAnimation;
        if(repeatCountTarget != null) {
            repeatCountTarget.setRepeatCount(Animation.INFINITE);
        }

        view.startAnimation(this.blinkAnimation);
    }

    /**
     * After the base pause, sets the bifacial view's paused flag to false when it is showing.
     */
    @Override public void onLazyPause() {
        View view;
        super.onLazyPause();
        if(this.isBifacialShowing()) {
            view = this.getView();
            BifacialView bifacialView = (BifacialView)(view == null ? null : view.findViewById(R.id.ivBifacialView));
            if(bifacialView != null) {
                bifacialView.setPaused(false);
            }
        }

    }

    /**
     * Hides the overlay and stops the looping animation; both steps are skipped when the views are
     * absent.
     */
    @Override
    public void hideLoading() {
        View containerRoot = this.getView();
        FrameLayout loadingContainer = (FrameLayout)(containerRoot == null ? null : containerRoot.findViewById(R.id.fl_loading_container));
        if(loadingContainer != null) {
            loadingContainer.setVisibility(View.GONE);
        }

        View view = this.getView();
        RepeatingLottieView loadingView = (RepeatingLottieView)(view == null ? null : view.findViewById(R.id.full_screen_loading));
        if(loadingView != null) {
            loadingView.stopLoop();
        }

    }

    /**
     * The overlay is always made visible first. The first call with a non-zero style resource only
     * loads the animation from the "anim" assets folder and sets loadingShown. Calls after that
     * start the loop. When the current style gives resource 0, or no style exists, loadingShown
     * stays false, so the next call tries again.
     */
    @Override
    public void showLoading() {
        View containerRoot = this.getView();
        FrameLayout loadingContainer = (FrameLayout)(containerRoot == null ? null : containerRoot.findViewById(R.id.fl_loading_container));
        int animationRes = 0;
        if(loadingContainer != null) {
            loadingContainer.setVisibility(View.VISIBLE);
        }

        if(this.loadingShown) {
            View view = this.getView();
            RepeatingLottieView loadingView = (RepeatingLottieView)(view != null ? view.findViewById(R.id.full_screen_loading) : null);
            if(loadingView != null) {
                loadingView.startLoop();
            }
        } else {
            LoadingStyle loadingStyle = StyleConfig.Companion.getCurrentStyle();
            if(loadingStyle != null) {
                animationRes = loadingStyle.getLoadingAnimRes();
            }
            if(animationRes == 0) {
                return;
            }
            this.loadingShown = true;
            View view = this.getView();
            LottieAnimationView loadingView = (RepeatingLottieView)(view != null ? view.findViewById(R.id.full_screen_loading) : null);
            if(loadingView != null) {
                loadingView.setImageAssetsFolder("anim");
                loadingView.setAnimation(animationRes);
            }
        }
    }

    /**
     * Runs the lazy setup: sets the layout, then creates the presenter, attaches it and keeps it
     * for onViewCreated and initViews.
     */
    @Override
    public void onLazyInit(Bundle savedInstanceState) {
        super.onLazyInit(savedInstanceState);
        this.setContentLayout(R.layout.fragment_tricks_select);
        TricksSelectPresenter selectPresenter = new TricksSelectPresenter();
        this.attachPresenter(selectPresenter);
        this.presenter = selectPresenter;
    }

    /**
     * Triggered through BeanSelector when an adapter item is clicked. It stores the item for later
     * tracker events, highlights it in the adapter, tells the listener, loads its two images into
     * the preview and scrolls the list to its position. mAdapter must already be set by initViews.
     */
    @Override public void onItemSelected(TrickItem bean, int position) {
        this.currentBean = bean;
        TricksEventTracker stats = this.bidResult;
        if(stats != null) {
            stats.onSelected(bean);
        }

        this.mAdapter.setSelected(bean);
        PreviewTricksCallback resultListener = this.getListener();
        if(resultListener != null) {
            resultListener.onTrickSelected(bean);
        }

        this.showBifacialPreview(bean.getFirstImage(), bean.getSecondImage());
        View listRoot = this.getView();
        RecyclerView list = (RecyclerView)(listRoot == null ? null : listRoot.findViewById(R.id.rvComicType));
        if(list != null) {
            list.scrollToPosition(position);
        }
    }

    /**
     * Presenter callback with the list of items. It fills the adapter, shows the transform button
     * and tips in place of the tips cover, and starts the button pulse. This reverses the hidden
     * state set in initViews.
     */
    @Override public void onPlayTypesLoaded(List<TrickItem> mCommonPlayTypeList) {
        this.mAdapter.setList(mCommonPlayTypeList);
        View transformRoot = this.getView();
        View transformButton;
        if(transformRoot == null) {
            transformButton = null;
        } else {
            transformButton = transformRoot.findViewById(R.id.tvTransformation);
        }

        transformButton.setVisibility(View.VISIBLE);
        View tipsRoot = this.getView();
        ((TextView)(tipsRoot == null ? null : tipsRoot.findViewById(R.id.tvTips))).setVisibility(View.VISIBLE);
        View coverRoot = this.getView();
        View tipsCover;
        if(coverRoot == null) {
            tipsCover = null;
        } else {
            tipsCover = coverRoot.findViewById(R.id.tv_tips_cover);
        }

        if(tipsCover != null) {
            tipsCover.setVisibility(View.GONE);
        }

        View blinkRoot = this.getView();
        this.startBlinkAnimation(blinkRoot == null ? null : blinkRoot.findViewById(R.id.tvTransformation));
    }

    /**
     * Presenter callback that fills the title and tips text views.
     */
    @Override
    public void setTitleTips(String title, String tips) {
        View titleRoot = this.getView();
        ((TextView)(titleRoot == null ? null : titleRoot.findViewById(R.id.tvTitle))).setText(title);
        View tipsRoot = this.getView();
        ((TextView)(tipsRoot == null ? null : tipsRoot.findViewById(R.id.tvTips))).setText(tips);
    }

    /**
     * Both images are sized to the same maxWidth square. The delayed refresh gives the view 200 ms
     * before it is resumed and started through resetBifacial.
     */
    public final void showBifacialPreview(String image1, String image2) {
        View previewRoot = this.getView();
        BifacialView bifacialView = (BifacialView)(previewRoot == null ? null : previewRoot.findViewById(R.id.ivBifacialView));
        if(bifacialView != null) {
            int size = this.maxWidth;
            bifacialView.setPreview(image1, image2, size, size);
        }

        View postRoot = this.getView();
        BifacialView delayedView = (BifacialView)(postRoot == null ? null : postRoot.findViewById(R.id.ivBifacialView));
        if(delayedView != null) {
            delayedView.postDelayed(() -> AdHelperKt.refreshBifacial(this), 200L);
        }

    }

    /**
     * Adapts the adapter's two-argument callback, which passes position then item, to
     * onItemSelected, which takes item then position. The 2 passed to Lambda is that arity.
     */
    final class BeanSelector extends Lambda implements Function2 {
        BeanSelector() {
            super(2);
        }

        @Override public Object invoke(Object position, Object bean) {
            this.select(((Number) position).intValue(), (TrickItem) bean);
            return Unit.INSTANCE;
        }

        public final void select(int position, TrickItem bean) {
            AdHelperKt.this.onItemSelected(bean, position);
        }
    }

    /**
     * Builds the list and preview state before any data arrives. The click listener makes the
     * loading overlay take taps. maxWidth is the screen width less 40dp: 1080 − 120 = 960 at
     * density 3. The adapter is created from the presenter's count, or 1 without a presenter.
     */
    public final void initViews() {
        View loadingRoot = this.getView();
        View tipsCover = null;
        FrameLayout loadingContainer = (FrameLayout)(loadingRoot == null ? null : loadingRoot.findViewById(R.id.fl_loading_container));
        if(loadingContainer != null) {
            loadingContainer.setOnClickListener(AdHelperKt::onLoadingClick);
        }

        int defaultPosition = 1;
        View[] statusBarViews = new View[1];
        View statusBarRoot = this.getView();
        statusBarViews[0] = statusBarRoot == null ? null : statusBarRoot.findViewById(R.id.statusBar);
        StatusBarHelper.attach(this, statusBarViews);
        Context context = this.getContext();
        if(context != null) {
            this.maxWidth = (int)(DisplayUtil.getScreenWidth(context) - DisplayUtil.dpToPx(context, 40.0F));
        }

        TricksSelectPresenter currentPresenter = this.presenter;
        TricksAdapter adapter = new TricksAdapter(currentPresenter != null ? currentPresenter.getCount() : defaultPosition);
        adapter.setCallback(new BeanSelector());
        this.mAdapter = adapter;
        View listRoot = this.getView();
        RecyclerView comicTypeList = (RecyclerView)(listRoot == null ? null : listRoot.findViewById(R.id.rvComicType));
        if(comicTypeList != null) {
            comicTypeList.setLayoutManager(new LinearLayoutManager(comicTypeList.getContext(), RecyclerView.HORIZONTAL, false));
            comicTypeList.setAdapter(this.mAdapter);
            comicTypeList.addItemDecoration(new ItemSpacingDecoration());
        }

        View roundRoot = this.getView();
        // adjustRoundSize is posted rather than called, so it reads heights after layout.
        RelativeLayout roundContainer = (rarl)(roundRoot == null ? null : roundRoot.findViewById(R.id.roundContainer));
        if(roundContainer != null) {
            roundContainer.post(() -> AdHelperKt.adjustRoundSize(this));
        }

        // The transform button stays hidden and the tips stay invisible, still taking space, under
        // a visible cover until onPlayTypesLoaded swaps them.
        View transformRoot = this.getView();
        TextView transformButton = (TextView)(transformRoot == null ? null : transformRoot.findViewById(R.id.tvTransformation));
        if(transformButton != null) {
            transformButton.setVisibility(View.GONE);
        }

        View tipsRoot = this.getView();
        TextView tipsView = (TextView)(tipsRoot == null ? null : tipsRoot.findViewById(R.id.tvTips));
        if(tipsView != null) {
            tipsView.setVisibility(View.INVISIBLE);
        }

        View coverRoot = this.getView();
        if(coverRoot != null) {
            tipsCover = coverRoot.findViewById(R.id.tv_tips_cover);
        }

        if(tipsCover != null) {
            tipsCover.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Adds spacing around the horizontal list items. With 5 items, item 0 gets a 20dp left margin,
     * items 1 to 3 get the adapter's spacing on the left, and item 4 gets that spacing plus a 20dp
     * right margin. In a one-item list the first branch wins, so that item gets no right margin.
     */
    private final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position;
            position = parent.getChildAdapterPosition(view);
            if (position == 0) {
                Context context = view.getContext();
                outRect.left = (int)ImageUtils.dpToPx(context, 20.0F);
            } else if (position == AdHelperKt.getAdapter(AdHelperKt.this).getItemCount() - 1) {
                Context context = view.getContext();
                outRect.right = (int)ImageUtils.dpToPx(context, 20.0F);
                outRect.left = AdHelperKt.getAdapter(AdHelperKt.this).getSpacing();
            } else {
                outRect.left = AdHelperKt.getAdapter(AdHelperKt.this).getSpacing();
            }
        }
    }
}
