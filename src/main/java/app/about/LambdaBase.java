package app.about;

import androidx.viewbinding.ViewBinding;

import app.base.AppContext;

/**
 * Base for binding-backed screens that can opt in to registering with the ImageStore instance when
 * they start.
 */
public abstract class LambdaBase<T extends ViewBinding> extends AppContext<T> {

    @Override
    public void onStart() {
        super.onStart();
        // Checked after super.onStart() on every start, so a screen that opts in registers again
        // each time it restarts.
        if (shouldRegister()) {
            ImageStore.instance.get().register(this);
        }
    }

    /** Subclasses return true to be registered with the store when started. */
    public boolean shouldRegister() {
        return false;
    }
}
