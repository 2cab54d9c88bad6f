/*
 * Draws a camera crop frame as two full-width bands, cropTop pixels tall at the top and
 * bottomOffset pixels tall at the bottom, with the strip between them filled by blackPaint and an
 * icon centred in that strip. setCropType works out new band heights from the size recorded at the
 * last draw and from aspectRatio, then starts a CropAnimation. That animation rewrites cropTop,
 * bottomOffset and blackPaint's alpha on every frame and invalidates the view. fadeIn reuses the
 * same animation instance to raise only the alpha and keeps the bands where they are.
 */
package sugar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import cn.selvorix.R;

import app.camera.focus.crop.CropType;
import app.camera.lib.ui.effect.ripple.AppContext;
import app.ui.model.AspectRatio;

/**
 * 摄像界面的裁剪边框, 可以动态改变长宽比
 */
public class CropView2 extends View {

    /**
     * The alpha of blackPaint is copied onto cameraDrawable in every onDraw, so the strip and the
     * icon always fade together.
     */
    public Paint                  blackPaint     = null;
    public Paint                  framePaint      = null;
    /**
     * cropTop and bottomOffset are band heights in pixels, not coordinates; CropAnimation
     * overwrites both on every frame.
     */
    public int                    cropTop         = 0;
    public int                    bottomOffset    = 0;
    /**
     * viewHeight and viewWidth are assigned only in onDraw, so they stay 0 until the first draw,
     * and setCropType works from whatever size was drawn last.
     */
    public int                    viewHeight      = 0;
    public int                    viewWidth       = 0;
    public AspectRatio            aspectRatio     = null;
    public Drawable               cameraDrawable = null;;
    public CropAnimation          cropAnimation   = null;
    public boolean                isNomoModel     = false;
    /**
     * Snapshots of the band heights taken when setCropType runs, so a new animation starts from
     * wherever a running one has left them.
     */
    public int                    startTop;
    public int                    startBottom;

    public CropView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void clearAnimation() {
        // The listener is detached before cancel() so that cancelling does not call back into the
        // previous caller; reset() lets the same instance be started again from time zero.
        if (cropAnimation != null) {
            cropAnimation.setAnimationListener(null);
            cropAnimation.cancel();
            cropAnimation.reset();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // In NOMO mode nothing is drawn, so the view stays fully transparent.
        if (isNomoModel) {
            return;
        }
        Rect clip = canvas.getClipBounds();
        viewHeight = clip.height();
        viewWidth = clip.width();
        // Y coordinate where the bottom band begins; for example, a height of 1920 with
        // bottomOffset 660 gives 1260.
        int bottom = clip.height() - bottomOffset;
        // Top frame
        canvas.drawRect(0, 0, clip.width(), cropTop, framePaint);
        // Bottom frame
        canvas.drawRect(0, bottom, clip.width(), bottom + bottomOffset, framePaint);
        // Inner center
        canvas.drawRect(0, cropTop, clip.width(), bottom, blackPaint);
        cameraDrawable.setAlpha(blackPaint.getAlpha());
        // Centres the icon horizontally in the view and vertically in the strip; for example,
        // width 1080 with a 200 px icon gives left 440, and the strip 180–1260 gives top 180 +
        // (1080 − 200) / 2 = 620.
        int drawleft = (viewWidth - cameraDrawable.getIntrinsicWidth()) / 2;
        int drawRight = drawleft + cameraDrawable.getIntrinsicWidth();
        int drawTop = cropTop + (bottom - cropTop - cameraDrawable.getIntrinsicHeight()) / 2;
        int drawBottom = drawTop + cameraDrawable.getIntrinsicHeight();
        cameraDrawable.setBounds(drawleft, drawTop, drawRight, drawBottom);
        cameraDrawable.draw(canvas);
    }

    public void setAspectRatio(AspectRatio ar) {
        aspectRatio = ar;
    }

    public void setBlackPaintColor(int res) {
        // Paint.setColor also replaces the alpha, so a call made during an animation resets the
        // strip's opacity until the next animation frame.
        blackPaint.setColor(getResources().getColor(res));
        framePaint.setColor(getResources().getColor(res));
    }

    public void setCameraDrawable(Drawable drawable) {
        this.cameraDrawable = drawable;
    }

    // 改变cropTop
    public void setCropType(CropType cropType) {
        int height = viewHeight;
        int width = viewWidth;
        startTop = cropTop;
        startBottom = bottomOffset;
        // Integer arithmetic throughout. Example for 1:1 with a 1080×1920 view and a 3:4 ratio:
        // 1080 < 1920·3/4 = 1440, so height becomes 1080·4/3 = 1440. cropTop is then (1440 −
        // 1080)/2 = 180 and bottomOffset is 1920 − (1080 + 180) = 660, which leaves a 1080×1080
        // square.
        if (cropType == CropType.CROP_TYPE_1_1 && aspectRatio != null) {
            if (width < height * aspectRatio.getWidth() / aspectRatio.getHeight()) {
                height = width * aspectRatio.getHeight() / aspectRatio.getWidth();
            } else {
                width = height * aspectRatio.getWidth() / aspectRatio.getHeight();
            }
            cropTop = (height - width) / 2;
            bottomOffset = viewHeight - (viewWidth + cropTop);

        } else {
            // The other crop types keep no top band and put all of the cut at the bottom; with the
            // same 3:4 example, height 1440 gives bottomOffset 480, and with a null ratio the
            // bottom band is 0.
            cropTop = 0;
            if (aspectRatio == null) {
                // 未设置长宽比, 保持全高
            } else if (width < height * aspectRatio.getWidth() / aspectRatio.getHeight()) {
                height = width * aspectRatio.getHeight() / aspectRatio.getWidth();
            } else {
                width = height * aspectRatio.getWidth() / aspectRatio.getHeight();
            }
            int offset = height;
            // 16:9 and 9:16 always use the full height, so bottomOffset becomes 0 whatever the
            // fitted height was.
            if (AspectRatio.of(16, 9).equals(aspectRatio) || AspectRatio.of(9, 16).equals(aspectRatio)) {
                offset = viewHeight;
            }
            bottomOffset = viewHeight - offset;
        }
        try {
            if (cropAnimation == null) {
                cropAnimation = new CropAnimation();
            }
            // The strip fades from opaque to transparent while the bands move from their snapshots
            // to the new targets.
            cropAnimation.setValues(255, 0, startTop, cropTop, startBottom, bottomOffset);
            cropAnimation.reset();
            cropAnimation.setDuration(300);
            cropAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationStart(Animation animation) {
                }
            });
            startAnimation(cropAnimation);
        } catch (Exception e) {
        }
        invalidate();
    }

    public void setIsNOMOModel(boolean isNomoModel) {
        this.isNomoModel = isNomoModel;
    }

    public void setListener(sugar.CropView2.CropListener listener) {
    }

    public void fadeIn(final Animation.AnimationListener listener) {
        try {
            if (cropAnimation == null) {
                cropAnimation = new CropAnimation();
            }
            // Only the alpha rises, from 0 to 255, because the top and bottom values passed in are
            // the current ones; the caller's listener receives the animation events.
            cropAnimation.setValues(0, 255, cropTop, cropTop, bottomOffset, bottomOffset);
            cropAnimation.reset();
            cropAnimation.setDuration(300);
            cropAnimation.setAnimationListener(listener);
            startAnimation(cropAnimation);
        } catch (Exception e) {
        }
    }

    /**
     * 进行一些初始化数据
     */
    public final void init() {
        // mutate() gives this view its own drawable state, so the later setAlpha and setBounds
        // calls do not change other users of the same resource.
        cameraDrawable = getResources().getDrawable(R.drawable.apo).getConstantState().newDrawable().mutate();
        // create paint
        framePaint = new Paint();
        framePaint.setAntiAlias(true);
        framePaint.setColor(getResources().getColor(R.color.c4));
        framePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        blackPaint = new Paint();
        blackPaint.setAntiAlias(true);
        blackPaint.setColor(getResources().getColor(R.color.c4));
        blackPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // setting
        AppContext.init(getContext());

    }


    public interface CropListener {

    }

    /**
     * Inner non-static class that writes straight into the enclosing view's fields; setValues must
     * be called before each start.
     */
    public class CropAnimation extends Animation {

        public int fromAlpha = 0;
        public int toAlpha   = 0;
        public int fromTop    = 0;
        public int toTop      = 0;
        public int fromBottom = 0;
        public int toBottom   = 0;

        public CropAnimation() {
            // With fill-after, the last frame's values remain in place after the animation ends
            // instead of reverting.
            setFillAfter(true);
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // Linear blend from each start to each end; for example, at interpolatedTime 0.5,
            // cropTop moving from 0 to 180 is 90 and alpha moving from 255 to 0 is 127.
            int alpha = (int) (fromAlpha + (toAlpha - fromAlpha) * interpolatedTime);
            cropTop = (int) (fromTop + (toTop - fromTop) * interpolatedTime);
            bottomOffset = (int) (fromBottom + (toBottom - fromBottom) * interpolatedTime);
            blackPaint.setAlpha(alpha);
            invalidate();
        }

        public void setValues(int fromAlpha, int toAlpha, int fromTop, int toTop, int fromBottom, int toBottom) {
            this.toAlpha = toAlpha;
            this.fromAlpha = fromAlpha;
            this.toTop = toTop;
            this.fromTop = fromTop;
            this.toBottom = toBottom;
            this.fromBottom = fromBottom;
        }
    }
}
