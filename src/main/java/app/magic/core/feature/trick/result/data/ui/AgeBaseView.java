/*
 * Provides the shared base for the result-selection panels: a ConstraintLayout that holds the
 * selection listener and an optional pulsing scale animation. setDescription and setData do
 * nothing here, so subclasses that need them override them. Callers stop the pulse with
 * cancelScaleAnimation and detach with clearListener.
 */
package app.magic.core.feature.trick.result.data.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.ScaleAnimation;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.trick.model.TrickItem;

public class AgeBaseView extends ConstraintLayout {
    public ScaleAnimation animation; public AgeSelectionListener listener;
    public AgeBaseView(Context context, AttributeSet attributeSet, int defStyleAttr) { super(context, attributeSet, defStyleAttr); Intrinsics.checkNotNullParameter(context, "context"); }
    public final AgeSelectionListener getListener() { return listener; }
    public final void setListener(AgeSelectionListener listener) { this.listener = listener; }
    public final ScaleAnimation getScaleAnimation() { return animation; }
    public final void setAnimation(ScaleAnimation animation) { this.animation = animation; }
    public void setDescription(String description) {}
    public void clearListener() { listener = null; }
    /**
     * Nulling the field after cancelling lets a later start create a fresh animation and keeps the
     * cancelled one from being cancelled again.
     */
    public void cancelScaleAnimation() { ScaleAnimation anim = animation; if (anim != null) anim.cancel(); animation = null; }
    // Pulses the view between full and 90% size until cancelled.
    public void startScaleAnimation(View view) { if (view == null) return; animation = new ScaleAnimation(1f, 0.9f, 1f, 0.9f, 1, 0.5f, 1, 0.5f); ScaleAnimation anim = animation; if (anim != null) anim.setDuration(600); anim = animation; if (anim != null) anim.setRepeatMode(2); anim = animation; if (anim != null) anim.setRepeatCount(-1); view.startAnimation(animation); }
    public void setData(List<TrickItem> data) {}
}
