package app.paging;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fragment base of the paging screens. onCreateView hands its inflater and container to
 * onContentCreated, where a subclass sets its content (setContentView, or under its other names
 * setLayoutId / setContentLayout) from one of the creation hooks (onInit, onPrepare,
 * onCreateContent, onCreateLayout, onInitLayout). A layout named earlier, in onCreate, is
 * inflated then too.
 */
public abstract class BaseFragment extends Fragment {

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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
        container = null;
        layoutInflater = null;
    }
}
