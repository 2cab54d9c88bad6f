/*
 * Fragment that shows one photo and lets the user adjust its brightness, contrast and saturation
 * with three seek bars. On setup it decodes the photo from its content URI, rotates it by the
 * amount PhotoUtils reports, and hands that bitmap to a Builder. Each finished drag stores the new
 * value in the Builder and renders on a shared background thread. The result replaces
 * sourceBitmap, which captureBitmap returns, and is shown in the image view; the tab group only
 * chooses which seek bar is visible.
 */
package app.photo.filter.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.core.os.BundleKt;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.TuplesKt;

import app.photo.Capturable;
import app.camerax.binding.EnhanceBinding;
import app.photo.utils.PhotoUtils;
import app.base.BaseBindingFragment;
import app.photo.filter.Builder;
import app.media.model.Photo;
import app3.util.image.decode.BitmapDecoder;

public final class AdEventCallback extends BaseBindingFragment<EnhanceBinding>
        implements Capturable,
        SeekBar.OnSeekBarChangeListener {

    public static final Companion Companion = new Companion();

    /**
     * Static and single-threaded, so renders from every instance run one at a time in submission
     * order, and a later drag's result always lands after an earlier one.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Holds the rotated original until the first render finishes, then the latest result; the
     * Builder keeps its own reference to the original, so renders never stack on earlier output.
     */
    public volatile Bitmap sourceBitmap;

    public Builder photoEnhance;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Rendering happens only when a drag ends; progress changes during the drag draw nothing.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        // Final so the background lambda can capture it; it tells render which single matrix to
        // rebuild.
        final int enhancerIndex;
        if (seekBar.getId() == getBinding().brightnessSeekBar.getId()) {
            photoEnhance.setBrightness(progress);
            enhancerIndex = photoEnhance.brightnessMode;
        } else if (seekBar.getId() == getBinding().contrastSeekBar.getId()) {
            photoEnhance.setContrast(progress);
            enhancerIndex = photoEnhance.contrastMode;
        } else if (seekBar.getId() == getBinding().saturationSeekBar.getId()) {
            photoEnhance.setSaturation(progress);
            enhancerIndex = photoEnhance.saturationMode;
        } else {
            throw new IllegalStateException("Unknown seekBar id: " + seekBar.getId());
        }

        executor.execute(() -> {
            Bitmap bitmap = photoEnhance.render(enhancerIndex);
            // Uses the same monitor as captureBitmap, so a caller there sees the finished bitmap.
            synchronized (AdEventCallback.this) {
                sourceBitmap = bitmap;
            }
            Activity activity = getActivity();
            // The fragment may have been detached while rendering; the new bitmap is still kept
            // for captureBitmap.
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(() -> {
                // Skips the update if the view was destroyed before the posted task ran.
                if (getView() != null) {
                    getBinding().cropImageView.setImageBitmap(bitmap);
                }
            });
        });
    }

    @Override
    public Bitmap captureBitmap() {
        synchronized (this) {
            return sourceBitmap;
        }
    }

    @Override
    public EnhanceBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return EnhanceBinding.inflate(inflater);
    }

    @Override
    public void onBindingCreated(EnhanceBinding binding, Bundle savedInstanceState) {
        // Arguments must carry a Photo under the key newInstance uses; without one, requireNonNull
        // throws.
        Photo photo = requireArguments().getParcelable("Photo");
        Objects.requireNonNull(photo);
        Bitmap originalBitmap;
        try {
            originalBitmap = BitmapDecoder.wrap(
                    requireContext().getContentResolver().openInputStream(photo.getUri())
            );
        } catch (IOException e) {
            // The IOException passes through sneakyThrow unchanged, with no wrapper.
            throw sneakyThrow(e);
        }
        sourceBitmap = BitmapDecoder.rotate(
                originalBitmap,
                PhotoUtils.getRotationAmount(requireContext(), photo.getUri()),
                0F,
                0f,
                true
        );
        binding.cropImageView.setImageBitmap(sourceBitmap);

        binding.brightnessSeekBar.setOnSeekBarChangeListener(this);
        binding.contrastSeekBar.setOnSeekBarChangeListener(this);
        binding.saturationSeekBar.setOnSeekBarChangeListener(this);

        // Created on the main thread in this same call, before any seek bar callback can run, so
        // onStopTrackingTouch always finds it set.
        photoEnhance = new Builder(sourceBitmap);
        // An id matching none of the three buttons leaves every seek bar's visibility as it was.
        binding.tabGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == binding.contrastButton.getId()) {
                binding.brightnessSeekBar.setVisibility(View.GONE);
                binding.contrastSeekBar.setVisibility(View.VISIBLE);
                binding.saturationSeekBar.setVisibility(View.GONE);
            } else if (checkedId == binding.saturationButton.getId()) {
                binding.brightnessSeekBar.setVisibility(View.GONE);
                binding.contrastSeekBar.setVisibility(View.GONE);
                binding.saturationSeekBar.setVisibility(View.VISIBLE);
            } else if (checkedId == binding.brightnessButton.getId()) {
                binding.brightnessSeekBar.setVisibility(View.VISIBLE);
                binding.contrastSeekBar.setVisibility(View.GONE);
                binding.saturationSeekBar.setVisibility(View.GONE);
            }
        });

    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {

        public final AdEventCallback newInstance(Photo photo) {
            AdEventCallback adEventCallback = new AdEventCallback();
            // The "Photo" key must match the one read in onBindingCreated.
            Bundle bundle = BundleKt.bundleOf(TuplesKt.to("Photo", photo));
            adEventCallback.setArguments(bundle);
            return adEventCallback;
        }

    }

}
