package app.camera.lib.ui.effect.ripple;

import android.graphics.Canvas;
import android.view.View;

import sugar.RippleAnimationView;

/** One ring of a {@link RippleAnimationView}: a circle in the parent's paint, scaled and faded by its animators. */
public final class RippleCircle extends View {
    private final RippleAnimationView parent;

    public RippleCircle(RippleAnimationView parent) {
        super(parent.getContext());
        this.parent = parent;
        setVisibility(INVISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(radius, radius, radius - parent.paint.getStrokeWidth() / 2, parent.paint);
    }
}
