/*
 * Shows one indexed page of items in a three-column grid and mixes native ads into it through an
 * AdContainer. Loading is handed to the AppContext listener, which answers through onLoadResult or
 * notifyDataChanged. Those calls refresh the adapter, the status overlay (an ExceptionLayout) and
 * the ad container. The last requested status is kept in a field, so a status set before the view
 * exists is applied in onViewCreated. setChildListener must run before onViewCreated, because the
 * adapter takes the listener there and loadData does nothing useful without it.
 */
package app.collage.editor.core.ui.display;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import sugar.ExceptionLayout;
import sugar.EditDisplayView;

import kotlin.jvm.internal.Intrinsics;

import app.collage.editor.core.nativead.AdContainer;
import app.ads.ids.AdUnitIds;
import ads.model.NativeAdBean;
import app.analytics3.AppUtils;
import ads.fullscreen.NativeAdView;
import cn.selvorix.R;

public final class AdEventCallback extends Fragment {
    /**
     * Stays -1 until onCreate reads "index_id"; if the key is missing, Bundle.getInt returns 0.
     */
    public int indexId = -1;
    public DisplayAdapter adapter;
    public GridLayoutManager layoutManager;
    /**
     * Read once in onViewCreated when the adapter is built, so replacing it later does not reach
     * the adapter; loadData still uses the current value.
     */
    public AppContext childListener;
    /**
     * Limits the automatic load to the first onResume; later loads come only from the reload
     * button or from callers of loadData.
     */
    public boolean hasLoaded;
    /**
     * Remembers the last status even when showStatus ran before the view existed, so onViewCreated
     * can show it.
     */
    public EditDisplayView.EditDisplayStatus status = EditDisplayView.EditDisplayStatus.LOADING;

    public AdContainer adContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Throws if the fragment was created without an arguments bundle.
        Intrinsics.checkNotNull(arguments);
        indexId = arguments.getInt("index_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_display_layout, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdContainer adContainer = this.adContainer;
        if (adContainer != null) {
            // Released in onDestroy, not onDestroyView, so the container outlives the view until
            // the fragment itself goes.
            adContainer.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!this.hasLoaded) {
            loadData();
            // Set after loadData, so a load that throws leaves the flag false and the next
            // onResume tries again.
            this.hasLoaded = true;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Shows the status stored before the view existed, for example LOADING from the field
        // default.
        showStatus(this.status);
        this.layoutManager = new GridLayoutManager(getContext(), 3);
        View layoutRoot = getView();
        ((RecyclerView) (layoutRoot == null ? null : layoutRoot.findViewById(R.id.recyclerView))).setLayoutManager(this.layoutManager);
        this.adapter = new DisplayAdapter(this.indexId);
        DisplayAdapter displayAdapter = this.adapter;
        if (displayAdapter != null) {
            displayAdapter.setAdapter(this.childListener);
        }
        View adapterRoot = getView();
        ((RecyclerView) (adapterRoot == null ? null : adapterRoot.findViewById(R.id.recyclerView))).setAdapter(this.adapter);
        View animatorRoot = getView();
        ((RecyclerView) (animatorRoot == null ? null : animatorRoot.findViewById(R.id.recyclerView))).setItemAnimator(null);
        View reloadRoot = getView();
        ((ExceptionLayout) (reloadRoot == null ? null : reloadRoot.findViewById(R.id.resource_exception_layout))).setReloadOnclickListener(new ExceptionLayout.ReloadListener() {
            @Override
            public void onReload() {
                // Reload shows LOADING again and asks the listener to load the same indexId.
                AdEventCallback.this.loadData();
            }
        });
        GridLayoutManager gridLayoutManager = this.layoutManager;
        if (gridLayoutManager != null) {
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    DisplayAdapter displayAdapter = AdEventCallback.this.adapter;
                    // Ordinary items take 1 of 3 spans, so three fit in a row; with no adapter
                    // every item gets 1.
                    if (displayAdapter == null || !displayAdapter.isFullSpan(position)) {
                        return 1;
                    }
                    // full-span items take the whole row of the 3-column grid
                    return 3;
                }
            });
        }
        // Runs last, because the container is given the RecyclerView that is looked up from the
        // created view.
        initAdContainer();
    }

    public final void loadData() {
        showStatus(EditDisplayView.EditDisplayStatus.LOADING);
        AppContext appContext = this.childListener;
        if (appContext != null) {
            appContext.load(this.indexId);
        }
    }

    /**
     * start is not used; count becomes the container's total. If the adapter is empty, the status
     * is left as it was, for example still LOADING.
     */
    public final void onLoadResult(int start, int count) {
        // Results can arrive after the fragment is detached, so they are dropped then.
        if (!isAdded()) {
            return;
        }
        int itemCount = 0;
        DisplayAdapter displayAdapter = this.adapter;
        if (displayAdapter != null) {
            itemCount = displayAdapter.getItemCount();
        }
        if (itemCount > 0) {
            showStatus(EditDisplayView.EditDisplayStatus.DATA);
        }
        AdContainer adContainer = this.adContainer;
        if (adContainer != null) {
            adContainer.setTotal(count);
            // The total is set before notifyChanged so the container works from the new count.
            adContainer.notifyChanged();
        }
        RecyclerView.Adapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void refreshContainer() {
        AdContainer adContainer = this.adContainer;
        if (adContainer != null) {
            adContainer.refresh();
        }
    }

    public final void setChildListener(AppContext childFragmentListener) {
        Intrinsics.checkNotNullParameter(childFragmentListener, "childFragmentListener");
        this.childListener = childFragmentListener;
    }

    public final void pauseAds() {
        AdContainer adContainer = this.adContainer;
        if (adContainer != null) {
            adContainer.pause();
        }
    }

    /**
     * Clears the container, then puts its native ad, or a new empty NativeAdView if it has none,
     * at the container's position, using the same 43 that initAdContainer passes first. The ad is
     * placed only if more items exist than that position. For example, position 6 with 10 items
     * places the ad; with 5 items nothing happens.
     */
    public final void insertAd() {
        AdContainer adContainer = this.adContainer;
        if (adContainer != null) {
            adContainer.clear();
            if (getContext() != null && adContainer.hasMore()) {
                int itemCount = 0;
                DisplayAdapter displayAdapter = this.adapter;
                if (displayAdapter != null) {
                    itemCount = displayAdapter.getItemCount();
                }
                if (itemCount > adContainer.getPosition()) {
                    NativeAdView nativeAd = adContainer.getNativeAd();
                    NativeAdView ad = nativeAd == null
                            ? new NativeAdView(AppUtils.getAppContext(), null)
                            : nativeAd;
                    NativeAdBean adBean = new NativeAdBean(43, ad);
                    DisplayAdapter adItemAdapter = this.adapter;
                    if (adItemAdapter != null) {
                        adItemAdapter.updateAdItem(adContainer.getPosition(), adBean, false);
                    }
                }
            }
        }
    }

    public final void showStatus(EditDisplayView.EditDisplayStatus statusCode) {
        Intrinsics.checkNotNullParameter(statusCode, "statusCode");
        // Stored before the attachment check, so a call made while detached or viewless is applied
        // later by onViewCreated.
        this.status = statusCode;
        if (!isAdded() || getView() == null) {
            return;
        }
        // Each status maps to the ExceptionLayout state of the same name; any other value changes
        // nothing on screen.
        switch (statusCode) {
            case LOADING:
                View loadingRoot = getView();
                ((ExceptionLayout) (loadingRoot == null ? null : loadingRoot.findViewById(R.id.resource_exception_layout))).setLayoutState(ExceptionLayout.State.LOADING);
                return;
            case EMPTY:
                View emptyRoot = getView();
                ((ExceptionLayout) (emptyRoot == null ? null : emptyRoot.findViewById(R.id.resource_exception_layout))).setLayoutState(ExceptionLayout.State.EMPTY);
                return;
            case EMPTY_NO_TRY:
                View emptyNoTryRoot = getView();
                ((ExceptionLayout) (emptyNoTryRoot == null ? null : emptyNoTryRoot.findViewById(R.id.resource_exception_layout))).setLayoutState(ExceptionLayout.State.EMPTY_NO_TRY);
                return;
            case ERROR:
                View errorRoot = getView();
                ((ExceptionLayout) (errorRoot == null ? null : errorRoot.findViewById(R.id.resource_exception_layout))).setLayoutState(ExceptionLayout.State.ERROR);
                return;
            case NO_NET:
                View noNetRoot = getView();
                ((ExceptionLayout) (noNetRoot == null ? null : noNetRoot.findViewById(R.id.resource_exception_layout))).setLayoutState(ExceptionLayout.State.NO_NET);
                return;
            case DATA:
                View dataRoot = getView();
                ((ExceptionLayout) (dataRoot != null ? dataRoot.findViewById(R.id.resource_exception_layout) : null)).setLayoutState(ExceptionLayout.State.DATA);
                return;
            default:
        }
    }

    /**
     * When showAd is true, the container shows its ad and insertAd places it before the adapter
     * refresh, so the rebuilt list already holds the ad. applyAdMode then resets the container and
     * sets its mode.
     */
    public final void notifyDataChanged(boolean showAd) {
        int itemCount = 0;
        if (!isAdded()) {
            return;
        }
        DisplayAdapter displayAdapter = this.adapter;
        if (displayAdapter != null) {
            itemCount = displayAdapter.getItemCount();
        }
        // An empty adapter leaves the current status unchanged; it is not switched to EMPTY here.
        if (itemCount > 0) {
            showStatus(EditDisplayView.EditDisplayStatus.DATA);
        }
        if (showAd) {
            AdContainer adContainer = this.adContainer;
            if (adContainer != null) {
                adContainer.showAd(0);
            }
            insertAd();
        }
        RecyclerView.Adapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (showAd) {
            applyAdMode();
        }
    }

    public final void initAdContainer() {
        View view;
        // The callbacks ignore null ads. onAdInserted adds a new ad item at the given position;
        // onAdReplaced swaps the item there, passing isFixed through to the adapter.
        AdContainer adContainer = new AdContainer(getContext(), 43, AdUnitIds.COLLAGE_FEEDS_TOP, 44, AdUnitIds.COLLAGE_FEEDS, "collage_page", new AdContainer.InsertAdCallback() {
            @Override
            public void onAdInserted(int position, NativeAdBean ad) {
                if (ad != null) {
                    DisplayAdapter displayAdapter = AdEventCallback.this.adapter;
                    if (displayAdapter != null) {
                        displayAdapter.addAdItem(position, ad);
                    }
                }
            }

            @Override
            public void onAdReplaced(int position, NativeAdBean ad, boolean isFixed) {
                if (ad != null) {
                    DisplayAdapter displayAdapter = AdEventCallback.this.adapter;
                    if (displayAdapter != null) {
                        displayAdapter.updateAdItem(position, ad, isFixed);
                    }
                }
            }
        }, (ViewGroup) ((view = getView()) == null ? null : view.findViewById(R.id.recyclerView)));
        // Created on every onViewCreated, so a recreated view gets a new container; the old one is
        // not released here.
        this.adContainer = adContainer;
    }

    /**
     * Calls reset, then showAd(0), then setMode(1), in that order; each step is skipped while no
     * container exists.
     */
    public final void applyAdMode() {
        AdContainer adContainer = this.adContainer;
        if (adContainer != null) {
            adContainer.reset();
        }
        AdContainer container = this.adContainer;
        if (container != null) {
            container.showAd(0);
        }
        AdContainer modeContainer = this.adContainer;
        if (modeContainer != null) {
            modeContainer.setMode(1);
        }
    }
}
