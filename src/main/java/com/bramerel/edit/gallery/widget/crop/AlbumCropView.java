/*
 * Stacks a fit-centre ImageView under a CropView. The CropView gets the image view to work on and
 * this frame as its result listener. Results arriving through setCurrentImage are stored and
 * forwarded to the optional BitmapListener. setImage keeps the given bitmap as the current image
 * and displays a lower-depth copy, then applies the aspect ratio on a posted callback.
 * recycleBitmaps releases both bitmaps.
 */
package com.bramerel.edit.gallery.widget.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.album.ui.edit.image.crop.CropView;
import app.album.ui.edit.image.crop.IAlbumEditResultListener;

/**
 * Description: 集成
 *
 * CropView 和 ImageView
 */
public final class AlbumCropView extends FrameLayout implements IAlbumEditResultListener {
    public final ImageView imageView;
    public final CropView cropView;
    public FrameLayout.LayoutParams layoutParams;
    public BitmapListener mListener;
    public Bitmap mCurrentBitmap;
    public Bitmap displayBitmap;

    public AlbumCropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.imageView = view;
        CropView crop = new CropView(context, null, 0, 6, null);
        crop.setMIAlbumEditResultListener(this);
        crop.setMImageView(view);
        this.cropView = crop;
        // -1 is MATCH_PARENT for both sides, so both children fill the frame.
        this.layoutParams = new FrameLayout.LayoutParams(-1, -1);
        // Lets children, such as the crop overlay, draw outside this frame's bounds.
        setClipChildren(false);
        addView(view, this.layoutParams);
        // 17 is Gravity.CENTER. Both children hold this same LayoutParams instance, so the gravity
        // applies to the image view as well, even though it was added first.
        this.layoutParams.gravity = 17;
        addView(crop, this.layoutParams);
    }

    public AlbumCropView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public AlbumCropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public final FrameLayout.LayoutParams getChildLayoutParams() {
        return this.layoutParams;
    }

    /**
     * This only replaces the stored field. Children already added keep the instance they were
     * given in the constructor.
     */
    public final void setLayoutParams(FrameLayout.LayoutParams params) {
        Intrinsics.checkNotNullParameter(params, "<set-?>");
        this.layoutParams = params;
    }

    /**
     * 大图监听
     */
    public final BitmapListener getMListener() {
        return this.mListener;
    }

    public final void setMListener(BitmapListener listener) {
        this.mListener = listener;
    }

    @Override
    public void setCurrentImage(Bitmap cBitmap) {
        this.mCurrentBitmap = cBitmap;
        BitmapListener listener = this.mListener;
        if (listener != null) {
            listener.onBitmapChanged(cBitmap);
        }
    }

    @Override
    public Bitmap getCurrentImage() {
        return this.mCurrentBitmap;
    }

    @Override
    public void showToast(String text) {
    }

    public final void resetCrop() {
        this.cropView.reset();
    }

    /**
     * Clears the image view before recycling, so it never draws a recycled bitmap. mCurrentBitmap
     * may be the caller's bitmap from setImage, and it gets recycled here too. Both fields are
     * nulled, so repeated calls do nothing more.
     */
    public final void recycleBitmaps() {
        this.imageView.setImageBitmap(null);
        Bitmap currentBitmap = this.mCurrentBitmap;
        if (currentBitmap != null) {
                    if (!currentBitmap.isRecycled()) {
                        currentBitmap.recycle();
                    }
                    this.mCurrentBitmap = null;
                }

        Bitmap bitmap = this.displayBitmap;
        if (bitmap != null) {
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    this.displayBitmap = null;
                }

        System.gc();
    }

    public final void setImage(Bitmap originalBitmap, final int ratioX, final int ratioY) {
        Intrinsics.checkNotNullParameter(originalBitmap, "originalBitmap");
        this.mCurrentBitmap = originalBitmap;
        // ARGB_4444 uses 2 bytes per pixel, half of ARGB_8888. copy can return null, hence the
        // null check that follows.
        this.displayBitmap = originalBitmap.copy(Bitmap.Config.ARGB_4444, false);
        Bitmap bitmap = this.displayBitmap;
        if (bitmap != null) {
            bitmap.setHasAlpha(true);
        }
        this.imageView.setImageBitmap(this.displayBitmap);
        // This is queued on the view's message loop, so the ratio is set after the current work,
        // including the new bitmap assignment, has finished.
        this.imageView.post(() -> applyAspectRatio(ratioX, ratioY, this));
    }

    public static final void applyAspectRatio(int ratioX, int ratioY, AlbumCropView owner) {
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // -1 in either value means a free-form crop. A pair such as (16, 9) locks the crop box to
        // that ratio.
        if (ratioX == -1 || ratioY == -1) {
            owner.cropView.setFixedAspectRatio(false);
            return;
        }
        owner.cropView.setFixedAspectRatio(true);
        owner.cropView.setAspectRatio(ratioX, ratioY);
    }

    public interface BitmapListener {
        void onBitmapChanged(Bitmap bitmap);
    }
}
