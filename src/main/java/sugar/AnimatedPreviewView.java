/*
 * Full-screen overlay that first shows a looping loading animation with optional progress text,
 * then moves a cutout bitmap from its place over the background image until it fills the height of
 * a target container, and finally bounces a result view before hiding itself. show and hide switch
 * the loading state. startAnimation builds a start and an end matrix, and a ValueAnimator blends
 * their entries into drawMatrix, which onDraw paints with each frame. When the blend reaches 100
 * the bitmap is dropped and animateSuccessBounce takes over, hiding the overlay once the bounce
 * ends. While visible the overlay swallows all touches.
 */
package sugar;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.selvorix.R;

import com.airbnb.lottie.LottieAnimationView;

import app.drawing.layer.BaseLayer;

public class AnimatedPreviewView extends LinearLayout {
    public Bitmap previewBitmap;
    public Matrix endMatrix;
    public View frameView, hintView;
    public TextView percentText;
    public LottieAnimationView loadingAnimation, successAnimation;
    /**
     * Nine-entry matrix snapshots in Matrix.getValues order; startValues and endValues are filled
     * once per startAnimation and currentValues is rewritten every frame, so overlapping
     * animations would share them.
     */
    public final float[] startValues = new float[9];
    public final float[] endValues = new float[9];
    public final float[] currentValues = new float[9];
    public Matrix drawMatrix = new Matrix();
    /**
     * Current step of the move animation, from 0 to 100; onDraw also uses it to fade the bitmap.
     */
    public int animValue;
    public Matrix startMatrix;
    public View extraView;
    public View cancelView;
    public Paint paint;

    public AnimatedPreviewView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimatedPreviewView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.la, this);
        // A ViewGroup skips onDraw by default, so without this the moving bitmap would never be
        // painted.
        setWillNotDraw(false);

        frameView = findViewById(R.id.a94);
        percentText = findViewById(R.id.b12);
        hintView = findViewById(R.id.a8w);
        loadingAnimation = findViewById(R.id.a95);
        extraView = findViewById(R.id.aiw);

        cancelView = findViewById(R.id.aiv);

        successAnimation = findViewById(R.id.a98);

        // Lottie looks up the image assets referenced by the raw animations in this assets folder.
        loadingAnimation.setImageAssetsFolder("anim");
        loadingAnimation.setAnimation(R.raw.i);

        successAnimation.setImageAssetsFolder("anim");
        successAnimation.setAnimation(R.raw.o);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paint == null) {
            paint = new Paint();
        }
        if (previewBitmap != null) {
            // animValue runs from 0 to 100, so alpha falls from 255 to 155; at 40 it is 215.
            paint.setAlpha(255 - animValue);
            canvas.drawBitmap(previewBitmap, drawMatrix, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While visible, every touch is consumed, so views beneath the overlay receive nothing.
        if (getVisibility() == VISIBLE) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelView.setOnClickListener(listener);
    }

    /**
     * Shows the value followed by a percent sign, so 42 becomes "42%". It shares percentText with
     * setHintText, so whichever is called last wins.
     */
    public void setProgress(int progress) {
        StringBuilder sb = new StringBuilder();
        sb.append(progress);
        sb.append('%');
        percentText.setText(sb.toString());
    }

    /**
     * Writes the bitmap's center in its own pixel coordinates, for example (200, 150) for a 400 by
     * 300 bitmap.
     */
    public final void fillCenter(@NonNull PointF point, Bitmap image) {
        point.set(1f * image.getWidth() / 2f, 1f * image.getHeight() / 2f);
    }

    /**
     * Returns to the hidden state; the progress text is cleared so the next show does not display
     * a stale value, and the loading animation is cancelled only if it is running.
     */
    public void hide() {
        setVisibility(GONE);
        {
            frameView.setVisibility(GONE);
            hintView.setVisibility(GONE);
            percentText.setVisibility(GONE);
            percentText.setText("");
            setBackgroundColor(getResources().getColor(R.color.s8));
        }
        if (loadingAnimation.isAnimating()) {
            loadingAnimation.cancelAnimation();
        }
    }

    /**
     * Bounds are the view's top-left position in the window plus its current size; a view at (10,
     * 50) sized 100 by 40 gives (10, 50, 110, 90).
     */
    public static Rect boundsInWindow(View view) {
        int[] loc = new int[2];
        view.getLocationInWindow(loc);
        return new Rect(loc[0], loc[1], loc[0] + view.getWidth(), loc[1] + view.getHeight());
    }

    public void startAnimation(View finalView, Bitmap previewCutoutBitmap, BaseLayer backgroundLayer, Matrix targetMatrix, Rect viewRect, Rect containerRect, int animationDuration) {
        // Unless both rectangles are given, nothing happens, and the overlay does not even become
        // visible.
        if (viewRect != null && containerRect != null) {
            setVisibility(VISIBLE);
            // Center of the background bitmap mapped through targetMatrix; adding viewRect.top
            // then shifts its y coordinate down by the top of viewRect.
            PointF point = mapCenter(targetMatrix, backgroundLayer.getBitmap());
            point.y += viewRect.top;
            startMatrix = new Matrix();
            // The start matrix is a pure translation that centers the cutout on that point, so
            // startValues[0] is 1 and scaleFactor below equals ratio.
            startMatrix.postTranslate(point.x - previewCutoutBitmap.getWidth() / 2, point.y - previewCutoutBitmap.getHeight() / 2);
            this.startMatrix.getValues(startValues);
            previewBitmap = previewCutoutBitmap;
            // Scale that makes the cutout as tall as the container: a 400 pixel tall cutout and an
            // 800 pixel tall container give 2.
            float ratio = containerRect.height() * 1.0f / previewCutoutBitmap.getHeight();
            this.startMatrix.getValues(startValues);
            float startScale = startValues[0];
            this.endMatrix = new Matrix(startMatrix);
            float scaleFactor = ratio / startScale;
            // The matrix scales about the start center and then moves that center onto the
            // container center. Example: a 200 by 400 cutout centered at (300, 500) with a
            // container centered at (360, 640) ends up drawn twice as large with its center at
            // (360, 640).
            this.endMatrix.postScale(scaleFactor, scaleFactor, point.x, point.y);
            this.endMatrix.postTranslate(containerRect.centerX() - point.x, containerRect.centerY() - point.y);
            endMatrix.getValues(endValues);
            // The ints 0 to 100 act as a percentage of the blend, and the interpolator eases how
            // fast that percentage advances.
            ValueAnimator animator = ValueAnimator.ofInt(0, 100);
            animator.setDuration(animationDuration);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setRepeatCount(0);
            animator.addUpdateListener(animation -> {
                animValue = (int) animation.getAnimatedValue();
                // On the final frame the bitmap is cleared so onDraw stops painting it, and the
                // bounce starts; the matrix below is still updated, but nothing is drawn with it.
                if (100 == animValue) {
                    previewBitmap = null;
                    animateSuccessBounce(finalView);
                }
                // Each entry is blended linearly, so at 50 a start scale of 1 and an end scale of
                // 2 give 1.5. Entries 6 and 7 are never written and stay 0 from the array's
                // initialization.
                currentValues[0] = startValues[0] * (100 - animValue) / 100 + endValues[0] * animValue / 100;
                currentValues[1] = startValues[1] * (100 - animValue) / 100 + endValues[1] * animValue / 100;
                currentValues[2] = startValues[2] * (100 - animValue) / 100 + endValues[2] * animValue / 100;
                currentValues[3] = startValues[3] * (100 - animValue) / 100 + endValues[3] * animValue / 100;
                currentValues[4] = startValues[4] * (100 - animValue) / 100 + endValues[4] * animValue / 100;
                currentValues[5] = startValues[5] * (100 - animValue) / 100 + endValues[5] * animValue / 100;
                // The last entry is copied rather than blended; both matrices are built from
                // identity with scales and translations only, so it stays 1.
                currentValues[8] = startValues[8];
                drawMatrix.setValues(currentValues);
                // Requests a redraw so onDraw paints the bitmap with the new matrix and alpha.
                invalidate();
            });
            animator.start();
        }
    }

    /**
     * Hides the loading views, then scales finalView through 1, 1.75, 0.65 and back to 1 over 900
     * ms. finalView is made fully opaque when the bounce begins, and the overlay hides itself
     * whether the bounce ends or is cancelled.
     */
    public final void animateSuccessBounce(View finalView) {
        {
            frameView.setVisibility(GONE);
            hintView.setVisibility(GONE);
            loadingAnimation.setVisibility(GONE);
        }
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f, 1.75f, 0.65f, 1f);
        valueAnimator.setDuration(900L);
        valueAnimator.setRepeatCount(0);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            float scale = (float) animation.getAnimatedValue();
            finalView.setScaleX(scale);
            finalView.setScaleY(scale);
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                finalView.setAlpha(1f);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                setVisibility(GONE);
            }
        });
        valueAnimator.start();
    }

    /**
     * The bitmap center is placed in coords1 as the input and mapped through matrix into coords2,
     * and the result is written back into point. Whatever point held before is overwritten, so
     * callers only supply the object.
     */
    public void mapPoint(Matrix matrix, @NonNull PointF point, @NonNull float[] coords2, @NonNull float[] coords1, Bitmap image) {
        fillCenter(point, image);
        coords1[0] = point.x;
        coords1[1] = point.y;
        matrix.mapPoints(coords2, coords1);
        point.set(coords2[0], coords2[1]);
    }

    @NonNull
    public PointF mapCenter(Matrix matrix, Bitmap image) {
        PointF center = centerPoint(image);
        mapPoint(matrix, center, new float[2], new float[2], image);
        return center;
    }

    @NonNull
    public PointF centerPoint(Bitmap image) {
        PointF point = new PointF();
        fillCenter(point, image);
        return point;
    }

    /**
     * The early return keeps an already visible overlay from changing its hint state. showHint
     * switches the hint and the percent text together, and the loading animation starts only if it
     * is not already playing.
     */
    public void show(boolean showHint) {
        if (getVisibility() == VISIBLE) return;
        setVisibility(VISIBLE);
        {
            frameView.setVisibility(VISIBLE);
            loadingAnimation.setVisibility(VISIBLE);
            if (showHint) {
                hintView.setVisibility(VISIBLE);
                percentText.setVisibility(VISIBLE);
            } else {
                hintView.setVisibility(GONE);
                percentText.setVisibility(GONE);
            }
            setBackgroundColor(getResources().getColor(R.color.h9));
        }
        if (!loadingAnimation.isAnimating()) {
            loadingAnimation.playAnimation();
        }
    }

    /**
     * Writes into the same text view as setProgress, so a later setProgress call replaces this
     * text.
     */
    public void setHintText(String text) {
        percentText.setText(text);
    }
}
