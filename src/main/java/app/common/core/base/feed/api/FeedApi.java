package app.common.core.base.feed.api;

import java.io.IOException;
import java.util.List;

import kotlin.Pair;

import app.analytics3.AppUtils;
import app.common.core.base.net.ApiException;
import app.common.core.base.net.FeedResult;
import app.core.ui.feed.cutout.list.model.bean.TemplateItem;
import app.feed.template.list.FeedPresenter;

/** The template feed as the mine page pages it: page [pageIndex] from the content server. */
public final class FeedApi {
    public static final FeedApi INSTANCE = new FeedApi();

    private FeedApi() {
    }

    public FeedResult<TemplateItem> fetchFeed(long pageIndex, String type) {
        try {
            Pair<List<TemplateItem>, Boolean> page = FeedPresenter.Companion.requestPage(AppUtils.getContext(), (int) pageIndex);
            return new FeedResult<>(page.getFirst(), page.getSecond(), pageIndex + 1);
        } catch (IOException e) {
            throw new ApiException(e.getMessage(), e);
        }
    }
}
