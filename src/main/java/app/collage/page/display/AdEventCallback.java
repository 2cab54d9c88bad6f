package app.collage.page.display;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.model.NativeAdBean;
import app.home.common.module.ad.AdContainer;
import sugar.EditDisplayView;
import sugar.ExceptionLayout;

/**
 * One page of the display view: a group's children in a three-column grid (an ad takes the row),
 * loaded through the listener when the page first shows.
 */
public final class AdEventCallback extends Fragment {
    public int indexId = -1;
    public NativeAdListener listener;
    public DisplayChildAdapter adapter;
    public RecyclerView recyclerView;
    public ExceptionLayout exceptionLayout;
    public EditDisplayView.EditDisplayStatus status = EditDisplayView.EditDisplayStatus.LOADING;
    public boolean hasLoaded;
    public AdContainer adContainer;

    public void setNativeAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        indexId = requireArguments().getInt("index_id");
        FrameLayout root = new FrameLayout(inflater.getContext());
        recyclerView = new RecyclerView(inflater.getContext());
        GridLayoutManager layoutManager = new GridLayoutManager(inflater.getContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.isNativeAdItem(position) ? 3 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DisplayChildAdapter(indexId);
        adapter.setListener(listener);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);
        exceptionLayout = new ExceptionLayout(inflater.getContext(), null);
        exceptionLayout.setReloadOnclickListener(this::load);
        // the page's native ad: positions 43 (CollageFeedsTop) and 44
        // (CollageFeeds) of "collage_page" (it passes its ad unit ids where the mixer takes no value)
        adContainer = new AdContainer(requireActivity(), 43, 0, 44, 0, "collage_page", null, recyclerView);
        root.addView(recyclerView);
        root.addView(exceptionLayout);
        setDisplayStatus(status);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hasLoaded) {
            hasLoaded = true;
            load();
        }
    }

    public void load() {
        setDisplayStatus(EditDisplayView.EditDisplayStatus.LOADING);
        if (listener != null) {
            listener.onPageRemoved(indexId);
        }
    }

    public void setDisplayStatus(EditDisplayView.EditDisplayStatus statusCode) {
        status = statusCode;
        if (exceptionLayout != null) {
            exceptionLayout.setLayoutState(ExceptionLayout.State.valueOf(statusCode.name()));
        }
    }

    // the group's children changed (loaded or chosen)
    public void setFlagged(boolean flag) {
        if (adapter == null) {
            return;
        }
        if (adapter.getItemCount() > 0) {
            setDisplayStatus(EditDisplayView.EditDisplayStatus.DATA);
        }
        if (flag) {
            insertAd();
        }
        adapter.notifyDataSetChanged();
    }

    // one ad slot after the mixer's interval of pictures, once the page has them and its ad has come
    public void insertAd() {
        if (adContainer == null || adapter == null || adapter.getItemCount() <= AdContainer.AD_INTERVAL) {
            return;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.isNativeAdItem(i)) {
                return;
            }
        }
        NativeAdBean bean = adContainer.takeNextAd();
        if (bean != null) {
            adapter.addNativeAd(AdContainer.AD_INTERVAL, bean);
        }
    }

    // a child at startIndex was taken out
    public void setRange(int totalChild, int startIndex) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    // the page's tab was chosen: a page still without its ad tries again
    public void onShown() {
        insertAd();
    }

    // the picker came back to the front
    public void onVisible() {
        insertAd();
    }
}
