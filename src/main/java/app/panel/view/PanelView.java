package app.panel.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** A panel's view laid over its page's menu; close hides it and tells its panel. */
public class PanelView extends FrameLayout {
    public Runnable onClose;

    public PanelView(Context context) {
        super(context);
    }

    public void setOnCloseListener(Runnable onClose) {
        this.onClose = onClose;
    }

    public void close() {
        setVisibility(View.GONE);
        if (onClose != null) {
            onClose.run();
        }
    }
}
