package app.paging;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fragment base of the paging screens. A subclass names its layout while it is created, from
 * onCreate or from one of the creation hooks (onInit, onPrepare, onCreateContent, onCreateLayout),
 * through setLayoutId / setContentLayout / setContentView; onCreateView inflates that layout.
 */
public abstract class BaseFragment extends Fragment {

    private int layoutId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onInit(savedInstanceState);
        onPrepare(savedInstanceState);
        onCreateContent(savedInstanceState);
        onCreateLayout(savedInstanceState);
    }

    public void onInit(Bundle savedInstanceState) {
    }

    public void onPrepare(Bundle savedInstanceState) {
    }

    public void onCreateContent(Bundle savedInstanceState) {
    }

    public void onCreateLayout(Bundle savedInstanceState) {
    }

    public final void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public final void setContentLayout(int layoutId) {
        setLayoutId(layoutId);
    }

    public final void setContentView(int layoutId) {
        setLayoutId(layoutId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (layoutId == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return inflater.inflate(layoutId, container, false);
    }
}
