package app.ui.base;

import android.os.SystemClock;

import app.paging.BaseFragment;

public abstract class ResumeOnceActivity extends BaseFragment {
    public boolean pending = true;

    public final void setPending(boolean pending) {
        this.pending = pending;
    }

    public abstract void onResumeOnce();

    // Calls onResumeOnce() only on the first resume while pending is set.
    @Override
    public void onResume() {
        super.onResume();

        if (pending) {
            setPending(false);
            SystemClock.elapsedRealtime();
            onResumeOnce();
        }
    }
}
