package app.gallery.main.picker.ui;

import android.app.Activity;
import android.content.Intent;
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

import app.ads.nativefeed.PermissionChecker2;
import app.album.preview.ItemsListener;
import app.cache7.PhotoManager;
import app.gallery.main.picker.api.AlbumSource;
import app.gallery.main.picker.api.MediaSelectHost;
import app.gallery.picker.PictureSelector;
import app.gallery.ui.picker.select.Picture;
import cn.selvorix.R;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The picker page: a grid of the host's photos. A tap picks a photo; in single mode the pick goes
 * straight back through the session's selector, in multi mode "Done" hands back all picks.
 */
public final class CompletionCallback extends Fragment {
    public static final Companion Companion = new Companion(null);
    public static final int REQUEST_CAMERA = 2000;
    public static final int REQUEST_CROP = 5000;

    public final ArrayList<Picture> pictures = new ArrayList<>();
    public RecyclerView grid;
    public View emptyView;
    public View doneView;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public final CompletionCallback newInstance() {
            return new CompletionCallback();
        }
    }

    public final PictureSelector getSelector() {
        PermissionChecker2 session = PhotoManager.INSTANCE.getCurrent();
        return session == null ? null : session.getSelector();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_media_pick, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        grid = view.findViewById(R.id.media_select_grid);
        emptyView = view.findViewById(R.id.media_select_empty);
        doneView = view.findViewById(R.id.media_select_done);
        grid.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        grid.setAdapter(new PictureAdapter());
        doneView.setOnClickListener(v -> returnPicks());
        loadPictures();
    }

    public final void loadPictures() {
        pictures.clear();
        Activity activity = requireActivity();
        if (activity instanceof MediaSelectHost) {
            MediaSelectHost host = (MediaSelectHost) activity;
            AlbumSource source = host.getAlbumSource();
            ItemsListener listener = host.createListener();
            if (source != null) {
                pictures.addAll(source.loadPictures(activity));
            }
            if (listener != null) {
                listener.onItemsUpdated(pictures);
            }
        }
        emptyView.setVisibility(pictures.isEmpty() ? View.VISIBLE : View.GONE);
        grid.getAdapter().notifyDataSetChanged();
    }

    /** A tap on a photo: picks it (or unpicks it in multi mode); a single pick goes back at once. */
    public final void onPictureClick(Picture picture) {
        PictureSelector selector = getSelector();
        Activity activity = getActivity();
        if (selector == null || activity == null) {
            return;
        }
        if (selector.isSingle()) {
            selector.getSelected().clear();
            selector.getSelectedIds().clear();
            selector.addPicture(picture, activity);
            returnPicks();
            return;
        }
        if (selector.getSelectedIds().contains(picture.getId())) {
            selector.removePicture(picture);
        } else if (selector.getSelected().size() < selector.getMaxSelectCount()) {
            selector.addPicture(picture, activity);
        }
        doneView.setVisibility(selector.getSelected().isEmpty() ? View.GONE : View.VISIBLE);
        grid.getAdapter().notifyDataSetChanged();
    }

    public final void returnPicks() {
        PictureSelector selector = getSelector();
        Activity activity = getActivity();
        if (selector != null && activity != null) {
            selector.returnResult(activity, new ArrayList<>(selector.getSelected()), false);
        }
    }

    /** The camera's photo is picked like a tapped one; the crop's result goes back to the caller. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Activity activity = getActivity();
        PictureSelector selector = getSelector();
        if (activity == null || resultCode != Activity.RESULT_OK || intent == null) {
            return;
        }
        if (requestCode == REQUEST_CAMERA && intent.getData() != null && selector != null) {
            selector.onPathChosen(activity, intent.getData().getPath());
        } else if (requestCode == REQUEST_CROP) {
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    public final void onBack() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }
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
            PictureSelector selector = getSelector();
            boolean picked = selector != null && selector.getSelectedIds().contains(picture.getId());
            image.setForeground(picked ? image.getContext().getDrawable(R.color.media_select_checked) : null);
            Glide.with(image).load(picture.getPath()).into(image);
            image.setOnClickListener(v -> onPictureClick(picture));
        }

        @Override
        public int getItemCount() {
            return pictures.size();
        }
    }
}
