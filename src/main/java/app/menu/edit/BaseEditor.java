package app.menu.edit;

import android.view.LayoutInflater;
import android.view.View;

/**
 * An editor page that its host activity lays out as its content: createView inflates the page's
 * layout and sets up its views; the host hands on its resume, back and destroy. T is the host's
 * callback (the page's save and leave go to it).
 */
public abstract class BaseEditor<T> {
    public View rootView;
    /** The host the page reports to. */
    public T overlayBitmap;

    public abstract int getLayoutResId();

    public abstract void initViews();

    public void attach(T host) {
        overlayBitmap = host;
    }

    public View createView(LayoutInflater inflater) {
        rootView = inflater.inflate(getLayoutResId(), null);
        initViews();
        return rootView;
    }

    /** @return whether the page may be left. */
    public boolean onBackPressed() {
        return true;
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
