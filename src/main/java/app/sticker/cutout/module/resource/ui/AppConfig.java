/*
 * A pager page that shows resources in a five-column grid through an adapter set from outside,
 * with an ExceptionLayout showing loading, empty, error, no-network or data states. setAdapter
 * needs to run before the view is built, because initView attaches whatever adapter is set at that
 * moment. The adapter's state listener routes every load outcome into setState. setState stores
 * the state so it can be applied once the view exists. The privilege flag read in onCreate lets
 * onPageVisible redraw the items after the user gains privilege.
 */
package app.sticker.cutout.module.resource.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.download.ui.TabResourceRecyclerViewAdapter;
import app.cache.item.BaseTabFragment;
import app.util.privilege.PrivilegeChecker;
import app.core.common.ui.ToastUtil;

import cn.selvorix.R;

import app.analytics3.AppUtils;

import sugar.ExceptionLayout;

public class AppConfig extends BaseTabFragment {

    public TabResourceRecyclerViewAdapter adapter;
    /**
     * Privilege snapshot; false until onCreate reads the checker.
     */
    public boolean privileged = false;
    public ExceptionLayout exceptionLayout;
    /**
     * Holds the latest reported state so initView can restore it after the view is created.
     */
    public ExceptionLayout.State state = ExceptionLayout.State.LOADING;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        privileged = PrivilegeChecker.INSTANCE.isPrivileged();
    }

    public static AppConfig newInstance() {
        return new AppConfig();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.oq, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    public void setState(ExceptionLayout.State state) {
        this.state = state;
        // Null until initView runs, so early states are only stored here.
        if (exceptionLayout != null) {
            exceptionLayout.setLayoutState(state);
        }
    }

    public void setAdapter(TabResourceRecyclerViewAdapter adapter) {
        this.adapter = adapter;


        adapter.setStateListener(new TabResourceRecyclerViewAdapter.FragmentStateListener() {
            @Override
            public void onEmpty() {
                setState(ExceptionLayout.State.EMPTY);
            }

            @Override
            public void onNoNet() {
                setState(ExceptionLayout.State.NO_NET);

            }

            @Override
            public void onNoNetWithData() {
                // Items that are already loaded stay visible, so the data state is kept and a
                // toast reports the missing network.
                setState(ExceptionLayout.State.DATA);
                // Skips the toast while the fragment is not attached.
                if (AppConfig.this.isAdded()) {
                    ToastUtil.showToast(getContext(), R.string.a8p);
                }

            }

            @Override
            public void onError() {
                setState(ExceptionLayout.State.ERROR);

            }

            @Override
            public void onLoadFailed() {
                setState(ExceptionLayout.State.DATA);

                if (AppConfig.this.isAdded()) {
                    ToastUtil.showToast(getContext(), AppUtils.getContext().getString(R.string.als));
                }
            }

            @Override
            public void onFirstPageStart() {
                setState(ExceptionLayout.State.LOADING);
            }

            @Override
            public void onLoadSuccess() {
                setState(ExceptionLayout.State.DATA);

            }

            @Override
            public void onLoadFinished() {
                setState(ExceptionLayout.State.DATA);

            }
        });
    }

    // Redraws the items once the user has gained the privilege since the last check
    @Override
    public void onPageVisible() {
        if (adapter != null && !privileged) {
            if (PrivilegeChecker.INSTANCE.isPrivileged()) {
                adapter.notifyDataSetChanged();
                // Re-reads the checker instead of setting true; once true, the outer check stops
                // further redraws.
                privileged = PrivilegeChecker.INSTANCE.isPrivileged();
            }
        }
    }

    public final void initView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.amk);
        exceptionLayout = view.findViewById(R.id.aiz);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        // May still be null if setAdapter has not run yet, in which case reload returns without
        // doing anything.
        recyclerView.setAdapter(adapter);
        exceptionLayout.setReloadOnclickListener(this::reload);
        // A non-LOADING state reported before the view existed is pushed to the new layout here.
        if (state != ExceptionLayout.State.LOADING) {
            setState(state);
        }
    }

    public final void reload() {
        if (adapter == null)
            return;
        adapter.refresh();
    }

    public void onReloadClick() {
        reload();
    }
}
