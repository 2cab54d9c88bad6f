package app.paging;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.LinkedList;

import app.common.base.ui.host.AdEventCallback;
import app.common.base.ui.host.AppContext;
import app.common.base.ui.host.BaseCallback;
import app.common.base.util.ToastUtil;

/**
 * Fragment base of the paging screens. onCreateView hands its inflater and container to
 * onContentCreated, where a subclass sets its content (setContentView, or under its other names
 * setLayoutId / setContentLayout) from one of the creation hooks (onInit, onPrepare,
 * onCreateContent, onCreateLayout, onInitLayout). A layout named earlier, in onCreate, is
 * inflated then too.
 */
public abstract class BaseFragment extends Fragment implements BaseCallback {

    public LayoutInflater layoutInflater;
    private ViewGroup container;
    private View contentView;
    private int pendingLayoutId;
    private Context attachedContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachedContext = context;
    }

    public final Context getAttachedContext() {
        return attachedContext;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.layoutInflater = inflater;
        this.container = container;
        onContentCreated(savedInstanceState);
        if (contentView == null && pendingLayoutId != 0) {
            setContentView(pendingLayoutId);
        }
        return contentView;
    }

    public void onContentCreated(@Nullable Bundle savedInstanceState) {
        onInit(savedInstanceState);
        onPrepare(savedInstanceState);
        onCreateContent(savedInstanceState);
        onCreateLayout(savedInstanceState);
        onInitLayout(savedInstanceState);
    }

    public void onInit(Bundle savedInstanceState) {
    }

    public void onPrepare(Bundle savedInstanceState) {
    }

    public void onCreateContent(Bundle savedInstanceState) {
    }

    public void onCreateLayout(Bundle savedInstanceState) {
    }

    public void onInitLayout(Bundle savedInstanceState) {
    }

    public void setContentView(int layoutResId) {
        if (layoutInflater == null) {
            pendingLayoutId = layoutResId;
            return;
        }
        setContentView(layoutInflater.inflate(layoutResId, container, false));
    }

    public void setContentView(View view) {
        contentView = view;
    }

    public final void setLayoutId(int layoutResId) {
        setContentView(layoutResId);
    }

    public final void setContentLayout(int layoutResId) {
        setContentView(layoutResId);
    }

    public View getContentView() {
        return contentView;
    }

    public final LinkedList<AppContext> presenters = new LinkedList<>();

    /** Attaches a presenter to this page; it is detached and released with the page's view. */
    public final void attachPresenter(AppContext presenter) {
        if (!presenters.contains(presenter)) {
            presenter.attach(this);
            presenters.add(presenter);
        }
    }

    /** Whether the page is still on screen, so a late result may be shown. */
    public final boolean isViewActive() {
        return isAdded() && !isRemoving() && !isDetached() && getView() != null;
    }

    @Override
    public void pauseRequests() {
        Activity host = getActivity();
        if (host != null && !host.isFinishing() && !host.isDestroyed()) {
            AdEventCallback.Companion.get(host).pauseAds(host);
        }
    }

    @Override
    public void resumeRequests() {
        Activity host = getActivity();
        if (host != null && !host.isFinishing() && !host.isDestroyed()) {
            AdEventCallback.Companion.get(host).resumeAds(host);
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showToast(String message) {
        ToastUtil.show(requireContext(), message);
    }

    @Override
    public Context getHostContext() {
        return getContext();
    }

    @Override
    public void onDestroyView() {
        for (AppContext presenter : presenters) {
            presenter.detach(this);
            presenter.release();
        }
        presenters.clear();
        super.onDestroyView();
        contentView = null;
        container = null;
        layoutInflater = null;
    }
}
