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

    public static boolean showPanel;
    public static final Builder Builder = new Builder(null);
    public final PictureGridAdapter adapter = new PictureGridAdapter(this);
    public AppContext contentView;
    public PictureSelector pictureSelector;
    public ValueAnimator smallLoadingAnimator;
    public ValueAnimator completeAnimator;
    public long smallLoadingStartTime;
    public boolean loadingAnimating;
    public ValueAnimator hideAnimator;
    public CameraListener cameraListener;
    public LoadingState loadingState = LoadingState.NORMAL;

    public Handler handler = new Handler();

    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        View rootView = inflater.inflate(R.layout.fragment_album_portrait, container, false  );
        return
                rootView;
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
        FrameLayout container2 = rootView == null ? null : rootView.findViewById(R.id.fl_top_indicate_container);
        if(container2 !=null){
            PictureSelector selector = AlbumController.Companion.getSelector();
            SelectConfig selectConfig = selector == null ? null : selector.getConfig();
            Boolean isCropDisabled2 = selectConfig == null ? null : selectConfig.isCropDisabled();
            container2.setVisibility(Intrinsics.areEqual(isCropDisabled2, Boolean.TRUE) ? 0 : 8);
        }
        View rootView10 = getView();
        RecyclerView container3 = rootView10 == null ? null : rootView10.findViewById(R.id.list_view);
        if(container3 !=null){
            container3.setAdapter(adapter);
            container3.setLayoutManager(new GridLayoutManager(container3.getContext(), 3))  ;
            RecyclerView.ItemAnimator animator=container3.getItemAnimator();
            SimpleItemAnimator simpleItemAnimator=animator instanceof SimpleItemAnimator ? (SimpleItemAnimator) animator : null;
            if(simpleItemAnimator !=null){
                simpleItemAnimator.setSupportsChangeAnimations(false);
            }
            container3.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                    super.onScrollStateChanged(recyclerView, newState);
                    FragmentActivity activity = getActivity();
                    if(activity ==null){
                        return ;
                    }
                    if(!isAdded() || activity.isDestroyed() || activity.isFinishing()){
                        return ;
                    }
                    switch(newState){
                        case 0:
                            Glide.with(activity).resumeRequests();
                            CameraListener listener=getCameraListener();
                            if(listener !=null){
                                listener.onScrollResumed();
                            }
                            break;
                        case 2:
                            Glide.with(activity).pauseRequests();
                            CameraListener listener2=getCameraListener();
                            if(listener2 !=null){
                                listener2.onScrollPaused();
                            }
                            break;
                    }
                }

            });
        }

        PictureSelector selector2 = AlbumController.Companion.getSelector();
        EventParams style = selector2 == null ? null : selector2.getLoadingEvent();
        int fileSize = 0;
        if(style !=null){
            fileSize = style.getAnimationResId();
        }
        if (fileSize > 0) {
            View rootView300 = getView();
            RepeatingLottieView container5 = rootView300 == null ? null : rootView300.findViewById(R.id.la_loading_view);
            if(container5 !=null){
                container5.setImageAssetsFolder("anim");
                container5.setAnimation(fileSize);
            }
        }
        AppContext actionCallbacks = this.contentView;
        if (actionCallbacks != null) {
            actionCallbacks.loadDataList();
        }

    }

    public final void refreshLoadingView() {
        if ((this.loadingState == LoadingState.NORMAL)&&this.loadingState != LoadingState.HIDE_LOADING) {
            hideLoadingView();
            return ;
        }
        if (this.loadingState == LoadingState.BIG_LOADING) {
            startSmallLoadingViewMode();
        }
        AppContext presenter = this.contentView;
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

    public final void onPictureIdsUpdated(List<Long> selectedIds2, Picture currentPicture) {
        Intrinsics.checkNotNullParameter(selectedIds2, "d");
        Intrinsics.checkNotNullParameter(currentPicture, "picture");
        this.adapter.setSelectedIds(selectedIds2);
        this.adapter.notifyPicture(currentPicture);
    }

    public final void startSmallLoadingViewMode() {
        if (showPanel) {
            Log.d("AlbumPortraitFragment", "startSmallLoadingViewMode() called ");
        }
        this.smallLoadingStartTime = System.currentTimeMillis();
        this.loadingState = LoadingState.SMALL_LOADING;
        float originSize = getResources().getDimension(R.dimen.portrait_loading_view_size);
        float targetSize = getResources().getDimension(R.dimen.portrait_loading_view_min_size);
        float originTextHeight = getResources().getDimension(R.dimen.dimen_30dp);
        float targetTextHeight = getResources().getDimension(R.dimen.dp_18);
        View rootView3 = getView();
        LinearLayout container3 = rootView3 == null ? null : rootView3.findViewById(R.id.ll_loading_view);
        ViewGroup.LayoutParams layoutParams2 = container3 == null ? null : container3.getLayoutParams();
        ConstraintLayout.LayoutParams layoutParams = layoutParams2 instanceof ConstraintLayout.LayoutParams ? (ConstraintLayout.LayoutParams) layoutParams2 : null;
        if (layoutParams == null) {
            return;
        }
        if(this.smallLoadingAnimator==null){
            ValueAnimator anim = ValueAnimator.ofFloat(0.0f, 1.0f);
            anim.setDuration(500L);
            // Shrinks the loading header while moving it up
            anim.addUpdateListener(animation -> {
                Object animatedValue = animation.getAnimatedValue();
                if (!(animatedValue instanceof Float)) {
                    return;
                }
                float fraction1 = (Float) animatedValue;
                layoutParams.verticalBias = 0.26f - 0.2f * fraction1;
                int width1 = (int) (originSize - (originSize - targetSize) * fraction1);
                View lottieRoot = getView();
                ImageView loadingView = lottieRoot == null ? null : lottieRoot.findViewById(R.id.la_loading_view);
                if (loadingView != null) {
                    ViewGroup.LayoutParams loadingParams = loadingView.getLayoutParams();
                    if (loadingParams != null) {
                        loadingParams.width = width1;
                        loadingParams.height = width1;
                    }
                }
                View titleRoot = getView();
                TextView titleView = titleRoot == null ? null : titleRoot.findViewById(R.id.tv_loading_title);
                ViewGroup.LayoutParams titleParams = titleView == null ? null : titleView.getLayoutParams();
                if (titleParams != null) {
                    titleParams.height = (int) (originTextHeight - (originTextHeight - targetTextHeight) * fraction1);
                }
                View layoutRoot = getView();
                LinearLayout loadingLayout = layoutRoot == null ? null : layoutRoot.findViewById(R.id.ll_loading_view);
                if (loadingLayout != null) {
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

    public final void setListener(PictureSelector pictureSelector2) {
        this.pictureSelector = pictureSelector2;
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
        PictureSelector pictureSelector2 = this.pictureSelector;
        if (pictureSelector2 != null) {
            pictureSelector2.onPictureSelected(picture);
        }
    }

    public final void updatePictureIds(List<Long> selectedIds2) {
        Intrinsics.checkNotNullParameter(selectedIds2, "d");
        PictureGridAdapter pictureGridAdapter = this.adapter;
        pictureGridAdapter.setSelectedIds(selectedIds2);
        pictureGridAdapter.notifyDataSetChanged();
    }

    public final void showLoadingView() {
        if (showPanel) {
            Log.d("AlbumPortraitFragment", "showLoadingView() called ");
        }
        this.loadingState = LoadingState.BIG_LOADING;
        View rootView2 = getView();
        LinearLayout container2 = rootView2 == null ? null : rootView2.findViewById(R.id.ll_loading_view);
        if(container2 !=null){
            container2.setVisibility(0);
        }

        View rootView4 = getView();
        RecyclerView container4 = rootView4 == null ? null : rootView4.findViewById(R.id.list_view);
        ViewGroup.LayoutParams layoutParams3 = container4 == null ? null : container4.getLayoutParams();
        ConstraintLayout.LayoutParams layoutParams = layoutParams3 instanceof ConstraintLayout.LayoutParams ? (ConstraintLayout.LayoutParams) layoutParams3 : null;
        if (layoutParams == null) {
            return;
        }
        View rootView7 = getView();
        RecyclerView container7 = rootView7 == null ? null : rootView7.findViewById(R.id.list_view);
        if(container7 !=null){
            layoutParams.topToBottom=R.id.ll_loading_view;
            layoutParams.topToTop=-1;
            container7.setLayoutParams(layoutParams);
            container7.setTag(null);
        }
        try {
            View rootView = getView();
            RepeatingLottieView container = rootView == null ? null : rootView.findViewById(R.id.la_loading_view);
            if(container !=null){
                container.setVisibility(0);
                container.startAnimation();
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

    public final void joinHideLoadingViewMode() {
        if (showPanel) {
            Log.d("AlbumPortraitFragment", "joinHideLoadingViewMode() called ");
        }
        View rootView7 = getView();
        RecyclerView listView = rootView7 == null ? null : rootView7.findViewById(R.id.list_view);
        if ((listView == null ? null : listView.getTag()) != null) {
            return;
        }

        View rootView8 = getView();
        LinearLayout container8 = rootView8 == null ? null : rootView8.findViewById(R.id.ll_loading_view);
        int transYDestPosY = container8 == null ? 0 : container8.getTop();
        View rootView10 = getView();
        LinearLayout container10 = rootView10 == null ? null : rootView10.findViewById(R.id.ll_loading_view);
        transYDestPosY += container10 == null ? 0 : container10.getHeight();
        View rootView11 = getView();
        RecyclerView container11 = rootView11 == null ? null : rootView11.findViewById(R.id.list_view);
        ViewGroup.LayoutParams layoutParams3 = container11 == null ? null : container11.getLayoutParams();
        ConstraintLayout.LayoutParams layoutParams = layoutParams3 instanceof ConstraintLayout.LayoutParams ? (ConstraintLayout.LayoutParams) layoutParams3 : null;
        if (layoutParams == null) {
            return;
        }
        layoutParams.topToBottom = -1;
        layoutParams.topToTop = 0;
        layoutParams.topMargin = transYDestPosY;
        View rootView16 = getView();
        RecyclerView container16 = rootView16 == null ? null : rootView16.findViewById(R.id.list_view);
        if (container16 != null) {
            container16.setLayoutParams(layoutParams);
            container16.setTag(Integer.valueOf(transYDestPosY));
        }
    }

    @Override
    public void showPages(ArrayList<Picture> data, int index) {
        Intrinsics.checkNotNullParameter(data, "data");
        PictureSelector pictureSelector2 = this.pictureSelector;
        if (pictureSelector2 != null) {
            String title = getString(R.string.portrait_title);
            pictureSelector2.openPreview(data, index, title);
        }
    }

    public final void hideLoadingView() {
        if (showPanel) {
            Log.d("AlbumPortraitFragment", "hideLoadingView() called ");
        }
        this.handler.postDelayed(() -> {
            if (isActivityUnavailable()) {
                return ;
            }
            this.loadingState = LoadingState.HIDE_LOADING;
            View rootView2 = getView();
            LinearLayout container2 = rootView2 == null ? null : rootView2.findViewById(R.id.ll_loading_view);
            Integer visibility = container2 == null ? null : container2.getVisibility();
            if (visibility != null && visibility.intValue() == 0) {
                View rootView = getView();
                RepeatingLottieView container = rootView == null ? null : rootView.findViewById(R.id.la_loading_view);
                if(container !=null){
                    container.setVisibility(8);
                    container.stopAnimation();
                    container.setImageBitmap(null);
                }
                View rootView5 = getView();
                LinearLayout container5 = rootView5 == null ? null : rootView5.findViewById(R.id.ll_loading_view);
                if(container5 !=null){
                    container5.setVisibility(8);
                }
                View rootView8 = getView();
                RecyclerView container8 = rootView8 == null ? null : rootView8.findViewById(R.id.list_view);
                ViewGroup.LayoutParams layoutParams3 = container8 == null ? null : container8.getLayoutParams();
                ConstraintLayout.LayoutParams layoutParams = layoutParams3 instanceof ConstraintLayout.LayoutParams ? (ConstraintLayout.LayoutParams) layoutParams3 : null;
                if (layoutParams == null) {
                    return;
                }
                View rootView10 = getView();
                RecyclerView container10 = rootView10 == null ? null : rootView10.findViewById(R.id.list_view);
                if(container10 !=null){
                    layoutParams.topToBottom = -1;
                    layoutParams.topToTop = 0;
                    container10.setLayoutParams(layoutParams);
                }
            }
        }, 500L);
    }

    public final void initLoadingViewState() {
        if (showPanel) {
            Log.d("AlbumPortraitFragment", "initLoadingViewState() called ");
        }
        PictureSelector pictureSelector2 = this.pictureSelector;
        if((pictureSelector2 == null ? 0 : pictureSelector2.getSelectedCount()) >=6){
            hideLoadingView();
        }else{
            showLoadingView();
        }
    }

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
                    startHideLoadingViewMode();
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    Intrinsics.checkNotNullParameter(animation, "animation");
                    super.onAnimationStart(animation);
                    View rootView15 = getView();
                    RepeatingLottieView loadingView = rootView15 == null ? null : rootView15.findViewById(R.id.la_loading_view);
                    if (loadingView != null) {
                        loadingView.setImageResource(R.drawable.ic_album_select_state_checked);
                        loadingView.setAlpha(0.0f);
                    }
                    View rootView201 = getView();
                    TextView titleView = rootView201 == null ? null : rootView201.findViewById(R.id.tv_loading_title);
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
        PictureSelector pictureSelector2 = this.pictureSelector;
        if (pictureSelector2 != null) {
            pictureSelector2.onPictureRemoved(picture);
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
        List<Long> pictureIds2 = selectedIds == null ? CollectionsKt.emptyList() : selectedIds;
        this.adapter.setSelectedIds(pictureIds2);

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

    public final boolean isActivityUnavailable() {
        Activity activity = getActivity();
        return activity==null?true:(activity.isFinishing() || activity.isDestroyed()) ;
    }

    @Override
    public void showNoPhotoView() {
        View rootView140 = getView();
        LinearLayout linearLayout = rootView140 == null ? null : rootView140.findViewById(R.id.no_photo_gallery_layout);
        if (linearLayout != null) {
            linearLayout.setVisibility(0);
        }
        hideLoadingView();
    }

    @Override
    public void onCameraClick() {
        PictureSelector pictureSelector2 = this.pictureSelector;
        if (pictureSelector2 != null) {
            pictureSelector2.onCameraClick();
        }
    }

    @Override
    public boolean onBackPressed() {
        PictureSelector pictureSelectorVar = this.pictureSelector;
        if(pictureSelectorVar==null){
            return false;
        }else{
            return pictureSelectorVar.handleBack();
        }

    }

    @Override
    public boolean isSingleSelect() {
        PictureSelector pictureSelector2 = this.pictureSelector;
        return pictureSelector2 != null && pictureSelector2.isSingle();
    }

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
        PictureSelector pictureSelector2 = this.pictureSelector;
        if (pictureSelector2 != null) {
            pictureSelector2.onCameraClick();
        }
    }

    public static final class Builder {
        public Builder() {

        }

        public final AlbumPortraitFragment getInstance() {
            return new AlbumPortraitFragment();
        }

        public Builder(DefaultConstructorMarker marker) {
            this();
        }
    }
}
