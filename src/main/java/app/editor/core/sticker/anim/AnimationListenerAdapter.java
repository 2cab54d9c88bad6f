package app.editor.core.sticker.anim;

import android.view.animation.Animation;

/** An animation listener whose callbacks do nothing: a user overrides the ones it needs (the sticker container's fade). */
public abstract class AnimationListenerAdapter implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
