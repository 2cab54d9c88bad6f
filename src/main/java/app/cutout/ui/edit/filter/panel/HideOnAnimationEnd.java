/*
 * Hides the guide image of a StickerEditView2 once an animation finishes, by acting as that
 * animation's listener. Start and repeat events are ignored.
 */
package app.cutout.ui.edit.filter.panel;

import android.view.View;
import android.view.animation.Animation;

import sugar.StickerEditView2;

public class HideOnAnimationEnd implements Animation.AnimationListener {

    public final StickerEditView2 view;

    public HideOnAnimationEnd(StickerEditView2 view) {

        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) { }

    @Override
    public void onAnimationEnd(Animation animation) {

        // GONE, rather than INVISIBLE, also frees the layout space the guide image occupied.
        StickerEditView2.getGuideImage(this.view).setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) { }
}
