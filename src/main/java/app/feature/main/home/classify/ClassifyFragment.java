package app.feature.main.home.classify;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import app.card.ui.core.feed.TemplateFeedFragment;
import app.feature.main.home.feed.FeedPageCallback;

/** The home pager's page of one tag: the tag feed of that tag id, with its shown/hidden callback. */
public class ClassifyFragment extends Fragment {
    public final int tagId;
    public FeedPageCallback callback;

    public ClassifyFragment(int tagId) {
        this.tagId = tagId;
    }

    public final void setCallback(FeedPageCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setId(View.generateViewId());
        return frame;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getChildFragmentManager().findFragmentById(view.getId()) == null) {
            getChildFragmentManager().beginTransaction().add(view.getId(), new TemplateFeedFragment(tagId)).commitNow();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (callback != null) callback.onShown();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (callback != null) callback.onHidden();
    }

    public final void refreshList() {
        View view = getView();
        if (view == null) return;
        Fragment feed = getChildFragmentManager().findFragmentById(view.getId());
        if (feed instanceof TemplateFeedFragment) ((TemplateFeedFragment) feed).refreshPresenter();
    }
}
