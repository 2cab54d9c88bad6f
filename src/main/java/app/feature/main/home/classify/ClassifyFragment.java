package app.feature.main.home.classify;

import androidx.fragment.app.Fragment;

import app.card.ui.core.feed.TemplateFeedFragment;
import app.feature.main.home.feed.FeedFragment;

/** The home pager's page of one tag: the tag feed of that tag id, with its shown/hidden callback. */
public class ClassifyFragment extends FeedFragment {
    public final int tagId;

    public ClassifyFragment(int tagId) {
        this.tagId = tagId;
    }

    @Override
    protected Fragment newFeed() {
        return new TemplateFeedFragment(tagId);
    }

    @Override
    protected void refresh(Fragment feed) {
        if (feed instanceof TemplateFeedFragment) ((TemplateFeedFragment) feed).refreshPresenter();
    }

    public final void refreshList() {
        refreshFeed();
    }
}
