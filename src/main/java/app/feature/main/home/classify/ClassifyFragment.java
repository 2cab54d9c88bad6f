package app.feature.main.home.classify;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.card.ui.core.feed.TemplateFeedFragment;
import app.feature.main.home.feed.FeedFragment;

/** The home pager's page of one tag: the tag feed of that tag id, with its shown/hidden callback. */
public class ClassifyFragment extends FeedFragment {
    public int tagId;

    /** Made again by the fragment manager: the tag comes back from the arguments. */
    public ClassifyFragment() {
    }

    public ClassifyFragment(int tagId) {
        this.tagId = tagId;
        Bundle args = new Bundle();
        args.putInt("tag_id", tagId);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tagId = requireArguments().getInt("tag_id");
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
