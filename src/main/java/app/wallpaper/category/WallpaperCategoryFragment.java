/*
 * A single-category wallpaper grid that loads pages through a CameraListener and shows them in a
 * staggered RecyclerView. The loader reports back through the ErrorCallback and LoadCallback inner
 * classes. LoadCallback drops items whose id was already shown and hands the rest to setData,
 * which either replaces or appends rows. The adapter's load-more and retry hooks, pull-to-refresh
 * and the reload button all go through loadData. loadData either rebuilds the request params from
 * categoryType or copies the current ones. Taps open the detail activity with every loaded item
 * and the tapped position.
 */
package app.wallpaper.category;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bramerel.edit.free.wallpaper.video.WallpaperDeActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import sugar.ExceptionLayout;
import sugar.TouchSlopSwipeRefreshLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.paging.BaseFragment;
import app.paging.LoadMoreAdapter;
import app.paging.LoadState;
import app.util.ToastUtil;
import app.link.route.deeplink.StringDecoder;
import app.camera.util.TimeThrottle;
import app.stats.events.StatEventsKt;
import app.wallpaper.category.model.data.AppConfig;
import com.bramerel.edit.free.wallpaper.wallpaper.data.model.WallPaperItem;
import app.feature.main.base.wallpaper.data.model.ResponseHolder;
import app.feature.main.base.wallpaper.data.request.Builder;

import app.analytics3.AppUtils;
import app.prefs2.PrefsManager;
import cn.selvorix.R;

/**
 * 壁纸单页分类
 */
public final class WallpaperCategoryFragment extends BaseFragment {

    /**
     * Chooses which request Builder createParams makes: 1 and 2 have fixed argument sets, and any
     * other value is passed through as the last argument.
     */
    public int categoryType;
    public String title;
    public AppConfig album;
    /**
     * Sets the grid to 2 columns when 0 and 3 otherwise, and the adapter flag only when 1. It is
     * also passed to the loader and to the detail activity.
     */
    public int mode;
    /**
     * Set to true by the four-argument constructor. It picks between two event names and is
     * forwarded to the detail activity.
     */
    public boolean isEnabled;
    public WallPaperAdapter adapter;
    /**
     * The params of the last request. It is null until the first loadData and copied for the next
     * page.
     */
    public Builder params;
    /**
     * True while the last request was a next-page append (loadData(TRUE)). Null and FALSE both
     * store false, and the callbacks read it to decide whether to stop the pull spinner.
     */
    public boolean isRefresh;
    /**
     * Set from response.isSuccess() on every response. While it is true, a loadData(TRUE) call
     * returns early with a toast and the NO_DATA footer.
     */
    public boolean loadPending;
    // ids already shown, used to skip duplicates
    public final ArrayList<Integer> loadedIds = new ArrayList<>();
    /**
     * Guards the first load and its event so they run once per fragment instance. It is never
     * reset, so a rebuilt view is not reloaded by onResume.
     */
    public boolean loadedOnResume;
    /**
     * Created in the no-argument constructor and kept for the fragment's life. Only its callbacks
     * are cleared and reattached along with the view.
     */
    public final CameraListener loader;

    /**
     * Static accessors such as this one let the inner callback classes reach the fragment's
     * fields.
     */
    public static final void setPending(WallpaperCategoryFragment fragment, boolean pending) {
        fragment.loadPending = pending;
    }

    @Override
    public void onInit(Bundle bundle) {
        super.onInit(bundle);
        setLayoutId(R.layout.fragment_single_category);
    }

    public WallpaperCategoryFragment(String title, int type, AppConfig list, int mode) {
        // Chains to the no-argument constructor first, so the loader and its callbacks exist
        // before the arguments are stored.
        this();
        Intrinsics.checkNotNullParameter(title,
                StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(list,
                StringDecoder.decode(""));
        this.categoryType = type;
        this.title = title;
        this.album = list;
        this.mode = mode;
        this.isEnabled = true;
    }

    /**
     * Despite its name, this does not set a field: it starts a load, TRUE for the next page, FALSE
     * or null to rebuild params.
     */
    public static final void setRefreshFlag(WallpaperCategoryFragment fragment, Boolean isRefresh) {
        fragment.loadData(isRefresh);
    }

    public static final AppConfig getAlbum(WallpaperCategoryFragment fragment) {
        return fragment.album;
    }

    public static final boolean isEnabled(WallpaperCategoryFragment fragment) {
        return fragment.isEnabled;
    }

    public static final WallPaperAdapter getAdapter(WallpaperCategoryFragment fragment) {
        return fragment.adapter;
    }

    public static final ArrayList getLoadedIds(WallpaperCategoryFragment fragment) {
        return fragment.loadedIds;
    }

    public static final void applyData(WallpaperCategoryFragment fragment, List data, boolean isRefresh) {
        fragment.setData(data, isRefresh);
    }

    public static final boolean isRefresh(WallpaperCategoryFragment fragment) {
        return fragment.isRefresh;
    }

    /**
     * The pull-to-refresh listener calls this, which reloads from the first params with isRefresh
     * FALSE.
     */
    public static final void onRefreshStart(WallpaperCategoryFragment fragment) {
        Intrinsics.checkNotNullParameter(fragment,
                StringDecoder.decode(""));
        fragment.loadData(Boolean.FALSE);
    }

    /**
     * Detaches every listener, callback and the adapter so nothing keeps the destroyed view alive.
     * initViews builds all of them again when the view is recreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        View view = getView();
        TouchSlopSwipeRefreshLayout refreshLayout = (TouchSlopSwipeRefreshLayout) (view == null ? null
                : view.findViewById(R.id.refresh_layout));
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(null);
            refreshLayout.removeAllViews();
            ViewParent parent = refreshLayout.getParent();
            ViewGroup group;
            if (parent instanceof ViewGroup) {
                group = (ViewGroup) parent;
            } else {
                group = null;
            }
            if (group != null) {
                group.removeAllViews();
            }
        }

        // Nulling the loader's callbacks means a response arriving without a view is dropped.
        // initViews reinstalls new callback objects.
        this.loader.setErrorCallback(null);
        this.loader.setLoadCallback(null);
        WallPaperAdapter currentAdapter = this.adapter;
        if (currentAdapter != null) {
            currentAdapter.setOnLoadMore(null);
            currentAdapter.setOnRetry(null);
            currentAdapter.setCallback(null);
        }

        View rootView = getView();
        RecyclerView recyclerView = (RecyclerView) (rootView == null ? null
                : rootView.findViewById(R.id.rv_wallpaper_list));
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }

        // A null adapter makes the later null checks in setData and the callbacks skip their UI
        // work.
        this.adapter = null;
    }

    /**
     * The first load happens here rather than in onViewCreated, with isRefresh null, so params
     * come from createParams and the loader gets false as its last argument.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!this.loadedOnResume) {
            this.loadedOnResume = true;
            this.loadData(null);
            String event = StringDecoder.decode("");
            AppConfig currentAlbum = this.album;
            StatEventsKt.sendRoutedEvent(event,
                    null, null, null, null, null, null,
                    currentAlbum != null ? currentAlbum.getName() : null, null, null,
                    null, 1918, null);
        }
    }

    /**
     * Every case starts with the same first two Builder arguments, 1 and 20. Only the last two
     * vary with categoryType; for example type 7 gives Builder(1, 20, 0, 7).
     */
    public final Builder createParams() {
        Builder result;
        switch (this.categoryType) {
            case 1:
                result = new Builder(1, 20, 1, -1);
                break;
            case 2:
                result = new Builder(1, 20, -1, -1);
                break;
            default:
                result = new Builder(1, 20, 0, this.categoryType);
        }

        return result;
    }

    /**
     * Views are wired only after super has run, because initViews looks them up through getView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view,
                StringDecoder.decode(""));
        super.onViewCreated(view, savedInstanceState);
        this.initViews();
    }

    /**
     * Stops the pull spinner, stores the append flag, and then either replaces the rows or adds
     * them. The rest of the method re-installs the click callback, may auto-open the detail page,
     * and marks the footer complete.
     */
    public final void setData(List<WallPaperItem> data, boolean isRefresh) {
        // Returns before touching any view when the view is not active, so a late response changes
        // nothing.
        if (!this.isViewActive()) {
            return;
        }
        View view = getView();
        ((TouchSlopSwipeRefreshLayout) (view == null ? null
                : view.findViewById(R.id.refresh_layout))).setRefreshing(false);
        this.isRefresh = isRefresh;
        // isRefresh is a next page here (loadData(TRUE)): it joins the rows; a first or pulled load replaces them
        if (!isRefresh) {
            WallPaperAdapter currentAdapter = this.adapter;
            if (currentAdapter != null) {
                currentAdapter.setItems(data);
            }
        } else {
            LoadMoreAdapter listAdapter = this.adapter;
            if (listAdapter != null) {
                listAdapter.addItems(data);
            }
        }

        // The tap callback is reinstalled on every delivery. It routes through
        // access$openWallpaper, which applies the throttle.
        WallPaperAdapter clickAdapter = this.adapter;
        if (clickAdapter != null) {
            clickAdapter.setCallback((position, source) -> access$openWallpaper(this, position, source));
        }

        Builder requestParams = this.params;
        Integer paramsMode;
        if (requestParams == null) {
            paramsMode = null;
        } else {
            paramsMode = requestParams.getMode();
        }
        // opens the detail page once, guarded by a stored flag
        if (paramsMode != null && paramsMode.intValue() == 1
                && PrefsManager.getBoolean(AppUtils.getContext(), StringDecoder.decode(""), StringDecoder.decode(""), true)
                && PrefsManager.getBoolean(AppUtils.getContext(), StringDecoder.decode(""), StringDecoder.decode(""), false)) {
            Context context = this.getContext();
            AppConfig currentAlbum = this.album;
            WallPaperAdapter itemsAdapter = this.adapter;
            // Opens at position 0 with all current items, only when the params mode is 1 and the
            // two stored flags allow it. The second flag is then cleared so later loads skip this
            // step.
            WallpaperDeActivity.startActivity(context, currentAlbum,
                    (ArrayList) (itemsAdapter != null ? itemsAdapter.getItems() : null), 0,
                    this.params, this.mode, this.isEnabled);
            PrefsManager.putBoolean(AppUtils.getContext(), StringDecoder.decode(""), StringDecoder.decode(""), false);
        }

        // Marks the footer COMPLETE so the adapter can ask for the next page again.
        LoadMoreAdapter stateAdapter = this.adapter;
        if (stateAdapter != null) {
            stateAdapter.setState(LoadState.COMPLETE);
        }
    }

    /**
     * Runs on each new view. It reattaches the loader callbacks that onDestroyView cleared, then
     * builds a new adapter and layout manager and wires pull-to-refresh and the reload button.
     */
    public final void initViews() {
        this.loader.setErrorCallback(new ErrorCallback());
        this.loader.setLoadCallback(new LoadCallback());
        View view = getView();
        TouchSlopSwipeRefreshLayout refreshLayout = (TouchSlopSwipeRefreshLayout) (view == null ? null
                : view.findViewById(R.id.refresh_layout));
        if (refreshLayout != null) {
            refreshLayout.setColorSchemeColors(ContextCompat.getColor(refreshLayout.getContext(), R.color.colorPrimary));
            refreshLayout.setOnRefreshListener(() -> onRefreshStart(this));
        }

        // The second argument 1 is StaggeredGridLayoutManager.VERTICAL. The span count is 2 when
        // mode is 0 and 3 otherwise.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(this.mode == 0 ? 2 : 3, 1);
        WallPaperAdapter newAdapter = new WallPaperAdapter(this.mode == 1);
        newAdapter.setOnLoadMore(new LoadMoreCallback());
        newAdapter.setOnRetry(new RetryCallback());
        newAdapter.setTitle(this.title);
        Unit unit = Unit.INSTANCE;
        this.adapter = newAdapter;
        View listRoot = getView();
        RecyclerView recyclerView = (RecyclerView) (listRoot == null ? null
                : listRoot.findViewById(R.id.rv_wallpaper_list));
        if (recyclerView != null) {
            recyclerView.setAdapter(this.adapter);
            recyclerView.setLayoutManager(manager);
        }

        View stateRoot = getView();
        ExceptionLayout stateView = (ExceptionLayout) (stateRoot != null
                ? stateRoot.findViewById(R.id.page_load_state_view)
                : null);
        if (stateView != null) {
            // The full-page reload button restarts from rebuilt params, the same as
            // pull-to-refresh.
            stateView.setReloadOnclickListener(new ExceptionLayout.ReloadListener() {
                @Override
                public void onReload() {
                    WallpaperCategoryFragment.setRefreshFlag(WallpaperCategoryFragment.this, Boolean.FALSE);
                }
            });
        }
    }

    @Override
    public void showLoading() {
        View view = getView();
        ExceptionLayout stateView = (ExceptionLayout) (view == null ? null
                : view.findViewById(R.id.page_load_state_view));
        if (stateView != null) {
            stateView.setLayoutState(ExceptionLayout.State.LOADING);
        }
    }

    public void showData() {
        View view = getView();
        ExceptionLayout stateView = (ExceptionLayout) (view == null ? null
                : view.findViewById(R.id.page_load_state_view));
        if (stateView != null) {
            stateView.setLayoutState(ExceptionLayout.State.DATA);
        }
    }

    /**
     * Stops the pull spinner and shows the EMPTY_NO_TRY state, which does not offer a reload.
     */
    public void showEmpty() {
        View view = getView();
        SwipeRefreshLayout layout = (TouchSlopSwipeRefreshLayout) (view == null ? null
                : view.findViewById(R.id.refresh_layout));
        if (layout != null) {
            layout.setRefreshing(false);
        }

        View stateRoot = getView();
        ExceptionLayout stateView = (ExceptionLayout) (stateRoot != null
                ? stateRoot.findViewById(R.id.page_load_state_view)
                : null);
        if (stateView != null) {
            stateView.setLayoutState(ExceptionLayout.State.EMPTY_NO_TRY);
        }
    }

    /**
     * The message is only null-checked; the page shows the NO_NET state whatever text is passed.
     */
    public void onError(String message) {
        Intrinsics.checkNotNullParameter(message,
                StringDecoder.decode(""));
        View view = getView();
        SwipeRefreshLayout layout = (TouchSlopSwipeRefreshLayout) (view == null ? null
                : view.findViewById(R.id.refresh_layout));
        if (layout != null) {
            layout.setRefreshing(false);
        }

        View stateRoot = getView();
        ExceptionLayout stateView = (ExceptionLayout) (stateRoot != null
                ? stateRoot.findViewById(R.id.page_load_state_view)
                : null);
        if (stateView != null) {
            stateView.setLayoutState(ExceptionLayout.State.NO_NET);
        }
    }

    /**
     * Restarts from rebuilt params, with isRefresh null, only while the adapter reports it is
     * loading.
     */
    public final void retryIfNeeded() {
        LoadMoreAdapter currentAdapter = this.adapter;
        if (currentAdapter != null && currentAdapter.isLoading()) {
            this.loadData(null);
        }
    }

    // TRUE loads more with the current params, otherwise the params are rebuilt
    public final void loadData(Boolean isRefresh) {
        // This early return applies only to next-page requests; null and FALSE always go on to
        // rebuild params.
        if (this.loadPending && Intrinsics.areEqual(isRefresh, Boolean.TRUE)) {
            ToastUtil.show(this.getContext(), StringDecoder.decode(""));
            LoadMoreAdapter currentAdapter = this.adapter;
            if (currentAdapter != null) {
                currentAdapter.setState(LoadState.NO_DATA);
            }

            View view = getView();
            ((TouchSlopSwipeRefreshLayout) (view != null
                    ? view.findViewById(R.id.refresh_layout)
                    : null)).setRefreshing(false);
            return;
        }

        // For TRUE, the next request is a copy of the current params, and it stays null if no
        // request was made yet. Otherwise fresh params come from createParams.
        Builder nextParams = null;
        if (Intrinsics.areEqual(isRefresh, Boolean.TRUE)) {
            Builder current = this.params;
            if (current != null) {
                nextParams = current.copy();
            }
        } else {
            nextParams = this.createParams();
        }

        this.params = nextParams;
        // A null isRefresh is stored as false, so the initial load behaves like a replace.
        this.isRefresh = isRefresh != null ? isRefresh.booleanValue() : false;
        Builder requestParams = this.params;
        if (requestParams != null) {
            // The last argument is true only for an explicit FALSE (pull, retry or reload). It is
            // false for both null and TRUE.
            this.loader.request(this.mode, requestParams, Intrinsics.areEqual(isRefresh, Boolean.FALSE));
        }
    }

    /**
     * The loader gets its callbacks at construction, so a load started before the view exists
     * still reports back.
     */
    public WallpaperCategoryFragment() {
        CameraListener loader = new CameraListener();
        loader.setErrorCallback(new ErrorCallback());
        loader.setLoadCallback(new LoadCallback());
        Unit unit = Unit.INSTANCE;
        this.loader = loader;
    }

    /**
     * Opens the detail activity at the tapped position with all loaded items, the params, mode and
     * isEnabled. A tap does this only when TimeThrottle.passesThrottle(1500L) returns true, and
     * the event is sent first.
     */
    public static final void access$openWallpaper(WallpaperCategoryFragment fragment, int position, String source) {
        Intrinsics.checkNotNullParameter(fragment,
                StringDecoder.decode(""));
        if (TimeThrottle.passesThrottle(1500L)) {
            String event = StringDecoder.decode(fragment.isEnabled
                    ? "" : "");
            AppConfig currentAlbum = fragment.album;
            StatEventsKt.sendPairEvent(event,
                    null, null, null, null, null, null, null, null, null,
                    currentAlbum == null ? null : currentAlbum.getName(), null, null,
                    null, null, null, source, 64510, null);
            Context context = fragment.getContext();
            AppConfig targetAlbum = fragment.album;
            WallPaperAdapter currentAdapter = fragment.adapter;
            WallpaperDeActivity.startActivity(context, targetAlbum,
                    (ArrayList) (currentAdapter != null ? currentAdapter.getItems() : null), position,
                    fragment.params, fragment.mode, fragment.isEnabled);
        }
    }

    /**
     * Handles a failed request: it puts the footer in NET_ERROR and shows a toast. The pull
     * spinner is stopped only for a non-append load, since only those come from pull-to-refresh or
     * a first load.
     */
    private final class ErrorCallback extends Lambda implements Function2 {
        @Override
        public Object invoke(Object code, Object message) {
            this.onLoadError(((Number) code).intValue(), (String) message);
            return Unit.INSTANCE;
        }

        public final void onLoadError(int code, String message) {
            LoadMoreAdapter currentAdapter = WallpaperCategoryFragment.getAdapter(WallpaperCategoryFragment.this);
            if (currentAdapter != null) {
                currentAdapter.setState(LoadState.NET_ERROR);
            }

            if (!WallpaperCategoryFragment.isRefresh(WallpaperCategoryFragment.this)) {
                View view = WallpaperCategoryFragment.this.getView();
                ((TouchSlopSwipeRefreshLayout) (view == null ? null
                        : view.findViewById(R.id.refresh_layout)))
                        .setRefreshing(false);
            }

            ToastUtil.show(WallpaperCategoryFragment.this.getContext(), StringDecoder.decode(""));
        }

        ErrorCallback() {
            super(2);
        }
    }

    /**
     * Handles a response: it records success in loadPending, stops early on an empty successful
     * page, and removes already-shown ids before passing items to setData with the stored append
     * flag.
     */
    private final class LoadCallback extends Lambda implements Function1 {
        @Override
        public Object invoke(Object response) {
            this.onLoaded((ResponseHolder) response);
            return Unit.INSTANCE;
        }

        public final void onLoaded(ResponseHolder response) {
            Intrinsics.checkNotNullParameter(response,
                    StringDecoder.decode(""));
            WallpaperCategoryFragment.setPending(WallpaperCategoryFragment.this, response.isSuccess());
            boolean success = response.isSuccess();
            String albumName = null;
            if (success) {
                Collection data = response.getData();
                // A successful but empty page leaves loadedIds and the rows unchanged and shows
                // NO_DATA with a toast. The pull spinner is stopped unless the request was an
                // append.
                if (data == null || data.isEmpty()) {
                    LoadMoreAdapter emptyAdapter = WallpaperCategoryFragment.getAdapter(WallpaperCategoryFragment.this);
                    if (emptyAdapter != null) {
                        emptyAdapter.setState(LoadState.NO_DATA);
                    }

                    ToastUtil.show(WallpaperCategoryFragment.this.getContext(), StringDecoder.decode(""));
                    if (!WallpaperCategoryFragment.isRefresh(WallpaperCategoryFragment.this)) {
                        View view = WallpaperCategoryFragment.this.getView();
                        ((TouchSlopSwipeRefreshLayout) (view != null
                                ? view.findViewById(R.id.refresh_layout)
                                : null)).setRefreshing(false);
                    }

                    return;
                }
            }

            // A replacing load clears the seen ids so its rows are not filtered against the old
            // list.
            if (!WallpaperCategoryFragment.isRefresh(WallpaperCategoryFragment.this)) {
                WallpaperCategoryFragment.getLoadedIds(WallpaperCategoryFragment.this).clear();
            }

            ArrayList<WallPaperItem> newItems = new ArrayList<>();
            Iterator<WallPaperItem> iterator = response.getData().iterator();
            // Keeps the first occurrence of each id, across pages and within this response. For
            // example, with ids 1 and 2 seen and a page of 2, 3, 3, only the first 3 is kept.
            while (iterator.hasNext()) {
                WallPaperItem item = (WallPaperItem) iterator.next();
                if (!WallpaperCategoryFragment.getLoadedIds(WallpaperCategoryFragment.this)
                        .contains(item.getId())) {
                    WallpaperCategoryFragment.getLoadedIds(WallpaperCategoryFragment.this)
                            .add(Integer.valueOf(item.getId()));
                    newItems.add(item);
                }
            }

            // COMPLETE is set here and again inside setData. setData may return early when the
            // view is inactive, and this call still runs in that case.
            LoadMoreAdapter completeAdapter = WallpaperCategoryFragment.getAdapter(WallpaperCategoryFragment.this);
            if (completeAdapter != null) {
                completeAdapter.setState(LoadState.COMPLETE);
            }

            WallpaperCategoryFragment fragment = WallpaperCategoryFragment.this;
            WallpaperCategoryFragment.applyData(fragment, newItems,
                    WallpaperCategoryFragment.isRefresh(fragment));
            String event = StringDecoder.decode(WallpaperCategoryFragment.isEnabled(WallpaperCategoryFragment.this)
                    ? "" : "");
            AppConfig currentAlbum = WallpaperCategoryFragment.getAlbum(WallpaperCategoryFragment.this);
            if (currentAlbum != null) {
                albumName = currentAlbum.getName();
            }

            StatEventsKt.sendDetailEvent(event,
                    null, null, null, null, null, null, null, null, null, null, null, null,
                    albumName, null, 24574, null);
        }

        LoadCallback() {
            super(1);
        }
    }

    /**
     * Adapter load-more hook; it asks for the next page through loadData(TRUE).
     */
    private final class LoadMoreCallback extends Lambda implements Function0 {
        @Override
        public Object invoke() {
            this.loadMore();
            return Unit.INSTANCE;
        }

        public final void loadMore() {
            WallpaperCategoryFragment.setRefreshFlag(WallpaperCategoryFragment.this, Boolean.TRUE);
        }

        LoadMoreCallback() {
            super(0);
        }
    }

    /**
     * Adapter retry hook; it reloads from rebuilt params through loadData(FALSE) rather than
     * retrying the failed page.
     */
    private final class RetryCallback extends Lambda implements Function0 {
        @Override
        public Object invoke() {
            this.retry();
            return Unit.INSTANCE;
        }

        public final void retry() {
            WallpaperCategoryFragment.setRefreshFlag(WallpaperCategoryFragment.this, Boolean.FALSE);
        }

        RetryCallback() {
            super(0);
        }
    }
}
