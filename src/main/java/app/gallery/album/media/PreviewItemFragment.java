/*
 * Shows one picture full screen inside the preview pager. newInstance stores the Picture in the
 * arguments, onAttach requires the host activity to be an OnItemClickListener, and onViewCreated
 * sets up the zoomable image view and loads the picture. Alpha changes of the image fade the page
 * background, a single tap goes to the host, and the transform-out ends the page with a back
 * press. Remote URLs load through a custom Glide target that shows a spinner and the thumbnail
 * first, while local files load directly at a size computed for the screen.
 */
package app.gallery.album.media;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bramerel.edit.gallery.widget.SmoothImageView;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import app.gallery.album.picker.R;
import app.gallery.ui.picker.select.Picture;
import app.album.ui.picker.adapter.OnItemClickListener;
import app.gallery.picker.ImageUtils;

/**
 * 图片预览框
 */
public class PreviewItemFragment extends Fragment {
    public OnItemClickListener listener;
    public ProgressBar progressBar;

    public static PreviewItemFragment newInstance(Picture picture) {
        PreviewItemFragment fragment = new PreviewItemFragment();
        Bundle arguments = new Bundle();
        // The key must match the one read in onViewCreated, and Picture has to be Serializable for
        // this call.
        arguments.putSerializable("args_item", picture);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that does not implement OnItemClickListener makes attach fail with a
        // RuntimeException.
        if (context instanceof OnItemClickListener) {
            listener = (OnItemClickListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_preview_item, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a tap after detach reaches no stale activity.
        listener = null;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments or a picture the layout stays empty and no listener is set.
        if (getArguments() == null) {
            return;
        }
        Picture picture = (Picture) getArguments().getSerializable("args_item");
        if(picture == null){
            return;
        }
        FrameLayout rootView = view.findViewById(R.id.fl_root_view);
        final SmoothImageView imageView = view.findViewById(R.id.image_view);

        progressBar = view.findViewById(R.id.pb_loading);
        imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        imageView.setAlphaChangeListener(alpha -> {
            // alpha runs from 0 to 255; 255 gives percent 1.0 and an opaque black background, and
            // 0 a fully transparent one, so the page and root fade with the image.
            float percent = alpha / 255f;
            view.setBackgroundColor(alphaToColor(percent));
            rootView.setBackgroundColor(alphaToColor(percent));
        });
        imageView.setSingleTapListener(() -> {
            if (listener != null) {
                listener.onClick();
            }
        });
        imageView.setTransformOutListener(() -> {
            FragmentActivity activity = null;
            try {
                activity = getActivity();
                if (activity != null) {
                    // Zero animations keep a window transition from playing on top of the view's
                    // own transform-out.
                    activity.onBackPressed();
                    activity.overridePendingTransition(0, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        final String url = picture.path;
        if (url == null) {
            return;
        }

        RequestOptions options;
        // startsWith("http") also matches https URLs. Remote images are sized to the picture's own
        // width and height, and their transformed result is kept in the disk cache; local files
        // are sized to the point ImageUtils.getScreenSize computes for the local path.
        if (url.startsWith("http")) {
            options = new RequestOptions()
                    .override(picture.getWidth(), picture.getHeight())
                .priority(Priority.HIGH)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        } else {
            Point point = ImageUtils.getScreenSize(picture.getLocalPath(), getActivity());
            options = new RequestOptions().override(point.x, point.y)
                    .priority(Priority.HIGH)
                    .fitCenter();
        }

        if (url.startsWith("http")) {
            Glide.with(view.getContext())
                    .load(url)
                    .apply(options)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // On failure only the spinner goes away, and the thumbnail stays on
                            // screen.
                            getProgressBar(PreviewItemFragment.this).setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                            getProgressBar(PreviewItemFragment.this).setVisibility(View.VISIBLE);
                            // The thumbnail goes straight into the view, so something is visible
                            // until the full image is ready or fails.
                            Glide.with(view.getContext())
                                    .load(picture.getThumbnailPath())
                                    .into(imageView);
                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            getProgressBar(PreviewItemFragment.this).setVisibility(View.GONE);
                            // The downloaded drawable is loaded again through Glide with the same
                            // options, which replaces the thumbnail request on the view.
                            Glide.with(view.getContext())
                                    .load(resource)
                                    .apply(options)
                                    .into(imageView);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
            return;
        }

        // Local files go straight into the view, with no spinner.
        Glide.with(view.getContext())
                .load(picture.path)
                .apply(options)
                .into(imageView);
    }

    /**
     * Builds a black ARGB color of the given opacity: percent is scaled to 0..255 and clamped,
     * while red, green and blue stay 0. Example: 1.0 gives 255, which shifts to 0xFF000000; 2.0
     * clamps to the same value; -0.5 gives 0, fully transparent.
     */
    public final int alphaToColor(float percent) {
        int gb = 0;
        int alpha = Math.min(255, Math.max(0, (int) (percent * 255)));
        return (alpha << 24) + (gb << 16) + (gb << 8) + gb;
    }

    public void resetImageView() {
        // Does nothing when the fragment has no view; otherwise it returns the zoomed image to its
        // starting display.
        if (getView() != null) {
            ImageViewTouch imageView = getView().findViewById(R.id.image_view);
            imageView.resetDisplay();
        }
    }

    /**
     * Static accessor used by the Glide target callbacks; it returns null until onViewCreated has
     * got past its argument checks.
     */
    public static ProgressBar getProgressBar(PreviewItemFragment fragment) {
        return fragment.progressBar;
    }
}
