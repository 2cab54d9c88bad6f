/*
 * Shows a grid of downloadable items, each an ImageLoader, and tracks the download and selection
 * state of every cell. Page results arrive through addTopicData or addWordData. These replace the
 * list while page is 0 and append after that, using idSet to skip duplicates. loadMore asks the
 * Downloader for more data, and the notify methods report the list state to the Builder listener.
 * A click goes through onItemSelected: an item whose isLocked() is true goes to
 * Downloader.onSelect, and any other item is recorded in downloadMap and its download is started.
 * updateProgress, onDownloadSuccess and onDownloadError update that map and rebind the row, and
 * bind reads downloadMap and selectedId to decide which state views to show.
 */
package app.cache.ui;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import app.media.util.DisplayUtil;
import app.media.ImageUrlUtil;
import app.download.R;
import app.download.DownResourceInfo;
import app.download.api.Downloader;
import app.link.route.deeplink.ImageLoader;
import app.link.route.deeplink.StickerTopic;
import app.image.FeatureFlags;
import app.overlay.OverlayClickListener;
import app.util.privilege.PrivilegeChecker;
import app.error.Callback2;

public final class AdManager extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds mixed objects, and onBindViewHolder skips any entry that is not an ImageLoader.
     * addTopicData appends each topic's items, while addWordData appends items directly.
     */
    public final ArrayList<Object> dataList;
    public Builder inputBitmap;
    public final String classifyName;
    public final int categoryId;
    /**
     * Blocks overlapping loads. loadMore sets it, and the add methods and notify methods clear it,
     * except when a cached first page arrives.
     */
    public boolean isLoading;
    public final boolean isVipEnabled;
    /**
     * While this is 0, the next add call replaces the list. A cached first page does not advance
     * it, so a later fresh page 0 replaces the list again: cached page 0 arrives and page stays 0,
     * then the network page 0 arrives, the list is cleared and page becomes 1.
     */
    public int page;
    public Downloader downloader;
    /**
     * Position of the last clicked item, or -1 when there is none. updateSelected reads it and
     * then resets it.
     */
    public int pendingPosition;
    /**
     * Handed to each holder in onCreateViewHolder, so a later change only affects holders created
     * afterwards.
     */
    public int backgroundColor;

    //素材是否以中心点适配
    public boolean fitCenter;

    //为 true 时绑定第 1 项后自动点击一次
    public boolean pendingScroll;

    /**
     * Starts as "-1". bind compares it with the resource id of locked items to show the selected
     * state.
     */
    public String selectedId;

    /**
     * When set, clicks on paid items whose feature flag is on go here instead of onItemSelected.
     * Its presence is also passed to bind as isOpenApp.
     */
    public OverlayClickListener overlayBitmap;

    /**
     * List-state callbacks. loadMore, the add methods and the notify methods decide which one
     * fires.
     */
    public interface Builder {
        void onFirstPage();
        void onLoadMore();
        void onRefreshStart();
        void onLoadMoreDone();
        void onEmpty();
        void onContent();
        void onError();
        void onLoadFailed();
    }

    /**
     * 下载中的素材
     */
    public HashMap<String, DownResourceInfo> downloadMap;

    /**
     * Ids already in the current list. Topic ids from addTopicData and resource ids from
     * addWordData share this set, and it is cleared whenever page is 0.
     */
    public final HashSet<String> idSet;

    /**
     * Only ever grows, because addTopicData appends to it on page 0 without clearing it.
     */
    public ArrayList<StickerTopic> allItems;//已添加的所有主题
    public AdManager(int categoryId, String classifyName, boolean isVipEnabled) {
        this.categoryId = categoryId;
        this.classifyName = classifyName;
        this.isVipEnabled = isVipEnabled;
        this.dataList = new ArrayList<>();
        this.downloadMap = new HashMap<>();
        this.idSet = new HashSet<>();
        this.selectedId = "-1";
        this.pendingPosition = -1;
        this.allItems = new ArrayList<>();
    }

    /**
     * A null or negative position is ignored. pendingPosition is recorded before branching so that
     * updateSelected can later refresh this row. The categoryId and classifyName arguments reach
     * onSelect only; the download path uses the fields instead.
     */
    public void onItemSelected(Integer itemPosition, Integer categoryId, String classifyName, ImageLoader sticker) {
        if ((itemPosition == null ? -1 : itemPosition) < 0 || sticker == null) {
            return;
        }
        pendingPosition = itemPosition;
        if (sticker.isLocked()) {
            if (downloader != null) {
                downloader.onSelect(categoryId, classifyName, sticker);
            }
        } else {
            addDownload(itemPosition, sticker);
        }
    }

    /**
     * Keyed by resource id, so a second click while the download is in flight does nothing. The
     * entry starts at progress 0, and the rebind makes bind show the progress bar. The position is
     * stored so that later download callbacks can refresh this row.
     */
    public void addDownload(int position, ImageLoader sticker) {
        if (!downloadMap.containsKey(sticker.getResourceId())) {
            downloadMap.put(sticker.getResourceId(), new DownResourceInfo(position, sticker, 0));
            if (downloader != null) {
                downloader.startDownload(categoryId, classifyName, sticker);
            }
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself.
        View layout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_resource_item_icon_layout_v2, parent, false);
        return new AppContext(layout, backgroundColor);
    }

    public boolean isOutOfRange(int position) {
        return position < 0 || position >= dataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of other types are left unbound.
        if ((holder instanceof AppContext)) {
            final Object itemData = getItem(position);
            // getItem returns "" for a bad position, so this check also covers out-of-range
            // positions.
            if (!(itemData instanceof ImageLoader)) {
                return;
            }
            // The listener captures the item and position of this bind, and the next rebind
            // replaces it.
            holder.itemView.setOnClickListener(view -> {
                if (downloader != null) {
                    downloader.onItemClick(((ImageLoader) itemData).getResourceId(), getClassifyName());
                }
                ImageLoader sticker = (ImageLoader) itemData;
                // A paid item whose flag is on goes to the overlay listener if one is set; every
                // other case falls back to onItemSelected. getPage() is passed as the category
                // argument.
                if (sticker.getPrice() > 0 && FeatureFlags.instance.isEnabled(sticker.getResourceId())) {
                    if (overlayBitmap != null) {
                        overlayBitmap.onOverlayClick(position, getPage(), getClassifyName(), sticker);
                    } else {
                        onItemSelected(position, getPage(), getClassifyName(), sticker);
                    }
                } else {
                    onItemSelected(position, getPage(), getClassifyName(), sticker);
                }
            });
            DownResourceInfo item;
            String deviceId = ((ImageLoader) itemData).getResourceId();
            // An entry in downloadMap means a download is in flight. Entries are removed on
            // success or on error.
            boolean isDownloaded = downloadMap.containsKey(deviceId);
            // Progress taken from the map entry, or 0 when nothing is downloading.
            int version = 0;
            if (isDownloaded) {
                item = downloadMap.get(deviceId);
                assert item != null;
                version = item.getProgress();
            }
            ((AppContext) holder).bind(overlayBitmap != null, (ImageLoader) itemData, isDownloaded, version, selectedId, isVipEnabled, fitCenter);
            // Fires only once, when position 1 is bound, and then clears the flag; binding
            // position 0 does not trigger it. post() delays the click until after the current
            // layout pass.
            if (pendingScroll) {
                if (position == 1) {
                    holder.itemView.post(() -> performClickLater(holder));
                    pendingScroll = false;
                }
            }
        }
    }

    /**
     * performClick runs the listener that onBindViewHolder attached.
     */
    public static void performClickLater(RecyclerView.ViewHolder holder) {
        holder.itemView.performClick();
    }

    /**
     * Holder for one square grid cell, with its views looked up once at creation.
     */
    public static final class AppContext extends RecyclerView.ViewHolder {

        public final ImageView imgItemIcon;
        public final ImageView imgDownloadFlag;
        public final SeekBar progressBar;
        public final ImageView imgSelect;
        public final View obscurationView;
        public final ImageView ivNeedBuyTip;
        public final View llUnlock;

        public AppContext(View itemView, int backgroundColor) {
            super(itemView);
            imgItemIcon = itemView.findViewById(R.id.img_item_icon);
            imgDownloadFlag = itemView.findViewById(R.id.img_download_flag);
            progressBar = itemView.findViewById(R.id.support_skbar_progress);
            imgSelect = itemView.findViewById(R.id.img_select);
            obscurationView = itemView.findViewById(R.id.obscuration_view);
            ivNeedBuyTip = itemView.findViewById(R.id.iv_need_buy_tip);
            llUnlock = itemView.findViewById(R.id.ll_unlock);
            RelativeLayout rlContainer = itemView.findViewById(R.id.rl_container);
            // Width and height are both set from getItemWidth, so the cell is square.
            rlContainer.getLayoutParams().width = getItemWidth();
            rlContainer.getLayoutParams().height = getItemWidth();
            imgItemIcon.setBackgroundColor(backgroundColor);
        }

        /**
         * Quarter of the screen width minus 20 dp. For example, a 1080 px screen with dp2px
         * returning 60 gives (1080 - 60) / 4 = 255 px, and the int cast truncates any fraction.
         */
        public int getItemWidth() {
            return (int) ((DisplayUtil.getScreenWidth(itemView.getContext()) - DisplayUtil.dp2px(itemView.getContext(), 20)) / 4);
        }

        /**
         * Each of the four show methods sets the same four views, so a recycled holder never keeps
         * state from its previous item.
         */
        public void showSelected() {
            imgDownloadFlag.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            imgSelect.setSelected(true);
            obscurationView.setVisibility(View.GONE);
        }

        public void showDownloadFlag() {
            imgDownloadFlag.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            imgSelect.setSelected(false);
            obscurationView.setVisibility(View.GONE);
        }

        public void showNormal() {
            imgDownloadFlag.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            imgSelect.setSelected(false);
            obscurationView.setVisibility(View.GONE);
        }

        public void showProgress(int progress) {
            imgDownloadFlag.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(progress);
            imgSelect.setSelected(false);
            obscurationView.setVisibility(View.VISIBLE);
        }

        /**
         * If isLocked() is true, the cell shows selected only when isVipEnabled is true and the id
         * equals userResourceId, and shows normal otherwise. If isLocked() is false, it shows
         * progress while downloading and the download flag otherwise. So with isVipEnabled false,
         * a locked item never shows the selected state.
         */
        public void bind(boolean isOpenApp, ImageLoader stickerInfo, boolean isDownloading, int progress, String userResourceId, boolean isVipEnabled, boolean isFitCenter) {
            if (stickerInfo.isLocked()) {
                if (isVipEnabled && Objects.equals(userResourceId, stickerInfo.getResourceId())) {
                    showSelected();
                } else {
                    showNormal();
                }
            } else {
                if (isDownloading) {
                    showProgress(progress);
                } else {
                    showDownloadFlag();
                }
            }
            // fitCenter letterboxes the image over a tiled background drawable, while centerCrop
            // fills the square. Both load the URL passed through appendWebpFormat.
            if (isFitCenter) {
                imgItemIcon.setBackgroundResource(R.drawable.common_dark_repeat);
                Glide.with(imgItemIcon.getContext())
                        .load(ImageUrlUtil.appendWebpFormat(stickerInfo.getUrl()))
                        .fitCenter()
                        .into(imgItemIcon);
            } else {
                Glide.with(imgItemIcon.getContext())
                        .load(ImageUrlUtil.appendWebpFormat(stickerInfo.getUrl()))
                        .centerCrop()
                        .into(imgItemIcon);
            }

            // The badge icon depends on PrivilegeChecker at bind time, so a change in VIP status
            // shows only after a rebind.
            if (stickerInfo.getPrice() > 0) {
                ivNeedBuyTip.setVisibility(View.VISIBLE);
                ivNeedBuyTip.setImageResource(PrivilegeChecker.instance.isVip() ? R.drawable.icon_vip : R.drawable.icon_try);
            } else {
                ivNeedBuyTip.setVisibility(View.GONE);
            }
            if (isOpenApp && stickerInfo.getPrice() > 0 && FeatureFlags.instance.isEnabled(stickerInfo.getResourceId())) {
                llUnlock.setVisibility(View.GONE);
            } else {
                llUnlock.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A cached result (isMemory) on page 0 replaces the list but neither advances page nor clears
     * isLoading. Duplicates are checked by topic id, so a repeated topic is skipped whole and its
     * items are never compared one by one.
     */
    public void addTopicData(List<StickerTopic> topicData, boolean isMemory) {
        if (page == 0) {
            dataList.clear();
            idSet.clear();
            if (!isMemory) {
                if (inputBitmap != null) {
                    inputBitmap.onRefreshStart();
                }
                page++;
                isLoading = false;
            }
            allItems.addAll(topicData);
        } else {
            page++;
            isLoading = false;
        }

        for (StickerTopic topic : topicData) {
            if (idSet.contains(String.valueOf(topic.getId()))) {
                continue;
            }
            idSet.add(String.valueOf(topic.getId()));
            dataList.addAll(topic.getItems());
        }

        // A full refresh is needed because the list may have been cleared.
        notifyDataSetChanged();
    }

    /**
     * Fires onContent if any items are loaded, and onError if the list is empty.
     */
    public void notifyRefreshFinished() {
        isLoading = false;
        if (getItemCount() > 0) {
            if (inputBitmap != null) {
                inputBitmap.onContent();
            }
        } else {
            if (inputBitmap != null) {
                inputBitmap.onError();
            }
        }
    }

    /**
     * Fires onFirstPage if the list has items, and onLoadFailed if it is empty.
     */
    public void notifyLoadFinished() {
        isLoading = false;
        if (getItemCount() > 0) {
            if (inputBitmap != null) {
                inputBitmap.onFirstPage();
            }
        } else {
            if (inputBitmap != null) {
                inputBitmap.onLoadFailed();
            }
        }
    }

    /**
     * page is still 0 only if no fresh page has arrived, which is why a non-empty list then
     * reports onFirstPage instead of onLoadMoreDone.
     */
    public void notifyListState() {
        isLoading = false;
        if (getItemCount() > 0) {
            if (page == 0) {
                if (inputBitmap != null) {
                    inputBitmap.onFirstPage();
                }
            } else {
                if (inputBitmap != null) {
                    inputBitmap.onLoadMoreDone();
                }
            }
        } else {
            if (inputBitmap != null) {
                inputBitmap.onEmpty();
            }
        }
    }

    /**
     * Paging works as in addTopicData, but duplicates are checked per item resource id and
     * allItems is not touched. For example, a later page holding ids A and B, with A already
     * listed, appends only B.
     */
    public void addWordData(List<? extends ImageLoader> wordData, boolean isCached) {
        if (page == 0) {
            dataList.clear();
            idSet.clear();
            if (!isCached) {
                if (inputBitmap != null) {
                    inputBitmap.onRefreshStart();
                }
                page++;
                isLoading = false;
            }
        } else {
            page++;
            isLoading = false;
        }

        for (ImageLoader item : wordData) {
            if (idSet.contains(item.getResourceId())) {
                continue;
            }
            idSet.add(item.getResourceId());
            dataList.add(item);
        }

        notifyDataSetChanged();
    }

    /**
     * Any parse exception, such as an unparseable string, falls back to a fixed colour, so
     * backgroundColor is always set.
     */
    public void setBackgroundColor(String color) {
        try {
            this.backgroundColor = Color.parseColor(color);
        } catch (Exception e) {
            this.backgroundColor = Color.parseColor("#FFECECEC");
        }
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        // Ignored while a load is in flight, so repeated scroll triggers request only once until
        // data or a notify call clears isLoading.
        if (isLoading) return;
        // onLoadMore fires only before the first page has been counted.
        if (page == 0) {
            if (inputBitmap != null) {
                inputBitmap.onLoadMore();
            }
        }
        isLoading = true;
        if (downloader != null) {
            downloader.loadMore(categoryId, page);
        }
    }

    /**
     * Always updates selectedId and rebinds every row. When the id matches AppConfig's current
     * config, pendingPosition becomes the position of the last matching item. The first match
     * receives the config's path and locked state, and the config callback is then cleared.
     */
    public void selectItem(String resourceId) {
        selectedId = resourceId;
        ImageLoader config = AppConfig.instance.getConfig();
        if (config != null && Objects.equals(resourceId, config.getResourceId())) {
            final ArrayList<Object> matchedItems = new ArrayList<>();
            int index = 0;
            for (final Object item : this.dataList) {
                final int position = index;
                index = position + 1;
                boolean matched = false;
                if (item instanceof ImageLoader && Objects.equals(
                        ((ImageLoader) item).getResourceId(), resourceId
                )) {
                    this.pendingPosition = position;
                    matched = true;
                }
                if (matched) {
                    matchedItems.add(item);
                }
            }
            if (!matchedItems.isEmpty()
                    && matchedItems.get(0) instanceof ImageLoader) {
                final ImageLoader imageLoader = (ImageLoader) matchedItems.get(0);
                imageLoader.setPath(config.getPath());
                imageLoader.setLocked(config.isLocked());
                AppConfig.instance.setCallback(null);
            }
        }
        notifyItemRangeChanged(0, this.getItemCount());
    }

    /**
     * Returns categoryId, which the click handler passes as the category argument.
     */
    public int getPage() {
        return categoryId;
    }

    /**
     * Unknown ids are ignored. Setting locked to true moves the cell to the locked branch of bind,
     * and later clicks go to onSelect. The entry is removed before the rebind so that bind no
     * longer sees a download.
     */
    public void onDownloadSuccess(String stickerId, String path) {
        if (!downloadMap.containsKey(stickerId)) {
            return;
        }
        DownResourceInfo item = downloadMap.get(stickerId);
        if (item != null) {
            item.getItem().setPath(path);
            item.getItem().setLocked(true);
            downloadMap.remove(stickerId);

            notifyItemChanged(item.getPosition());
        }
    }

    /**
     * The rebind runs after the removal, during the next layout pass, so the row goes back to
     * showing the download flag.
     */
    public void onDownloadError(String stickerId, Callback2 errorInfo) {
        if (!downloadMap.containsKey(stickerId)) {
            return;
        }
        DownResourceInfo item = downloadMap.get(stickerId);
        if (item != null) {
            notifyItemChanged(item.getPosition());
            downloadMap.remove(stickerId);
        }
    }

    /**
     * bind reads the stored value to set the seek bar.
     */
    public void updateProgress(String stickerId, int progress) {
        if (!downloadMap.containsKey(stickerId)) {
            return;
        }
        DownResourceInfo item = downloadMap.get(stickerId);
        if (item != null) {
            item.setProgress(progress);
            notifyItemChanged(item.getPosition());
        }
    }

    /**
     * Acts only after a click has recorded pendingPosition. It refreshes that one row and then
     * resets the position, so a second call without a new click does nothing.
     */
    public void updateSelected(String resourceId) {
        if (pendingPosition == -1) {
            return;
        }
        selectedId = resourceId;
        this.notifyItemChanged(pendingPosition);
        pendingPosition = -1;
    }

    /**
     * Returns "" instead of null for a bad position, so callers can use instanceof without a null
     * check.
     */
    public Object getItem(int position) {
        if (isOutOfRange(position)) {
            return "";
        }
        return dataList.get(position);
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setFromSource(String fromSource) {
    }

    public void setDownloader(Downloader bidDownloader) {
        this.downloader = bidDownloader;
    }

    public void setListener(Builder builder) {
        this.inputBitmap = builder;
    }

    public void setOverlayBitmap(OverlayClickListener overlayBitmap) {
        this.overlayBitmap = overlayBitmap;
    }
}
