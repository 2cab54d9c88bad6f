package app.feature.main.home.feed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import app.feed.template.list.TemplateFeedFragment;

/** The home pager's feed page: the template feed, with its shown/hidden callback. */
public class FeedFragment extends Fragment {
    public FeedPageCallback callback;

    public final void setCallback(FeedPageCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setId(cn.selvorix.R.id.fl_container);
        return frame;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getChildFragmentManager().findFragmentById(view.getId()) == null) {
            getChildFragmentManager().beginTransaction().add(view.getId(), newFeed()).commitNow();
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

    /** The feed this page shows. */
    protected Fragment newFeed() {
        return new TemplateFeedFragment();
    }

    /** Asks the shown feed for its list again. */
    protected void refresh(Fragment feed) {
        if (feed instanceof TemplateFeedFragment) ((TemplateFeedFragment) feed).refreshFeed();
    }

    public final void refreshFeed() {
        View view = getView();
        if (view == null) return;
        refresh(getChildFragmentManager().findFragmentById(view.getId()));
    }
}
