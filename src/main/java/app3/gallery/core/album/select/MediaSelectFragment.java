/*
 * Runs the media picker screen. It has a header with three tabs (album bucket, portrait, sticker),
 * a container that swaps between an album grid, a category page and a preview page as child
 * fragments, and a bottom strip of the currently selected pictures. Selection state lives in the
 * shared PictureSelector returned by AlbumController.Companion.getSelector(). Every method reads
 * it again and must cope with it being null. This fragment mirrors that state into the strip
 * adapter, the count label and the child pages through updatePreviewState and updateSelectCount,
 * while the pages, the bucket controller and the lifecycle listener call back through the
 * implemented interfaces. Tab switches record the visible page in pageMode, and two main-thread
 * handlers delay the loading overlay and the indicator hide, each cleared before it posts again.
 */
package app3.gallery.core.album.select;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bramerel.edit.gallery.ui.AlbumPreviewActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sugar.RepeatingLottieView;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.paging.BaseActivity;
import app.camera.util.DisplayUtils;
import app.ui.base2.ManagedFragment;
import app.permission.core.PermissionHelper;
import app.link.route.deeplink.EventLog;
import app.camera.util.TimeThrottle;
import app.camera.util.EventBus;
import app3.gallery.core.album.R;
import app.album.adapter.SelectedAlbumAdapter;
import app.ui.material.LifecycleListener;
import app3.gallery.core.album.page.PageCallback;
import app3.gallery.core.album.model.AlbumConfig;
import app.gallery.ui.picker.select.MediaItem2;
import app3.gallery.core.album.model.PageInterceptor;
import app.gallery.ui.picker.select.Picture;
import app3.gallery.core.album.model.PreviewCallback;
import app3.gallery.core.album.page.EventParams;
import app3.gallery.core.album.page.PageHost;
import app3.gallery.core.album.page.SelectorCallback;
import app.album.ui.picker.adapter.AlbumListener;
import app.album.ui.picker.adapter.AlbumController;
import app.gallery.picker.PictureSelector;
import app3.gallery.core.album.selector.PreviewOptions;
import app3.gallery.core.album.type.AlbumType;
import app3.gallery.core.album.widget.AlbumBucketController;
import app.album.decor.MarginDecoration;
import app.album.decor.AlbumToast;

/**
 * Host side of the picker callbacks. The static helpers that take the fragment as their first
 * argument are the targets of its click listeners and posted runnables, so they repeat the same
 * null and lifecycle checks as the instance methods.
 */
public final class MediaSelectFragment extends ManagedFragment implements PageCallback,
        SelectorCallback, AlbumBucketController.Listener, CameraListener {

    /**
     * Gates every Log call in this class. Nothing in this class assigns it, so it stays false
     * unless it is set from outside.
     */
    public static boolean DEBUG;

    /**
     * Static access to newInstance and isDebug, built with the marker constructor, which only
     * delegates to the no-argument one.
     */
    public static final Companion companion = new Companion(null);

    /**
     * Delays the loading overlay. scheduleLoadingAnimation posts to it and hideLoading empties it,
     * so an overlay scheduled less than a second before hideLoading never appears.
     */
    public final Handler loadingHandler;

    /**
     * Sticker page, created on the first showStickerView and reused afterwards. It is null until
     * then, so every use is null-checked.
     */
    public PreviewFragment previewFragment;

    /**
     * Album grid page, created in showAlbumView. changeAlbumView does nothing while it is null.
     */
    public AlbumMediaFragment albumMediaFragment;

    /**
     * Portrait page, created on the first showPortrait and reused afterwards.
     */
    public CategoryFragment categoryFragment;

    /**
     * Drop-down album list, which also holds the current album type. It is null before initBucket,
     * or when initBucket found no activity. In that case the tab handlers treat the list as closed
     * and no album as current.
     */
    public AlbumBucketController bucketController;

    /**
     * Set in onCreate to the AlbumListener registered through addRequest. It receives the load,
     * resume, dismiss, pause, refresh and item-selected events forwarded by this fragment.
     */
    public LifecycleListener lifecycleListener;

    /**
     * Adapter of the horizontal strip of selected pictures. It is built in the constructor with
     * its click, preview and move listeners already attached.
     */
    public final SelectedAlbumAdapter selectedAdapter;

    /**
     * Runs the delayed indicator hide. startIndicator and showIndicatorDelayed clear it before
     * they act, and onDestroyView clears it.
     */
    public final Handler stickerHandler;

    /**
     * Built on the first startIndicatorAnimation and reused after that, so its 50 dp offset is
     * fixed from that first call.
     */
    public Animation showAnimation;

    /**
     * Built on the first hideIndicatorAnimation from the indicator's left edge at that moment. It
     * is reused afterwards even if the view has since moved.
     */
    public Animation hideAnimation;
    /**
     * True between a start and a hide of the indicator animation. Each of the two methods returns
     * early unless this flag is in the state it expects, so repeated calls do not restart the
     * slide.
     */
    public boolean indicatorShown;

    /**
     * Asked for storage access on every onResume.
     */
    public final PermissionHelper permissionHelper;
    /**
     * Which page fills the container: 1 after changeAlbumView, 2 after showPortrait, 3 after
     * showStickerView. It starts at 1, and onResume only calls onDismiss on the listener while it
     * is 1.
     */
    public int pageMode;

    /**
     * Wires the selected-strip adapter before any view exists. Item clicks go to
     * AlbumBucketSelectHandler, the function passed to setOnDeleteListener opens a preview, and
     * drags are mirrored into the selector by MoveAction. Both handlers bind to the main looper,
     * so their posts run on the UI thread whichever thread builds the fragment.
     */
    public MediaSelectFragment() {
        SelectedAlbumAdapter selectedAdapter = new SelectedAlbumAdapter();
        selectedAdapter.setOnItemClickListener(new AlbumBucketSelectHandler(selectedAdapter, this));
        // Two-argument function handed to setOnDeleteListener. The arity 2 passed to super matches
        // the two parameters of invoke.
        final class SelectAction extends Lambda implements Function2 {
            SelectAction() {
                super(2);
            }

            @Override
            public Object invoke(Object p1, Object p2) {
                // The generic entry point unboxes the list and the Number index and forwards them
                // to the typed overload.
                invoke((ArrayList<Picture>) p1, ((Number) p2).intValue());
                return Unit.INSTANCE;
            }

            /**
             * Opens AlbumPreviewActivity in single mode on the given list and position, tagged
             * with the media_select_page source. A call rejected by the throttle does nothing.
             */
            public final void invoke(ArrayList<Picture> list, int position) {
                if (TimeThrottle.passesHalfSecondThrottle()) {
                    PreviewOptions.Builder builder = new PreviewOptions.Builder();
                    builder.setContext(MediaSelectFragment.this.getActivity());
                    builder.setList(list);
                    builder.setPosition(position);
                    builder.setSingle(true);
                    builder.setPageSource("media_select_page");
                    AlbumPreviewActivity.start(builder.build());
                }
            }
        }
        selectedAdapter.setOnDeleteListener(new SelectAction());
        // Two-argument function handed to setOnItemMovedListener. It receives the dragged picture
        // and the picture it was dropped on.
        final class MoveAction extends Lambda implements Function2 {
            MoveAction() {
                super(2);
            }

            @Override
            public Object invoke(Object p1, Object p2) {
                invoke((Picture) p1, (Picture) p2);
                return Unit.INSTANCE;
            }

            /**
             * Looks both pictures up by id in the selector's own order instead of using strip
             * positions, and only changes anything when both are found. For example, with selected
             * ids 10, 20, 30 and a drag of 30 onto 10, indexOfId yields 2 and 0, swapSelected(2,
             * 0) is called, and every child page then receives the id list again.
             */
            public final void invoke(Picture fromPicture, Picture toPicture) {
                PictureSelector selector = AlbumController.Companion.getSelector();
                // -1 covers both a missing selector and an id that is not in the selection.
                int fromIndex = selector == null ? -1 : selector.indexOfId(fromPicture.getId());
                PictureSelector selector2 = AlbumController.Companion.getSelector();
                int toIndex = selector2 == null ? -1 : selector2.indexOfId(toPicture.getId());
                if (fromIndex != -1 && toIndex != -1) {
                    PictureSelector selector3 = AlbumController.Companion.getSelector();
                    if (selector3 != null) {
                        selector3.swapSelected(fromIndex, toIndex);
                    }
                    // Runs after the swap so the child pages read the reordered ids.
                    MediaSelectFragment.refreshSelection(MediaSelectFragment.this);
                }
            }
        }
        selectedAdapter.setOnItemMovedListener(new MoveAction());
        this.selectedAdapter = selectedAdapter;
        this.loadingHandler = new Handler(Looper.getMainLooper());
        this.stickerHandler = new Handler(Looper.getMainLooper());
        this.permissionHelper = new PermissionHelper();
        this.pageMode = 1;
    }

    /**
     * Toggles between the sticker page and the bucket list. A tap while the list is open only
     * closes it. A tap while the sticker album is already current does nothing. Any other tap,
     * including one with no bucket controller, switches to the sticker page.
     */
    public static final void onStickerClick(MediaSelectFragment mediaSelectFragment, View view) {
        if (!TimeThrottle.passesHalfSecondThrottle()) {
            return;
        }
        AlbumBucketController albumBucketController = mediaSelectFragment.bucketController;
        // Comparing against TRUE turns the nullable result into false when the controller is null,
        // so a missing controller takes the else branch.
        if (Intrinsics.areEqual(albumBucketController == null ? null : Boolean.valueOf(albumBucketController.isShown()), Boolean.TRUE)) {
            AlbumBucketController albumBucketController2 = mediaSelectFragment.bucketController;
            if (albumBucketController2 != null) {
                albumBucketController2.hide();
            }
        } else {
            AlbumBucketController albumBucketController3 = mediaSelectFragment.bucketController;
            if (Intrinsics.areEqual(albumBucketController3 != null ? albumBucketController3.getCurrentAlbum() : null, AlbumType.Sticker.INSTANCE)) {
                return;
            }
            mediaSelectFragment.showStickerView();
        }
    }

    /**
     * Same decision as onStickerClick, but for the portrait album and page.
     */
    public static final void onPortraitClick(MediaSelectFragment mediaSelectFragment, View view) {
        if (!TimeThrottle.passesHalfSecondThrottle()) {
            return;
        }
        AlbumBucketController albumBucketController = mediaSelectFragment.bucketController;
        if (Intrinsics.areEqual(albumBucketController == null ? null : Boolean.valueOf(albumBucketController.isShown()), Boolean.TRUE)) {
            AlbumBucketController albumBucketController2 = mediaSelectFragment.bucketController;
            if (albumBucketController2 != null) {
                albumBucketController2.hide();
            }
        } else {
            AlbumBucketController albumBucketController3 = mediaSelectFragment.bucketController;
            if (Intrinsics.areEqual(albumBucketController3 != null ? albumBucketController3.getCurrentAlbum() : null, AlbumType.Portrait.INSTANCE)) {
                return;
            }
            mediaSelectFragment.showPortrait();
        }
    }

    /**
     * Called from MoveAction. It pushes the selector's current ids to the child pages.
     */
    public static final void refreshSelection(MediaSelectFragment mediaSelectFragment) {
        mediaSelectFragment.updatePreviewState();
    }

    /**
     * Finishes picking with whatever the selector holds. Without an activity nothing happens.
     * Without a selector the empty fallback list is built but not returned, because the second
     * lookup is also null.
     */
    public static final void onNextClick(MediaSelectFragment mediaSelectFragment, View view) {
        ArrayList<Picture> selected;
        if (!TimeThrottle.passesHalfSecondThrottle()) {
            return;
        }
        FragmentActivity fragmentActivity = mediaSelectFragment.getActivity();
        if (fragmentActivity == null) {
            return;
        }
        PictureSelector selector = AlbumController.Companion.getSelector();
        if (selector == null) {
            selected = null;
        } else {
            selected = selector.getSelected();
        }
        ArrayList<Picture> pictures = selected == null ? new ArrayList<Picture>() : selected;
        PictureSelector selector2 = AlbumController.Companion.getSelector();
        if (selector2 != null) {
            // Hands the selection back through the selector's default result path, together with
            // the fragment's activity.
            PictureSelector.returnResultDefault$default(selector2, fragmentActivity, pictures, false, 4, null);
        }
    }

    /**
     * Run on stickerHandler one second after showIndicatorDelayed posts it.
     */
    public static final void hideIndicatorDelayed(MediaSelectFragment mediaSelectFragment) {
        mediaSelectFragment.hideIndicatorAnimation();
    }

    /**
     * Opens the camera through the selector's page host. When the selection is already at its
     * maximum, the limit toast is shown instead and the camera stays closed.
     */
    public static final void onCameraButtonClick(MediaSelectFragment mediaSelectFragment, View view) {
        if (!TimeThrottle.passesHalfSecondThrottle()) {
            return;
        }
        PictureSelector selector = AlbumController.Companion.getSelector();
        if (Intrinsics.areEqual(selector == null ? null : Boolean.valueOf(selector.isMaxReached()), Boolean.TRUE)) {
            mediaSelectFragment.showMaxSelectToast();
            return;
        }
        PictureSelector selector2 = AlbumController.Companion.getSelector();
        if (selector2 != null) {
            PageHost pageHost = selector2.getPageHost();
            if (pageHost != null) {
                pageHost.openCamera();
            }
        }
    }

    /**
     * Gives the drag callback in initViews access to the adapter field.
     */
    public static final SelectedAlbumAdapter selectedAdapterOf(MediaSelectFragment mediaSelectFragment) {
        return mediaSelectFragment.selectedAdapter;
    }

    /**
     * Runs from loadingHandler one second after scheduleLoadingAnimation. It does nothing if the
     * activity is finishing or destroyed or isAlive is false. Otherwise it shows the overlay
     * container and plays the animation resource taken from the selector's loading event. A
     * missing selector or event, or an id of zero or less, leaves the overlay up with no
     * animation.
     */
    public static final void showLoadingAnimation(MediaSelectFragment mediaSelectFragment) {
        Activity activity = mediaSelectFragment.getActivity();
        if (!Intrinsics.areEqual(activity == null ? null : Boolean.valueOf(activity.isFinishing()), Boolean.TRUE)) {
            Activity activity2 = mediaSelectFragment.getActivity();
            if (!Intrinsics.areEqual(activity2 == null ? null : Boolean.valueOf(activity2.isDestroyed()), Boolean.TRUE)
                    && mediaSelectFragment.isAlive()) {
                View view = mediaSelectFragment.getView();
                // Every view lookup here may return null, because the view can be gone by the time
                // the post runs.
                RelativeLayout relativeLayout = (RelativeLayout) (view == null ? null : view.findViewById(R.id.rl_anim_container));
                if (relativeLayout != null) {
                    relativeLayout.setVisibility(View.VISIBLE);
                    // Setting any listener makes the container consume touches, even though the
                    // handler body is empty.
                    relativeLayout.setOnClickListener(MediaSelectFragment::swallowClick);
                }
                PictureSelector selector = AlbumController.Companion.getSelector();
                EventParams eventParams;
                if (selector == null) {
                    eventParams = null;
                } else {
                    eventParams = selector.getLoadingEvent();
                }
                int animResId = 0;
                if (eventParams != null) {
                    animResId = eventParams.getAnimationResId();
                }
                // Only positive resource ids are loaded; 0 is the value used when no event
                // supplies one.
                if (animResId > 0) {
                    View rootView = mediaSelectFragment.getView();
                    RepeatingLottieView lottieAnimationView = (RepeatingLottieView) (rootView != null ? rootView.findViewById(R.id.la_loading_view) : null);
                    if (lottieAnimationView != null) {
                        lottieAnimationView.setImageAssetsFolder("anim");
                        lottieAnimationView.setAnimation(animResId);
                        lottieAnimationView.playAnimation();
                    }
                }
            }
        }
    }

    // Swallows clicks so they do not reach the views below the loading overlay.
    public static final void swallowClick(View view) {
    }

    /**
     * Forwards one changed picture to all child pages, together with the current ids.
     */
    public static final void onPictureSelected(MediaSelectFragment mediaSelectFragment, Picture picture) {
        mediaSelectFragment.updateSelectedPicture(picture);
    }

    /**
     * Back arrow. The config's interceptor and an open bucket list both get a chance to consume
     * the press before the activity finishes.
     */
    public static final void onBackClick(MediaSelectFragment mediaSelectFragment, View view) {
        mediaSelectFragment.finishIfNeeded();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflates without attaching to the parent; the fragment manager attaches the returned
        // view.
        return layoutInflater.inflate(R.layout.fragment_media_select, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (DEBUG) {
            Log.d("MediaSelectFragment", "onViewCreated");
        }
        // Listeners and the strip are bound first, then refreshPreview asks the lifecycle listener
        // to refresh.
        initViews();
        refreshPreview();
    }

    public static final boolean isDebug() {
        return DEBUG;
    }

    /**
     * Static wrapper around updateSelectCount.
     */
    public static final void updateCountStatic(MediaSelectFragment mediaSelectFragment) {
        mediaSelectFragment.updateSelectCount();
    }

    /**
     * Registers the AlbumListener with the managed fragment through addRequest and keeps it as the
     * lifecycle listener. Because this runs before onViewCreated, refreshPreview finds the
     * listener already set.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AlbumListener albumListener = new AlbumListener();
        addRequest(albumListener);
        this.lifecycleListener = albumListener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending indicator hide, so the runnable cannot touch a view that is being torn
        // down.
        this.stickerHandler.removeCallbacksAndMessages(null);
        // The indicator lookup is null-checked because getView may return null at this point.
        RelativeLayout relativeLayout = (RelativeLayout) (this.getView() == null ? null : this.getView().findViewById(R.id.rl_indicate));
        if (relativeLayout != null) {
            relativeLayout.clearAnimation();
        }
    }

    /**
     * Dispatches on the request code and returns early when there is no activity. Unknown codes
     * are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Activity activity = this.getActivity();
        if (activity == null) {
            return;
        }
        // Only a result intent that carries extra_result_next set to true continues, and it
        // returns the current selection as onNextClick does. Any other result is ignored.
        if (requestCode == 1000) {
            if (Intrinsics.areEqual(intent == null ? null : Boolean.valueOf(intent.getBooleanExtra("extra_result_next", false)), Boolean.TRUE)) {
                PictureSelector selector = AlbumController.Companion.getSelector();
                ArrayList<Picture> selected = selector == null ? null : selector.getSelected();
                ArrayList<Picture> pictures = selected == null ? new ArrayList<Picture>() : selected;
                PictureSelector selector2 = AlbumController.Companion.getSelector();
                if (selector2 != null) {
                    PictureSelector.returnResultDefault$default(selector2, activity, pictures, false, 4, null);
                }
            }
        } else if (requestCode == 1100) {
            // Posts a MediaEvent carrying 1 on the event bus. The result code and the intent are
            // not read.
            EventBus.post(new EventBus.MediaEvent<>(1));
        } else if (requestCode == 2000) {
            // Only result code 3003 is handled. With an empty selector config, the chosen URI text
            // goes to the album grid's onResult; otherwise it goes to the selector's onPathChosen.
            // String.valueOf turns a missing intent or missing data into the text null.
            if (resultCode == 3003) {
                PictureSelector pictureSelector = AlbumController.Companion.getSelector();
                if (Intrinsics.areEqual(pictureSelector == null ? null : Boolean.valueOf(pictureSelector.isConfigEmpty()), Boolean.TRUE)) {
                    AlbumMediaFragment mediaFragment = this.albumMediaFragment;
                    if (mediaFragment != null) {
                        mediaFragment.onResult(String.valueOf(intent != null ? intent.getData() : null));
                    }
                } else {
                    PictureSelector pictureSelector2 = AlbumController.Companion.getSelector();
                    if (pictureSelector2 != null) {
                        pictureSelector2.onPathChosen(activity, String.valueOf(intent != null ? intent.getData() : null));
                    }
                }
            }
        } else if (requestCode == 4000) {
            // Result 3004 is relayed. The activity returns 3002 with the same data URI and
            // finishes, with its exit animation switched off when it is a BaseActivity.
            if (resultCode == 3004) {
                Intent resultIntent = new Intent();
                resultIntent.setData(intent == null ? null : intent.getData());
                activity.setResult(3002, resultIntent);
                FragmentActivity fragmentActivity = this.getActivity();
                if (fragmentActivity instanceof BaseActivity) {
                    ((BaseActivity) fragmentActivity).exitAnimationEnabled = false;
                }
                activity.finish();
            }
        } else if (requestCode == 5000) {
            // Wraps the returned URI in one new Picture and returns it as the whole result. When
            // there is no URI, no result is returned.
            Uri uri = intent != null ? intent.getData() : null;
            if (uri == null) {
                return;
            }
            ArrayList<Picture> list = new ArrayList<>();
            Picture picture = new Picture(activity);
            picture.path = uri.toString();
            list.add(picture);
            PictureSelector pictureSelector = AlbumController.Companion.getSelector();
            if (pictureSelector != null) {
                PictureSelector.returnResultDefault$default(pictureSelector, activity, list, false, 4, null);
            }
        }
    }

    /**
     * Each resume requests storage access again and drives the lifecycle listener through load and
     * resume, plus dismiss on the album page. It then rebuilds the selected strip and the count
     * from the selector, so changes made while paused show up.
     */
    @Override
    public void onResume() {
        super.onResume();
        boolean hasStoragePermission = this.permissionHelper.requestStorage(this.getActivity(), "gallery", true);
        LifecycleListener lifecycleListener = this.lifecycleListener;
        if (lifecycleListener != null) {
            lifecycleListener.onLoad();
        }
        if ((lifecycleListener = this.lifecycleListener) != null) {
            lifecycleListener.onResume();
        }
        if (this.pageMode == 1 && (lifecycleListener = this.lifecycleListener) != null) {
            lifecycleListener.onDismiss();
        }
        this.selectedAdapter.setItems(this.selectedList());
        this.updateSelectCount();
        // refresh is called only when requestStorage returned false.
        if (!hasStoragePermission) {
            PictureSelector pictureSelector = AlbumController.Companion.getSelector();
            if (pictureSelector != null) {
                pictureSelector.refresh();
            }
        }
    }

    /**
     * Pauses the listener and lets the config's interceptor run. Its return value is not used
     * here, unlike in finishIfNeeded.
     */
    @Override
    public void onPause() {
        super.onPause();
        LifecycleListener listener = this.lifecycleListener;
        if (listener != null) {
            listener.onPause();
        }
        PictureSelector selector = AlbumController.Companion.getSelector();
        AlbumConfig albumConfig = selector == null ? null : selector.getAlbumConfig();
        if (albumConfig != null) {
            PageInterceptor interceptor = albumConfig.getInterceptor();
            if (interceptor != null) {
                interceptor.intercept();
            }
        }
    }

    /**
     * Bucket list clicks only reach the lifecycle listener; the tabs are not restyled here.
     */
    @Override
    public void onItemClick(int position) {
        if (DEBUG) {
            Log.d("MediaSelectFragment", "onItemSelected -- " + position);
        }
        LifecycleListener lifecycleListener = this.lifecycleListener;
        if (lifecycleListener != null) {
            lifecycleListener.onItemSelected(position);
        }
    }

    /**
     * Restyles the tabs from the current album, then forwards the position to the lifecycle
     * listener.
     */
    @Override
    public void onItemSelected(int position) {
        if (DEBUG) {
            Log.d("MediaSelectFragment", "onItemSelected -- " + position);
        }
        this.updateTabs();
        LifecycleListener lifecycleListener = this.lifecycleListener;
        if (lifecycleListener != null) {
            lifecycleListener.onItemSelected(position);
        }
    }

    /**
     * Opens the preview activity on a picked album list. A single-select selector gives mode 3
     * with single set to true. Anything else, including no selector, gives mode 2 with
     * multi-select. The config's preview callback, or null, is passed on.
     */
    @Override
    public void onAlbumPicked(ArrayList<Picture> list, int position, String albumName) {
        boolean single;
        int mode;
        PictureSelector selector = AlbumController.Companion.getSelector();
        PreviewCallback previewCallback = null;
        if (Intrinsics.areEqual(selector == null ? null : Boolean.valueOf(selector.isSingle()), Boolean.TRUE)) {
            single = true;
            mode = 3;
        } else {
            mode = 2;
            single = false;
        }
        PictureSelector selector2 = AlbumController.Companion.getSelector();
        if (selector2 != null) {
            AlbumConfig albumConfig = selector2.getAlbumConfig();
            if (albumConfig != null) {
                previewCallback = albumConfig.getPreviewCallback();
            }
        }
        PreviewOptions.Builder builder = new PreviewOptions.Builder();
        builder.setContext(this.getActivity());
        builder.setList(list);
        builder.setPosition(position);
        builder.setMode(mode);
        builder.setPageSource("media_select_page");
        builder.setSingle(single);
        builder.setCallback(previewCallback);
        AlbumPreviewActivity.start(builder.build());
    }

    @Override
    public void updateAlbumView(MediaItem2 item) {
        if (DEBUG) {
            Log.e("MediaSelectFragment", "updateAlbumView -- " + this.pageMode);
        }
        Fragment fragment = this.albumMediaFragment;
        // Updates the album grid in place only when it is both added and visible, skipping the
        // update while isUpdateBlocked is true, and in either case stops there. When the grid is
        // missing, not added or hidden, changeAlbumView brings it forward instead.
        if (Intrinsics.areEqual(fragment == null ? null : Boolean.valueOf(fragment.isAdded()), Boolean.TRUE)) {
            Fragment fragment2 = this.albumMediaFragment;
            if (Intrinsics.areEqual(fragment2 == null ? null : Boolean.valueOf(fragment2.isVisible()), Boolean.TRUE)) {
                AlbumMediaFragment mediaFragment = this.albumMediaFragment;
                if (!Intrinsics.areEqual(mediaFragment != null ? Boolean.valueOf(mediaFragment.isUpdateBlocked()) : null, Boolean.TRUE)) {
                    AlbumMediaFragment mediaFragment2 = this.albumMediaFragment;
                    if (mediaFragment2 == null) {
                        return;
                    }
                    mediaFragment2.update(item);
                }
                return;
            }
        }
        this.changeAlbumView(item);
    }

    /**
     * Builds the bucket controller over fl_bucket_container with the child fragment manager.
     * Without an activity it returns and bucketController stays null.
     */
    @Override
    public void initBucket() {
        FragmentActivity fragmentActivity = this.getActivity();
        if (fragmentActivity == null) {
            return;
        }
        AlbumBucketController albumBucketController = new AlbumBucketController(R.id.fl_bucket_container, fragmentActivity, this.getChildFragmentManager());
        // tv_bucket serves as the controller's title view, and this fragment is its Listener.
        albumBucketController.setTitle((TextView) (this.getView() == null ? null : this.getView().findViewById(R.id.tv_bucket)));
        albumBucketController.setCallback(this);
        this.bucketController = albumBucketController;
    }

    /**
     * Never returns null. With no selector, or no selection list, it returns an empty list.
     */
    public List<Picture> selectedList() {
        PictureSelector selector = AlbumController.Companion.getSelector();
        List<Picture> list = selector == null ? null : selector.getSelected();
        if (list == null) {
            list = CollectionsKt.emptyList();
        }
        return list;
    }

    @Override
    public Context getHostContext() {
        return this.getContext();
    }

    /**
     * Sets up the header for the album page. The bucket and portrait tabs are shown, the video tab
     * is removed, and the bottom bar is hidden until updateSelectCount shows it.
     */
    @Override
    public void showAlbumView() {
        if (DEBUG) {
            Log.d("MediaSelectFragment", "showAlbumView");
        }
        TextView textView = (TextView) (this.getView() == null ? null : this.getView().findViewById(R.id.tv_bucket));
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
        }
        if ((textView = (TextView) (this.getView() == null ? null : this.getView().findViewById(R.id.tv_portrait))) != null) {
            textView.setVisibility(View.VISIBLE);
        }
        if ((textView = (TextView) (this.getView() == null ? null : this.getView().findViewById(R.id.tv_video))) != null) {
            textView.setVisibility(View.GONE);
        }
        RelativeLayout relativeLayout = (RelativeLayout) (this.getView() == null ? null : this.getView().findViewById(R.id.ll_bottom_view));
        if (relativeLayout != null) {
            relativeLayout.setVisibility(View.GONE);
        }
        PictureSelector selector = AlbumController.Companion.getSelector();
        // The camera icon is visible only when the selector enables the camera. INVISIBLE instead
        // of GONE keeps its space, so the header does not shift.
        boolean cameraEnabled = Intrinsics.areEqual(selector == null ? null : Boolean.valueOf(selector.isCameraEnabled()), Boolean.TRUE);
        ImageView imageView = (ImageView) (this.getView() == null ? null : this.getView().findViewById(R.id.iv_right));
        if (imageView != null) {
            imageView.setVisibility(!cameraEnabled ? View.INVISIBLE : View.VISIBLE);
        }
        // The grid is created once and wired to this fragment as listener and callback. It is then
        // added to fl_container, and commitAllowingStateLoss keeps the commit from throwing after
        // state is saved.
        AlbumMediaFragment fragment = this.albumMediaFragment;
        if (fragment == null) {
            fragment = AlbumMediaFragment.Companion.newInstance(null);
            fragment.setListener(this);
            fragment.setCallback(this);
            this.albumMediaFragment = fragment;
        }
        this.getChildFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commitAllowingStateLoss();
        this.updateTabs();
    }

    /**
     * Pushes the selector's id list, or an empty list, to each child page that exists. Pages not
     * created yet are skipped.
     */
    public final void updatePreviewState() {
        PictureSelector selector = AlbumController.Companion.getSelector();
        List<Long> list = selector == null ? null : selector.getSelectedIds();
        if (list == null) {
            list = CollectionsKt.emptyList();
        }
        CategoryFragment categoryFragment = this.categoryFragment;
        if (categoryFragment != null) {
            categoryFragment.onSelectionChanged(list);
        }
        AlbumMediaFragment mediaFragment = this.albumMediaFragment;
        if (mediaFragment != null) {
            mediaFragment.notifySelectionChanged(list);
        }
        PreviewFragment previewFragment = this.previewFragment;
        if (previewFragment != null) {
            previewFragment.onSelectionChanged(list);
        }
    }

    @Override
    public int getPageCount() {
        PictureSelector selector = AlbumController.Companion.getSelector();
        PageHost pageHost = selector == null ? null : selector.getPageHost();
        // Returns 0 when there is no selector or no page host.
        return pageHost == null ? 0 : pageHost.getPageCount();
    }

    /**
     * Like updatePreviewState, but also passes the changed picture. The sticker page receives it
     * through showPictures.
     */
    public final void updateSelectedPicture(Picture picture) {
        PictureSelector selector = AlbumController.Companion.getSelector();
        List<Long> list = selector == null ? null : selector.getSelectedIds();
        if (list == null) {
            list = CollectionsKt.emptyList();
        }
        CategoryFragment categoryFragment = this.categoryFragment;
        if (categoryFragment != null) {
            categoryFragment.onPictureUpdated(list, picture);
        }
        AlbumMediaFragment mediaFragment = this.albumMediaFragment;
        if (mediaFragment != null) {
            mediaFragment.onPictureUpdated(list, picture);
        }
        PreviewFragment previewFragment = this.previewFragment;
        if (previewFragment != null) {
            previewFragment.showPictures(list, picture);
        }
    }

    /**
     * Removes the portrait tab entirely instead of only hiding it.
     */
    @Override
    public void hidePortrait() {
        if (DEBUG) {
            Log.d("MediaSelectFragment", "hiddenPortrait");
        }
        TextView textView = (TextView) (this.getView() == null ? null : this.getView().findViewById(R.id.tv_portrait));
        if (textView != null) {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Binds all header and footer controls and the selected strip. The back button is cast and
     * used without a null check, so it must exist in the layout and the view must already be
     * created.
     */
    public final void initViews() {
        View view = this.getView();
        ((ImageView) (view == null ? null : view.findViewById(R.id.iv_back)))
                .setOnClickListener(v -> onBackClick(this, v));
        ImageView imageView = (ImageView) (this.getView() == null ? null : this.getView().findViewById(R.id.iv_right));
        if (imageView != null) {
            imageView.setOnClickListener(v -> onCameraButtonClick(this, v));
        }
        TextView stickerView = (TextView) (this.getView() == null ? null : this.getView().findViewById(R.id.tv_sticker));
        if (stickerView != null) {
            stickerView.setOnClickListener(v -> onStickerClick(this, v));
        }
        TextView portraitView = (TextView) (this.getView() == null ? null : this.getView().findViewById(R.id.tv_portrait));
        if (portraitView != null) {
            portraitView.setOnClickListener(v -> onPortraitClick(this, v));
        }
        // The strip gets the shared adapter and a margin decoration.
        RecyclerView recyclerView = (RecyclerView) (this.getView() == null ? null : this.getView().findViewById(R.id.rv_selected_list));
        if (recyclerView != null) {
            recyclerView.setAdapter(this.selectedAdapter);
            recyclerView.addItemDecoration(new MarginDecoration());
            RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
            SimpleItemAnimator animator = itemAnimator instanceof SimpleItemAnimator ? (SimpleItemAnimator) itemAnimator : null;
            if (animator != null) {
                // Change animations are turned off, so rebinding an item redraws it without the
                // default cross-fade.
                animator.setSupportsChangeAnimations(false);
            }
            // Dragging left or right reorders the strip. Swipe flags are 0, so onSwiped only logs.
            new ItemTouchHelper(new ItemTouchHelper.Callback() {

                @Override
                public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    // Drag in both horizontal directions, no swipe.
                    return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
                }

                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                    if (MediaSelectFragment.companion.isDebug()) {
                        Log.d("MediaSelectFragment", "onMove -> ");
                    }
                    // Moves the item in the adapter using the holders' current adapter positions,
                    // and always reports the move as accepted.
                    MediaSelectFragment.selectedAdapterOf(MediaSelectFragment.this).moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                    return true;
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                    if (MediaSelectFragment.companion.isDebug()) {
                        Log.d("MediaSelectFragment", "onSwiped -> ");
                    }
                }
            }).attachToRecyclerView(recyclerView);
        }
        RelativeLayout nextView = (RelativeLayout) (this.getView() == null ? null : this.getView().findViewById(R.id.rl_next));
        if (nextView != null) {
            nextView.setOnClickListener(v -> onNextClick(this, v));
        }
        PictureSelector selector = AlbumController.Companion.getSelector();
        Boolean loading;
        AlbumConfig albumConfig;
        // When the album config reports isLoading as TRUE, the indicator bar is shown, and the
        // config's title goes into its title view if there is one. A null config counts as not
        // loading.
        if (selector != null && (albumConfig = selector.getAlbumConfig()) != null) {
            loading = albumConfig.isLoading();
        } else {
            loading = null;
        }
        if (Intrinsics.areEqual(loading, Boolean.TRUE)) {
            View indicatorView = (RelativeLayout) (this.getView() == null ? null : this.getView().findViewById(R.id.rl_indicate));
            if (indicatorView != null) {
                indicatorView.setVisibility(View.VISIBLE);
            }
            PictureSelector selector2 = AlbumController.Companion.getSelector();
            AlbumConfig albumConfig2 = selector2 == null ? null : selector2.getAlbumConfig();
            if (albumConfig2 != null) {
                String title = albumConfig2.getTitle();
                if (title != null) {
                    TextView titleView = (TextView) (this.getView() != null ? this.getView().findViewById(R.id.iv_indicate_title) : null);
                    if (titleView != null) {
                        titleView.setText(title);
                    }
                }
            }
        }
    }

    /**
     * Handles back in priority order. A TRUE from the config's interceptor consumes it. Otherwise
     * an open bucket list is closed. Otherwise the activity finishes. A missing interceptor and a
     * FALSE answer both count as not consumed.
     */
    public final void finishIfNeeded() {
        PictureSelector selector = AlbumController.Companion.getSelector();
        AlbumConfig albumConfig = selector == null ? null : selector.getAlbumConfig();
        Boolean intercepted;
        PageInterceptor interceptor;
        if (albumConfig != null && (interceptor = albumConfig.getInterceptor()) != null) {
            intercepted = interceptor.intercept();
        } else {
            intercepted = null;
        }
        if (!Intrinsics.areEqual(intercepted, Boolean.TRUE)) {
            AlbumBucketController albumBucketController = this.bucketController;
            if (Intrinsics.areEqual(albumBucketController != null ? Boolean.valueOf(albumBucketController.isShown()) : null, Boolean.TRUE)) {
                AlbumBucketController albumBucketController2 = this.bucketController;
                if (albumBucketController2 != null) {
                    albumBucketController2.hide();
                }
            } else {
                Activity activity = this.getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Asks the lifecycle listener to refresh, and does nothing before onCreate has set it.
     */
    public final void refreshPreview() {
        LifecycleListener lifecycleListener;
        if (DEBUG) {
            Log.e("MediaSelectFragment", String.valueOf(this.lifecycleListener));
        }
        if ((lifecycleListener = this.lifecycleListener) != null) {
            lifecycleListener.refresh();
        }
    }

    /**
     * Returns without touching the views when the selector reports isHidden. The bottom bar shows
     * only while something is selected.
     */
    public final void updateSelectCount() {
        PictureSelector selector = AlbumController.Companion.getSelector();
        if (Intrinsics.areEqual(selector == null ? null : Boolean.valueOf(selector.isHidden()), Boolean.TRUE)) {
            return;
        }
        RelativeLayout relativeLayout = (RelativeLayout) (this.getView() == null ? null : this.getView().findViewById(R.id.ll_bottom_view));
        if (relativeLayout != null) {
            relativeLayout.setVisibility(this.selectedList().isEmpty() ? View.GONE : View.VISIBLE);
        }
        TextView textView = (TextView) (this.getView() == null ? null : this.getView().findViewById(R.id.tv_select_tips));
        if (textView != null) {
            Object[] args = new Object[2];
            args[0] = this.selectedList().size();
            PictureSelector selector2 = AlbumController.Companion.getSelector();
            args[1] = selector2 != null ? Integer.valueOf(selector2.getMaxSelectCount()) : null;
            // The tip reads selected over maximum: three pictures with a maximum of nine gives
            // 3/9.
            textView.setText(String.format("%d/%d", Arrays.copyOf(args, 2)));
        }
    }

    /**
     * Fades the indicator to half alpha and slides it right by 50 dp over 300 ms, keeping the end
     * position through fill-after. It runs once per show and hide cycle. indicatorShown becomes
     * true even when the indicator is not visible, so the matching hide is not skipped later.
     */
    public final void startIndicatorAnimation() {
        if (this.indicatorShown) {
            return;
        }
        this.indicatorShown = true;
        Animation animation = null;
        RelativeLayout relativeLayout = (RelativeLayout) (this.getView() == null ? null : this.getView().findViewById(R.id.rl_indicate));
        if (relativeLayout != null && relativeLayout.getVisibility() == View.VISIBLE) {
            relativeLayout.setAlpha(0.5f);
            Rect rect = new Rect();
            relativeLayout.getGlobalVisibleRect(rect);
            Animation cached = this.showAnimation;
            if (cached == null) {
                Context context = relativeLayout.getContext();
                float offset = DisplayUtils.dp2px(context, 50.0f);
                TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, offset, 0.0f, 0.0f);
                cached = translateAnimation;
                translateAnimation.setDuration(300L);
                translateAnimation.setFillEnabled(true);
                translateAnimation.setFillAfter(true);
                this.showAnimation = cached;
            }
            if (cached instanceof Animation) {
                animation = cached;
            }
            if (animation != null) {
                relativeLayout.startAnimation(animation);
            }
        }
    }

    /**
     * Reverses startIndicatorAnimation: alpha goes back to full and a 300 ms slide runs from the
     * left edge minus 50 dp to 0. For example, with the left edge at 0 and 50 dp converting to 150
     * pixels, the slide runs from -150 to 0. It does nothing unless a start came first.
     */
    public final void hideIndicatorAnimation() {
        if (!this.indicatorShown) {
            return;
        }
        this.indicatorShown = false;
        Animation animation = null;
        RelativeLayout relativeLayout = (RelativeLayout) (this.getView() == null ? null : this.getView().findViewById(R.id.rl_indicate));
        if (relativeLayout != null && relativeLayout.getVisibility() == View.VISIBLE) {
            relativeLayout.setAlpha(1.0f);
            Rect rect = new Rect();
            relativeLayout.getGlobalVisibleRect(rect);
            Animation cached = this.hideAnimation;
            if (cached == null) {
                float left = rect.left;
                Context context = relativeLayout.getContext();
                float fromX = left - DisplayUtils.dp2px(context, 50.0f);
                TranslateAnimation translateAnimation = new TranslateAnimation(fromX, 0.0f, 0.0f, 0.0f);
                cached = translateAnimation;
                translateAnimation.setDuration(300L);
                translateAnimation.setFillEnabled(true);
                translateAnimation.setFillAfter(true);
                this.hideAnimation = cached;
            }
            if (cached instanceof Animation) {
                animation = cached;
            }
            if (animation != null) {
                relativeLayout.startAnimation(animation);
            }
        }
    }

    @Override
    public boolean isSelectionFull() {
        PictureSelector selector = AlbumController.Companion.getSelector();
        // Returns false when there is no selector.
        return selector == null ? false : selector.isMaxReached();
    }

    /**
     * Switches the container to the portrait page. The album type is set first so updateTabs
     * styles the portrait tab. The grid and sticker pages are hidden, and the category page is
     * added on first use and shown on later calls.
     */
    @Override
    public void showPortrait() {
        AlbumBucketController albumBucketController = this.bucketController;
        if (albumBucketController != null) {
            albumBucketController.setCurrentAlbum(AlbumType.Portrait.INSTANCE);
        }
        CategoryFragment fragment = this.categoryFragment;
        if (fragment == null) {
            fragment = CategoryFragment.Companion.newInstance();
            fragment.setListener(this);
            fragment.attach(this);
            this.categoryFragment = fragment;
        }
        this.updateTabs();
        AlbumMediaFragment mediaFragment = this.albumMediaFragment;
        if (mediaFragment != null) {
            this.getChildFragmentManager().beginTransaction().hide(mediaFragment).commitAllowingStateLoss();
        }
        PreviewFragment previewFragment = this.previewFragment;
        if (previewFragment != null) {
            this.getChildFragmentManager().beginTransaction().hide(previewFragment).commitAllowingStateLoss();
        }
        if (!fragment.isAdded()) {
            this.getChildFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commitAllowingStateLoss();
        } else {
            this.getChildFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
        }
        PictureSelector selector = AlbumController.Companion.getSelector();
        AlbumConfig albumConfig = selector == null ? null : selector.getAlbumConfig();
        String id;
        if (albumConfig == null || (id = albumConfig.getId()) == null) {
            id = "";
        }
        // Logs a portrait event with the config id, or an empty id when there is none, then
        // records page 2.
        EventLog.sendEventWithExtra("gallery_page", "portrait", id);
        this.pageMode = 2;
    }

    /**
     * Shows the limit message with the maximum count, offset by the back button's height. Without
     * the view it falls back to 50 dp. getHeight is 0 before layout, which then gives a zero
     * offset.
     */
    @Override
    public void showMaxSelectToast() {
        Context context = this.getContext();
        if (context == null) {
            return;
        }
        Object[] formatArgs = new Object[1];
        PictureSelector selector = AlbumController.Companion.getSelector();
        Integer backHeight = null;
        formatArgs[0] = selector == null ? null : Integer.valueOf(selector.getMaxSelectCount());
        String text = this.getString(R.string.tips_album_select_maximun, formatArgs);
        ImageView backView = (ImageView) (this.getView() == null ? null : this.getView().findViewById(R.id.iv_back));
        if (backView != null) {
            backHeight = backView.getHeight();
        }
        AlbumToast.makeText(context, text, Toast.LENGTH_SHORT,
                backHeight == null ? (int) DisplayUtils.dp2px(context, 50.0f) : backHeight.intValue()).show();
    }

    /**
     * Hands the new page list to the bucket controller only while the fragment is added and the
     * activity is alive.
     */
    @Override
    public void onPagesUpdated(List<? extends MediaItem2> list) {
        Activity activity = this.getActivity();
        if (activity == null) {
            return;
        }
        if (this.isAdded() && !activity.isFinishing() && !activity.isDestroyed()) {
            AlbumBucketController albumBucketController = this.bucketController;
            if (albumBucketController != null) {
                albumBucketController.onPagesUpdated(list);
            }
        }
    }

    /**
     * Refreshes the strip from the selector after a change. A null or empty selection returns
     * before anything is touched, so the strip and the count are not cleared here.
     */
    @Override
    public void onSelectedListChanged() {
        PictureSelector selector = AlbumController.Companion.getSelector();
        ArrayList<Picture> list = selector == null ? null : selector.getSelected();
        if (list == null) {
            return;
        }
        if (list.isEmpty()) {
            return;
        }
        // The grid is notified only when it is both added and visible.
        Fragment fragment = this.albumMediaFragment;
        if (Intrinsics.areEqual(fragment == null ? null : Boolean.valueOf(fragment.isAdded()), Boolean.TRUE)) {
            Fragment fragment2 = this.albumMediaFragment;
            if (Intrinsics.areEqual(fragment2 == null ? null : Boolean.valueOf(fragment2.isVisible()), Boolean.TRUE)) {
                AlbumMediaFragment mediaFragment = this.albumMediaFragment;
                if (mediaFragment != null) {
                    mediaFragment.onSelectedChanged();
                }
            }
        }
        this.updateSelectCount();
        // The strip then scrolls to its last item, so rv_selected_list must exist; the lookup is
        // not null-checked.
        this.selectedAdapter.setItems(list);
        View view = this.getView();
        ((RecyclerView) (view != null ? view.findViewById(R.id.rv_selected_list) : null))
                .scrollToPosition(this.selectedAdapter.getItemCount() - 1);
    }

    /**
     * Restarts the one-second delay before showLoadingAnimation. Calling it again pushes the
     * overlay back by another full second.
     */
    @Override
    public void scheduleLoadingAnimation() {
        this.loadingHandler.removeCallbacksAndMessages(null);
        this.loadingHandler.postDelayed(() -> MediaSelectFragment.showLoadingAnimation(this), 1000L);
    }

    /**
     * Cancels a pending hide so it cannot undo this start, then starts the indicator animation.
     */
    @Override
    public void startIndicator() {
        this.stickerHandler.removeCallbacksAndMessages(null);
        this.startIndicatorAnimation();
    }

    /**
     * Schedules hideIndicatorAnimation one second from now and replaces any hide already pending.
     */
    @Override
    public void showIndicatorDelayed() {
        Handler handler = this.stickerHandler;
        handler.removeCallbacksAndMessages(null);
        Runnable runnable = () -> MediaSelectFragment.hideIndicatorDelayed(this);
        handler.postDelayed(runnable, 1000L);
    }

    /**
     * Shows the sticker tab. The view lookup is not null-checked, so the view must exist.
     */
    @Override
    public void showSticker() {
        if (DEBUG) {
            Log.d("MediaSelectFragment", "showSticker");
        }
        View view = this.getView();
        ((TextView) (view == null ? null : view.findViewById(R.id.tv_sticker))).setVisibility(View.VISIBLE);
    }

    /**
     * Opens the camera through the page host without the maximum check that onCameraButtonClick
     * makes.
     */
    @Override
    public void onCameraClick() {
        PictureSelector selector = AlbumController.Companion.getSelector();
        if (selector != null) {
            PageHost pageHost = selector.getPageHost();
            if (pageHost != null) {
                pageHost.openCamera();
            }
        }
    }

    /**
     * Cancels a pending overlay, pauses the loading animation and removes the overlay. It behaves
     * the same when the overlay never appeared.
     */
    @Override
    public void hideLoading() {
        Handler handler = this.loadingHandler;
        handler.removeCallbacksAndMessages(null);
        RepeatingLottieView lottieAnimationView = (RepeatingLottieView) (this.getView() == null ? null : this.getView().findViewById(R.id.la_loading_view));
        if (lottieAnimationView != null) {
            lottieAnimationView.pauseAnimation();
        }
        RelativeLayout relativeLayout = (RelativeLayout) (this.getView() != null ? this.getView().findViewById(R.id.rl_anim_container) : null);
        if (relativeLayout != null) {
            relativeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Handled exactly like hideLoading.
     */
    @Override
    public void onLoadingReset() {
        this.hideLoading();
    }

    // Hides the back, camera and bottom controls while the album page is busy.
    @Override
    public void hideControls() {
        // The grid stops accepting selection for as long as the controls stay hidden.
        AlbumMediaFragment mediaFragment = this.albumMediaFragment;
        if (mediaFragment != null) {
            mediaFragment.setSelectable(false);
        }
        ImageView backView = (ImageView) (this.getView() == null ? null : this.getView().findViewById(R.id.iv_back));
        if (backView != null) {
            backView.setVisibility(View.INVISIBLE);
        }
        ImageView rightView = (ImageView) (this.getView() == null ? null : this.getView().findViewById(R.id.iv_right));
        if (rightView != null) {
            rightView.setVisibility(View.INVISIBLE);
        }
        RelativeLayout relativeLayout = (RelativeLayout) (this.getView() != null ? this.getView().findViewById(R.id.ll_bottom_view) : null);
        if (relativeLayout != null) {
            relativeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Undoes hideControls. Selection is enabled again and the camera icon follows isCameraEnabled.
     * The bottom bar is recomputed by updateSelectCount instead of being forced visible.
     */
    @Override
    public void showControls() {
        AlbumMediaFragment mediaFragment = this.albumMediaFragment;
        if (mediaFragment != null) {
            mediaFragment.setSelectable(true);
        }
        PictureSelector selector = AlbumController.Companion.getSelector();
        boolean cameraEnabled = Intrinsics.areEqual(selector == null ? null : Boolean.valueOf(selector.isCameraEnabled()), Boolean.TRUE);
        ImageView rightView = (ImageView) (this.getView() == null ? null : this.getView().findViewById(R.id.iv_right));
        if (rightView != null) {
            rightView.setVisibility(cameraEnabled ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView backView = (ImageView) (this.getView() != null ? this.getView().findViewById(R.id.iv_back) : null);
        if (backView != null) {
            backView.setVisibility(View.VISIBLE);
        }
        this.updateSelectCount();
    }

    /**
     * Adds a picture picked on a child page. It returns while the activity is missing, destroyed
     * or finishing.
     */
    @Override
    public void onPictureAdded(Picture picture) {
        Activity activity = this.getActivity();
        if (activity == null) {
            return;
        }
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        // The strip is updated first and scrolled to the new last item, then the selector.
        // updatePreviewState must come after addPicture because it reads the ids back from the
        // selector.
        this.selectedAdapter.addItem(picture);
        View view = this.getView();
        ((RecyclerView) (view == null ? null : view.findViewById(R.id.rv_selected_list)))
                .scrollToPosition(this.selectedAdapter.getItemCount() - 1);
        PictureSelector selector = AlbumController.Companion.getSelector();
        if (selector != null) {
            selector.addPicture(picture, activity);
        }
        this.updatePreviewState();
        this.updateSelectCount();
    }

    /**
     * Removes a picture from both the strip and the selector. When it is the strip's only item,
     * the strip is reset to an empty list instead of calling removeItem.
     */
    @Override
    public void onPictureClick(Picture picture) {
        if (this.selectedAdapter.getPictures().size() == 1) {
            this.selectedAdapter.setItems(CollectionsKt.emptyList());
        } else {
            this.selectedAdapter.removeItem(picture);
        }
        PictureSelector selector = AlbumController.Companion.getSelector();
        if (selector != null) {
            selector.removePicture(picture);
        }
        // Runs after removePicture, so the pages receive ids that no longer include the picture.
        this.updatePreviewState();
        this.updateSelectCount();
    }

    /**
     * Opens the grid for a new album only when the current album is neither sticker nor portrait,
     * which includes having no bucket controller. It also requires the fragment to be added and
     * the activity to be alive.
     */
    @Override
    public void createAlbumView(MediaItem2 item) {
        if (DEBUG) {
            Log.d("MediaSelectFragment", "createAlbumView");
        }
        AlbumBucketController albumBucketController = this.bucketController;
        if (!Intrinsics.areEqual(albumBucketController == null ? null : albumBucketController.getCurrentAlbum(), AlbumType.Sticker.INSTANCE)) {
            AlbumBucketController albumBucketController2 = this.bucketController;
            if (!Intrinsics.areEqual(albumBucketController2 != null ? albumBucketController2.getCurrentAlbum() : null, AlbumType.Portrait.INSTANCE)) {
                Activity activity = this.getActivity();
                if (activity == null) {
                    return;
                }
                if (this.isAdded() && !activity.isFinishing() && !activity.isDestroyed()) {
                    this.changeAlbumView(item);
                }
            }
        }
    }

    /**
     * Brings the album grid to the front. Nothing happens until showAlbumView has created the
     * grid.
     */
    public final void changeAlbumView(MediaItem2 item) {
        if (DEBUG) {
            Log.d("MediaSelectFragment", "changeAlbumView");
        }
        AlbumMediaFragment albumMediaFragment = this.albumMediaFragment;
        if (albumMediaFragment == null) {
            return;
        }
        CategoryFragment categoryFragment = this.categoryFragment;
        if (categoryFragment != null) {
            this.getChildFragmentManager().beginTransaction().hide(categoryFragment).commitAllowingStateLoss();
        }
        PreviewFragment previewFragment = this.previewFragment;
        if (previewFragment != null) {
            this.getChildFragmentManager().beginTransaction().hide(previewFragment).commitAllowingStateLoss();
        }
        // The category and sticker pages are hidden first, and each page change is its own commit.
        this.getChildFragmentManager().beginTransaction().show(albumMediaFragment).commitAllowingStateLoss();
        AlbumMediaFragment mediaFragment = this.albumMediaFragment;
        AlbumConfig albumConfig = null;
        // The update is skipped while isUpdateBlocked is true, but the grid is still shown.
        if (!Intrinsics.areEqual(mediaFragment == null ? null : Boolean.valueOf(mediaFragment.isUpdateBlocked()), Boolean.TRUE)) {
            albumMediaFragment.update(item);
        }
        PictureSelector selector = AlbumController.Companion.getSelector();
        if (selector != null) {
            albumConfig = selector.getAlbumConfig();
        }
        String id;
        if (albumConfig == null || (id = albumConfig.getId()) == null) {
            id = "";
        }
        // Logs an all event with the config id, or an empty id, then records page 1.
        EventLog.sendEventWithExtra("gallery_page", "all", id);
        this.pageMode = 1;
    }

    /**
     * Sticker counterpart of showPortrait. It sets the sticker album before updateTabs and creates
     * the preview page on first use. It hides the grid and category pages, then adds or shows the
     * preview page, logs a sticker event and sets pageMode to 3.
     */
    public final void showStickerView() {
        AlbumBucketController albumBucketController = this.bucketController;
        if (albumBucketController != null) {
            albumBucketController.setCurrentAlbum(AlbumType.Sticker.INSTANCE);
        }
        PreviewFragment fragment = this.previewFragment;
        if (fragment == null) {
            fragment = new PreviewFragment();
            fragment.setListener(this);
            fragment.attach(this);
            this.previewFragment = fragment;
        }
        this.updateTabs();
        AlbumMediaFragment mediaFragment = this.albumMediaFragment;
        if (mediaFragment != null) {
            this.getChildFragmentManager().beginTransaction().hide(mediaFragment).commitAllowingStateLoss();
        }
        CategoryFragment categoryFragment = this.categoryFragment;
        if (categoryFragment != null) {
            this.getChildFragmentManager().beginTransaction().hide(categoryFragment).commitAllowingStateLoss();
        }
        if (!fragment.isAdded()) {
            this.getChildFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commitAllowingStateLoss();
        } else {
            this.getChildFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
        }
        PictureSelector selector = AlbumController.Companion.getSelector();
        AlbumConfig albumConfig = selector == null ? null : selector.getAlbumConfig();
        String albumId;
        if (albumConfig == null || (albumId = albumConfig.getId()) == null) {
            albumId = "";
        }
        EventLog.sendEventWithExtra("gallery_page", "sticker", albumId);
        this.pageMode = 3;
    }

    /**
     * Styles the three tabs from the current album, only while the fragment is attached to a live
     * activity. The bucket tab stays selected in every case; when portrait or sticker is current,
     * it is dimmed to 0.4 alpha with normal weight and the active tab is bold. Any other album, or
     * no controller, restores the bucket tab to full alpha and bold.
     */
    public final void updateTabs() {
        Activity activity = this.getActivity();
        if (activity == null) {
            return;
        }
        if (this.isAdded() && !activity.isFinishing() && !activity.isDestroyed()) {
            AlbumBucketController albumBucketController = this.bucketController;
            AlbumType type = albumBucketController == null ? null : albumBucketController.getCurrentAlbum();
            if (Intrinsics.areEqual(type, AlbumType.Portrait.INSTANCE)) {
                TextView textView = (TextView) (this.getView() == null ? null : this.getView().findViewById(R.id.tv_bucket));
                if (textView != null) {
                    textView.setSelected(true);
                    textView.setAlpha(0.4f);
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                if ((textView = (TextView) (this.getView() == null ? null : this.getView().findViewById(R.id.tv_portrait))) != null) {
                    textView.setSelected(true);
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                if ((textView = (TextView) (this.getView() != null ? this.getView().findViewById(R.id.tv_sticker) : null)) != null) {
                    textView.setSelected(false);
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            } else if (Intrinsics.areEqual(type, AlbumType.Sticker.INSTANCE)) {
                TextView textView = (TextView) (this.getView() == null ? null : this.getView().findViewById(R.id.tv_bucket));
                if (textView != null) {
                    textView.setSelected(true);
                    textView.setAlpha(0.4f);
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                if ((textView = (TextView) (this.getView() == null ? null : this.getView().findViewById(R.id.tv_portrait))) != null) {
                    textView.setSelected(false);
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                if ((textView = (TextView) (this.getView() != null ? this.getView().findViewById(R.id.tv_sticker) : null)) != null) {
                    textView.setSelected(true);
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            } else {
                TextView textView = (TextView) (this.getView() == null ? null : this.getView().findViewById(R.id.tv_bucket));
                if (textView != null) {
                    textView.setSelected(true);
                    textView.setAlpha(1.0f);
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                if ((textView = (TextView) (this.getView() == null ? null : this.getView().findViewById(R.id.tv_portrait))) != null) {
                    textView.setSelected(false);
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                if ((textView = (TextView) (this.getView() != null ? this.getView().findViewById(R.id.tv_sticker) : null)) != null) {
                    textView.setSelected(false);
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
        }
    }

    // Every picture may be selected on this page.
    @Override
    public boolean canSelect(long id) {
        return true;
    }

    /**
     * Holds the factory and the debug query for callers that have no instance.
     */
    public static final class Companion {
        public Companion() {
        }

        public final MediaSelectFragment newInstance() {
            return new MediaSelectFragment();
        }

        public final boolean isDebug() {
            return MediaSelectFragment.isDebug();
        }

        /**
         * Constructor used by the companion field; the marker argument is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
