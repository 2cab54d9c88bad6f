/*
 * Shows a bitmap under a CropFrameView and reports crop results. The frame works on the underlying
 * ImageView and calls back into this view as its EditorBridge; onImageCropped stores the result as
 * the current image and forwards it to the BitmapListener given to setImage. setImage has to be
 * called before any crop, and clear drops the image and recycles the display copy.
 */
package sugar;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.schedule.callback.EditorBridge;
import lib.common.ui.editor.crop.widget.CropFrameView;
import lib.common.ui.editor.model.session.CropSession;
import lib.common.ui.editor.model.type.CropType;

public class CropPreviewView extends FrameLayout implements EditorBridge {

    public CropFrameView cropView;
    public ImageView imageView;
    public Bitmap currentBitmap;
    public BitmapListener bitmapListener;
    public Bitmap displayBitmap;

    public CropPreviewView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public Bitmap getCurrentImage() {
        return currentBitmap;
    }

    public CropPreviewView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageView = new ImageView(context);
        cropView = new CropFrameView(context);
        // One LayoutParams instance is shared by both children, so the CENTER gravity set after
        // the first addView applies to the image view as well.
        LayoutParams imageLp = new FrameLayout.LayoutParams(-1, -1);
        imageLp.width = FrameLayout.LayoutParams.MATCH_PARENT;
        imageLp.height = FrameLayout.LayoutParams.MATCH_PARENT;
        addView(imageView, imageLp);
        imageLp.gravity = Gravity.CENTER;
        addView(cropView, imageLp);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        cropView.setListener(this);
        cropView.setCroppingImageView(imageView);
    }

    @Override
    public void onCropResult(String result) {

    }

    /**
     * Preset types turn the fixed ratio on and pass width then height, so CROP_TYPE_9_16 gives 9,
     * 16; free mode turns it off. Any other type leaves the ratio settings as they were but still
     * shows the frame.
     */
    public void setCrop(CropType cropType) {
        switch (cropType) {
            case CROP_TYPE_FREE:
                cropView.setFixedAspectRatio(false);
                cropView.setAspectRatio(1, 1);
                break;
            case CROP_TYPE_16_9:
                cropView.setFixedAspectRatio(true);
                cropView.setAspectRatio(16, 9);
                break;
            case CROP_TYPE_4_3:
                cropView.setFixedAspectRatio(true);
                cropView.setAspectRatio(4, 3);
                break;
            case CROP_TYPE_3_4:
                cropView.setFixedAspectRatio(true);
                cropView.setAspectRatio(3, 4);
                break;
            case CROP_TYPE_9_16:
                cropView.setFixedAspectRatio(true);
                cropView.setAspectRatio(9, 16);
                break;
            case CROP_TYPE_1_1:
                cropView.setFixedAspectRatio(true);
                cropView.setAspectRatio(1, 1);
                break;
            default:
                break;
        }
        cropView.setVisibility(VISIBLE);
    }

    @Override
    public void onImageCropped(Bitmap bitmap, CropSession session) {
        currentBitmap = bitmap;
        if (bitmapListener != null) {
            bitmapListener.onBitmapLoaded(bitmap);
        }
    }

    /**
     * The image view is cleared before the copy is recycled so it never draws a recycled bitmap;
     * the bitmap passed to setImage is dropped but not recycled.
     */
    public void clear() {
        currentBitmap = null;
        imageView.setImageBitmap(null);
        if (displayBitmap != null && !displayBitmap.isRecycled()) {
            displayBitmap.recycle();
        }
        displayBitmap = null;
    }

    public void resetCropView() {
        cropView.reset();
    }

    public void setImage(BitmapListener bitmapListener, Bitmap bitmap) {
        this.bitmapListener = bitmapListener;
        this.currentBitmap = bitmap;
        // The displayed copy uses ARGB_4444, two bytes per pixel instead of four, while
        // currentBitmap keeps the full original; bitmap must not be null.
        displayBitmap = bitmap.copy(Bitmap.Config.ARGB_4444, false);
        displayBitmap.setHasAlpha(true);
        imageView.setAlpha(0);
        imageView.setImageBitmap(displayBitmap);
        // Posted so setCrop runs later from the message queue, after the image view has taken the
        // new bitmap, rather than inside this call.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                setCrop(CropType.CROP_TYPE_FREE);
            }
        });
    }

    public interface BitmapListener {
        void onBitmapLoaded(Bitmap bitmap);
    }

}
