package app.widget.base.click;

import android.view.View;

/** A click listener whose subclasses take the click in onViewClick. */
public abstract class BaseClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        onViewClick(v);
    }

    public abstract void onViewClick(View v);
}
