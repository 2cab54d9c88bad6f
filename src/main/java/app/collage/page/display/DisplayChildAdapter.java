/*
 * RecyclerView adapter for the children of one page. Every count, view type, holder, bind, click
 * and ad call is handed to a NativeAdListener, tagged with the fixed pageIndex. setListener must
 * run before the RecyclerView asks for a count or a holder, because getItemCount and
 * onCreateViewHolder do not check for null.
 */
package app.collage.page.display;

import android.util.Log;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ads.model.NativeAdBean;

/**
 * 单页子项的adapter
 */
public final class DisplayChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final boolean DEBUG = false;

    public final int pageIndex;
    public NativeAdListener listener;

    public DisplayChildAdapter(int index) {
        pageIndex = index;
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        int childCount = listener.getChildCount(pageIndex);
        if (DEBUG) {
            Log.d("DisplayChildAdapter", "childContentCount:" + childCount);
        }
        return childCount;
    }

    // 是否为广告
    public final boolean isNativeAdItem(int child) {
        // View type 1 marks an ad. With no listener, getItemViewType gives -1, so the answer is
        // false.
        int viewType = getItemViewType(child);
        return viewType == 1;
    }

    @Override
    public int getItemViewType(int position) {
        return listener == null ? -1 : listener.getChildViewType(pageIndex, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,  int position) {
        if (listener != null) {
            listener.bindChild(pageIndex, position, holder);
        }
        // The lambda keeps the position from bind time, so if items move without a rebind, the
        // click reports the old index.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onChildClick(pageIndex, position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent,  int viewType) {
        // The view type comes from getChildViewType, so the listener has to build a holder for
        // every type it returns.
        return listener.createChild(parent, viewType);
    }

    public void addNativeAd(int pos, NativeAdBean nativeAdBean) {
        if (listener != null) {
            listener.addNativeAd(pageIndex, pos, nativeAdBean);
        }
    }

    public void updateNativeAd(int pos, NativeAdBean nativeAdBean, boolean preview) {
        if (listener != null) {
            listener.updateNativeAd(pageIndex, pos, nativeAdBean, preview);
        }
    }
}
