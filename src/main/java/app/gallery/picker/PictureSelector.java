/*
 * Keeps the state of one photo-picking session and turns the finished pick into a result for its
 * screen. A nullable SelectConfig drives almost every decision, and each accessor falls back to a
 * fixed value when it is absent, so a selector with no config acts as a single pick of at most
 * one. Picks live in three lists: the chosen pictures, their ids, and thumbnail bitmaps that Glide
 * delivers later through ThumbnailTarget when a picker callback is set. returnResult and
 * onPathChosen hand paths on to a picker callback, a LambdaBase, or Activity.setResult, tried in
 * that order. The album view and the own AlbumListener are made lazily, and reset empties the
 * session for reuse.
 */
package app.gallery.picker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bramerel.edit.gallery.ui.AlbumCropActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import app.camera.util.MediaFileUtils;
import app.paging.BaseActivity;
import app.album.ui.picker.adapter.AlbumController;
import app.album.ui.picker.adapter.AlbumView;
import app.album.ui.picker.adapter.AlbumListener;
import app.gallery.ui.picker.select.LambdaBase;
import app.gallery.ui.picker.select.Picture;
import app.gallery.ui.picker.select.PickerCallback;
import app.gallery.ui.picker.select.SelectConfig;
import app.ads.nativefeed.PermissionChecker2;
import app.cache7.PhotoManager;
import app3.gallery.core.album.model.AlbumConfig;
import app3.gallery.core.album.page.EventParams;
import app3.gallery.core.album.page.PageHost;
import app3.gallery.core.album.selector.PreviewOptions;
import com.bramerel.edit.gallery.ui.AlbumPreviewActivity;

public final class PictureSelector {
    public SelectConfig config;
    public AlbumController albumController;
    public AlbumView albumView;
    /**
     * Chosen pictures in pick order; addPicture never stores the same picture twice.
     */
    public final ArrayList<Picture> selected;
    /**
     * Ids of the chosen pictures, kept by index beside selected; removePicture and indexOfId look
     * pictures up through this list.
     */
    public final ArrayList<Long> selectedIds;
    /**
     * Thumbnails appended in the order Glide finishes them, and only while a picker callback is
     * configured, so this list can be shorter than selected.
     */
    public final ArrayList<Bitmap> bitmaps;
    public AlbumConfig albumConfig;
    /**
     * Kept here only for reading through getLoadingEvent; nothing in this class assigns it.
     */
    public EventParams loadingEvent;
    public AlbumListener ownAlbumListener;

    /**
     * With no config, every accessor uses its fallback: single mode, a maximum of one, crop
     * disabled.
     */
    public PictureSelector() {
        this(null);
    }

    public PictureSelector(SelectConfig config) {
        this.config = config;
        this.selected = new ArrayList<>();
        this.selectedIds = new ArrayList<>();
        this.bitmaps = new ArrayList<>();
    }

    public final void setAlbumController(AlbumController albumController) {
        this.albumController = albumController;
    }

    /**
     * A missing config counts as empty.
     */
    public final boolean isConfigEmpty() {
        SelectConfig config = this.config;

        return config == null ? true : config.isConfigEmpty();
    }

    /**
     * Starts a thumbnail load when a picker callback exists, then records the picture and its id;
     * the bitmap arrives later, after this method has returned.
     */
    public final void addPicture(Picture picture, Activity act) {
        Intrinsics.checkNotNullParameter(picture, "picture");
        Intrinsics.checkNotNullParameter(act, "act");
        SelectConfig config = this.config;
        // Bitmaps are collected only for the picker callback, because returnResult passes them to
        // that callback alone.
        if ((config == null ? null : config.getPickerCallback()) != null) {
            // Adapts the Glide result to the Function1 that loadBitmap expects and appends each
            // delivered bitmap to the selector's list.
            final class BitmapCollector extends Lambda implements Function1 {
                @Override
                public Object invoke(Object object) {
                    addBitmap((Bitmap) object);
                    return Unit.INSTANCE;
                }

                public final void addBitmap(Bitmap it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    ArrayList arrayList = getBitmaps(PictureSelector.this);
                    arrayList.add(it);
                }

                public BitmapCollector() {
                    super(1);
                }
            }
            loadBitmap(act, picture, new BitmapCollector());
        }
        // Re-adding an already chosen picture leaves a single entry in each list.
        if (!this.selected.contains(picture)) {
            this.selected.add(picture);
        }
        if (!this.selectedIds.contains(Long.valueOf(picture.getId()))) {
            this.selectedIds.add(Long.valueOf(picture.getId()));
        }
    }

    public final boolean isSingle() {
        SelectConfig config = this.config;

        return config == null ? true : config.isSingleMode();
    }

    /**
     * Sends the one path to the configured lambda with a selected limit of 0 and the flag at its
     * default; with no lambda, or a closing activity, nothing happens.
     */
    public final void startCropWithPath(Activity act, String path) {
        Intrinsics.checkNotNullParameter(act, "act");
        Intrinsics.checkNotNullParameter(path, "path");
        if (act.isDestroyed() || act.isFinishing()) {
            return;
        }
        SelectConfig config = this.config;
        LambdaBase lambda = config == null ? null : config.getLambda();
        if (lambda != null) {
            List list = new ArrayList<>();
            list.add(path);
            LambdaBase.DefaultImpls.onResult(lambda, act, list, 0, false, 8, null);
        }
    }

    public final ArrayList<Picture> getSelected() {

        return this.selected;
    }

    /**
     * Falls back to 1 when there is no config.
     */
    public final int getMaxSelectCount() {
        SelectConfig config = this.config;

        return config == null ? 1 : config.getMaxCount();
    }

    public final AlbumController getAlbumController() {

        return this.albumController;
    }

    // Bit 4 of the mask means z was left at its default, false.
    public static void returnResultDefault$default(PictureSelector pictureSelector, Activity activity, ArrayList arrayList, boolean z, int i, Object object) {
        if ((i & 4) != 0) {
            z = false;
        }
        pictureSelector.returnResult(activity, arrayList, z);
    }

    /**
     * Delivers the chosen pictures: a picker callback gets paths plus the collected bitmaps,
     * otherwise a lambda gets the paths and the selected limit, otherwise the result code chooses
     * what the activity returns before it finishes.
     */
    public final void returnResult(Activity activity, ArrayList<Picture> data, boolean z) {
        int selectedLimit;
        PickerCallback pickerCallback;
        Intrinsics.checkNotNullParameter(activity, "act");
        Intrinsics.checkNotNullParameter(data, "data");
        // An empty pick yields no result at all and leaves the activity open.
        if (data.size() == 0) {
            return;
        }
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        SelectConfig config = this.config;
        if (config == null) {
            pickerCallback = null;
        } else {
            pickerCallback = config.getPickerCallback();
        }
        SelectConfig lambdaConfig = this.config;
        LambdaBase lambda = lambdaConfig == null ? null : lambdaConfig.getLambda();
        SelectConfig resultConfig = this.config;

        // With no config the code is -1, which matches none of the setResult branches, so nothing
        // is returned.
        int resultCode;
        if (resultConfig == null) {
            resultCode = -1;
        } else {
            resultCode = resultConfig.getResultCode();
        }
        if (pickerCallback != null) {
            ArrayList<String> paths = new ArrayList<>();
            Iterator<Picture> it = data.iterator();
            while (it.hasNext()) {
                Picture picture = it.next();
                paths.add(picture.path);
            }
            // The selector's own bitmap list is passed, not a copy.
            pickerCallback.startPick(activity, paths, this.bitmaps);
        } else if (lambda != null) {
            List<String> paths = new ArrayList<>();
            Iterator<Picture> it = data.iterator();
            while (it.hasNext()) {
                Picture picture = it.next();
                String path = picture.path;
                Intrinsics.checkNotNullExpressionValue(path, "p.path");
                paths.add(path);
            }
            SelectConfig limitConfig = this.config;
            if (limitConfig == null) {
                // A missing config gives the lambda a limit of 0.
                selectedLimit = 0;
            } else {
                selectedLimit = limitConfig.getSelectedLimit();
            }
            lambda.onResult(activity, paths, selectedLimit, z);
        } else {
            // Code 0 or higher with isSingleResult not true returns only the first picture as a
            // content Uri; with 3 pictures and code 0, just the first one's Uri comes back.
            if (resultCode > -1) {
                SelectConfig singleConfig = this.config;
                if (!Intrinsics.areEqual(singleConfig == null ? null : Boolean.valueOf(singleConfig.isSingleResult()), Boolean.TRUE)) {
                    Picture picture = CollectionsKt.getOrNull(data, 0);

                    if (picture == null) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setData(MediaFileUtils.getImageContentUri(activity, new File(picture.path)));
                    activity.setResult(resultCode, intent);
                    // Exit animation is turned off on a BaseActivity before finishing, as in every
                    // setResult branch except -2.
                    BaseActivity baseActivity = activity instanceof BaseActivity ? (BaseActivity) activity : null;
                    if (baseActivity != null) {
                        baseActivity.exitAnimationEnabled = false;
                    }
                    activity.finish();
                    return;
                }
            }
            // Code 0 or higher with isSingleResult true returns every path in the string list
            // extra.
            if (resultCode > -1) {
                SelectConfig singleConfig = this.config;
                if (Intrinsics.areEqual(singleConfig == null ? null : Boolean.valueOf(singleConfig.isSingleResult()), Boolean.TRUE)) {
                    ArrayList<String> paths = new ArrayList<>();
                    Iterator<Picture> it = data.iterator();
                    while (it.hasNext()) paths.add(it.next().path);

                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("chooser_result_picture_list", paths);
                    activity.setResult(resultCode, intent);
                    BaseActivity baseActivity = activity instanceof BaseActivity ? (BaseActivity) activity : null;
                    if (baseActivity != null) {
                        baseActivity.exitAnimationEnabled = false;
                    }
                    activity.finish();
                    return;
                }
            }
            // Code -2 returns RESULT_OK with an action-less intent carrying the first picture's
            // content Uri; other negative codes such as -1 or -3 return nothing.
            if (resultCode == -2) {
                Picture picture = CollectionsKt.getOrNull(data, 0);

                if (picture == null) {
                    return;
                }
                File file = new File(picture.path);
                Intent intent = new Intent(null, MediaFileUtils.getImageContentUri(activity, file));
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }
    }

    /**
     * Falls back to false, unlike isSingle, so a selector with no config is neither multi nor
     * open-ended.
     */
    public final boolean isMulti() {
        SelectConfig config = this.config;

        return config == null ? false : config.isMulti();
    }

    /**
     * Counts this session's ids plus the count the config already holds against the maximum, using
     * equality; for example, a maximum of 9 with 3 held and 6 picked is complete, but 5 picked is
     * not.
     */
    public final boolean isSelectionComplete() {
        SelectConfig config = this.config;
        int selectedCount = config == null ? 0 : config.getSelectedCount();
        SelectConfig maxConfig = this.config;
        int maxCount = maxConfig == null ? 1 : maxConfig.getMaxCount();

        return this.selectedIds.size() + selectedCount == maxCount;
    }

    /** A multi pick at its maximum; a single pick goes on at once and leaves its maximum unset. */
    public final boolean isMaxReached() {
        return isMulti() && isSelectionComplete();
    }

    /**
     * Creates the view from the controller on first use and caches it; with no controller, or a
     * null view, it returns null and tries again on the next call.
     */
    public final AlbumView getAlbumView() {
        AlbumView albumView = this.albumView;

        if (albumView == null) {
            AlbumController controller;
            AlbumView view;
            controller = this.albumController;
            if (controller != null) {
                view = controller.createAlbumView();
                if (view != null) {
                    this.albumView = view;
                    return view;
                }
            }
            albumView = null;
        }

        return albumView;
    }

    /**
     * Closes the album only when the config asks for auto finish; a missing config leaves it open.
     */
    public final void closeAlbum() {
        SelectConfig config = this.config;

        if (Intrinsics.areEqual(config == null ? null : Boolean.valueOf(config.isAutoFinish()), Boolean.TRUE)) {
            AlbumController controller = this.albumController;
            if (controller != null) {
                controller.close();
            }
        }
    }

    /**
     * Crop counts as disabled when there is no config.
     */
    public final boolean isCropDisabled() {
        SelectConfig config = this.config;

        return config == null ? true : config.isCropDisabled();
    }

    /**
     * Finds the picture by id, drops the bitmap at that same index when the list reaches it, then
     * drops the picture and its id.
     */
    public final void removePicture(Picture picture) {
        Intrinsics.checkNotNullParameter(picture, "picture");
        int indexOf = this.selectedIds.indexOf(picture.getId());
        // A picture that was never picked changes nothing.
        if (indexOf == -1) {
            return;
        }
        // The bitmap list may be shorter than the id list, since thumbnails arrive late or only
        // for a picker callback, so the index is checked first.
        if (this.bitmaps.size() > indexOf) {
            ArrayList arrayList = this.bitmaps;
            arrayList.remove(indexOf);
        }
        if (this.selected.contains(picture)) {
            ArrayList arrayList2 = this.selected;
            arrayList2.remove(picture);
        }
        if (this.selectedIds.contains(picture.getId())) {
            ArrayList arrayList3 = this.selectedIds;
            arrayList3.remove(Long.valueOf(picture.getId()));
        }
    }

    public final SelectConfig getConfig() {

        return this.config;
    }

    // Decodes a 300x300 RGB_565 thumbnail and passes it to the callback.
    public final void loadBitmap(Activity activity, Picture picture, Function1<? super Bitmap, Unit> callback) {
        // Glide refuses to start loads for a destroyed activity, so a closing screen gets no
        // thumbnail and the callback is never called.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        ((RequestBuilder) ((RequestBuilder) Glide.with(activity).asBitmap()
                .load(picture.path).override(300, 300)).format(DecodeFormat.PREFER_RGB_565)).into(new ThumbnailTarget(callback));
    }

    /**
     * Both indices must lie within selected and selectedIds, or get and set throw; bitmaps are
     * swapped only when the list reaches the larger index.
     */
    public final void swapSelected(int fromIndex, int toIndex) {
        Object object = this.selected.get(fromIndex);
        Intrinsics.checkNotNullExpressionValue(object, "mSelect[fromIndex]");
        Picture picture = (Picture) object;
        Object object2 = this.selected.get(toIndex);
        Intrinsics.checkNotNullExpressionValue(object2, "mSelect[toIndex]");
        Picture picture2 = (Picture) object2;
        this.selected.set(fromIndex, picture2);
        this.selected.set(toIndex, picture);
        this.selectedIds.set(fromIndex, picture2.getId());
        this.selectedIds.set(toIndex, picture.getId());
        if (this.bitmaps.size() > Math.max(fromIndex, toIndex)) {
            // set returns the old value, so one line swaps: with [A, B] and indices 0 and 1,
            // set(1, A) returns B and set(0, B) gives [B, A].
            this.bitmaps.set(fromIndex, this.bitmaps.set(toIndex, this.bitmaps.get(fromIndex)));
        }
    }

    /**
     * Handles one chosen path, trying a lambda, then cropping, then the result-code branches, in
     * that order.
     */
    public final void onPathChosen(Activity act, String data) {
        Intrinsics.checkNotNullParameter(act, "act");
        Intrinsics.checkNotNullParameter(data, "data");
        SelectConfig config = this.config;
        int resultCode = config == null ? -1 : config.getResultCode();
        SelectConfig lambdaConfig = this.config;
        LambdaBase lambda = lambdaConfig == null ? null : lambdaConfig.getLambda();
        if (lambda != null) {
            List paths = CollectionsKt.listOf(data);
            SelectConfig limitConfig = this.config;
            LambdaBase.DefaultImpls.onResult(lambda, act, paths, limitConfig == null ? 0 : limitConfig.getSelectedLimit(), false, 8, null);
        } else if (Intrinsics.areEqual(this.config == null ? null : Boolean.valueOf(this.config.isCropEnabled()), Boolean.TRUE)) {
            Intent intent = new Intent(act, AlbumCropActivity.class);
            intent.putExtra("image_path", data);
            // The crop screen is started for a result under request code 5000, so its answer goes
            // to act's onActivityResult.
            act.startActivityForResult(intent, 5000);
        } else if (resultCode == 3000) {
            Intent intent = new Intent();
            intent.setData(Uri.parse(data));
            act.setResult(3003, intent);
            BaseActivity baseActivity = act instanceof BaseActivity ? (BaseActivity) act : null;
            if (baseActivity != null) {
                baseActivity.exitAnimationEnabled = false;
            }
            act.finish();
        } else if (resultCode > -1) {
            File file = new File(data);
            Intent intent = new Intent();
            intent.setData(MediaFileUtils.getImageContentUri(act, file));
            act.setResult(resultCode, intent);
            BaseActivity baseActivity = act instanceof BaseActivity ? (BaseActivity) act : null;
            if (baseActivity != null) {
                baseActivity.exitAnimationEnabled = false;
            }
            act.finish();
        } else if (resultCode == -2) {
            File file = new File(data);
            act.setResult(Activity.RESULT_OK, new Intent(null, MediaFileUtils.getImageContentUri(act, file)));
            act.finish();
        }
    }

    /**
     * Config count subtracted from the maximum: a maximum of 9 with 3 already held leaves 6, and
     * no config leaves 1.
     */
    public final int getRemainingCount() {
        SelectConfig config = this.config;
        int i = config == null ? 0 : config.getSelectedCount();

        return getMaxSelectCount() - i;
    }

    public final List<Long> getSelectedIds() {

        return this.selectedIds;
    }

    public final boolean hasLambda() {
        SelectConfig config = this.config;

        return config == null ? false : config.hasLambda();
    }

    /**
     * Gives -1 when the id is not picked.
     */
    public final int indexOfId(long id) {

        return this.selectedIds.indexOf(id);
    }

    public final int getPictureId() {
        SelectConfig config = this.config;

        return config == null ? -1 : config.getPictureId();
    }

    public final boolean isCropEnabled() {
        SelectConfig config = this.config;

        return config == null ? false : config.isCropEnabled();
    }

    /**
     * Reports the config's isLoop value, or false with no config.
     */
    public final boolean isConfigComplete() {
        SelectConfig config = this.config;

        return config == null ? false : config.isLoop();
    }

    /**
     * Static access to the bitmap list, used by the BitmapCollector made in addPicture.
     */
    public static final ArrayList<Bitmap> getBitmaps(PictureSelector pictureSelector) {

        return pictureSelector.bitmaps;
    }

    /**
     * The controller and the own listener survive; the view is dropped, so the next getAlbumView
     * asks the controller for a fresh one.
     */
    public final void reset() {
        this.albumView = null;
        this.config = null;
        this.selected.clear();
        this.selectedIds.clear();
        this.bitmaps.clear();
    }

    public final boolean isOnlyImage() {
        SelectConfig config = this.config;

        return config == null ? false : config.isOnlyImage();
    }

    public final int getCount() {
        SelectConfig config = this.config;

        return config == null ? -1 : config.getCount();
    }

    public final boolean isFinished() {
        SelectConfig config = this.config;

        return config == null ? false : config.isFinished();
    }

    /**
     * The controller's listener wins; without a controller, one listener owned by this selector is
     * used.
     */
    public final AlbumListener getAlbumListener() {
        AlbumController controller = this.albumController;

        return controller == null ? getOwnAlbumListener() : controller.getAlbumListener();
    }

    /** Without an album controller, the session's album photos come from a listener of its own. */
    public final AlbumListener getOwnAlbumListener() {
        // Made once and reused until the selector itself is discarded; reset keeps it.
        if (this.ownAlbumListener == null) {
            this.ownAlbumListener = new AlbumListener();
        }
        return this.ownAlbumListener;
    }

    public final AlbumConfig getAlbumConfig() {
        return this.albumConfig;
    }

    public final EventParams getLoadingEvent() {
        return this.loadingEvent;
    }

    /** The screen of the open picker session, when it hosts picker pages. */
    public final PageHost getPageHost() {
        // The session comes from PhotoManager.INSTANCE; with no session, or an owner that is not a
        // PageHost, the result is null.
        PermissionChecker2 session = PhotoManager.INSTANCE.getCurrent();
        Activity owner = session == null ? null : session.getOwner();
        return owner instanceof PageHost ? (PageHost) owner : null;
    }

    public final boolean isCameraEnabled() {
        SelectConfig config = this.config;
        return config != null && config.isShowCamera();
    }

    /** A single pick goes on at once, so the picked strip and its count stay hidden. */
    public final boolean isHidden() {
        return isSingle();
    }

    public final void refresh() {
        AlbumController controller = this.albumController;
        if (controller != null) {
            controller.initData();
        }
    }

    /** The screen of the open picker session. */
    public final Activity getOwner() {
        PermissionChecker2 session = PhotoManager.INSTANCE.getCurrent();
        return session == null ? null : session.getOwner();
    }

    /** A photo picked on an album page joins the picks; a single pick goes on at once, as on the picker page. */
    public final void onPictureSelected(Picture picture) {
        // Without an open session's screen, the pick is dropped.
        Activity owner = getOwner();
        if (owner == null) {
            return;
        }
        // In single mode earlier picks are cleared first, so the result carries exactly this
        // photo.
        if (isSingle()) {
            this.selected.clear();
            this.selectedIds.clear();
            this.bitmaps.clear();
        }
        addPicture(picture, owner);
        if (isSingle()) {
            // A copy of the picks is passed, with the flag left at false through mask 4.
            returnResultDefault$default(this, owner, new ArrayList<>(this.selected), false, 4, null);
        }
    }

    /** A photo unpicked on an album page. */
    public final void onPictureRemoved(Picture picture) {
        removePicture(picture);
    }

    /** The full-screen preview of an album's photos from the one at index, as the picker page opens it. */
    public final void openPreview(ArrayList<Picture> list, int index, String albumName) {
        Activity owner = getOwner();
        if (owner == null) {
            return;
        }
        boolean single = isSingle();
        PreviewOptions.Builder builder = new PreviewOptions.Builder();
        builder.setContext(owner);
        builder.setList(list);
        builder.setPosition(index);
        // Single mode opens the preview with mode 3, multi with mode 2.
        builder.setMode(single ? 3 : 2);
        builder.setPageSource("media_select_page");
        builder.setSingle(single);
        // The preview gets no callback when no album config is set.
        builder.setCallback(this.albumConfig == null ? null : this.albumConfig.getPreviewCallback());
        AlbumPreviewActivity.start(builder.build());
    }

    /** The album page's camera entry: the picker's screen takes the photo. */
    public final void onCameraClick() {
        PageHost pageHost = getPageHost();
        if (pageHost != null) {
            pageHost.openCamera();
        }
    }

    /** Whether the session takes picks: it has its config. */
    public final boolean isReady() {
        return this.config != null;
    }

    /** A pick by dragging over a grid starts: the selector keeps its picks as they come, so nothing is readied here. */
    public final void onSelectionStarted() {
    }

    /** The album grid's loading shows or ends: the selector has no loading view of its own to close. */
    public final void dismiss() {
    }

    /** Back on an album page: the selector has nothing of its own open, so the screen handles it. */
    public final boolean handleBack() {
        return false;
    }

    /**
     * Counts only this session's ids, not the config's held count that isSelectionComplete adds.
     */
    public final int getSelectedCount() {
        return this.selectedIds.size();
    }

    /** The album grid's switches. */
    public static final class Companion {
        /** Whether the album grid shows the camera cell: the grid turns it off when it is made. */
        public static boolean showCamera;

        /**
         * The flag is static, so every selector and grid shares one value.
         */
        public static void setShowCamera(boolean show) {
            showCamera = show;
        }
    }
}
