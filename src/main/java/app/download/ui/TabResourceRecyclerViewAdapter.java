package app.download.ui;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.liulishuo.filedownloader.BaseDownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.selvorix.R;

import app.cutout.edit.material.store.listener.CallbackHolo;
import app.sticker.store.AdManager;
import app.sticker.store.AppContext;
import sugar.ImageLayer;

/**
 * A material category's list (one page of the material panel): the materials in a grid, asked for a page at a
 * time through the panel; a tap downloads a material or, once it is on disk, applies it.
 */
public class TabResourceRecyclerViewAdapter extends RecyclerView.Adapter<TabResourceRecyclerViewAdapter.ItemHolder> {
    public final int categoryId;
    public final List<AppContext> items = new ArrayList<>();
    // the materials being downloaded, by id
    public final Set<String> downloading = new HashSet<>();
    public CallbackHolo callback;
    public FragmentStateListener stateListener;
    public int page;
    public boolean hasNextPage;
    public boolean loading;
    public Fragment fragment;
    public Integer itemBackground;
    public ImageLayer listener;
    // the material in use, by id or file path
    public String selectedId;
    // whether the material in use shows as selected
    public boolean selectable = true;
    // a cell's size in px (0: the item layout's own)
    public int itemWidth;
    public int itemHeight;

    /** How the list's loading goes, for the page that shows it. */
    public interface FragmentStateListener {
        void onEmpty();

        void onError();

        void onFirstPageStart();

        void onLoadSuccess();

        void onLoadFailed();

        void onNoNet();

        void onNoNetWithData();

        void onLoadFinished();
    }

    // the category's name and whether it is local are not shown: the grid lists the category's materials only
    public TabResourceRecyclerViewAdapter(int categoryId, String categoryName, boolean local) {
        this.categoryId = categoryId;
    }

    /** The page that shows the list: the pictures load under its life (none while no page is bound). */
    public void bindFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /** The items' background colour ("#AARRGGBB"), as the page's theme asks. */
    public void setBackgroundColor(String color) {
        itemBackground = Color.parseColor(color);
        notifyDataSetChanged();
    }

    /**
     * The store filter's load: from the given page (from 1) again, or, for a page below 1, the list's first page while
     * it is empty. The panel's page request carries the category and the page, so the size, keyword and category are
     * not passed on.
     */
    public void loadData(int page, int pageSize, String keyword, AppContext category) {
        if (page >= 1) {
            this.page = page - 1;
            hasNextPage = true;
            loading = false;
            if (page == 1) {
                items.clear();
            }
        } else if (!items.isEmpty()) {
            return;
        }
        refresh();
    }

    /** The store view's host page (EditStoreView hands it to each of its pages' lists). */
    public void setListener(ImageLayer listener) {
        this.listener = listener;
    }

    /** The material with this id (or at this path) is the one in use: it shows as selected. */
    public void selectResource(String resourceId) {
        selectedId = resourceId;
        notifyDataSetChanged();
    }

    /** Another page's material is in use: this list shows none as selected. */
    public void clearSelectedResource(String resourceId) {
        if (selectedId != null) {
            selectedId = null;
            notifyDataSetChanged();
        }
    }

    /** A material's result handed on by the store view: the one at the path is in use. */
    public void forwardResult(Integer categoryId, Integer id, String filePath, AdManager topic) {
        if (filePath != null) {
            selectResource(filePath);
        }
    }

    public void setCallback(CallbackHolo callback) {
        this.callback = callback;
    }

    // the page's name is logged by the panel itself (its MaterialCallback), not by the list
    public void setPageName(String pageName) {
    }

    public void setSize(int width, int height) {
        itemWidth = width;
        itemHeight = height;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    // the list is its page's whole content: there is nothing to hide
    public void setVisible(boolean visible) {
    }

    // the grid has one kind of item (no placeholders, no rows that span the grid): nothing to set up
    public void setPlaceholderEnabled(boolean enabled) {
    }

    public void attachLayoutManager(GridLayoutManager manager) {
    }

    public void setStateListener(FragmentStateListener listener) {
        this.stateListener = listener;
    }

    public Object getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Asks for the list's next page (the page's first load, its reload after an error and the scroll to its end all come
     * here): the first page while the list is empty, else the next one while there is one; none while one is on its way.
     */
    public void refresh() {
        if (loading || (!items.isEmpty() && !hasNextPage)) {
            return;
        }
        page = items.isEmpty() ? 1 : page + 1;
        if (page == 1 && stateListener != null) {
            stateListener.onFirstPageStart();
        }
        showLoadMoreState();
        if (callback != null) {
            callback.onPageRequest(categoryId, page);
        }
    }

    public void loadMore() {
        refresh();
    }

    public void showLoadMoreState() {
        loading = true;
    }

    /** A page arrived: the first replaces the list, the others add to it. */
    public void setItems(List<? extends AppContext> list, boolean hasNext) {
        loading = false;
        hasNextPage = hasNext;
        if (page <= 1) {
            items.clear();
        }
        items.addAll(list);
        notifyDataSetChanged();
        if (stateListener == null) {
            return;
        }
        if (items.isEmpty()) {
            stateListener.onEmpty();
        } else if (hasNext) {
            stateListener.onLoadSuccess();
        } else {
            stateListener.onLoadFinished();
        }
    }

    /** Topics (groups of materials) arrived: their materials are listed. */
    public void updateTopics(List<AdManager> topics, boolean append, boolean hasNext) {
        List<AppContext> list = new ArrayList<>();
        for (AdManager topic : topics) {
            list.addAll(topic.getItems());
        }
        if (!append) {
            page = 1;
        }
        setItems(list, hasNext);
    }

    public void showError() {
        failed();
        if (stateListener != null) {
            if (items.isEmpty()) stateListener.onError(); else stateListener.onLoadFailed();
        }
    }

    public void showEmpty() {
        failed();
        hasNextPage = false;
        if (stateListener != null) {
            if (items.isEmpty()) stateListener.onEmpty(); else stateListener.onLoadFinished();
        }
    }

    public void showNoNetwork() {
        failed();
        if (stateListener != null) {
            if (items.isEmpty()) stateListener.onNoNet(); else stateListener.onNoNetWithData();
        }
    }

    // the page asked for did not come: the next ask is for it again
    private void failed() {
        loading = false;
        page = Math.max(page - 1, 0);
    }

    public void updateProgress(String id, int progress) {
        downloading.add(id);
    }

    /** A material's download finished: it is on disk at this path. */
    public void onFileReady(String id, String path) {
        downloading.remove(id);
        for (int i = 0; i < items.size(); i++) {
            if (id.equals(items.get(i).getId())) {
                items.get(i).setFilePath(path);
                notifyItemChanged(i);
            }
        }
    }

    /** A material's download failed: it can be tapped again. */
    public void onError(String id, BaseDownloadTask task) {
        downloading.remove(id);
        notifyDataSetChanged();
    }

    private static boolean isOnDisk(AppContext item) {
        return !TextUtils.isEmpty(item.getFilePath()) && new File(item.getFilePath()).exists();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.a1b, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        AppContext item = items.get(position);
        if (!TextUtils.isEmpty(item.getThumbnailUrl())) {
            (fragment != null ? Glide.with(fragment) : Glide.with(holder.image)).load(item.getThumbnailUrl()).into(holder.image);
        }
        if (itemBackground != null) {
            holder.itemView.setBackgroundColor(itemBackground);
        }
        if (itemWidth > 0 && itemHeight > 0) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            lp.width = itemWidth;
            lp.height = itemHeight;
            holder.itemView.setLayoutParams(lp);
        }
        holder.itemView.setSelected(selectable && selectedId != null && (selectedId.equals(item.getId()) || selectedId.equals(item.getFilePath())));
        holder.busy.setVisibility(downloading.contains(item.getId()) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> onItemClick(item));
    }

    /** A tap: a material on disk is applied, another is downloaded (once). */
    private void onItemClick(AppContext item) {
        if (callback == null) {
            return;
        }
        String kind = item.getStickerType().name();
        callback.onAssetClick(kind, item.getId());
        if (isOnDisk(item)) {
            callback.onApply(categoryId, kind, item);
        } else if (downloading.add(item.getId())) {
            notifyDataSetChanged();
            callback.onDownload(categoryId, kind, item);
        }
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final View busy;

        public ItemHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.w_);
            busy = itemView.findViewById(R.id.b6o);
        }
    }
}
