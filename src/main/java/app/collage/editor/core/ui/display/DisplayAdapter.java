package app.collage.editor.core.ui.display;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ads.model.NativeAdBean;

/** One collage page's grid: the host's children of this page, an ad slot taking the whole row. */
public final class DisplayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** The host's view type of an ad slot. */
    public static final int TYPE_AD = 1;

    public final int pageIndex;
    public AppContext host;

    public DisplayAdapter(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setAdapter(AppContext host) {
        this.host = host;
    }

    @Override
    public int getItemCount() {
        return host == null ? 0 : host.getChildCount(pageIndex);
    }

    @Override
    public int getItemViewType(int position) {
        return host == null ? -1 : host.getChildViewType(pageIndex, position);
    }

    public boolean isFullSpan(int position) {
        return getItemViewType(position) == TYPE_AD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return host.createChild(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        host.bindChild(pageIndex, position, holder);
        holder.itemView.setOnClickListener(v -> host.onChildClick(pageIndex, holder.getBindingAdapterPosition()));
    }

    public void addAdItem(int position, NativeAdBean ad) {
        if (host != null) {
            host.addNativeAd(pageIndex, position, ad);
        }
    }

    public void updateAdItem(int position, NativeAdBean ad, boolean isFixed) {
        if (host != null) {
            host.updateNativeAd(pageIndex, position, ad, isFixed);
        }
    }
}
