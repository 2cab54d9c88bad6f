/*
 * Callbacks that DisplayChildAdapter forwards to, each keyed by a page index and a child index
 * within that page.
 */
package app.collage.page.display;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ads.model.NativeAdBean;

public interface NativeAdListener {

    int getChildCount(int pageIndex);

    int getChildViewType(int pageIndex, int childIndex);

    /**
     * This call gets no page index, so the holder can depend only on the view type.
     */
    RecyclerView.ViewHolder createChild(ViewGroup parent, int viewType);

    void bindChild(int pageIndex, int childIndex, RecyclerView.ViewHolder holder);

    void onChildClick(int pageIndex, int childIndex);

    void addNativeAd(int pageIndex, int childIndex, NativeAdBean nativeAd);

    void updateNativeAd(int pageIndex, int childIndex, NativeAdBean nativeAd, boolean preview);

    void onPageRemoved(int pageIndex);
}
