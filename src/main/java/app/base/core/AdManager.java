package app.base.core;

import android.view.View;

import app.panel.params.EffectParams;

/**
 * A panel of the editor's modes (the VIP equity dialog, the spiral panel): its layout, the height it
 * peeks at, its owner (the mode that shows it) and the item it was opened for. onBind runs once its
 * root view is made, onRelease when it goes.
 */
public abstract class AdManager<T> {
    /** The mode that shows the panel. */
    public T owner;
    /** The panel this one was opened over. */
    public AdManager<?> pendingRecord;
    public View rootView;
    public EffectParams params;

    public abstract int getLayoutId();

    public abstract int getPeekHeight(View view);

    public abstract void onBind();

    public abstract void onRelease();

    public abstract void setParams(EffectParams params);

    /** True when the panel took the back key. */
    public boolean onBackPressed() {
        return false;
    }
}
