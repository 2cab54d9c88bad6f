package app.main.core.feature.photo.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

/**
 * A page that its host activity lays into one of its views: createView inflates the page's layout
 * and sets it up; the host hands on its resume, back and destroy. T is the host's callback.
 */
public abstract class BaseFragment<T> {
    public T callback;
    public View rootView;
    public LifecycleOwner owner;
    /** Where the page was opened from (for its statistics). */
    public String source;

    public abstract int getLayoutId();

    public void onViewCreated() {
    }

    public void onResume() {
    }

    /** @return whether the page may be left. */
    public boolean onBackPressed() {
        return true;
    }

    public void onDestroy() {
    }

    public void setCallback(T callback) {
        this.callback = callback;
    }

    public View createView(ViewGroup parent) {
        if (parent.getContext() instanceof LifecycleOwner) {
            owner = (LifecycleOwner) parent.getContext();
        }
        rootView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        onViewCreated();
        return rootView;
    }
}
