/*
 * Shows a two-column staggered feed page whose first entry is always a fixed FeedEntry(4096,
 * null), with data loaded through an AppContext presenter. onCreate creates and attaches the
 * presenter and registers for EventBus. onViewCreated then builds the list and adapter in
 * setupViews and starts the first load. The presenter answers through the Builder methods
 * (setData, onLoadResult, setLoadingEnabled, onItemChanged), while onResume fills the adapter
 * state from loadContentList. onDestroyView clears the adapter and click callbacks and unregisters
 * from EventBus.
 */
package app2.app.feed.ui.decor;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.filter.camera.lite.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

import sugar.SettingsActivity;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.ui.base.ResumeOnceActivity;
import app.paging.LoadState;
import app.link.route.deeplink.StringDecoder;
import app.camera.util.TimeThrottle;
import app.common.lib.base.event.EventBusUtil;
import app2.StoreRegistry.FeatureGate.common.mvp.view.Builder;
import app.stats.events.StatEventsKt;
import app.link.route.deeplink.common.display.DensityUtils;
import app.feed.moment.ugc.square.bean.FeedEntry;
import app.editor.lib.template.viewmodel.DataCallback;
import app.util.ToastUtil;
import app.statusbar.main.StatusBarHelper;
import app.editor.lib.net.error.ApiError;
import app.editor.lib.template.model.history.TemplateItem;
import app2.app.feed.ui.PageTracker;
import app2.app.feed.ui.adapter.ImageGalleryAdapter;
import app2.app.feed.ui.dialog.FilterDialog;
import app.free.present.mine.coroutine.AppContext;
import app.config.loader.NotesLauncher;

/**
 * 列表页面
 * 两列瀑布流展示列表，支持刷新与加载更多
 *
 * - 通过 AppContext 加载数据
 * - EventBus 监听事件后刷新列表
 */
public final class CountingInputStream extends ResumeOnceActivity implements Builder, EventBusUtil.ActionEvent {

    /**
     * Log tag used only when inputBitmap is true.
     */
    public final String tag = StringDecoder.decode("");
    /**
     * Gates every debug log and the out-of-range toast in onItemChanged; it is never assigned
     * here, so it stays false.
     */
    public boolean inputBitmap;
    /**
     * Null until setupViews runs; getRecyclerView fails fast if read earlier.
     */
    public RecyclerView recyclerView;
    /**
     * Created in onCreate; every use is null-checked, because setupViews and loadData skip their
     * work without it.
     */
    public AppContext presenter;
    /**
     * Assigned only at the end of setupViews, after all callbacks are set, so code that checks it
     * for null never sees a half-configured adapter.
     */
    public ImageGalleryAdapter adapter;
    public ImageView settingsIcon;

    /**
     * Static accessor LoadCallback uses to read the presenter; the result may be null.
     */
    public static final AppContext getPresenter(CountingInputStream owner) {
        return owner.presenter;
    }

    @Override
    public void onInit(Bundle bundle) {
        super.onInit(bundle);
        // The layout must be in place before onViewCreated looks up views in it.
        setContentLayout(cn.selvorix.R.layout.on);
    }

    /**
     * 视图创建完成回调
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarHelper.attach(this, new View[]{view.findViewById(R.id.rltop)});
        // setupViews runs before the first load so the adapter already exists when the presenter
        // calls setData.
        setupViews();

        // 初始加载
        loadData(true);
    }

    // The list's first load: the presenter's feed.
    public final void loadData(boolean first) {
        // Without a presenter the load is skipped silently.
        if (presenter != null) {
            presenter.asyncLoadFeed(first);
        }
    }

    @Override
    public void onResumeOnce() {
    }

    // ==================== 初始化方法 ====================

    /**
     * 初始化视图和事件监听
     */
    public final void setupViews() {
        // 初始化 ImageView 引用
        settingsIcon = (ImageView) getView().findViewById(cn.selvorix.R.id.a24);
        // The lookup can return null, so the listener is only attached when the view exists.
        if (settingsIcon != null) {
            settingsIcon.setOnClickListener(this::onSettingsClick);
        }

        getView().findViewById(R.id.iv_purchase_records).setOnClickListener(this::onPurchaseClick);

        recyclerView = (RecyclerView) getView().findViewById(cn.selvorix.R.id.amf);
        // Two spans in a vertical orientation give the two-column layout.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
        }

        // 配置图片列表Adapter
        if (presenter == null) return;

        // 创建ImageGalleryAdapter，传递 ChildFragmentManager
        ImageGalleryAdapter adapter = new ImageGalleryAdapter(presenter, getChildFragmentManager(), null);

        // 设置item点击事件：打开弹窗
        adapter.setOnItemClickListener(() -> {
            // The fragment manager can be null once the page is detached, and then no dialog is
            // shown.
            FragmentManager fm = getFragmentManager();
            if (fm != null) {
                FilterDialog dialog = FilterDialog.newInstance();
                dialog.show(fm, StringDecoder.decode(""));
            }
            // Kotlin function types expect a Unit result.
            return Unit.INSTANCE;
        });
        adapter.setOnRetry(() -> {
            if (presenter != null) {
                // Retry asks for a first-page load with true, while refresh below uses the
                // no-argument asyncLoadFeed overload.
                presenter.asyncLoadFeed(true);
            }
            return Unit.INSTANCE;
        });

        adapter.setOnRefresh(() -> {
            if (presenter != null) {
                presenter.asyncLoadFeed();
            }
            return Unit.INSTANCE;
        });

        // The adapter calls this with an item id string, and LoadCallback turns it into a
        // selection and a stats event.
        adapter.setOnScrollListener(new LoadCallback(adapter, this));

        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
        // Seeds the list with only the fixed entry, so it shows before any data arrives; setData
        // rebuilds the same leading entry on every full load.
        List items = new ArrayList();
        items.add(new FeedEntry(4096, null));
        adapter.setItems(items);
        this.adapter = adapter;

        // The background gets its color here but is shown or hidden by the alpha switch in the
        // scroll listener below.
        getView().findViewById(R.id.titleBarBg).setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
        getView().findViewById(R.id.tvTitle).setVisibility(View.GONE);

        // 初始化设置图标颜色为白色
        Drawable drawable = ((ImageView) getView().findViewById(R.id.iv_setting)).getDrawable();
        // 0xffffffff & -1 evaluates to -1, which is 0xFFFFFFFF, opaque white.
        DrawableCompat.setTint(drawable,(int) (0xffffffff & -1));
        ((ImageView) getView().findViewById(R.id.iv_setting)).setImageDrawable(drawable);

        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                // Running total of vertical scroll. For example, scrolling down 30px twice gives
                // 60, which passes a 48px threshold (48dp at density 1.0), so the bar becomes
                // opaque; scrolling back up 20px gives 40 and it hides again.
                public int scrolled = 0;
                // Converted from dp once, when the listener is created.
                public final int threshold = DensityUtils.dpToPx(requireContext(), 48f); // 滚动多少 dp 开始变色

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // 累计纵向滚动距离
                    scrolled += dy;
                    if (inputBitmap)
                        Log.d(tag, scrolled + "");
                    // The alpha switches straight between 0 and 1, with no fade in between.
                    if (scrolled > threshold) {
                        getView().findViewById(R.id.titleBarBg).setAlpha(1);
                    } else {
                        getView().findViewById(R.id.titleBarBg).setAlpha(0);
                    }
                }
            });
        }
}

    /**
     * 设置按钮点击事件
     * 打开应用设置页面
     */
    private void onSettingsClick(View view) {
        // Taps rejected by the throttle are dropped, so rapid taps open only one settings screen.
        if (!TimeThrottle.passesHalfSecondThrottle()) return;
        Intent intent = new Intent(requireContext(), SettingsActivity.class);
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroyView.
        EventBusUtil.register(this);
        AppContext presenter = new AppContext();
        // The presenter is attached before it is stored in the field.
        attachPresenter(presenter);
        this.presenter = presenter;
        // Sends one detail stats event each time the page is created.
        StatEventsKt.sendDetailEvent(StringDecoder.decode(""), null, null, null, null, null, null, null, null, null, null, 2046, null);

    }

    /**
     * 打开购买记录页面
     */
    private void onPurchaseClick(View view) {
        // Same throttle as the settings button.
        if (!TimeThrottle.passesHalfSecondThrottle()) return;

        NotesLauncher.launch(requireContext());
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();


        // 释放 ImageView 引用
        if (settingsIcon != null) {
            // Clearing the listener drops the view's reference back to this page.
            settingsIcon.setOnClickListener(null);
        }


        // 释放 Adapter 回调
        if (adapter != null) {
            // These three callbacks capture this page, so they are cleared when the view goes
            // away.
            adapter.setOnScrollListener(null);
            adapter.setOnRefresh(null);
            adapter.setOnRetry(null);
        }

        EventBusUtil.unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(@Nullable EventBusUtil.MediaEvent<?> event) {
        // Null events and events without a type are ignored; only type 6 redraws the whole list.
        Integer code = event != null ? event.getType() : null;
        if (code == null) return;
        switch (code) {
            case 6: {
                // 刷新列表
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            // Runs on every resume, and each result replaces the adapter state.
            presenter.loadContentList(new DataCallback<TemplateItem>() {
                @Override
                public void onSuccess(List<TemplateItem> data) {
                    if (inputBitmap)
                        Log.d(tag, Intrinsics.stringPlus(StringDecoder.decode(""), data));
                    // An empty list sets an empty state with count 0; otherwise the list is passed
                    // with its size.
                    if (data != null && data.isEmpty()) {
                        if (adapter != null) {
                            adapter.setState(CollectionsKt.emptyList(), 0);
                        }
                    } else if (adapter != null) {
                        adapter.setState(data, data.size());
                    }
                }

                @Override
                public void onError(ApiError exception) {
                    if (inputBitmap)
                        Log.d(tag, StringDecoder.decode(""));
                    if (adapter != null) {
                        // Errors and empty results both reset the adapter to an empty state.
                        adapter.setState(CollectionsKt.emptyList(), 0);
                    }
                }

                @Override
                public void onEmpty() {
                    if (inputBitmap)
                        Log.d(tag, StringDecoder.decode(""));
                    if (adapter != null) {
                        adapter.setState(CollectionsKt.emptyList(), 0);
                    }
                }
            });
        }
        // The purchase records icon is made visible again on each resume.
        getView().findViewById(R.id.iv_purchase_records).setVisibility(View.VISIBLE);
        // 状态栏配置
        StatusBarHelper helper = StatusBarHelper.from(requireActivity());

        // The status bar setup is reapplied on every resume, and apply() commits the three
        // settings.
        helper.setLightStatusBar(false);
        helper.setTransparent(false);
        helper.setStatusBarColor(cn.selvorix.R.color.si);
        helper.apply();
    }

    @Override
    public String getPageTitle() {
        // Delegates to Builder.AdRecordBuilder.
        return Builder.AdRecordBuilder.resolve(this);

    }

    @Override
    public RecyclerView getRecyclerView() {
        RecyclerView view = recyclerView;
        // Throws if called before setupViews has assigned the list.
        Intrinsics.checkNotNull(view);
        return view;
    }

    @Override
    public void onExpose() {
        Builder.AdRecordBuilder.onExpose(this);
        // Exposure is recorded through AdRecordBuilder and PageTracker for the hosting activity.
        PageTracker.INSTANCE.track(getActivity());
    }

    // ==================== Builder 实现 ====================

    @Override
    public void onRefresh() {
        // Same no-argument load the adapter's refresh callback triggers.
        if (presenter != null) {
            presenter.asyncLoadFeed();
        }
    }

    /**
     * Shows one of two strings; showToast ignores its flag, so both appear the same way.
     */
    @Override
    public void setLoadingEnabled(boolean isPull) {
        // 根据是否下拉刷新显示不同的提示
        String tipText = isPull
                ? getString(cn.selvorix.R.string.a91)
                : getString(cn.selvorix.R.string.qs);

        showToast(tipText, !isPull);

        // 刷新时局部刷新首项
        if (isPull && adapter != null) {
            // A payload update rebinds only the fixed first entry rather than redrawing the whole
            // list.
            adapter.notifyItemChanged(0, StringDecoder.decode(""));
        }
    }

    @Override
    public void onLoadResult(@Nullable Boolean hasMore, @Nullable String msg) {
        // A null hasMore with a non-blank msg sets NONE and shows msg; a null hasMore with a blank
        // or null msg does nothing; true sets COMPLETE; false sets NO_DATA.
        if (hasMore == null) {
            // Case 1: Error (hasMore is null, msg is not null)
            if (msg != null && !StringsKt.isBlank(msg)) {
                if (adapter != null) {
                    adapter.setLoadState(LoadState.NONE);
                }
                ToastUtil.show(requireContext(), msg);
            }
        } else {
            // Case 2 & 3: Success
            if (Boolean.TRUE.equals(hasMore)) {
                if (adapter != null) {
                    adapter.setLoadState(LoadState.COMPLETE);
                }
            } else {
                if (adapter != null) {
                    adapter.setLoadState(LoadState.NO_DATA);
                }
            }
        }
    }


    @Override
    public void showToast(@NonNull String text, boolean isPull) {
        // The isPull flag is not used here.
        ToastUtil.show(requireContext(), text);
    }

    @Override
    public void setData(@NonNull List<FeedEntry> data, boolean isLoadMore) {
        if (inputBitmap)
            Log.d(tag, StringDecoder.decode("") + isLoadMore + StringDecoder.decode("") + data);
        // Load-more appends after the current items; a full load rebuilds the list, so three
        // entries become four with the fixed entry at index 0.
        if (isLoadMore) {
            if (adapter == null) return;
            adapter.addAll(data);
        } else {
            List lastdata = new ArrayList();
            lastdata.add(new FeedEntry(4096,null));
            if (!data.isEmpty()) {
                lastdata.addAll(data);
            }
            if (adapter == null) return;
            adapter.setItems(lastdata);
        }
    }

    @Override
    public void onAttach() {
    }

    /**
     * 卡片数据变更回调
     */
    @Override
    public void onItemChanged(@NonNull FeedEntry model, int position, int area) {
        if (inputBitmap)
            Log.d(tag, StringDecoder.decode("") + model + StringDecoder.decode("") + position + StringDecoder.decode("") + area + "]");

        if (adapter == null) return;

        // With five items the last index is 4, so positions 0 to 4 are accepted and 5 or -1 are
        // rejected.
        int last = adapter.getItemCount() - 1;

        if (position < 0 || position > last) {
            if (inputBitmap)
                ToastUtil.show(requireContext(), StringDecoder.decode(""));
            return;
        }

        // Area 1 inserts at the position; any other value removes.
        if (area == 1) {
            adapter.insertItem(model, position);
        } else {
            adapter.removeItem(model, position);
        }
    }
}
