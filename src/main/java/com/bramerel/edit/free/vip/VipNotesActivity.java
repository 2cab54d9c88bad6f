/*
 * Shows the user's VIP orders as a paged list and copies a tapped order's id to the clipboard.
 * onCreate attaches a VipNotesPresenter, wires the views and adapter in bindViews, then asks the
 * presenter to refresh. The presenter reports back through the AppConfig callbacks onSuccess and
 * onError, each flagged as either a first load or a load-more. Those callbacks hide the spinner,
 * set the adapter's load state and switch between the list, the empty view and the retry view. The
 * refund link either calls a launcher or opens IapWebActivity, depending on a remote flag.
 */
package com.bramerel.edit.free.vip;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.filter.camera.lite.R;
import com.filter.camera.lite.utils.VipOrder;

import java.util.List;

import sugar.LoadingProgressView;
import sugar.IapWebActivity;

import kotlin.Unit;

import app.paging.BaseActivity;
import app.paging.BaseListAdapter;
import app.paging.PagingAdapter;
import app.paging.LoadState;
import app.core.common.ui.ToastUtil;
import app.link.route.deeplink.StringDecoder;
import app.config7.RemoteConfig;
import app.share.dialog.ActivityLauncherKt;
import app.vip.order.list.VipOrderAdapter;
import app.feature.vip.notes.mvp.presenter.VipNotesPresenter;
import app.feature.vip.notes.mvp.view.AppConfig;

public final class VipNotesActivity extends BaseActivity implements AppConfig  {
    /**
     * Fetched on the first order tap, reused on later taps and cleared in onDestroy.
     */
    public ClipboardManager clipboardManager;
    /**
     * Assigned in onCreate; every use is null-checked, so a click that arrives while it is null
     * does nothing.
     */
    public VipNotesPresenter presenter;
    /**
     * A single VipOrderAdapter, read through its PagingAdapter and BaseListAdapter types; null if
     * bindViews found no RecyclerView.
     */
    public VipOrderAdapter listAdapterHolder;
    /**
     * Id of the most recently tapped order, which is the text copied to the clipboard; null when
     * the tapped index held no order.
     */
    public String orderIdCache;

    public final String logTag = StringDecoder.decode("");
    /**
     * Only gates debug logging in onSuccess and onError, and is false unless set from outside.
     */
    public boolean debugEnabled;

    @Override
    public int getLayoutResId() {

        return cn.selvorix.R.layout.br;

    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        VipNotesPresenter presenter1 = new VipNotesPresenter();
        // refresh runs last, after bindViews has created the adapter that receives its results.
        attachPresenter(presenter1);
        Unit unit = Unit.INSTANCE;
        this.presenter = presenter1;

        bindViews();
        // The spinner stays visible until onSuccess or onError hides it.
        LoadingProgressView progressView = (LoadingProgressView) findViewById(R.id.circle_progress_bar);
        if (progressView != null) {
            progressView.show();
        }
        VipNotesPresenter presenter2 = this.presenter;
        if (presenter2 != null) {
            presenter2.refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.clipboardManager = null;
    }

    @Override
    public void onError(boolean isLoadMore) {
        if (this.debugEnabled) {
            Log.d(this.logTag, StringDecoder.decode("") + isLoadMore);
        }
        LoadingProgressView progressView = (LoadingProgressView) findViewById(R.id.circle_progress_bar);
        if (progressView != null) {
            progressView.hide();
        }
        // A failed first load hides the list and shows the retry view; a failed load-more keeps
        // the rows already shown and only sets NET_ERROR on the adapter, whose retry listener
        // calls loadMore.
        if (!isLoadMore) {
            ((LinearLayout) findViewById(R.id.llNoData)).setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.llRefresh)).setVisibility(View.VISIBLE);
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
                return;
            }
            return;
        }
        PagingAdapter presenterAdapter = this.listAdapterHolder;
        if (presenterAdapter == null) {
            return;
        }
        presenterAdapter.setLoadState(LoadState.NET_ERROR);
    }

    public final void bindViews() {
        TextView textView = (TextView) findViewById(R.id.tvRefresh);
        if (textView != null) {
            textView.setOnClickListener(view -> onRefreshClick(this, view));
        }
        ImageView imageView = (ImageView) findViewById(R.id.ivBack);
        if (imageView != null) {
            imageView.setOnClickListener(view -> onBackClick(this, view));
        }
        TextView textView2 = (TextView) findViewById(R.id.apply_for_refund);
        if (textView2 != null) {
            textView2.setOnClickListener(view -> onCopyClick(this, view));
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        if (recyclerView != null) {
            // Copies the clicked order's id to the clipboard.
            VipOrderAdapter orderAdapter = new VipOrderAdapter(position -> {
                // The adapter hands over the tapped position as a boxed Number.
                int index = ((Number) position).intValue();
                VipNotesActivity vipNotesActivity = VipNotesActivity.this;
                ClipboardManager manager = vipNotesActivity.clipboardManager;
                // The clipboard service is looked up only once; if the lookup returns null, a
                // NullPointerException is thrown instead.
                if (manager == null) {
                    Object systemService = vipNotesActivity.getSystemService(StringDecoder.decode(""));
                    if (systemService != null) {
                        manager = (ClipboardManager) systemService;
                    } else {
                        throw new NullPointerException(StringDecoder.decode(""));
                    }
                }
                vipNotesActivity.clipboardManager = manager;
                VipOrder vipOrder;
                VipNotesActivity vipNotesActivity2 = VipNotesActivity.this;
                BaseListAdapter listAdapter = vipNotesActivity2.listAdapterHolder;
                String orderId = null;
                // With no adapter or no order at that index, orderId stays null, and that null is
                // what gets copied; the toast appears either way.
                if (!(listAdapter == null || (vipOrder = (VipOrder) listAdapter.getData(index)) == null)) {
                    orderId = vipOrder.getOrderId();
                }
                vipNotesActivity2.orderIdCache = orderId;

                ClipData newPlainText = ClipData.newPlainText(StringDecoder.decode(""), VipNotesActivity.this.orderIdCache);
                ClipboardManager clipboard = VipNotesActivity.this.clipboardManager;
                if (clipboard != null) {
                    clipboard.setPrimaryClip(newPlainText);
                }
                ToastUtil.showToast(VipNotesActivity.this, VipNotesActivity.this.getString(cn.selvorix.R.string.ard));
                return Unit.INSTANCE;
            });
            this.listAdapterHolder = orderAdapter;
            orderAdapter.setEnabled(true);
            if (orderAdapter != null) {
                // Retry asks for the next page without showing the spinner, unlike the load-more
                // listener below.
                orderAdapter.setOnRetryListener(() -> {
                    VipNotesPresenter currentPresenter = VipNotesActivity.this.presenter;
                    if (currentPresenter != null) {
                        currentPresenter.loadMore();
                    }
                    return Unit.INSTANCE;
                });
            }
            PagingAdapter loadMoreAdapter = this.listAdapterHolder;
            if (loadMoreAdapter != null) {
                loadMoreAdapter.setOnLoadMoreListener(() -> {
                    LoadingProgressView progressView = (LoadingProgressView) VipNotesActivity.this.findViewById(R.id.circle_progress_bar);
                    if (progressView != null) {
                        progressView.show();
                    }
                    VipNotesPresenter currentPresenter = VipNotesActivity.this.presenter;
                    if (currentPresenter != null) {
                        currentPresenter.loadMore();
                    }
                    return Unit.INSTANCE;
                });
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
            recyclerView.setAdapter(this.listAdapterHolder);
        }
    }

    @Override
    public void onSuccess(boolean isLoadMore, boolean isEnd, List<VipOrder> list) {
        if (this.debugEnabled) {
            Log.d(this.logTag, StringDecoder.decode("") + isLoadMore + StringDecoder.decode("") + isEnd);
        }
        LoadingProgressView progressView = (LoadingProgressView) findViewById(R.id.circle_progress_bar);
        if (progressView != null) {
            progressView.hide();
        }
        // Set before the data is applied: NO_DATA when isEnd reports no further pages, otherwise
        // COMPLETE.
        LoadState loadState = isEnd ? LoadState.NO_DATA : LoadState.COMPLETE;
        PagingAdapter adapter = this.listAdapterHolder;
        if (adapter != null) {
            adapter.setLoadState(loadState);
        }
        // A load-more only appends rows and leaves view visibility alone; only a first load
        // replaces the data and toggles the empty, retry and list views.
        if (isLoadMore) {
            PagingAdapter appendAdapter = this.listAdapterHolder;
            if (appendAdapter != null) {
                appendAdapter.addData(list, true);
                return;
            }
            return;
        }
        BaseListAdapter listAdapter = this.listAdapterHolder;
        if (listAdapter != null) {
            listAdapter.updateData(list);
        }
        // An empty first load overrides the state set above with NONE, shows the no-data view,
        // hides the list and changes the container background.
        if (list.isEmpty()) {
            PagingAdapter emptyAdapter = this.listAdapterHolder;
            if (emptyAdapter != null) {
                emptyAdapter.setLoadState(LoadState.NONE);
            }
            ((LinearLayout) findViewById(R.id.llNoData)).setVisibility(View.VISIBLE);
            ((LinearLayout) findViewById(R.id.llRefresh)).setVisibility(View.GONE);
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
            }
            RelativeLayout container = (RelativeLayout) findViewById(R.id.rl_container);
            if (container != null) {
                container.setBackgroundResource(cn.selvorix.R.color.si);
                return;
            }
            return;
        }
        ((LinearLayout) findViewById(R.id.llNoData)).setVisibility(View.GONE);
        ((LinearLayout) findViewById(R.id.llRefresh)).setVisibility(View.GONE);
        // A non-empty first load shows the list, hides both placeholder views and sets the other
        // background colour.
        RecyclerView recyclerView2 = (RecyclerView) findViewById(R.id.recyclerView);
        if (recyclerView2 != null) {
            recyclerView2.setVisibility(View.VISIBLE);
        }
        RelativeLayout container2 = (RelativeLayout) findViewById(R.id.rl_container);
        if (container2 != null) {
            container2.setBackgroundResource(cn.selvorix.R.color.ew);
        }
    }

    /**
     * The activity is passed in explicitly; bindViews' click lambdas supply this.
     */
    public static final void onBackClick(VipNotesActivity vipNotesActivity, View view) {
        vipNotesActivity.onBackPressed();
    }

    /**
     * Shows the spinner and calls refresh, whose result arrives as a first load and replaces the
     * whole list.
     */
    public static final void onRefreshClick(VipNotesActivity vipNotesActivity, View view) {
        LoadingProgressView progressView = (LoadingProgressView) vipNotesActivity.findViewById(R.id.circle_progress_bar);
        if (progressView != null) {
            progressView.show();
        }
        VipNotesPresenter presenter2 = vipNotesActivity.presenter;
        if (presenter2 != null) {
            presenter2.refresh();
        }
    }

    public static final void onCopyClick(VipNotesActivity vipNotesActivity, View view) {
        // The remote flag chooses between ActivityLauncherKt.start and an IapWebActivity started
        // with a string resource and the remote mode index as extras.
        if (RemoteConfig.isGateSixteen()) {
            ActivityLauncherKt.start(vipNotesActivity);
        } else {
            String modeExtraKey = StringDecoder.decode("");
            String textExtraKey = StringDecoder.decode("");
            Intent intent = new Intent(vipNotesActivity, IapWebActivity.class);
            intent.addFlags(268435456);
            intent.putExtra(textExtraKey, vipNotesActivity.getString(cn.selvorix.R.string.c7));
            intent.putExtra(modeExtraKey, RemoteConfig.getModeIndex());
            vipNotesActivity.startActivity(intent);
        }
    }

}
