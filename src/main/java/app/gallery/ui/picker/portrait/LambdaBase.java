/*
 * Presenter for a picture grid that handles taps on pictures and reloads the picture list. A tap
 * first resolves the host's Activity, then branches on the shared selector's mode. Preview mode
 * shows the picture path as a toast. Album mode without cropping selects just that picture. Any
 * other mode opens a pager over all items. Every branch first checks that the file still exists on
 * disk. onError queries pictures on a background thread, then replaces items on the UI thread and
 * notifies the host. items is the state shared between taps and reloads.
 */
package app.gallery.ui.picker.portrait;

import android.app.Activity;
import android.content.Context;

import bolts.Task;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.common.ui.mvp.base.BaseView;
import app.common.ui.mvp.base.presenter.AppConfig;
import app.common.ui.util.ToastUtil;
import app.gallery.ui.picker.Strings;
import app.ui.material.ContentView;
import app.ui.material.ErrorListener;
import app.gallery.picker.Companion;
import app.gallery.picker.MediaQueryUtils;
import app.gallery.picker.PictureSelector;
import app.gallery.ui.picker.select.Picture;

public final class LambdaBase extends AppConfig implements ErrorListener {
    /**
     * Indexed by the position passed to onItemClick and replaced wholesale by onItemsLoaded.
     */
    public ArrayList<Picture> items = new ArrayList<>();

    /**
     * Returns true when there is no host, its context is not an Activity, or the Activity is
     * finishing or destroyed.
     */
    public final boolean isDetached() {
        BaseView portrait = getHost();
        Context fragContext = portrait != null ? portrait.getContext() : null;
        if (!(fragContext instanceof Activity)) fragContext = null;
        Activity act = (Activity) fragContext;
        return act == null || act.isFinishing() || act.isDestroyed();
    }

    @Override
    public void onItemClick(int pos) {
        // Calls isDetached first, so the Activity that is resolved again below is known to be
        // alive.
        if (isDetached()) return;
        BaseView fragHost = getHost();
        Context fragContext = fragHost != null ? fragHost.getContext() : null;
        if (!(fragContext instanceof Activity)) fragContext = null;
        Activity act = (Activity) fragContext;
        if (act == null) return;

        PictureSelector selector = Companion.instance.getSelector();
        // Comparing against Boolean.TRUE counts a null selector as not in preview mode.
        if (Intrinsics.areEqual(selector != null ? Boolean.valueOf(selector.isPreviewMode()) : null, Boolean.TRUE)) {
            BaseView host = getHost();
            ContentView frag = host instanceof ContentView ? (ContentView) host : null;
            if (frag == null) return;
            // getOrNull yields null for a position outside items, such as -1 or items.size(), so a
            // stale position does nothing.
            Picture p = CollectionsKt.getOrNull(items, pos);
            if (p == null) return;
            // A missing file is reported to the user and dropped from the media index
            if (!new File(p.path).exists()) {
                ToastUtil.showToast(act, act.getString(Strings.photo_has_already_deleted));
                MediaQueryUtils.removeMedia(act, p.path);
                return;
            }
            String pathCopy = p.path;
            Intrinsics.checkNotNullExpressionValue(pathCopy, "p.path");
            frag.showToast(pathCopy);
        } else {
            PictureSelector albumSelector = Companion.instance.getSelector();
            // Reached only when preview mode is off or no selector exists. A null selector skips
            // album mode and falls through to the pager.
            if (Intrinsics.areEqual(albumSelector != null ? Boolean.valueOf(albumSelector.isAlbumMode()) : null, Boolean.TRUE)) {
                PictureSelector cropSelector = Companion.instance.getSelector();
                // Album mode without cropping hands the picture straight to the selector
                if (!Intrinsics.areEqual(cropSelector != null ? Boolean.valueOf(cropSelector.isCropMode()) : null, Boolean.TRUE)) {
                    Picture item = CollectionsKt.getOrNull(items, pos);
                    if (item == null) return;
                    if (!new File(item.path).exists()) {
                        ToastUtil.showToast(act, act.getString(Strings.photo_has_already_deleted));
                        MediaQueryUtils.removeMedia(act, item.path);
                        return;
                    }
                    // select takes a list, so the single tapped picture is wrapped in a new
                    // one-element list.
                    ArrayList<Picture> list = new ArrayList<>();
                    list.add(item);
                    PictureSelector pictureSelector = Companion.instance.getSelector();
                    if (pictureSelector == null) return;
                    pictureSelector.select(act, list, true);
                    return;
                }
            }
            BaseView host = getHost();
            ContentView frag = host instanceof ContentView ? (ContentView) host : null;
            if (frag == null) return;
            Picture p = CollectionsKt.getOrNull(items, pos);
            if (p == null) return;
            if (!new File(p.path).exists()) {
                ToastUtil.showToast(act, act.getString(Strings.photo_has_already_deleted));
                MediaQueryUtils.removeMedia(act, p.path);
                return;
            }
            // Passes the whole list plus the tapped index, so with pos 3 of 10 the pager opens on
            // the fourth picture and can still page through all ten.
            frag.showPages(items, pos);
        }
    }

    @Override // ErrorListener
    public void onError() {
        ContentView parent;
        BaseView parent2;
        parent2 = this.getHost();
        parent = parent2 instanceof ContentView ? (ContentView) parent2 : null;
        if (parent == null) return;
        Context context = parent.getContext();
        if (context == null) return;

        // The media query runs off the UI thread. The continuation runs on the UI thread because
        // it mutates items and calls into the view.
        Task.callInBackground(() -> loadItems(context))
            .continueWith(t -> onItemsLoaded(this, parent, t), Task.UI_THREAD_EXECUTOR);
    }

    public static final ArrayList loadItems(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "$ctx");
        return MediaQueryUtils.queryPictures(ctx);
    }

    public static final Unit onItemsLoaded(LambdaBase lambda, ContentView host, Task task) {
        Intrinsics.checkNotNullParameter(lambda, "this$0");
        Intrinsics.checkNotNullParameter(host, "$view");
        // A null result or a detached host leaves items unchanged.
        if (task == null || task.getResult() == null || lambda.isDetached()) {
            return Unit.INSTANCE;
        }
        // Clearing and refilling keeps the same list object, so existing references to items see
        // the new contents.
        lambda.items.clear();
        lambda.items.addAll((Collection) task.getResult());
        host.onItemsUpdated(lambda.items);
        return Unit.INSTANCE;
    }
}
