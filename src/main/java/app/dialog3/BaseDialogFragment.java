package app.dialog3;

/**
 * The dialog base whose subclasses name their layout getLayoutResId(): the dialog3 base
 * (AdEventCallback) under the name they call.
 */
public abstract class BaseDialogFragment extends AdEventCallback {
    public abstract int getLayoutResId();

    @Override
    public int getLayoutId() {
        return getLayoutResId();
    }
}
