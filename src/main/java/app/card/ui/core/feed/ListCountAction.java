/*
 * Acts as the load-more callback handed to the feed adapter. When the adapter holds five items or
 * fewer it ends the fragment's refresh through ActivityOwner instead of paging. Otherwise it asks
 * the fragment's current presenter for the next page, and does nothing if the presenter has been
 * cleared.
 */
package app.card.ui.core.feed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.core.base.common.feature.template.view.ActivityOwner;
import app.free.present.mine.coroutine.TagTemplateFeedPresenter;

public final class ListCountAction extends Lambda implements Function0 {

    public final Album adapter;

    public final TemplateFeedFragment fragment;

    public ListCountAction(Album adapter, TemplateFeedFragment fragment) {
        super(0);
        this.adapter = adapter;
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        // Function0 must return a value, so the Unit singleton is returned after the side effect.
        loadMore();
        return Unit.INSTANCE;
    }

    public final void loadMore() {
        // For example, with 5 items this branch ends the refresh, while with 6 it reaches the
        // presenter.
        if (adapter.getItemCount() <= 5) {
            ActivityOwner.Companion.finishRefresh(fragment, false, null, 2, null);
        } else {
            // Read at call time, because the fragment nulls this field in onDestroyView.
            TagTemplateFeedPresenter tagTemplateFeedPresenter = fragment.presenter;
            if (tagTemplateFeedPresenter == null) {
                return;
            }
            tagTemplateFeedPresenter.loadMore();
        }
    }
}
