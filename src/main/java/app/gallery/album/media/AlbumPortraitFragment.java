/*
 * Shows the portrait album as a three-column picture grid, with a staged loading header above it
 * while the presenter loads data. The presenter is created in onCreate and kept in contentView. It
 * receives lifecycle forwards and starts loading in onViewCreated, and items arrive through
 * onItemsUpdated, which advances the header and fills the adapter. The header moves through
 * loadingState: BIG_LOADING (full size), SMALL_LOADING (shrunk), LOADING_COMPLETE (check icon
 * fades in) and HIDE_LOADING (list slides up, header fades, views hidden), and each animated step
 * starts the next from its end listener. Item, camera, preview and back events go to the
 * PictureSelector given through setListener.
 */
package app.gallery.album.media;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import bolts.Task;

import com.bumptech.glide.Glide;
import com.bramerel.edit.gallery.ui.AlbumCropActivity;

import java.util.ArrayList;
import java.util.List;

import sugar.RepeatingLottieView;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import app.ui.base2.ManagedFragment;
import app.gallery.ui.picker.R;
import app.album.adapter.PictureGridAdapter;
import app.album.core.gallery.view.AppContext;
import app.album.ui.picker.adapter.AlbumController;
import app.gallery.ui.picker.contract.DataManager;
import app.gallery.picker.PictureSelector;
import app.album.core.gallery.portrait.AlbumPortraitPresenter;
import app.gallery.ui.picker.select.LoadingState;
import app.gallery.ui.picker.select.Picture;
import app.gallery.ui.picker.select.SelectConfig;
import app3.gallery.core.album.page.EventParams;

public final class AlbumPortraitFragment extends ManagedFragment implements DataManager, app.album.adapter.CameraListener {

    /**
     * Static, so one value is shared by every instance; when true, lifecycle and loading-state
     * methods write debug logs under the AlbumPortraitFragment tag.
     */
    public static boolean showPanel;
    /**
     * Created through the marker constructor with null, which simply delegates to the no-arg
     * constructor; callers use getInstance() on it to make fragments.
     */
    public static final Builder Builder = new Builder(null);
    /**
     * Built with this fragment at construction, so it exists before any view does; onViewCreated
     * attaches it to the list, and the selection and data methods below update it.
     */
    public final PictureGridAdapter adapter = new PictureGridAdapter(this);
    /**
     * Holds the presenter built in onCreate; it is null before onCreate runs, which is why every
     * use is null-checked.
     */
    public AppContext contentView;
    public PictureSelector pictureSelector;
    /**
     * Each of the three animators is built and started at most once per instance: the mode methods
     * create one only while its field is null, and nothing in this class clears it, so a repeated
     * call of a mode only updates loadingState.
     */
    public ValueAnimator smallLoadingAnimator;
    public ValueAnimator completeAnimator;
    /**
     * Wall-clock start of SMALL_LOADING; refreshLoadingView starts the hide animation once an
     * update arrives more than 10000 ms after this time.
     */
    public long smallLoadingStartTime;
    /**
     * Set by startLoadingViewCompleteMode when it has to wait for the shrink animation; the shrink
     * animation's end listener reads it to run the complete mode afterwards.
     */
    public boolean loadingAnimating;
    public ValueAnimator hideAnimator;
    /**
     * Stays null unless setCameraListener is called; when set, it is told each time grid scrolling
     * pauses or resumes image loading.
     */
    public CameraListener cameraListener;
    /**
     * Starts at NORMAL, the only state in which onResume sets up the loading header.
     */
    public LoadingState loadingState = LoadingState.NORMAL;

    /**
     * Bound to the looper of the thread that creates the fragment; hideLoadingView posts its
     * delayed work here, and onDestroyView drops all of it.
     */
    public Handler handler = new Handler();

    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is handed to addRequest and also kept in contentView for the lifecycle
        // forwards below.
        AlbumPortraitPresenter presenter = new AlbumPortraitPresenter();
        addRequest(presenter);
        this.contentView = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        if (showPanel) {
            Log.d("AlbumPortraitFragment", "onCreateView() called ");
        }
        return inflater.inflate(R.layout.fragment_album_portrait, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppContext actionCallbacks = this.contentView;
        if (actionCallbacks != null) {
            actionCallbacks.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        // Pending delayed hideLoadingView runs are removed before the view is torn down, so none
        // of them runs after the view is gone.
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppContext actionCallbacks = this.contentView;
        if (actionCallbacks != null) {
            actionCallbacks.onPauseFragment();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppContext actionCallbacks = this.contentView;
        if (actionCallbacks != null) {
            actionCallbacks.onResumeFragment();
        }
        // No code path ever sets loadingState back to NORMAL, so only the first resume sets up the
        // header; later resumes leave whatever mode is in progress.
        if (this.loadingState == LoadingState.NORMAL) {
            initLoadingViewState();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        if (showPanel) {
            Log.d("AlbumPortraitFragment", "onViewCreated() called ");
        }

        View rootView = getView();
        // The top indicator shows only when the shared selector's config reports crop disabled as
        // exactly TRUE; a missing selector, a missing config or a null flag all hide it.
        FrameLayout topIndicateContainer = rootView == null ? null : rootView.findViewById(R.id.fl_top_indicate_container);
        if(topIndicateContainer !=null){
            PictureSelector selector = AlbumController.Companion.getSelector();
            SelectConfig selectConfig = selector == null ? null : selector.getConfig();
            Boolean isCropDisabled = selectConfig == null ? null : selectConfig.isCropDisabled();
            topIndicateContainer.setVisibility(Intrinsics.areEqual(isCropDisabled, Boolean.TRUE) ? View.VISIBLE : View.GONE);
        }
        View listRoot = getView();
        RecyclerView listView = listRoot == null ? null : listRoot.findViewById(R.id.list_view);
        if(listView !=null){
            listView.setAdapter(adapter);
            // Three columns per row.
            listView.setLayoutManager(new GridLayoutManager(listView.getContext(), 3))  ;
            RecyclerView.ItemAnimator animator=listView.getItemAnimator();
            SimpleItemAnimator simpleItemAnimator=animator instanceof SimpleItemAnimator ? (SimpleItemAnimator) animator : null;
            if(simpleItemAnimator !=null){
                // With change animations off, refreshing a single cell through notifyPicture
                // rebinds it in place without a crossfade.
                simpleItemAnimator.setSupportsChangeAnimations(false);
            }
            listView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                    super.onScrollStateChanged(recyclerView, newState);
                    FragmentActivity activity = getActivity();
                    if(activity ==null){
                        return ;
                    }
                    // Scroll callbacks can arrive while the fragment is detaching, so they stop
                    // before touching Glide with a finishing or destroyed activity.
                    if(!isAdded() || activity.isDestroyed() || activity.isFinishing()){
                        return ;
                    }
                    // Image requests pause while the list flings on its own and resume once it
                    // stops; the dragging state changes nothing, so requests keep running while a
                    // finger moves the list.
                    switch(newState){
                        case RecyclerView.SCROLL_STATE_IDLE:
                            Glide.with(activity).resumeRequests();
                            CameraListener resumeListener=getCameraListener();
                            if(resumeListener !=null){
                                resumeListener.onScrollResumed();
                            }
                            break;
                        case RecyclerView.SCROLL_STATE_SETTLING:
                            Glide.with(activity).pauseRequests();
                            CameraListener pauseListener=getCameraListener();
                            if(pauseListener !=null){
                                pauseListener.onScrollPaused();
                            }
                            break;
                    }
                }

            });
        }

        PictureSelector selector = AlbumController.Companion.getSelector();
        EventParams loadingEvent = selector == null ? null : selector.getLoadingEvent();
        // Zero means no custom loading animation, and the view then keeps what the layout gives
        // it; only positive ids are applied, with images looked up in the anim assets folder.
        int animationResId = 0;
        if(loadingEvent !=null){
            animationResId = loadingEvent.getAnimationResId();
        }
        if (animationResId > 0) {
            View loadingRoot = getView();
            RepeatingLottieView loadingView = loadingRoot == null ? null : loadingRoot.findViewById(R.id.la_loading_view);
            if(loadingView !=null){
                loadingView.setImageAssetsFolder("anim");
                loadingView.setAnimation(animationResId);
            }
        }
        AppContext actionCallbacks = this.contentView;
        if (actionCallbacks != null) {
            // Loading is started last, after the adapter, layout manager and loading view are in
            // place.
            actionCallbacks.loadDataList();
        }

    }

    /**
     * Called on every item update to advance the header. From a fresh show, BIG_LOADING starts the
     * shrink, which sets SMALL_LOADING. If the presenter then reports isEmpty true,
     * startLoadingViewCompleteMode returns at once because the shrink is still running, and the
     * shrink's end listener runs it 250 ms after finishing. With isEmpty false the header stays
     * small until an update comes more than 10000 ms after the shrink began, which starts the hide
     * animation. In NORMAL the header is simply hidden, with no animation.
     */
    public final void refreshLoadingView() {
        if ((this.loadingState == LoadingState.NORMAL)&&this.loadingState != LoadingState.HIDE_LOADING) {
            hideLoadingView();
            return ;
        }
        if (this.loadingState == LoadingState.BIG_LOADING) {
            startSmallLoadingViewMode();
        }
        AppContext presenter = this.contentView;
        // A null presenter counts as not empty, because the comparison is true only for a reported
        // TRUE.
        if (Intrinsics.areEqual(presenter == null ? null : Boolean.valueOf(presenter.isEmpty()), Boolean.TRUE)) {
            if (this.loadingState == LoadingState.SMALL_LOADING) {
                startLoadingViewCompleteMode();
                return ;
            }
            hideLoadingView();
            return ;
        } else if (this.loadingState == LoadingState.SMALL_LOADING && Math.abs(System.currentTimeMillis() - this.smallLoadingStartTime) > 10000) {
            startHideLoadingViewMode();
        }
    }

    /**
     * Replaces the selected ids and redraws only the given picture, while updatePictureIds rebinds
     * the whole grid.
     */
    public final void onPictureIdsUpdated(List<Long> selectedIds, Picture currentPicture) {
        Intrinsics.checkNotNullParameter(selectedIds, "d");
        Intrinsics.checkNotNullParameter(currentPicture, "picture");
        this.adapter.setSelectedIds(selectedIds);
        this.adapter.notifyPicture(currentPicture);
    }

    /**
     * The start time and state are recorded before the layout-params check, so the state becomes
     * SMALL_LOADING and the 10000 ms timer starts even when the header is missing.
     */
    public final void startSmallLoadingViewMode() {
        if (showPanel) {
            Log.d("AlbumPortraitFragment", "startSmallLoadingViewMode() called ");
        }
        this.smallLoadingStartTime = System.currentTimeMillis();
        this.loadingState = LoadingState.SMALL_LOADING;
        // Start and end values for the loading image's side and the title's height, read once and
        // reused on every animation frame.
        float originSize = getResources().getDimension(R.dimen.portrait_loading_view_size);
        float targetSize = getResources().getDimension(R.dimen.portrait_loading_view_min_size);
        float originTextHeight = getResources().getDimension(R.dimen.dimen_30dp);
        float targetTextHeight = getResources().getDimension(R.dimen.dp_18);
        View headerRoot = getView();
        LinearLayout loadingHeader = headerRoot == null ? null : headerRoot.findViewById(R.id.ll_loading_view);
        ViewGroup.LayoutParams rawParams = loadingHeader == null ? null : loadingHeader.getLayoutParams();
        ConstraintLayout.LayoutParams layoutParams = rawParams instanceof ConstraintLayout.LayoutParams ? (ConstraintLayout.LayoutParams) rawParams : null;
        if (layoutParams == null) {
            return;
        }
        // Built only once; a repeat call leaves the running or finished animation alone.
        if(this.smallLoadingAnimator==null){
            ValueAnimator anim = ValueAnimator.ofFloat(0.0f, 1.0f);
            anim.setDuration(500L);
            // Shrinks the loading header while moving it up
            anim.addUpdateListener(animation -> {
                Object animatedValue = animation.getAnimatedValue();
                if (!(animatedValue instanceof Float)) {
                    return;
                }
                float fraction = (Float) animatedValue;
                // The bias goes from 0.26 to 0.06 over 500 ms. At fraction 0.5 it is 0.16, and the
                // image side and title height are halfway between their start and end sizes.
                layoutParams.verticalBias = 0.26f - 0.2f * fraction;
                int size = (int) (originSize - (originSize - targetSize) * fraction);
                View lottieRoot = getView();
                ImageView loadingView = lottieRoot == null ? null : lottieRoot.findViewById(R.id.la_loading_view);
                if (loadingView != null) {
                    ViewGroup.LayoutParams loadingParams = loadingView.getLayoutParams();
                    if (loadingParams != null) {
                        loadingParams.width = size;
                        loadingParams.height = size;
                    }
                }
                View titleRoot = getView();
                TextView titleView = titleRoot == null ? null : titleRoot.findViewById(R.id.tv_loading_title);
                ViewGroup.LayoutParams titleParams = titleView == null ? null : titleView.getLayoutParams();
                if (titleParams != null) {
                    titleParams.height = (int) (originTextHeight - (originTextHeight - targetTextHeight) * fraction);
                }
                View layoutRoot = getView();
                LinearLayout loadingLayout = layoutRoot == null ? null : layoutRoot.findViewById(R.id.ll_loading_view);
                if (loadingLayout != null) {
                    // Setting the header's params again requests a new layout, which applies the
                    // bias and the child sizes changed above in this frame.
                    loadingLayout.setLayoutParams(layoutParams);
                }
            });
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (isActivityUnavailable()) {
                        return;
                    }
                    // The flag is true only when startLoadingViewCompleteMode was called during
                    // the shrink; the 250 ms delay runs on the UI thread and checks the activity
                    // again, since it may have gone away meanwhile.
                    if (AlbumPortraitFragment.this.loadingAnimating) {
                        Task.delay(250L).continueWith(task -> {
                            if (!isActivityUnavailable()) {
                                startLoadingViewCompleteMode();
                            }
                            return Unit.INSTANCE;
                        }, Task.UI_THREAD_EXECUTOR);
                    }
                }
            });
            this.smallLoadingAnimator = anim;
            anim.start();
        }

    }

    /**
     * The selector stored here receives item, camera, preview and back events; it is separate from
     * the shared AlbumController selector that onViewCreated and onItemsUpdated read.
     */
    public final void setListener(PictureSelector selector) {
        this.pictureSelector = selector;
    }

    public final void setCameraListener(CameraListener cameraListener)
    {
        this.cameraListener = cameraListener;
    }

    @Override
    public void onItemSelected(Picture picture, int position) {
        Intrinsics.checkNotNullParameter(picture, "picture");
        if (showPanel) {
            Log.d("AlbumPortraitFragment", Intrinsics.stringPlus("onItemSelected -> picture: ", picture.path));
        }
        PictureSelector selector = this.pictureSelector;
        if (selector != null) {
            selector.onPictureSelected(picture);
        }
    }

    /**
     * Replaces the selected ids and rebinds every cell, so all selection marks refresh.
     */
    public final void updatePictureIds(List<Long> selectedIds) {
        Intrinsics.checkNotNullParameter(selectedIds, "d");
        this.adapter.setSelectedIds(selectedIds);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Puts the header in its full state and chains the list below it. The list tag, which
     * joinHideLoadingViewMode uses as its ran-once marker, is cleared so a later hide animation
     * measures the header again.
     */
    public final void showLoadingView() {
        if (showPanel) {
            Log.d("AlbumPortraitFragment", "showLoadingView() called ");
        }
        this.loadingState = LoadingState.BIG_LOADING;
        View loadingRoot = getView();
        LinearLayout loadingLayout = loadingRoot == null ? null : loadingRoot.findViewById(R.id.ll_loading_view);
        if(loadingLayout !=null){
            loadingLayout.setVisibility(View.VISIBLE);
        }

        View listRoot = getView();
        RecyclerView listView = listRoot == null ? null : listRoot.findViewById(R.id.list_view);
        ViewGroup.LayoutParams rawParams = listView == null ? null : listView.getLayoutParams();
        ConstraintLayout.LayoutParams layoutParams = rawParams instanceof ConstraintLayout.LayoutParams ? (ConstraintLayout.LayoutParams) rawParams : null;
        if (layoutParams == null) {
            return;
        }
        View targetRoot = getView();
        RecyclerView targetList = targetRoot == null ? null : targetRoot.findViewById(R.id.list_view);
        if(targetList !=null){
            layoutParams.topToBottom=R.id.ll_loading_view;
            layoutParams.topToTop=ConstraintLayout.LayoutParams.UNSET;
            targetList.setLayoutParams(layoutParams);
            targetList.setTag(null);
        }
        // Any exception from showing or starting the animation is caught and ignored, and the
        // header stays visible without it.
        try {
            View lottieRoot = getView();
            RepeatingLottieView loadingView = lottieRoot == null ? null : lottieRoot.findViewById(R.id.la_loading_view);
            if(loadingView !=null){
                loadingView.setVisibility(View.VISIBLE);
                loadingView.startAnimation();
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void onItemsChanged(ArrayList<Picture> list, int position) {
        Intrinsics.checkNotNullParameter(list, "list");
        AppContext presenter = this.contentView;
        if (presenter != null) {
            presenter.onPreview(position);
        }
    }

    /**
     * Moves the list from being chained below the header to being pinned to the parent top, with a
     * margin equal to the header's bottom edge, so the list keeps its place on screen. It then
     * stores that margin as the list tag. Example: a header top of 40 px and height of 200 px give
     * a margin and tag of 240. A non-null tag means this has already run since the last
     * showLoadingView, so it returns at once.
     */
    public final void joinHideLoadingViewMode() {
        if (showPanel) {
            Log.d("AlbumPortraitFragment", "joinHideLoadingViewMode() called ");
        }
        View listRoot = getView();
        RecyclerView listView = listRoot == null ? null : listRoot.findViewById(R.id.list_view);
        if ((listView == null ? null : listView.getTag()) != null) {
            return;
        }

        View loadingRoot = getView();
        LinearLayout loadingLayout = loadingRoot == null ? null : loadingRoot.findViewById(R.id.ll_loading_view);
        // Top plus height is the header's bottom edge; a missing header adds 0.
        int transYDestPosY = loadingLayout == null ? 0 : loadingLayout.getTop();
        View heightRoot = getView();
        LinearLayout heightLayout = heightRoot == null ? null : heightRoot.findViewById(R.id.ll_loading_view);
        transYDestPosY += heightLayout == null ? 0 : heightLayout.getHeight();
        View paramsRoot = getView();
        RecyclerView paramsList = paramsRoot == null ? null : paramsRoot.findViewById(R.id.list_view);
        ViewGroup.LayoutParams rawParams = paramsList == null ? null : paramsList.getLayoutParams();
        ConstraintLayout.LayoutParams layoutParams = rawParams instanceof ConstraintLayout.LayoutParams ? (ConstraintLayout.LayoutParams) rawParams : null;
        if (layoutParams == null) {
            return;
        }
        layoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.topMargin = transYDestPosY;
        View targetRoot = getView();
        RecyclerView targetList = targetRoot == null ? null : targetRoot.findViewById(R.id.list_view);
        if (targetList != null) {
            targetList.setLayoutParams(layoutParams);
            targetList.setTag(Integer.valueOf(transYDestPosY));
        }
    }

    @Override
    public void showPages(ArrayList<Picture> data, int index) {
        Intrinsics.checkNotNullParameter(data, "data");
        PictureSelector selector = this.pictureSelector;
        if (selector != null) {
            selector.openPreview(data, index, getString(R.string.portrait_title));
        }
    }

    /**
     * Final teardown, run 500 ms later on the handler. It always sets HIDE_LOADING but changes
     * views only while the header is still visible, so calls after the first do nothing more. The
     * list is pinned to the parent top and its top margin is kept, which after the hide animation
     * is already 0.
     */
    public final void hideLoadingView() {
        if (showPanel) {
            Log.d("AlbumPortraitFragment", "hideLoadingView() called ");
        }
        this.handler.postDelayed(() -> {
            if (isActivityUnavailable()) {
                return ;
            }
            this.loadingState = LoadingState.HIDE_LOADING;
            View layoutRoot = getView();
            LinearLayout loadingLayout = layoutRoot == null ? null : layoutRoot.findViewById(R.id.ll_loading_view);
            Integer visibility = loadingLayout == null ? null : loadingLayout.getVisibility();
            if (visibility != null && visibility.intValue() == View.VISIBLE) {
                View lottieRoot = getView();
                RepeatingLottieView loadingView = lottieRoot == null ? null : lottieRoot.findViewById(R.id.la_loading_view);
                if(loadingView !=null){
                    loadingView.setVisibility(View.GONE);
                    loadingView.stopAnimation();
                    // Clearing the image also drops the checked icon the complete mode may have
                    // set.
                    loadingView.setImageBitmap(null);
                }
                View headerRoot = getView();
                LinearLayout loadingHeader = headerRoot == null ? null : headerRoot.findViewById(R.id.ll_loading_view);
                if(loadingHeader !=null){
                    loadingHeader.setVisibility(View.GONE);
                }
                View paramsRoot = getView();
                RecyclerView paramsList = paramsRoot == null ? null : paramsRoot.findViewById(R.id.list_view);
                ViewGroup.LayoutParams rawParams = paramsList == null ? null : paramsList.getLayoutParams();
                ConstraintLayout.LayoutParams layoutParams = rawParams instanceof ConstraintLayout.LayoutParams ? (ConstraintLayout.LayoutParams) rawParams : null;
                if (layoutParams == null) {
                    return;
                }
                View targetRoot = getView();
                RecyclerView targetList = targetRoot == null ? null : targetRoot.findViewById(R.id.list_view);
                if(targetList !=null){
                    layoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                    layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                    targetList.setLayoutParams(layoutParams);
                }
            }
        }, 500L);
    }

    /**
     * With six or more pictures already selected on this fragment's selector, the header is
     * skipped and hidden; otherwise it starts in full BIG_LOADING form. Example: 5 selected shows
     * it, 6 hides it, and no selector counts as 0.
     */
    public final void initLoadingViewState() {
        if (showPanel) {
            Log.d("AlbumPortraitFragment", "initLoadingViewState() called ");
        }
        PictureSelector selector = this.pictureSelector;
        if((selector == null ? 0 : selector.getSelectedCount()) >=6){
            hideLoadingView();
        }else{
            showLoadingView();
        }
    }

    /**
     * While the shrink animation runs, this only sets loadingAnimating and returns, and the
     * shrink's end listener calls it again. Otherwise it clears the flag, moves to
     * LOADING_COMPLETE and plays the fade-in once.
     */
    public final void startLoadingViewCompleteMode() {
        if (showPanel) {
            Log.d("AlbumPortraitFragment", "startLoadingViewCompleteMode() called ");
        }

        ValueAnimator smallAnimator = this.smallLoadingAnimator;
        this.loadingAnimating = smallAnimator != null && smallAnimator.isRunning();

        if (this.loadingAnimating) {
            return ;
        }
        this.loadingState = LoadingState.LOADING_COMPLETE;
        if (this.completeAnimator == null) {
            ValueAnimator anim = ValueAnimator.ofFloat(0.0f, 1.0f);
            anim.setDuration(500L);
            anim.addUpdateListener(animation -> {
                View rootView = getView();
                ImageView loadingView = rootView == null ? null : rootView.findViewById(R.id.la_loading_view);
                if (loadingView != null) {
                    Object animatedValue = animation.getAnimatedValue();
                    Float alpha = animatedValue instanceof Float ? (Float) animatedValue : null;
                    // Alpha follows the animated value from 0 to 1; a value that is not a Float
                    // leaves the image fully opaque.
                    loadingView.setAlpha(alpha == null ? 1.0f : alpha.floatValue());
                }
            });
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    Intrinsics.checkNotNullParameter(animation, "animation");
                    super.onAnimationEnd(animation);
                    if (isActivityUnavailable()) {
                        return;
                    }
                    // Completion leads straight into the hide animation unless the activity is
                    // gone.
                    startHideLoadingViewMode();
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    Intrinsics.checkNotNullParameter(animation, "animation");
                    super.onAnimationStart(animation);
                    View lottieRoot = getView();
                    RepeatingLottieView loadingView = lottieRoot == null ? null : lottieRoot.findViewById(R.id.la_loading_view);
                    if (loadingView != null) {
                        loadingView.setImageResource(R.drawable.ic_album_select_state_checked);
                        loadingView.setAlpha(0.0f);
                    }
                    View titleRoot = getView();
                    TextView titleView = titleRoot == null ? null : titleRoot.findViewById(R.id.tv_loading_title);
                    if (titleView != null) {
                        titleView.setText(R.string.done);
                    }
                }
            });
            this.completeAnimator = anim;
            anim.start();
        }
    }

    @Override
    public void onItemDeleted(Picture picture, int position) {
        Intrinsics.checkNotNullParameter(picture, "picture");
        if (showPanel) {
            Log.i("AlbumPortraitFragment", Intrinsics.stringPlus("onItemDeleted -> picture: ", picture.path));
        }
        PictureSelector selector = this.pictureSelector;
        if (selector != null) {
            selector.onPictureRemoved(picture);
        }
    }

    @Override
    public void onItemsUpdated(List<? extends Object> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        Activity activity = getActivity();
        if(activity ==null){
            return ;
        }
        if(activity.isDestroyed() || activity.isFinishing() || !isAdded()){
            return ;
        }
        if (showPanel) {
            Log.d("AlbumPortraitFragment", "showDataListToView() called ");
        }

        if (isActivityUnavailable()) {
            return ;
        }
        refreshLoadingView();

        PictureSelector selector = AlbumController.Companion.getSelector();
        List<Long> selectedIds = selector == null ? null : selector.getSelectedIds();
        List<Long> pictureIds = selectedIds == null ? CollectionsKt.emptyList() : selectedIds;
        this.adapter.setSelectedIds(pictureIds);

        this.adapter.setData(data);
    }

    public final CameraListener getCameraListener() {
        return this.cameraListener;
    }

    @Override
    public void showToast(String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        ComponentActivity activity = getActivity();
        if(activity==null){
            return;
        }
        Intent cropIntent = new Intent(activity, AlbumCropActivity.class);
        cropIntent.putExtra("image_path",path);
        activity.startActivityForResult(cropIntent,5000);
    }

    /**
     * True when there is no host activity or it is finishing or destroyed; the delayed callbacks
     * and animation end listeners check it before touching views.
     */
    public final boolean isActivityUnavailable() {
        Activity activity = getActivity();
        return activity==null?true:(activity.isFinishing() || activity.isDestroyed()) ;
    }

    @Override
    public void showNoPhotoView() {
        View rootView = getView();
        LinearLayout linearLayout = rootView == null ? null : rootView.findViewById(R.id.no_photo_gallery_layout);
        if (linearLayout != null) {
            linearLayout.setVisibility(View.VISIBLE);
        }
        hideLoadingView();
    }

    @Override
    public void onCameraClick() {
        PictureSelector selector = this.pictureSelector;
        if (selector != null) {
            selector.onCameraClick();
        }
    }

    @Override
    public boolean onBackPressed() {
        PictureSelector selector = this.pictureSelector;
        if(selector==null){
            return false;
        }else{
            return selector.handleBack();
        }

    }

    @Override
    public boolean isSingleSelect() {
        PictureSelector selector = this.pictureSelector;
        // False when no selector is set.
        return selector != null && selector.isSingle();
    }

    /**
     * Sets HIDE_LOADING and plays the slide once. On start, joinHideLoadingViewMode pins the list
     * at the header's bottom and tags it. Each frame then shrinks the margin by the fraction and
     * fades the header, and the end runs hideLoadingView. Example with tag 240: fraction 0.25
     * gives margin 180 and header alpha 0.75, and fraction 1 gives margin 0 and alpha 0.
     */
    public final void startHideLoadingViewMode() {
        if (showPanel) {
            Log.d("AlbumPortraitFragment", "startHideLoadingViewMode() called ");
        }
        this.loadingState = LoadingState.HIDE_LOADING;
        if (this.hideAnimator == null) {
            ValueAnimator anim = ValueAnimator.ofFloat(0.0f, 1.0f);
            anim.setDuration(500L);
            // Slides the list up to the top while fading out the loading header
            anim.addUpdateListener(animation -> {
                View listRoot = getView();
                RecyclerView listView = listRoot == null ? null : listRoot.findViewById(R.id.list_view);
                // Frames also try the join in case it could not tag the list on start; once the
                // tag is set this step is skipped.
                if ((listView == null ? null : listView.getTag()) == null) {
                    joinHideLoadingViewMode();
                }
                Object animatedValue = animation.getAnimatedValue();
                if (!(animatedValue instanceof Float)) {
                    return;
                }
                float fraction = (Float) animatedValue;
                View tagRoot = getView();
                RecyclerView taggedList = tagRoot == null ? null : tagRoot.findViewById(R.id.list_view);
                Object tag = taggedList == null ? null : taggedList.getTag();
                if (!(tag instanceof Integer)) {
                    return;
                }
                int startMargin = (Integer) tag;
                float start = startMargin;
                int margin = (int) (start - start * fraction);
                View paramsRoot = getView();
                RecyclerView paramsList = paramsRoot == null ? null : paramsRoot.findViewById(R.id.list_view);
                ViewGroup.LayoutParams rawParams = paramsList == null ? null : paramsList.getLayoutParams();
                ViewGroup.MarginLayoutParams layoutParams = rawParams instanceof ConstraintLayout.LayoutParams ? (ConstraintLayout.LayoutParams) rawParams : null;
                if (layoutParams == null) {
                    return;
                }
                View targetRoot = getView();
                RecyclerView targetList = targetRoot == null ? null : targetRoot.findViewById(R.id.list_view);
                if (targetList != null) {
                    // Capped at the start margin, so the list never sits lower than where the join
                    // placed it.
                    layoutParams.topMargin = margin <= startMargin ? margin : startMargin;
                    targetList.setLayoutParams(layoutParams);
                }
                View loadingRoot = getView();
                LinearLayout loadingLayout = loadingRoot == null ? null : loadingRoot.findViewById(R.id.ll_loading_view);
                if (loadingLayout != null) {
                    loadingLayout.setAlpha(1.0f - fraction);
                }
            });
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    if (isActivityUnavailable()) {
                        return;
                    }
                    hideLoadingView();
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    super.onAnimationStart(animator);
                    joinHideLoadingViewMode();
                }
            });
            this.hideAnimator = anim;
            anim.start();
        }
    }

    @Override
    public void openCamera() {
        if (showPanel) {
            Log.d("AlbumPortraitFragment", "openCamera() called ");
        }
        PictureSelector selector = this.pictureSelector;
        if (selector != null) {
            selector.onCameraClick();
        }
    }

    /**
     * Each getInstance call returns a new fragment with no arguments bundle set.
     */
    public static final class Builder {
        public Builder() {

        }

        public final AlbumPortraitFragment getInstance() {
            return new AlbumPortraitFragment();
        }

        /**
         * The marker argument is ignored.
         */
        public Builder(DefaultConstructorMarker marker) {
            this();
        }
    }
}
