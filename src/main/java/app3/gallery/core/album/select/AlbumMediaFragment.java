package app3.gallery.core.album.select;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.album.ui.picker.adapter.AlbumController;
import app.gallery.picker.MediaQueryUtils;
import app.gallery.picker.PictureSelector;
import app.gallery.ui.picker.select.MediaItem2;
import app.gallery.ui.picker.select.Picture;
import app3.gallery.core.album.R;
import app3.gallery.core.album.page.SelectorCallback;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The picker's album grid: the photos of one bucket (all photos for the first one). A tap picks a
 * photo; a single pick goes on at once, in multi mode a tap on a picked photo unpicks it.
 */
public class AlbumMediaFragment extends Fragment {
    public static final Companion Companion = new Companion(null);

    public final ArrayList<Picture> pictures = new ArrayList<>();
    public MediaItem2 item;
    public SelectorCallback listener;
    public CameraListener callback;
    public RecyclerView grid;
    public View emptyView;
    public boolean selectable = true;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public final AlbumMediaFragment newInstance(MediaItem2 item) {
            AlbumMediaFragment fragment = new AlbumMediaFragment();
            fragment.item = item;
            return fragment;
        }
    }

    public final void setListener(SelectorCallback listener) {
        this.listener = listener;
    }

    public final void setCallback(CameraListener callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_album_media, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        grid = view.findViewById(R.id.media_select_grid);
        emptyView = view.findViewById(R.id.media_select_empty);
        grid.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        grid.setAdapter(new PictureAdapter());
        reload();
    }

    /** The photos this page lists. */
    public List<Picture> loadPictures(Context context) {
        if (item == null || item.getId() == -1L) {
            return MediaQueryUtils.queryAllPictures(context);
        }
        return MediaQueryUtils.queryPicturesInBucket(context, item.getId());
    }

    public final void reload() {
        Context context = getContext();
        if (context == null || grid == null) {
            return;
        }
        pictures.clear();
        pictures.addAll(loadPictures(context));
        emptyView.setVisibility(pictures.isEmpty() ? View.VISIBLE : View.GONE);
        grid.getAdapter().notifyDataSetChanged();
    }

    public final void update(MediaItem2 item) {
        this.item = item;
        reload();
    }

    public final boolean isUpdateBlocked() {
        return !selectable;
    }

    public final void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /** The camera's photo is in the album now. */
    public final void onResult(String path) {
        reload();
    }

    public final void onSelectedChanged() {
        refreshChecks();
    }

    public final void notifySelectionChanged(List<Long> ids) {
        refreshChecks();
    }

    public final void onPictureUpdated(List<Long> ids, Picture picture) {
        refreshChecks();
    }

    public final void refreshChecks() {
        if (grid != null) {
            grid.getAdapter().notifyDataSetChanged();
        }
    }

    public final void onPictureTap(Picture picture) {
        PictureSelector selector = AlbumController.Companion.getSelector();
        Activity activity = getActivity();
        if (!selectable || selector == null || activity == null || listener == null) {
            return;
        }
        if (selector.isSingle()) {
            selector.getSelected().clear();
            selector.getSelectedIds().clear();
            selector.bitmaps.clear();
            listener.onPictureAdded(picture);
            PictureSelector.returnResultDefault$default(selector, activity, new ArrayList<>(selector.getSelected()), false, 4, null);
            return;
        }
        if (selector.getSelectedIds().contains(picture.getId())) {
            listener.onPictureClick(picture);
        } else if (listener.isSelectionFull()) {
            listener.showMaxSelectToast();
        } else if (listener.canSelect(picture.getId())) {
            listener.onPictureAdded(picture);
        }
        refreshChecks();
    }

    public final class PictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            int size = parent.getResources().getDisplayMetrics().widthPixels / 4;
            image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Picture picture = pictures.get(position);
            ImageView image = (ImageView) holder.itemView;
            PictureSelector selector = AlbumController.Companion.getSelector();
            boolean picked = selector != null && selector.getSelectedIds().contains(picture.getId());
            image.setForeground(picked ? image.getContext().getDrawable(R.color.media_select_checked) : null);
            Glide.with(image).load(picture.getPath()).into(image);
            image.setOnClickListener(v -> onPictureTap(picture));
        }

        @Override
        public int getItemCount() {
            return pictures.size();
        }
    }
}
