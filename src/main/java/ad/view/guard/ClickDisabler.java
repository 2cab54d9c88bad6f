package ad.view.guard;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the views a native ad takes clicks on; once the ad lets go of them (a null target),
 * they take no more clicks, so a destroyed ad is never clicked.
 */
public final class ClickDisabler {
    public final Context context;
    public final List<View> targets = new ArrayList<>();

    public ClickDisabler(Context context) {
        this.context = context;
    }

    public void setTarget(View target) {
        if (target != null) {
            if (!targets.contains(target)) {
                targets.add(target);
            }
            return;
        }
        for (View view : targets) {
            view.setOnClickListener(null);
            view.setClickable(false);
        }
        targets.clear();
    }
}
