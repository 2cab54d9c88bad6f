/*
 * Wraps a CropImageView and a CropOverlayView inflated from CropLayoutIds.ucrop_view and keeps
 * them in step: when the overlay's crop rectangle changes, the image view gets the new rect, and
 * when the image view's aspect ratio changes, the overlay adopts it. Both read the same styled
 * attributes. The view also keeps the source bitmap and a lazily built mirrored copy, and
 * toggleMirror swaps which one is shown; cropping, rotation and fitting go straight to the image
 * view.
 */
package sugar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import lib.cropper.core.CropLayoutIds;
import lib.cropper.core.CropStyleables;
import lib.cropper.core.CropViewIds;
import lib.cropper.core.callback.CropBoundsListener;
import lib.cropper.core.callback.OverlayChangeListener;
import lib.cropper.core.view.TransformView;

public class CropView extends FrameLayout {
    public CropImageView cropImageView;
    public final CropOverlayView overlayView;
    public boolean isMirrored = false;
    public Bitmap mirroredBitmap;
    public Bitmap sourceBitmap;

    public CropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(CropLayoutIds.ucrop_view, this, true);
        cropImageView = (CropImageView) findViewById(CropViewIds.image_view_crop);
        overlayView = (CropOverlayView) findViewById(CropViewIds.view_overlay);
        overlayView.setGestureCropImageView(cropImageView);

        // The same TypedArray feeds both children and is recycled only after both have read it.
        final TypedArray a = context.obtainStyledAttributes(attrs, CropStyleables.ucrop_UCropView);
        overlayView.processStyledAttributes(a);
        cropImageView.processStyledAttributes(a);
        a.recycle();

        bindListeners();
    }

    /**
     * Method for reset state for the crop image view such as rotation, scale, translation.
     * Be careful: this method recreate the crop image view instance and reattach it to layout.
     */
    public void resetCropImageView() {
        // The new instance needs the overlay link and listeners again; index 0 puts it back
        // beneath the overlay, and the overlay's current rect is copied so the crop area stays the
        // same.
        removeView(cropImageView);
        cropImageView = new CropImageView(getContext());
        overlayView.setGestureCropImageView(cropImageView);
        bindListeners();

        cropImageView.setCropRect(getOverlayView().getCropViewRect());
        addView(cropImageView, 0);
    }

    public final void bindListeners() {
        cropImageView.setCropBoundsChangeListener(new CropBoundsListener() {
            @Override
            public void onCropAspectRatioChanged(float ratio) {
                overlayView.setTargetAspectRatio(ratio);
            }
        });
        overlayView.setOverlayViewChangeListener(new OverlayChangeListener() {
            @Override
            public void onCropRectUpdated(RectF cropRect) {
                cropImageView.setCropRect(cropRect);
            }
        });
    }

    @NonNull
    public CropImageView getCropImageView() {
        return cropImageView;
    }

    @NonNull
    public CropOverlayView getOverlayView() {
        return overlayView;
    }

    public void setImage(Bitmap bitmap) {
        this.sourceBitmap = bitmap;
        // A new image discards the old mirrored copy and mirror state, so the next toggleMirror
        // rebuilds from this bitmap.
        this.mirroredBitmap = null;
        this.isMirrored = false;
        cropImageView.setImageBitmap(bitmap);
        cropImageView.setTargetAspectRatio(0.0f);
    }

    public void rotate(float angle) {
        cropImageView.postRotate(angle);
        // Only a rotation of exactly 90 asks the image to be brought back inside the crop bounds.
        if (angle == 90.0f) {
            cropImageView.setImageToWrapCropBounds(true);
        }
    }

    public void resetImage() {
        cropImageView.resetImage();
    }

    public void fitImage() {
        cropImageView.fitImage();
    }

    public void setFreestyleCropMode(int mode) {
        overlayView.setFreestyleCropMode(mode);
    }

    public void setTransformImageListener(TransformView.TransformListener listener) {
        cropImageView.setTransformImageListener(listener);
    }

    public Bitmap cropImage() {
        return cropImageView.cropBitmap();
    }

    public void toggleMirror() {
        isMirrored = !isMirrored;
        // Built on the first toggle after setImage and reused afterwards; sourceBitmap must be set
        // before the first call.
        if (mirroredBitmap == null) {
            mirroredBitmap = createMirroredBitmap(sourceBitmap);
        }
        if (isMirrored) {
            cropImageView.setImageBitmap(mirroredBitmap);
        } else {
            cropImageView.setImageBitmap(sourceBitmap);
        }
    }

    public final Bitmap createMirroredBitmap(Bitmap source) {
        // The copy only supplies a mutable bitmap of the same size; it is cleared to transparent
        // before the flipped source is drawn.
        Bitmap mirroredBitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(mirroredBitmap);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.save();
        // Scaling x by -1 about the horizontal center maps x to width - x, so with width 100 a
        // pixel at x 10 lands at 90.
        canvas.scale(-1, 1, source.getWidth() / 2, source.getHeight() / 2);
        canvas.drawBitmap(source, 0, 0, new Paint());
        canvas.restore();
        return mirroredBitmap;
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }
}
