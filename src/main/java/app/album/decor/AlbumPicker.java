/*
 * Manages a drop-down album (bucket) list that lives in a fragment container beneath a title view.
 * The constructor adds the list fragment hidden. setAlbumItems fills the shared albumItems list
 * and sets the title, and taps on the title toggle the list through expand and collapse. Picking a
 * bucket in the fragment calls selectBucket, which records selectedIndex, collapses the list and
 * relabels the arrow view. A Listener, when set, hears about expansion, collapse, checked items
 * and bucket changes, and can veto a bucket by id.
 */
package app.album.decor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.album.ui.adapter.AnimRes;
import app.album.lib.picker.R;
import app.gallery.album.media.AlbumBucketListFragment;
import app.album.preview.ViewTypes;
import app.album.lib.picker.core.AppContext;
import app.gallery.ui.picker.select.MediaItem2;
import app.media.util.DisplayUtil;
import app.base.lib.toast.ToastUtil;
import app.camera.util.TimeThrottle;

public final class AlbumPicker {

    public final Context context;

    public final FragmentManager fragmentManager;

    public final int containerId;

    /**
     * Index into albumItems of the current bucket; it may be out of range, in which case getOrNull
     * lookups yield null and the fallbacks below apply.
     */
    public int selectedIndex;

    @Nullable
    public TextView titleView;

    @Nullable
    public TextView arrowView;

    @NonNull
    public final ArrayList<MediaItem2> albumItems = new ArrayList<>();

    @NonNull
    public final AlbumBucketListFragment albumFragment = new AlbumBucketListFragment();

    /**
     * Set by showAlbumList and cleared by hideAlbumList; the title tap reads it to choose between
     * expanding and collapsing.
     */
    public boolean expanded;

    @Nullable
    public Listener listener;

    /**
     * Set by setAlbumItems even for an empty list, so once albums have been delivered the title
     * tap no longer shows the loading toast.
     */
    public boolean albumsLoaded;

    /**
     * When this is not EmptyType, a title tap resets it to EmptyType, hides the list and reports
     * the current bucket instead of toggling.
     */
    @NonNull
    public ViewTypes viewType = ViewTypes.EmptyType.INSTANCE;

    public AlbumPicker(int containerId, @NonNull Context mContext, @NonNull FragmentManager fm) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(fm, "fm");
        this.containerId = containerId;
        this.context = mContext;
        this.fragmentManager = fm;

        // Every check change reselects the bucket and collapses the list; onItemChecked is called
        // only when checked is true.
        albumFragment.setOnCheckChanged((checked, index) -> {
            selectBucket(index);
            if (checked) {
                Listener listener = getListener();
                if (listener != null) {
                    listener.onItemChecked(index);
                }
            }
            return Unit.INSTANCE;
        });
        albumFragment.setOnItemChecked(itemId -> {
            Listener listener = getListener();
            // A bucket counts as selectable unless a listener exists and returns false; with no
            // listener the null result is not equal to Boolean.FALSE, so the answer is true.
            return !Intrinsics.areEqual((listener == null ? null : listener.isSelectable(itemId)), Boolean.FALSE);
        });
        // The bucket list is added once and stays hidden until the title is tapped.
        FragmentManager manager = fragmentManager;
        manager.beginTransaction().add(containerId, albumFragment).commitAllowingStateLoss();
        // commitAllowingStateLoss lets both transactions run even after the host's state is saved,
        // at the cost of possibly losing them on restore.
        manager.beginTransaction().hide(albumFragment).commitAllowingStateLoss();
    }

    public final void setTitleView(@Nullable TextView view) {
        this.titleView = view;
        if (view != null) {
            // The same view also carries the arrow drawable and, after selectBucket, the selected
            // bucket name.
            this.arrowView = view;
            view.setOnClickListener(v -> {
                if (!albumsLoaded && albumItems.isEmpty()) {
                    ToastUtil.show(v.getContext(), v.getContext().getString(R.string.album_loading));
                    return;
                }
                // Taps rejected by TimeThrottle.allow(1000L) do nothing at all.
                if (!TimeThrottle.allow(1000L)) {
                    return;
                }
                // Toggle the list; another view type is first switched back to the empty one.
                if (Intrinsics.areEqual(getViewType(), ViewTypes.EmptyType.INSTANCE)) {
                    if (expanded) {
                        collapse();
                    } else {
                        expand();
                    }
                } else {
                    setViewType(ViewTypes.EmptyType.INSTANCE);
                    hideAlbumList();
                    Listener listener = getListener();
                    if (listener != null) {
                        listener.onBucketChanged(selectedIndex);
                    }
                }
            });
        }
    }

    /**
     * The list is collapsed even when the index has no album, so it closes before the early
     * return.
     */
    public final void selectBucket(int index) {
        this.selectedIndex = index;
        collapse();

        MediaItem2 album = CollectionsKt.getOrNull(albumItems, index);
        if (album == null) {
            return;
        }

        // Only for a Chinese locale is the bucket name translated; a null translation or any other
        // locale shows the raw name. For example, index 2 with three albums shows album 2's name,
        // while index 5 leaves the text unchanged.
        String displayName = isChineseLocale()
                ? AppContext.INSTANCE.translateBucketName(album.getBucketName()) : null;
        if (displayName == null) {
            displayName = album.getBucketName();
        }
        if (arrowView != null) {
            arrowView.setText(displayName);
        }
    }

    /**
     * albumItems is refilled in place because the same list instance is passed to the fragment
     * below and put into the bundle by showAlbumList.
     */
    public final void setAlbumItems(@NonNull List<? extends MediaItem2> albumItemList) {
        Intrinsics.checkNotNullParameter(albumItemList, "albumItemList");
        this.albumsLoaded = true;
        this.albumItems.clear();
        this.albumItems.addAll(albumItemList);

        // For a Chinese locale, no item gives the album_recent string and an item gives its
        // translated name; a null translation or another locale falls back to the bucket name,
        // then to album_recent.
        MediaItem2 item = CollectionsKt.getOrNull(albumItems, selectedIndex);
        String title = isChineseLocale() 
                ? (item == null ? context.getString(R.string.album_recent)
                : AppContext.INSTANCE.translateBucketName(item.getBucketName()))
                : null;
        if (title == null) {
            title = item == null ? null : item.getBucketName();
            if (title == null) {
                title = context.getString(R.string.album_recent);
                Intrinsics.checkNotNullExpressionValue(title,
                        "mContext.getString(R.string.album_recent)");
            }
        }
        if (titleView != null) {
            titleView.setText(title);
        }
        albumFragment.setAlbumList(albumItems);
    }

    public final void setViewType(@NonNull ViewTypes viewType) {
        Intrinsics.checkNotNullParameter(viewType, "<set-?>");
        this.viewType = viewType;
    }

    public final ViewTypes getViewType() {
        return this.viewType;
    }

    @Nullable
    public final Listener getListener() {
        return listener;
    }

    public final boolean isExpanded() {
        return expanded;
    }

    public final void showAlbumList() {
        // The flag is set before the empty check, so with no albums expanded becomes true while
        // nothing is shown.
        this.expanded = true;
        if (albumItems.size() == 0) {
            return;
        }
        MediaItem2 selected = CollectionsKt.getOrNull(albumItems, selectedIndex);
        // The arguments carry the whole bucket list and the selected bucket's id, or -1 when
        // selectedIndex has no item.
        albumFragment.setArguments(BundleKt.bundleOf(
                new Pair<>("key_album_bucket_bundle", albumItems),
                new Pair<>("key_album_bucket_id_SELECT", selected == null ? -1L : selected.getId())));
        fragmentManager.beginTransaction()
                .setCustomAnimations(AnimRes.slide_top_in, AnimRes.slide_top_out)
                .show(albumFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Uses the same slide animations as showAlbumList and always commits, even if the fragment is
     * already hidden.
     */
    public final void hideAlbumList() {
        this.expanded = false;
        fragmentManager.beginTransaction()
                .setCustomAnimations(AnimRes.slide_top_in, AnimRes.slide_top_out)
                .hide(albumFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Shows the list, notifies the listener, then flips the arrow to point up.
     */
    public final void expand() {
        showAlbumList();
        Listener listener = this.listener;
        if (listener != null) {
            listener.onExpanded();
        }
        setArrowIcon(arrowView, R.drawable.ic_album_arrow_up);
    }

    /**
     * Compound drawables need explicit bounds, so the drawable's minimum size is used; a null
     * drawable clears the compound drawables on the view.
     */
    public final void setArrowIcon(TextView textView, int icon) {
        Drawable drawable = context.getDrawable(icon);
        if (drawable != null) {
            drawable.setBounds(
                    0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        if (textView != null) {
            textView.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * Unlike expand, the arrow is changed before the listener is called.
     */
    public final void collapse() {
        hideAlbumList();
        setArrowIcon(arrowView, R.drawable.ic_album_arrow_down);
        Listener listener = this.listener;
        if (listener != null) {
            listener.onCollapsed();
        }
    }

    /**
     * Matches any language code beginning with lowercase zh; the false argument makes the
     * comparison case-sensitive.
     */
    public final boolean isChineseLocale() {
        String language = DisplayUtil.getDefaultLocale().getLanguage();
        Intrinsics.checkNotNullExpressionValue(language,
                "getDefaultLocale().language");
        return StringsKt.startsWith(language, "zh", false);
    }

    public final void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }

    /**
     * isSelectable receives a bucket id from the fragment, while onBucketChanged is passed
     * selectedIndex, a list position.
     */
    public interface Listener {
        boolean isSelectable(long bucketId);

        void onItemChecked(int position);

        void onBucketChanged(int bucketId);

        void onExpanded();

        void onCollapsed();
    }
}
