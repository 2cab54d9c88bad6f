/*
 * Shows a list of filter groups and sends the user into a photo picker bound for the edit page,
 * carrying the chosen group's name. onCreate attaches an ApiException presenter, stores it in
 * loader, wires the views, then calls setLoading, which shows a progress view and asks loader to
 * load. Results arrive through onListLoaded, which fills the lazily built adapter or shows a retry
 * panel. Pull-to-refresh, the retry text and the go button all re-enter setLoading or startToEdit,
 * and isPullRefreshing decides which spinner is shown and later cleared.
 */
package sugar;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.filter.camera.lite.R;

import java.util.List;

import app.cartoon.filter.download.FilterGroup;
import app.ads.nativefeed.AdBanner;
import core.picker.common.base.callback.PhotoSelectListener;
import core.picker.common.base.callback.ProgressRequestBody;
import core.picker.common.util.config.PickerConfig;
import app.paging.BaseActivity;
import core.ui.common.feature.category.feature.ApiException;
import app.filter.category.FilterCategoryAdapter;
import app.deeplink.listener.ResultListener;
import core.ui.common.feature.net.Digest;
import app.stats.events.StatEventsKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FilterCategoryActivity extends BaseActivity implements ResultListener {
    public final String tag = "FilterCateActivity";
    public ApiException loader;
    /**
     * Nothing in this class sets it, so the Log.d calls stay off unless other code turns it on.
     */
    public boolean isDebug;
    /**
     * True from a swipe refresh until the next onListLoaded; it makes setLoading skip the circular
     * progress view and makes onListLoaded stop the swipe spinner instead.
     */
    public boolean isPullRefreshing;
    /**
     * The adapter is built on the first getValue, which happens when initViews attaches it to the
     * RecyclerView; its click callback is a Kotlin Function1, so it must return Unit.INSTANCE.
     */
    public final Lazy<FilterCategoryAdapter> adapterLazy = LazyKt.lazy(new Function0<FilterCategoryAdapter>() {
        @Override
        public final FilterCategoryAdapter invoke() {
            return new FilterCategoryAdapter(new Function1() {
                @Override
                public Object invoke(Object obj) {
                    onItemClick((FilterGroup) obj);
                    return Unit.INSTANCE;
                }

                public void onItemClick(FilterGroup data) {
                    if (isDebug) {
                        Log.d(tag, "item:click");
                    }
                    // A null item gives a null group name, which startToEdit and the event both
                    // take as is.
                    String str = data == null ? null : data.getName();
                    FilterCategoryActivity.this.startToEdit(str);
                    // The int before the trailing null marks which arguments take their defaults
                    StatEventsKt.trackEvent("filter_category_list", null, null, "use", null,
                            null, null, null, data == null ? null : data.getName(),
                            null, null, null, null, null, null, null, null, 130806, null);
                }
            });
        }
    });

    @Override
    public int getLayoutResId() {
        return cn.selvorix.R.layout.ah;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        StatEventsKt.trackEvent("filter_category_list", null, null, "back", null,
                null, null, null, null, null, null, null, null, null, null, null, null, 131062, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must be stored in loader before setLoading runs, because setLoading does
        // nothing while loader is null.
        ApiException presenter = new ApiException();
        attachPresenter(presenter);
        this.loader = presenter;
        initViews();
        // On the first load isPullRefreshing is still false, so the circular progress view is
        // shown and loader.load receives false.
        setLoading(false);

        StatEventsKt.trackScreen("filter_category_list", null, null, null, null, null, null, null,
                null, null, null, 2046, null);
    }

    public final void startToEdit(String filterGroupName) {
        if (isDebug) {
            Log.d(tag, "startToEdit:filterGroupName = " + filterGroupName);
        }
        PhotoPicker.Companion picker = PhotoPicker.Companion;
        PickerConfig.Builder builder = new PickerConfig.Builder();
        // The request body carries the source page, the target page, 0 and the group name, which
        // may be null.
        builder.setParams(new ProgressRequestBody("gallery_page", "edit_page", 0, filterGroupName));
        builder.setFullScreen(true);
        builder.setLightStatusBar(true);
        // Request code 10004 tags this picker launch so that its result can be told apart from
        // others.
        builder.setRequestCode(10004);
        builder.setPageName("edit_page");
        builder.setOnSelectListener(new PhotoSelectListener());
        builder.setOnResultListener(new AdBanner());
        picker.launch(this, builder.build());
    }

    public final void initViews() {
        SwipeRefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        if (refreshLayout != null) {
            // The flag is set before setLoading so the circular progress view stays hidden while
            // the swipe spinner is already running.
            refreshLayout.setOnRefreshListener(() -> {
                isPullRefreshing = true;
                setLoading(true);
                StatEventsKt.trackEvent("filter_category_list", null, null, "refresh", null,
                        null, null, null, null, null, null, null, null, null, null, null, null, 131062, null);
            });
            refreshLayout.setColorSchemeResources(cn.selvorix.R.color.f3);
        }

        TextView tvRefresh = findViewById(R.id.tvRefresh);
        if (tvRefresh != null) {
            tvRefresh.setOnClickListener(v -> {
                // A retry click does nothing unless Digest.isAvailable() returns true.
                if (Digest.isAvailable()) {
                    setLoading(true);
                    StatEventsKt.trackEvent("filter_category_list", null, null, "reload", null,
                            null, null, null, null, null, null, null, null, null, null, null, null, 131062, null);
                }
            });
        }

        ImageView ivGo = findViewById(R.id.ivGo);
        if (ivGo != null) {
            ivGo.setOnClickListener(v -> {
                // A null first item is passed on as a null group name; the event reads item 0
                // again on its own.
                FilterGroup item = getAdapter().getItem(0);
                startToEdit(item == null ? null : item.getName());
                FilterGroup firstItem = getAdapter().getItem(0);
                StatEventsKt.trackEvent("filter_category_list", null, null, "add", null,
                        null, null, null, firstItem != null ? firstItem.getName() : null,
                        null, null, null, null, null, null, null, null, 130806, null);
            });
        }

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(getAdapter());
        }
    }

    /**
     * Every caller goes through this accessor, so they all share the one lazily created adapter.
     */
    public final FilterCategoryAdapter getAdapter() {
        return adapterLazy.getValue();
    }

    /**
     * data must not be null, since isEmpty is called on it; the spinner started by setLoading or
     * by the swipe gesture is stopped first, then the flag is cleared for the next load.
     */
    @Override
    public void onListLoaded(List<FilterGroup> data) {
        if (isDebug) {
            Log.d(tag, "refreshUI:data = " + data.size());
        }
        if (isPullRefreshing) {
            SwipeRefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
        } else {
            LoadingProgressView progressView = findViewById(R.id.circleProgressBar);
            if (progressView != null) {
                progressView.hide();
            }
        }
        isPullRefreshing = false;
        // A non-empty result hides the retry panel, shows the list and the go button, and replaces
        // the adapter items.
        if (!data.isEmpty()) {
            LinearLayout layRefresh = findViewById(R.id.llRefresh);
            if (layRefresh != null) {
                layRefresh.setVisibility(View.GONE);
            }
            SwipeRefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
            if (refreshLayout != null) {
                refreshLayout.setVisibility(View.VISIBLE);
            }
            ImageView ivGo = findViewById(R.id.ivGo);
            if (ivGo != null) {
                ivGo.setVisibility(View.VISIBLE);
            }
            getAdapter().setItems(data);
        } else {
            // An empty result shows the retry panel only when nothing was loaded before; if the
            // adapter already holds items, the old list stays on screen.
            if (getAdapter().getItemCount() == 0) {
                LinearLayout layRefresh = findViewById(R.id.llRefresh);
                if (layRefresh != null) {
                    layRefresh.setVisibility(View.VISIBLE);
                }
                SwipeRefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
                if (refreshLayout != null) {
                    refreshLayout.setVisibility(View.GONE);
                }
                ImageView ivGo = findViewById(R.id.ivGo);
                if (ivGo != null) {
                    ivGo.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The flag is passed to loader.load unchanged: onCreate passes false, while refresh and retry
     * pass true.
     */
    public final void setLoading(boolean isLoading) {
        if (loader != null) {
            // During a pull refresh the swipe spinner is the only indicator, so the circular view
            // is left hidden.
            if (!isPullRefreshing) {
                LoadingProgressView progressView = findViewById(R.id.circleProgressBar);
                if (progressView != null) {
                    progressView.show();
                }
            }
            loader.load(isLoading);
        }
    }
}
