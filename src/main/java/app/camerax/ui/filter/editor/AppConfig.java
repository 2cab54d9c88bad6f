/*
 * Runs a video editing screen: once the TextureView's surface exists, it drives an Mp4Editor
 * preview through an Mp4EditFilter. The rotate, flip and crop buttons change one shared
 * Transformation and push it to the editor after each change. The spinner picks a VideoEffect
 * through ItemSelectListener, and setEffect changes the filter's effect id. Saving passes the
 * source and rotation to an Mp4Processor, while SaveRendererLifecycle reads currentEffect,
 * cropBounds, flipMode and rotation back from this fragment. onBindingCreated must run before the
 * surface callbacks, because they use the editor and filter it creates.
 */
package app.camerax.ui.filter.editor;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.os.BundleKt;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import common.util.concurrent.pool.AppExecutors;

import ui.clicks.ViewExtKt;
import app.camerax.R;
import app.camerax.binding.VideoFilterFragmentBinding;
import app.media.model.Video;
import app.camerax.ui.filter.VideoEffect;
import app.camerax.ui.filter.VideoEffects;
import app.camerax.ui.gl.MatrixUtils;
import app.camerax.ui.mp4.Lifecycle;
import app.camerax.ui.mp4.Mp4Editor;
import app.camerax.ui.mp4.Mp4Processor;
import app.camerax.ui.mp4.Transformation;
import app.camerax.ui.mp4.render.Mp4EditFilter;

import static java.util.Objects.requireNonNull;

/**
 * The Editor to modify the input video.
 */
public final class AppConfig extends app.base.BaseBindingFragment<VideoFilterFragmentBinding>
        implements TextureView.SurfaceTextureListener {

    /**
     * The builder to construct a instance of AppConfig.
     */
    public static final class Builder {
        public Builder() {
        }

        /**
         * The marker argument is ignored; this only delegates to the no-argument constructor so
         * Companion can be built.
         */
        public Builder(DefaultConstructorMarker marker) {
            this();
        }

        @NonNull
        public final AppConfig newInstance(@NonNull Video video) {
            AppConfig fragment = new AppConfig();
            fragment.setArguments(BundleKt.bundleOf(TuplesKt.to("Video", video)));
            return fragment;
        }
    }

    public static final Builder Companion = new Builder(null);

    /**
     * Rotation in degrees, kept within 0, 90, 180 or 270 by RotateAction and read again when
     * saving.
     */
    public int rotation;

    /**
     * Starts at 2001; FlipAction cycles it, and SaveRendererLifecycle copies the current value
     * into the saved output.
     */
    public int flipMode = 2001;

    @Nullable
    public Transformation.CropRect cropBounds;

    @Nullable
    public Size inputBitmap;

    @Nullable
    public VideoEffect currentEffect;

    public Mp4Processor mp4Processor;

    public Mp4Editor mp4Editor;

    @Nullable
    public Transformation overlayBitmap;

    public Video video;

    @Nullable
    public Surface previewSurface;

    /**
     * Null until the background task reads the video's size; CropAction returns early while it is
     * null.
     */
    public Size previewSize;

    public Mp4EditFilter editFilter;

    /**
     * Static, so every instance of this fragment shares the same IO executor.
     */
    public static final ExecutorService executor = AppExecutors.io();

    @Override
    public void onBindingCreated(@NonNull VideoFilterFragmentBinding binding, @Nullable Bundle savedInstanceState) {
        // Throws if the arguments have no "Video" entry, so instances should come from
        // Builder.newInstance.
        this.video = requireNonNull(requireArguments().getParcelable("Video"));
        mp4Editor = new Mp4Editor();

        editFilter = new Mp4EditFilter(getResources());
        // Effect id 0 is set before the spinner supplies its first choice.
        editFilter.getSize().setEffect(0);

        overlayBitmap = new Transformation();

        mp4Processor = new Mp4Processor();

        binding.texture.setSurfaceTextureListener(this);

        Spinner spinner = binding.filterSpinner;
        List<VideoEffect> mp4Filters = VideoEffects.getAll(requireContext());
        List<String> filterNames = new ArrayList<>(mp4Filters.size());
        for (VideoEffect filter : mp4Filters) {
            filterNames.add(filter.getName());
        }
        CaptureListener captureListener =
                new CaptureListener(requireContext(), filterNames);
        spinner.setAdapter(captureListener);
        spinner.setOnItemSelectedListener(new ItemSelectListener(mp4Filters, this));
        // Applies the spinner's current item now, so currentEffect is not null before a save;
        // SaveRendererLifecycle requires that.
        this.setEffect(mp4Filters.get(spinner.getSelectedItemPosition()));

        Button button = binding.rotationButton;
        ViewExtKt.setOnClick(button, new RotateAction());

        Button button2 = binding.flipButton;
        ViewExtKt.setOnClick(button2, new FlipAction());

        Button button3 = binding.cropButton;
        ViewExtKt.setOnClick(button3, new CropAction());

        Button button4 = binding.saveButton;
        ViewExtKt.setOnClick(button4, new SaveAction());

    }

    @Override
    public VideoFilterFragmentBinding createBinding(LayoutInflater inflater,
                                                    ViewGroup container) {
        return VideoFilterFragmentBinding.inflate(inflater);
    }

    @Override
    public void onPause() {
        mp4Editor.release();
        super.onPause();
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
        // Records the view size here, because the background task below scales the video to it.
        inputBitmap = new Size(width, height);
        previewSurface = new Surface(surfaceTexture);
        mp4Editor.setSurface(previewSurface, width, height);
        // Forwards each render stage of the preview to editFilter, so the preview draws with the
        // chosen effect.
        mp4Editor.setLifecycle(new Lifecycle() {

            @Override
            public void create() {
                editFilter.create();
            }

            @Override
            public void onSurfaceChanged(int width, int height) {
                editFilter.onSurfaceChanged(width, height);
                // After every surface change, the filter's matrix is flipped horizontally and then
                // rotated by 90 degrees, in that order.
                MatrixUtils.flip(editFilter.getMatrix(), true, false);
                MatrixUtils.rotate(editFilter.getMatrix(), 90.0f);
            }

            @Override
            public void draw(int textureId) {
                editFilter.draw(textureId);
            }

            @Override
            public void destroy() {
                editFilter.destroy();
            }
        });

        mp4Editor.startRendering();

        final Context context = requireContext().getApplicationContext();
        // Preparing, opening the source and starting playback run on the IO executor, not on the
        // calling thread; previewSize and overlayBitmap are written from there.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                mp4Editor.prepare();
                mp4Editor.setEnabledFlag(true);
                mp4Editor.setSource(context, video.getUri());
                // From this point previewSize is set and the crop button can act.
                previewSize = mp4Editor.getSize();
                // scale mode 2 of Transformation
                overlayBitmap.setInputBitmap(previewSize, inputBitmap, 2);
                mp4Editor.setTransformation(overlayBitmap);
                mp4Editor.startPlayback(context, video.getUri());
            }
        });
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
        inputBitmap = new Size(width, height);
        // Reuses the Surface created in onSurfaceTextureAvailable and only passes the new
        // dimensions.
        mp4Editor.setSurface(previewSurface, width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surfaceTexture) {
        try {
            mp4Editor.stop();
            editFilter.destroy();
        } catch (InterruptedException ignore) {
        }

        // Returning true tells the TextureView that its SurfaceTexture may be released after this
        // callback.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surfaceTexture) {

    }

    public final void setEffect(VideoEffect effect) {
        // Objects.equals makes a repeated choice of the same effect a no-op, including when both
        // are null.
        if (Objects.equals(currentEffect, effect)) {
            return;
        }

        currentEffect = effect;

        editFilter.getSize().setEffect(effect.getEffectId());
    }

    /**
     * The implementation of Rotate Action.
     */
    private final class RotateAction extends Lambda
            implements Function0 {

        public RotateAction() {
            // The 0 passed to Lambda is the arity, matching Function0's call with no arguments.
            super(0);
        }

        @Override
        public Object invoke() {
            invoke2();
            return Unit.INSTANCE;
        }

        public final void invoke2() {
            // Steps through 0, 90, 180, 270 and back to 0; the modulo keeps the value in that
            // range.
            rotation = (rotation + 90) % 360;
            overlayBitmap.setRotation(rotation);
            mp4Editor.setTransformation(overlayBitmap);
        }

    }

    /**
     * The implementation of Flip Action.
     */
    private final class FlipAction extends Lambda
            implements Function0 {

        public FlipAction() {
            super(0);
        }

        @Override
        public Object invoke() {
            invoke2();
            return Unit.INSTANCE;
        }

        public final void invoke2() {
            flipMode++;
            // cycles through the flip modes 2001..2003
            if (flipMode > 2003) {
                flipMode = 2001;
            }
            overlayBitmap.setFlipMode(flipMode);
            mp4Editor.setTransformation(overlayBitmap);
        }

    }

    /**
     * The implementation of Crop Action.
     */
    private final class CropAction extends Lambda
            implements Function0 {

        public CropAction() {
            super(0);
        }

        @Override
        public Object invoke() {
            invoke2();
            return Unit.INSTANCE;
        }

        public final void invoke2() {
            // Reads the field written by the background task and returns before playback has
            // reported a size.
            Size previewSize = AppConfig.this.previewSize;
            if (previewSize == null) {
                return;
            }

            // The crop keeps a square from the top-left corner, as a fraction of the frame. A
            // 1920x1080 frame gives 1080/1920 = 0.5625, so CropRect(0, 0, 0.5625, 1); a 1080x1920
            // frame gives CropRect(0, 0, 1, 0.5625).
            if (previewSize.getHeight() > previewSize.getWidth()) {
                float height = (float) previewSize.getWidth() / previewSize.getHeight();
                cropBounds = new Transformation.CropRect(0f, 0f, 1f, height);
            } else {
                float width = (float) previewSize.getHeight() / previewSize.getWidth();
                cropBounds = new Transformation.CropRect(0f, 0f, width, 1f);
            }

            overlayBitmap.setCropBounds(cropBounds);
            // The preview size becomes a square of the shorter side, for example 1080x1080 for a
            // 1920x1080 video.
            int side = Math.min(previewSize.getWidth(), previewSize.getHeight());
            overlayBitmap.setPreviewSize(new Size(side, side));
            mp4Editor.setTransformation(overlayBitmap);
        }

    }

    /**
     * The implementation of Save Action.
     */
    private final class SaveAction extends Lambda
            implements Function0 {

        public SaveAction() {
            super(0);
        }

        @Override
        public Object invoke() {
            invoke2();
            return Unit.INSTANCE;
        }

        public final void invoke2() {
            // The dialog cannot be cancelled, and its maximum of 100 matches the percent that
            // SaveProgressListener reports.
            ProgressDialog progressDialog = new ProgressDialog(requireActivity());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setTitle(getString(R.string.nc_camerax_processing));
            progressDialog.setProgress(0);

            mp4Processor.setSource(video.getUri());
            mp4Processor.setRotation(rotation);
            // The stage listener builds its own filter from the fragment's fields when processing
            // starts, so later edits are picked up only up to that point.
            mp4Processor.setStageListener(new SaveRendererLifecycle(AppConfig.this));
            mp4Processor.setProgressListener(new SaveProgressListener(progressDialog, AppConfig.this));

            // If start throws IOException, the dialog is dismissed and no output is produced.
            try {
                progressDialog.show();
                mp4Processor.start(requireContext());
            } catch (IOException e) {
                progressDialog.dismiss();
            }
        }

    }



}
