/*
 * Base Fragment that owns AppContext requests the same way BaseActivity does, but releases them in
 * onDestroyView, so they are tied to the view's lifetime rather than the Fragment's. Pause and
 * resume are forwarded to AdEventCallback for the host Activity, and toasts are shown through
 * ToastUtil.
 */
package app.ui.base2;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.LinkedList;

import app.common.base.ui.host.AdEventCallback;
import app.common.base.ui.host.AppContext;
import app.common.base.ui.host.BaseCallback;
import app.common.base.util.ToastUtil;

/**
 * Fragment base that centralizes the BaseCallback implementation for Fragments.
 */
public class ManagedFragment extends Fragment implements BaseCallback {
    public final LinkedList<AppContext> requests = new LinkedList<>();

    public final boolean isAlive() {
        // True only while added to an Activity and neither being removed nor detached.
        return this.isAdded() && !this.isRemoving() && !this.isDetached();
    }

    /**
     * Registers a request with this host and attaches it, unless it is
     * already registered.
     */
    public final void addRequest(AppContext p) {
        if (!requests.contains(p)) {
            p.attach(this);
            requests.add(p);
        }
    }

    /**
     * Releases all requests that are owned by this Fragment when its view is destroyed.
     */
    @Override
    public void onDestroyView() {
        for (AppContext request : requests) {
            request.detach(this);
            request.release();
        }
        // Clearing after the loop lets a recreated view register the same request objects again.
        requests.clear();
        super.onDestroyView();
    }

    @Override
    public void pauseRequests() {
        // Sync host status.
        Activity host = getActivity();
        if (host == null) {
            return;
        }
        // Skips the ad call when the Activity is finishing or destroyed; the null check above
        // covers the times getActivity returns null, before attachment or after detachment.
        if (!host.isFinishing() && !host.isDestroyed()) {
            AdEventCallback.Companion.get(host).pauseAds(host);
        }
    }

    @Override
    public void resumeRequests() {
        // Sync host status.
        Activity host = getActivity();
        if (host == null) {
            return;
        }
        if (!host.isFinishing() && !host.isDestroyed()) {
            AdEventCallback.Companion.get(host).resumeAds(host);
        }
    }

    /**
     * Gets the Context this Fragment is attached to.
     *
     * @return this host's underlying Context.
     */
    @Override
    public Context getHostContext() {
        return getContext();
    }

    /***
     * ToastUtil wrapper that presents ToastUtil messages with this Fragment's Context.
     *
     * @param message ToastUtil text to display.
     */
    @Override
    public void showToast(String message) {
        // requireContext throws IllegalStateException if this is called while the Fragment is not
        // attached.
        ToastUtil.show(requireContext(), message);
    }

    @Override
    public void showLoading() {}

    @Override
    public void hideLoading() {}
}
