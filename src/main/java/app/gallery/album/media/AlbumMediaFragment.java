/*
 * Shows the photos of one album in a three-column RecyclerView grid and routes user actions
 * between the grid adapter, an AlbumMediaPresenter and a PictureSelector. Data flows from update()
 * or onResume() into the presenter, which calls back into onListUpdated() or onDataUpdated() to
 * fill the adapter. Selection, preview, camera and crop requests go out to the PictureSelector or
 * to the hosting activity. A main-thread Handler delays the loading animation so that a fast load
 * never shows it, and the ad and cut-out guide are shown at most once per load cycle. Shared state
 * in DataManager supplies the selected ids, the page config and the callbacks for the guide and
 * the ad.
 */
package app.gallery.album.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.bramerel.edit.gallery.ui.AlbumCropActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import sugar.RepeatingLottieView;

import ads.event.params.FeatureFlags;
import app.common.ui.config.usage.UsageCounter;
import app.ui.base2.ManagedFragment;
import app.gallery.ui.album.R;
import app.album.adapter.PictureGridAdapter;
import app.ui.material.MaterialFragment;
import app3.gallery.core.album.page.EventParams;
import app.gallery.picker.PictureSelector;
import app.gallery.ui.album.model.AdEventCallback;
import app.gallery.ui.picker.select.AppContext;
import app.gallery.ui.picker.select.ItemCallback;
import app.gallery.ui.picker.select.MediaItem2;
import app.gallery.ui.picker.select.Picture;
import app.gallery.ui.picker.select.PictureSelectListener;
import app.gallery.ui.picker.select.SelectConfig;
import app.album.portrait.AlbumMediaPresenter;
import app.gallery.ui.album.selection.DataManager;
import app.gallery.ui.album.selection.SelectionState;

public final class AlbumMediaFragment extends ManagedFragment implements app.album.adapter.CameraListener, MaterialFragment {
    /**
     * Static flag shared by all instances; when true, lifecycle and callback events are logged,
     * otherwise nothing is logged.
     */
    public static boolean debug;
    public static final Builder Companion = new Builder(null);
    /**
     * Grid adapter created in the constructor and kept for the fragment's lifetime; it is reused
     * across view recreation and released only in onDestroy.
     */
    public final PictureGridAdapter inputBitmap;
    /**
     * Album currently shown; its id keys presenter loads (-1 when null) and its name titles the
     * preview.
     */
    public MediaItem2 overlayBitmap;
    /**
     * Set once the cut-out guide has been shown; while true, update() ignores new albums and
     * onListUpdated() may return early.
     */
    public boolean guideShown;
    /**
     * Receives selection, preview, camera and dismiss calls; every use is null-checked because it
     * is set from outside and cleared in onDestroy.
     */
    public PictureSelector pictureSelector;
    /**
     * Only the delayed loading-animation runnable is posted here, so
     * removeCallbacksAndMessages(null) cancels exactly that.
     */
    public final Handler handler;
    public AlbumMediaPresenter presenter;
    public CameraListener cameraListener;
    /**
     * Starts true and is cleared after the first ad is shown, so each fragment instance shows the
     * ad at most once.
     */
    public boolean adEnabled = true;

    public AlbumMediaFragment() {
        // The adapter needs this fragment as its listener, so it is built here rather than as a
        // field initializer.
        PictureGridAdapter inputBitmapAdapter = new PictureGridAdapter(this);
        final class ItemClickFunction extends Lambda implements Function1 {
            ItemClickFunction() {
                super(1);
            }

            @Override
            public Object invoke(Object position) {
                // Function1 receives the position boxed, so it is unboxed through Number before
                // dispatch.
                return onItemClick(((Number) position).intValue());
            }

            public final Unit onItemClick(int position) {
                // The presenter is only created in onCreate, so clicks arriving earlier are
                // dropped and return null instead of Unit.
                AlbumMediaPresenter albumMediaPresenter = AlbumMediaFragment.this.presenter;
                if (albumMediaPresenter == null) {
                    return null;
                }
                albumMediaPresenter.onClick(position);
                return Unit.INSTANCE;
            }
        }
        inputBitmapAdapter.setItemClickListener(new ItemClickFunction());
        this.inputBitmap = inputBitmapAdapter;
        // Bound to the main looper so the delayed loading animation always runs on the UI thread,
        // whatever thread posts it.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        this.handler = mainHandler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AlbumMediaPresenter albumMediaPresenter = new AlbumMediaPresenter();
        // Registers the presenter with the base fragment before it is published in the field, so
        // the field is never non-null while the presenter is unregistered.
        this.addRequest(albumMediaPresenter);
        this.presenter = albumMediaPresenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_album_media, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the selector so late adapter or presenter callbacks after destruction become
        // no-ops.
        this.pictureSelector = null;
        this.inputBitmap.releaseListener();
        if(debug) {
            Log.d("AlbumMediaFragment", "onDestroy");
        }

        // Cancels a pending loading animation that would otherwise touch a destroyed view.
        this.handler.removeCallbacksAndMessages(null);
        // Turns SelectionState off only when it is both enabled and active; any other combination
        // is left unchanged.
        if(SelectionState.Companion.isEnabled() && SelectionState.Companion.isActive()) {
            SelectionState.Companion.setEnabled(false);
        }

    }

    /**
     * When the fragment is hidden or shown inside a transaction, the system does not call
     * onPause/onResume, so they are forwarded by hand to keep the presenter in step.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden) {
            this.onPause();
        } else {
            this.onResume();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if(debug) {
            Log.v("AlbumMediaFragment", "onPause");
        }

        AlbumMediaPresenter albumMediaPresenter = this.presenter;
        if(albumMediaPresenter != null) {
            albumMediaPresenter.onPauseFragment();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs before the activity checks, so DataManager is disabled on every resume, even when
        // the rest of the method returns early.
        DataManager.Companion.setEnabled(false);
        Activity activity = this.getActivity();
        if(activity == null) {
            return;
        }
        // Skips the reload when the fragment is detached or the activity is going away, because
        // presenter callbacks would then touch dead views.
        if(this.isAdded() && !activity.isDestroyed() && !activity.isFinishing()) {
            if(debug) {
                Log.v("AlbumMediaFragment", "onResume");
            }

            MediaItem2 album = this.overlayBitmap;
            // A missing album is encoded as id -1; the same encoding is used by update().
            long albumId = album == null ? -1L : album.getId();
            AlbumMediaPresenter albumMediaPresenter = this.presenter;
            if(albumMediaPresenter != null) {
                albumMediaPresenter.onResumeFragment(albumId);
            }
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Three columns; the span lookup below lets some rows fill the whole width.
        GridLayoutManager layoutManager = new GridLayoutManager(this.getContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Items the adapter reports as pickable take all 3 spans, i.e. a full row; every
                // other item takes 1 of 3. For example, a pickable header at position 0 sits
                // alone, then photos fill rows three at a time.
                return AlbumMediaFragment.this.inputBitmap.isPickable(position) ? 3 : 1;
            }
        });
        View rootView = this.getView();
        RecyclerView mediaList = rootView == null ? null : (RecyclerView) rootView.findViewById(R.id.recyclerView);
        if(mediaList != null) {
            mediaList.setAdapter(this.inputBitmap);
            mediaList.setLayoutManager(layoutManager);
            RecyclerView.ItemAnimator itemAnimator = mediaList.getItemAnimator();
            SimpleItemAnimator simpleAnimator = itemAnimator instanceof SimpleItemAnimator ? (SimpleItemAnimator)itemAnimator : null;
            if(simpleAnimator != null) {
                // Turns off the change cross-fade, so the full rebinds from notifyDataSetChanged
                // and notifyPicture redraw in place without flashing.
                simpleAnimator.setSupportsChangeAnimations(false);
            }

            mediaList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                    super.onScrollStateChanged(recyclerView, newState);
                    FragmentActivity activity = AlbumMediaFragment.this.getActivity();
                    if(activity == null) {
                        return;
                    } else if(AlbumMediaFragment.this.isAdded() && !activity.isDestroyed() && !activity.isFinishing()) {
                        // State 0 is RecyclerView's idle state and 2 is settling (a fling); state
                        // 1, dragging, is ignored, so image loading continues while the finger is
                        // down.
                        switch(newState) {
                            case 0:
                                // Glide requests resume once scrolling stops, and the camera
                                // listener is told the scroll has ended.
                                Glide.with(activity).resumeRequests();
                                CameraListener resumedListener = AlbumMediaFragment.this.getCameraListener();
                                if(resumedListener != null) {
                                    resumedListener.onScrollResumed();
                                }
                                return;
                            case 2:
                                // Image loads are paused during a fling to avoid decoding
                                // thumbnails that scroll straight past.
                                Glide.with(activity).pauseRequests();
                                CameraListener pausedListener = AlbumMediaFragment.this.getCameraListener();
                                if(pausedListener != null) {
                                    pausedListener.onScrollPaused();
                                }
                                break;
                        }
                    }
                }
            });
            // Page-level selection tracking is wired only when the flag is on and DataManager has
            // a session with a config and an AppContext; if any link is missing, the list works
            // without it.
            if(FeatureFlags.isEnabled()) {
                PictureSelector session = DataManager.Companion.getInstance();
                SelectConfig selectConfig = session == null ? null : session.getConfig();
                if(selectConfig != null) {
                    AppContext pageListener = selectConfig.getAppContext();
                    if(pageListener != null) {
                        // Selections and deletions reported for the "gallery_page" list are
                        // forwarded to the presenter with their positions.
                        pageListener.attach(mediaList, "gallery_page", new PictureSelectListener() {
                            @Override
                            public void onItemSelected(int position, Picture picture, boolean selected) {
                                Intrinsics.checkNotNullParameter(picture, "picture");
                                AlbumMediaPresenter albumMediaPresenter = AlbumMediaFragment.this.presenter;
                                if(albumMediaPresenter != null) {
                                    albumMediaPresenter.addPicture(position, picture, selected);
                                }
                            }

                            @Override
                            public void onItemDeleted(int position, Picture picture) {
                                Intrinsics.checkNotNullParameter(picture, "picture");
                                AlbumMediaPresenter albumMediaPresenter = AlbumMediaFragment.this.presenter;
                                if(albumMediaPresenter != null) {
                                    albumMediaPresenter.removePicture(position);
                                }
                            }
                        });
                    }
                }
            }
        }

    }

    /**
     * Entry point for switching albums. It throws if album is null, stores it and asks the
     * presenter to load its list, which later arrives in onListUpdated().
     */
    public final void update(MediaItem2 album) {
        Intrinsics.checkNotNullParameter(album, "album");
        if(debug) {
            Log.d("AlbumMediaFragment", Intrinsics.stringPlus("update -- ", album));
        }

        // Once the guide is showing, album switches are ignored and even overlayBitmap stays on
        // the previous album.
        if(!this.guideShown) {
            this.overlayBitmap = album;
            long albumId = album == null ? -1L : album.getId();
            AlbumMediaPresenter albumMediaPresenter = this.presenter;
            if(albumMediaPresenter != null) {
                albumMediaPresenter.loadDataList(albumId);
            }
        } else if(debug) {
            Log.v("AlbumMediaFragment", "update -- guide is shown");
        }

    }

    @Override
    public void onDataUpdated(List<Object> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.inputBitmap.setData(data);
    }

    public final void setGuideShown(boolean shown) {
        this.guideShown = shown;
    }

    /**
     * Re-reads the selection from the shared DataManager session and rebinds every cell; with no
     * session, all cells show as unselected.
     */
    public final void refreshAdapter() {
        PictureSelector session = DataManager.Companion.getInstance();
        List<Long> selectedIds = session == null ? null : session.getSelectedIds();
        List ids = selectedIds == null ? CollectionsKt.emptyList() : selectedIds;

        this.inputBitmap.setSelectedIds(ids);
        this.inputBitmap.notifyDataSetChanged();
    }

    @Override
    public void onItemSelected(Picture picture, int position) {
        Intrinsics.checkNotNullParameter(picture, "picture");
        if(debug) {
            Log.d("AlbumMediaFragment", Intrinsics.stringPlus("onItemSelected -> picture: ", picture.id));
        }

        PictureSelector selector = this.pictureSelector;
        if(selector != null) {
            selector.onPictureSelected(picture);
        }

    }

    @Override
    public void onItemDeleted(Picture picture, int position) {
        Intrinsics.checkNotNullParameter(picture, "picture");
        if(debug) {
            Log.i("AlbumMediaFragment", Intrinsics.stringPlus("onItemDeleted -> picture: ", picture.id));
        }

        PictureSelector selector = this.pictureSelector;
        if(selector != null) {
            selector.onPictureRemoved(picture);
        }

    }

    @Override
    public void onItemsChanged(ArrayList<Picture> list, int count) {
        Intrinsics.checkNotNullParameter(list, "list");
        AlbumMediaPresenter albumMediaPresenter = this.presenter;
        if(albumMediaPresenter != null) {
            albumMediaPresenter.onClick(count);
        }
        // Moves the usage counter from 1 to 2 only; 0 or values of 2 and above are left as they
        // are.
        if(UsageCounter.Companion.getCount() == 1) {
            UsageCounter.Companion.setCount(2);
        }

    }

    @Override
    public void onTakePhotoSelected(Picture picture, int position) {
        Intrinsics.checkNotNullParameter(picture, "picture");
        if(debug) {
            Log.e("AlbumMediaFragment", "onTakePhotoSelected -- " + picture + " , " + position);
        }

        this.onItemSelected(picture, position);
    }

    public final void setCameraListener(CameraListener listener) {
        this.cameraListener = listener;
    }

    public final void setPictureSelector(PictureSelector selector) {
        this.pictureSelector = selector;
    }

    public final CameraListener getCameraListener() {
        return this.cameraListener;
    }

    @Override
    public void onDataListSelected(ArrayList<Picture> data, int position) {
        Intrinsics.checkNotNullParameter(data, "data");
        PictureSelector selector = this.pictureSelector;
        if(selector != null) {
            MediaItem2 album = this.overlayBitmap;
            String albumName = album == null ? null : album.getName();
            if(albumName == null) {
                albumName = this.getString(R.string.album_recent);
                Intrinsics.checkNotNullExpressionValue(albumName, "getString(R.string.album_recent)");
            }

            selector.openPreview(data, position, albumName);
        }

    }

    /**
     * Launches the crop screen for the given file path. The activity, not the fragment, starts it,
     * so the result is delivered to the activity's onActivityResult, not to this fragment.
     */
    @Override
    public void onPathSelected(String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        ComponentActivity activity = this.getActivity();
        if(activity == null) {
            return;
        }
        Intent intent = new Intent(activity, AlbumCropActivity.class);
        intent.putExtra("image_path", path);
        // Passing the path under the "image_path" extra and using request code 5000 must match
        // what the crop screen and the activity's result handling read.
        activity.startActivityForResult(intent, 5000);

    }

    @Override
    public void onSelectionStarted() {
        PictureSelector selector = this.pictureSelector;
        if(selector != null) {
            selector.onSelectionStarted();
        }

    }

    @Override
    public boolean isReady() {
        PictureSelector selector = this.pictureSelector;
        return selector == null ? false : selector.isReady();
    }

    @Override
    public void showLoading() {
        PictureSelector selector = this.pictureSelector;
        if(selector != null) {
            selector.dismiss();
        }

        this.handler.removeCallbacksAndMessages(null);
        PictureSelector session = DataManager.Companion.getInstance();
        EventParams loadingAnimation = session == null ? null : session.getLoadingEvent();
        // The animation comes from the session's loading event; no session, no event or a resource
        // id of 0 or below means no animation is scheduled.
        int animationRes = loadingAnimation == null ? 0 : loadingAnimation.getAnimationResId();
        if(animationRes > 0) {
            int delayedRes = animationRes;
            // The one-second delay means fast loads never flash the animation: if hideLoading()
            // runs 400 ms later, it removes this callback before it fires.
            this.handler.postDelayed(() -> showLoadingAnimation(this, delayedRes), 1000L);
        }

    }

    /**
     * Replaces the selected ids and rebinds the whole grid; setSelectedPictures() is the cheaper
     * path when one cell changed.
     */
    public final void refreshList(List<Long> d) {
        Intrinsics.checkNotNullParameter(d, "d");
        PictureGridAdapter adapter = this.inputBitmap;
        adapter.setSelectedIds(d);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void openCamera() {
        if(debug) {
            Log.d("AlbumMediaFragment", "openCamera() called ");
        }

        PictureSelector selector = this.pictureSelector;
        if(selector != null) {
            selector.onCameraClick();
        }

    }

    @Override
    public void onCameraClick() {
        this.openCamera();
    }

    @Override
    public boolean isSingleSelect() {
        PictureSelector selector = this.pictureSelector;
        return selector != null && selector.isSingle();
    }

    public final boolean isGuideShown() {
        return this.guideShown;
    }

    /**
     * Runs from the handler after the delay. It shows the overlay container, installs a click
     * listener that does nothing so taps stop there, and plays the Lottie animation from the
     * "anim" assets folder. Views missing from the layout are skipped.
     */
    public static final void showLoadingAnimation(AlbumMediaFragment fragment, int animationRes) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        View rootView = fragment.getView();
        RelativeLayout animContainer = rootView == null ? null : (RelativeLayout) rootView.findViewById(R.id.rl_anim_container);
        if(animContainer != null) {
            animContainer.setVisibility(0);
            animContainer.setOnClickListener(AlbumMediaFragment::onGuideClick);
        }

        View loadingRoot = fragment.getView();
        RepeatingLottieView loadingView = loadingRoot == null ? null : (RepeatingLottieView) loadingRoot.findViewById(R.id.la_loading_view);
        if(loadingView != null) {
            loadingView.setImageAssetsFolder("anim");
            loadingView.setAnimation(animationRes);
            loadingView.playAnimation();
        }

    }

    // Consumes clicks on the loading overlay so they do not reach the views below it.
    public static final void onGuideClick(View view) {
    }

    @Override
    public void onListUpdated(List<? extends Object> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        Activity activity = this.getActivity();
        if(activity == null) {
            return;
        } else if(this.isAdded() && !activity.isDestroyed() && !activity.isFinishing()) {
            if(debug) {
                Log.d("AlbumMediaFragment", "showDataListToView() called  with: dataSize = [" + data.size() + "]");
            }

            // While the guide is showing and the item callback is still enabled, the list is left
            // untouched and the loading state is not cleared, so the guide's anchor cell keeps its
            // place.
            if(this.guideShown) {
                PictureSelector session = DataManager.Companion.getInstance();
                SelectConfig selectConfig;
                ItemCallback cutoutGuide;
                if(session != null && (selectConfig = session.getConfig()) != null) {
                    cutoutGuide = selectConfig.getItemCallback();
                } else {
                    cutoutGuide = null;
                }
                if(cutoutGuide == null ? false : cutoutGuide.isEnabled()) {
                    return;
                }
            }

            // An empty list only reveals the no-photo layout; the adapter keeps its old data and
            // no guide is scheduled.
            if(data.isEmpty()) {
                View emptyRoot = this.getView();
                RelativeLayout noPhotoLayout = emptyRoot == null ? null : (RelativeLayout) emptyRoot.findViewById(R.id.no_photo_gallery_layout);
                if(noPhotoLayout != null) {
                    noPhotoLayout.setVisibility(0);
                }
            } else {
                View listRoot = this.getView();
                RelativeLayout noPhotoLayout = listRoot == null ? null : (RelativeLayout) listRoot.findViewById(R.id.no_photo_gallery_layout);
                if(noPhotoLayout != null) {
                    noPhotoLayout.setVisibility(8);
                }

                PictureSelector session = DataManager.Companion.getInstance();
                List<Long> selectedIds = session == null ? null : session.getSelectedIds();
                List ids = selectedIds == null ? CollectionsKt.emptyList() : selectedIds;

                // Selected ids are set before the data, so the first bind after setData already
                // shows the right checkmarks.
                this.inputBitmap.setSelectedIds(ids);
                this.inputBitmap.setData(data);
                View recyclerRoot = this.getView();
                RecyclerView mediaList = recyclerRoot == null ? null : (RecyclerView) recyclerRoot.findViewById(R.id.recyclerView);
                if(mediaList != null) {
                    // Posted to the RecyclerView so the guide runs after layout, when the adapter
                    // has had a chance to bind its anchor view.
                    mediaList.post(() -> showCutOutGuideOnPost(this));
                }
            }

            // The ad is requested only for lists larger than 100 items: 101 photos show it, 100 do
            // not. It still shows only once because showAd() clears adEnabled.
            if(data.size() > 100) {
                this.showAd();
            } else if(debug) {
                Log.d("AlbumMediaFragment", "photo size is " + data.size() + ",less than 100,load ad ignore");
            }

            // Runs for both empty and non-empty lists, cancelling a loading animation that has not
            // fired yet.
            this.hideLoading();
        }

    }

    public static final void showCutOutGuideOnPost(AlbumMediaFragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.showCutOutGuideView();
    }

    /**
     * Counterpart of showLoading(). It dismisses the selector dialog, cancels the delayed
     * animation if still pending, stops it if already playing and hides its container.
     */
    public final void hideLoading() {
        PictureSelector selector = this.pictureSelector;
        if(selector != null) {
            selector.dismiss();
        }

        this.handler.removeCallbacksAndMessages(null);
        View loadingRoot = this.getView();
        RepeatingLottieView loadingView = loadingRoot == null ? null : (RepeatingLottieView) loadingRoot.findViewById(R.id.la_loading_view);
        if(loadingView != null) {
            loadingView.cancelAnimation();
        }

        View containerRoot = this.getView();
        RelativeLayout animContainer = containerRoot == null ? null : (RelativeLayout) containerRoot.findViewById(R.id.rl_anim_container);
        if(animContainer != null) {
            animContainer.setVisibility(8);
        }

    }

    /**
     * Shows the ad container and lets the config's ad callback fill it with the view's context.
     * adEnabled is cleared even when no callback exists, so no later list triggers it again.
     */
    public final void showAd() {
        if(this.getView() == null) {
            return;
        }
        View rootView = this.getView();
        if((rootView == null ? null : rootView.getContext()) != null && this.adEnabled) {
            View adRoot = this.getView();
            ((FrameLayout) (adRoot == null ? null : adRoot.findViewById(R.id.shot_ad_view))).setVisibility(0);
            PictureSelector session = DataManager.Companion.getInstance();
            SelectConfig selectConfig = session == null ? null : session.getConfig();
            if(selectConfig != null) {
                AdEventCallback adCallback = selectConfig.getAdCallback();
                if(adCallback != null) {
                    Context context = this.requireView().getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireView().context");
                    View containerRoot = this.getView();
                    View adView = containerRoot == null ? null : containerRoot.findViewById(R.id.shot_ad_view);
                    Intrinsics.checkNotNullExpressionValue(adView, "shot_ad_view");
                    adCallback.show(context, (FrameLayout) adView);
                }
            }

            this.adEnabled = false;
        }

    }

    /**
     * Shows the cut-out guide over the adapter's anchor view when the config supplies non-empty
     * tip text and an enabled item callback.
     */
    public final void showCutOutGuideView() {
        if(debug) {
            Log.d("AlbumMediaFragment", "showCutOutGuideView");
        }

        PictureSelector session = DataManager.Companion.getInstance();
        SelectConfig selectConfig = session == null ? null : session.getConfig();
        CharSequence cutoutText = "";
        if(selectConfig != null) {
            CharSequence configText = selectConfig.getTipText();
            if(configText != null) {
                cutoutText = configText;
            }
        }

        // With no session, no config or null tip text, cutoutText stays empty and the method
        // returns here.
        if(cutoutText.length() == 0 && !Intrinsics.areEqual(cutoutText, "cutout")) {
            return;
        }

        if(debug) {
            Log.d("AlbumMediaFragment", Intrinsics.stringPlus("showCutOutGuideView -- ", this.inputBitmap.getInputBitmap()));
        }

        // The adapter supplies the anchor view; it stays null until a suitable cell has been
        // bound, in which case nothing is shown.
        View anchorView = this.inputBitmap.getInputBitmap();
        if(anchorView == null) {
            return;
        }
        PictureSelector guideSession = DataManager.Companion.getInstance();
        SelectConfig guideConfig = guideSession == null ? null : guideSession.getConfig();
        if(guideConfig != null) {
            ItemCallback cutoutGuide = guideConfig.getItemCallback();
            if(cutoutGuide != null) {
                if(cutoutGuide.isEnabled()) {
                    // Sets guideShown before showing, so update() and onListUpdated() start
                    // respecting the guide from this point.
                    this.setGuideShown(true);
                    cutoutGuide.show(anchorView);
                    // Clearing the anchor makes later calls return at the null check above, so the
                    // guide is shown only once per anchor.
                    this.inputBitmap.setInputBitmap(null);
                } else if(debug) {
                    Log.e("AlbumMediaFragment", "showCutOutGuideView: 不满足条件");
                }
            }
        }

    }

    /**
     * Only forwards the path to the presenter; it is ignored before onCreate has created the
     * presenter.
     */
    public final void setPath(String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        AlbumMediaPresenter albumMediaPresenter = this.presenter;
        if(albumMediaPresenter != null) {
            albumMediaPresenter.setPath(path);
        }
    }

    /**
     * Updates the selected ids but rebinds only the cell for the given picture, avoiding a
     * full-grid refresh.
     */
    public final void setSelectedPictures(List<Long> d, Picture picture) {
        Intrinsics.checkNotNullParameter(d, "d");
        Intrinsics.checkNotNullParameter(picture, "picture");
        PictureGridAdapter adapter = this.inputBitmap;
        adapter.setSelectedIds(d);
        adapter.notifyPicture(picture);
    }

    /**
     * Sets the album without loading it; the list is fetched on the next onResume() or update().
     */
    public final void setOverlayBitmap(MediaItem2 album) {
        this.overlayBitmap = album;
    }

    /**
     * Factory exposed as Companion; newInstance creates a fragment with its album already set, to
     * be loaded on the first resume.
     */
    public static final class Builder {
        public Builder() {
        }

        /**
         * Delegates to the no-argument constructor; the marker argument is ignored.
         */
        public Builder(DefaultConstructorMarker marker) {
            this();
        }

        public final AlbumMediaFragment newInstance(MediaItem2 album) {
            AlbumMediaFragment fragment = new AlbumMediaFragment();
            fragment.setOverlayBitmap(album);
            return fragment;
        }
    }

}
