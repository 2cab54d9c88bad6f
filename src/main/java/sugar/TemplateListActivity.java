/*
 * Shows a paged list of templates in a RecyclerView, driven by TemplateListPresenter through the
 * ITemplateListView callbacks. onCreate reads the title, attaches the presenter, wires the views
 * and then asks for the first load. Swipe-to-refresh, load-more, footer retry and the full-page
 * reload button all call back into the presenter. The presenter answers through the show and
 * result methods, which stop the refresh spinner and either switch the exception layout between
 * loading, no-network, empty and data states or set the adapter's load-more state. Tapping an item
 * opens a dialog through ProgressCallback and sends a stats event.
 */
package sugar;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.selvorix.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.paging.BaseActivity;
import app.paging.LoadState;
import app.paging.PagingAdapter;
import app.core.ui.feed.cutout.list.model.bean.TemplateItem;
import app.stats.events.StatEventsKt;
import app.feed.adapter.FeedsAdapter;
import app.core.base.common.feature.template.ProgressCallback;
import app.template.feed.presenter.ITemplateListPresenter;
import app.template.feed.presenter.TemplateListPresenter;
import app.core.common.ui.ToastUtil;
import com.filter.camera.lite.home.template.view.ITemplateListView;

public final class TemplateListActivity extends BaseActivity implements ITemplateListView {

    public FeedsAdapter adapter;
    public ITemplateListPresenter presenter;
    /**
     * Read from extra_title; a null or blank value leaves the layout's own title in place.
     */
    public String title;

    @Override
    public int getLayoutResId() {
        return R.layout.bh;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        title = getIntent().getStringExtra("extra_title");
        TemplateListPresenter presenter2 = new TemplateListPresenter();
        // Attached before initViews and loadData, so any listener or load that reaches the
        // presenter finds it already attached to this activity.
        attachPresenter(presenter2);
        this.presenter = presenter2;
        initViews();
        ITemplateListPresenter promoListener = this.presenter;
        if (promoListener != null) {
            // Starts the first page load after the views and adapter exist, so the presenter's
            // callbacks have views and an adapter to update.
            promoListener.loadData();
        }
        StatEventsKt.sendEvent("material_card", "create_page_more", null, null, null, null, null, null, null, "template", null, null, 3580, null);
    }

    public final void initViews() {
        CommonTitleBar commonTitleBar;
        // The title is applied only when it has non-whitespace text; for example, "   " is
        // ignored.
        if (title != null && !StringsKt.isBlank(title) && (commonTitleBar = (CommonTitleBar) findViewById(com.filter.camera.lite.R.id.title_bar)) != null) {
            commonTitleBar.setTitle(title);
        }
        CommonTitleBar commonTitleBar2 = (CommonTitleBar) findViewById(com.filter.camera.lite.R.id.title_bar);
        if (commonTitleBar2 != null) {
            // The title bar's back button goes through onBackPressed, so it behaves the same as
            // the system back key.
            commonTitleBar2.setBackClickListener(view -> onBackPressed());
        }
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(com.filter.camera.lite.R.id.refresh_layout);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(swipeRefreshLayout.getContext(), R.color.c1));
            swipeRefreshLayout.setOnRefreshListener(() -> {
                ITemplateListPresenter promoListener = presenter;
                if (promoListener != null) {
                    // A pull gesture calls refresh rather than loadData; its outcome comes back
                    // through onRefreshResult.
                    promoListener.refresh();
                }
            });
        }
        FeedsAdapter feedsAdapter = new FeedsAdapter();
        // Load-more and retry both call loadMore, so retrying after a footer error asks again for
        // the next page instead of reloading from the start.
        feedsAdapter.setOnLoadMoreListener(() -> {
            ITemplateListPresenter promoListener = presenter;
            if (promoListener != null) {
                promoListener.loadMore();
            }
            return Unit.INSTANCE;
        });
        feedsAdapter.setOnRetryListener(() -> {
            ITemplateListPresenter promoListener = presenter;
            if (promoListener != null) {
                promoListener.loadMore();
            }
            return Unit.INSTANCE;
        });
        feedsAdapter.setOnItemClick(it -> {
            // The item's type is passed as text, for example 3 becomes "3".
            ProgressCallback.showDialog(TemplateListActivity.this, it.getId(), String.valueOf(it.getType()), it.getTitle());
            StatEventsKt.sendDetailedEvent("material_card", "create_page_more", it.getId(), null, null, null, null, null, null, "cutout_template", "picture", null, null, 6648, null);
            return Unit.INSTANCE;
        });
        // Stored in the field before being set on the list, because the result methods reach the
        // adapter through this field.
        this.adapter = feedsAdapter;
        RecyclerView recyclerView = (RecyclerView) findViewById(com.filter.camera.lite.R.id.rv_template_list);
        if (recyclerView != null) {
            recyclerView.setAdapter(this.adapter);
        }
        ExceptionLayout exceptionLayout = (ExceptionLayout) findViewById(com.filter.camera.lite.R.id.page_load_state_view);
        if (exceptionLayout != null) {
            // A full-page reload calls loadData, the same call onCreate makes, rather than
            // refresh.
            exceptionLayout.setReloadOnclickListener(new ExceptionLayout.ReloadListener() {
                @Override
                public void onReload() {
                    ITemplateListPresenter promoListener = presenter;
                    if (promoListener != null) {
                        promoListener.loadData();
                    }
                }
            });
        }
    }

    @Override
    public void showNoNetwork() {
        // Each state method first stops the refresh spinner, so the pull indicator never stays on
        // after the presenter answers.
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(com.filter.camera.lite.R.id.refresh_layout);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        ExceptionLayout exceptionLayout = (ExceptionLayout) findViewById(com.filter.camera.lite.R.id.page_load_state_view);
        if (exceptionLayout != null) {
            exceptionLayout.setLayoutState(ExceptionLayout.State.NO_NET);
        }
    }

    @Override
    public void onRefreshResult(Boolean success, String msg) {
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(com.filter.camera.lite.R.id.refresh_layout);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // A non-blank msg takes priority over success and shows the fixed string a1b, not msg
        // itself. With no msg, false shows o4, and true or null scrolls to the top.
        if (msg != null && !StringsKt.isBlank(msg)) {
            ToastUtil.showToast(this, getString(R.string.a1b));
        } else if (Intrinsics.areEqual((Object) success, (Object) false)) {
            ToastUtil.showToast(this, getString(R.string.o4));
        } else {
            RecyclerView recyclerView = (RecyclerView) findViewById(com.filter.camera.lite.R.id.rv_template_list);
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
        }
    }

    @Override
    public void pauseRequests() {
        ExceptionLayout exceptionLayout = (ExceptionLayout) findViewById(com.filter.camera.lite.R.id.page_load_state_view);
        if (exceptionLayout != null) {
            // Shows the loading state without touching the spinner.
            exceptionLayout.setLayoutState(ExceptionLayout.State.LOADING);
        }
    }

    @Override
    public void onHostHidden() {
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(com.filter.camera.lite.R.id.refresh_layout);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        ExceptionLayout exceptionLayout = (ExceptionLayout) findViewById(com.filter.camera.lite.R.id.page_load_state_view);
        if (exceptionLayout != null) {
            // Shows the empty state that offers no retry.
            exceptionLayout.setLayoutState(ExceptionLayout.State.EMPTY_NO_TRY);
        }
    }

    @Override
    public void showData() {
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(com.filter.camera.lite.R.id.refresh_layout);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        ExceptionLayout exceptionLayout = (ExceptionLayout) findViewById(com.filter.camera.lite.R.id.page_load_state_view);
        if (exceptionLayout != null) {
            exceptionLayout.setLayoutState(ExceptionLayout.State.DATA);
        }
    }

    @Override
    public void showContent(List<? extends TemplateItem> contentList, boolean hasMore) {
        // Skips the update once the activity is finishing or destroyed, since the presenter may
        // deliver results after the screen has closed.
        if (!isDestroyed() && !isFinishing()) {
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(com.filter.camera.lite.R.id.refresh_layout);
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            PagingAdapter pagingAdapter = this.adapter;
            if (pagingAdapter != null) {
                pagingAdapter.setData(contentList, hasMore);
            }
        }
    }

    @Override
    public void onLoadMoreResult(Boolean success, String msg) {
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(com.filter.camera.lite.R.id.refresh_layout);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // null with a non-blank msg sets NET_ERROR and shows msg, and null with a blank msg
        // changes nothing. true sets COMPLETE and false sets NO_DATA.
        if (success == null) {
            if (msg != null && !StringsKt.isBlank(msg)) {
                PagingAdapter pagingAdapter = this.adapter;
                if (pagingAdapter != null) {
                    pagingAdapter.setLoadState(LoadState.NET_ERROR);
                }
                ToastUtil.showToast(this, msg);
            }
        } else if (Intrinsics.areEqual((Object) success, (Object) Boolean.valueOf(true))) {
            PagingAdapter pagingAdapter2 = this.adapter;
            if (pagingAdapter2 != null) {
                pagingAdapter2.setLoadState(LoadState.COMPLETE);
            }
        } else if (Intrinsics.areEqual((Object) success, (Object) false)) {
            PagingAdapter pagingAdapter3 = this.adapter;
            if (pagingAdapter3 != null) {
                pagingAdapter3.setLoadState(LoadState.NO_DATA);
            }
        }
    }
}
