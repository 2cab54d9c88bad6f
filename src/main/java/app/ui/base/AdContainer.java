package app.ui.base;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** A layer put over a page (the guide layer of GuideManager.showCutoutGuide) that takes itself off again. */
public class AdContainer extends FrameLayout {
    public AdContainer(Context context) {
        super(context);
    }

    public void removeFromParent() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
