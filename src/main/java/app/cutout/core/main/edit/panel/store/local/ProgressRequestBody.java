/*
 * Shows local gallery pictures as tabs in a store view. The mode decides what is loaded, a
 * background task queries pictures and albums, and the results come back on the UI thread to build
 * the tabs. Each tab is a category with an int id. When the store view asks for a page of a
 * category, the inner Builder either groups the cached pictures by album name or queries that
 * bucket, and passes the items to updateStoreView. The pictures field is shared: the loads write
 * it, and showPictures and page requests read it.
 */
package app.cutout.core.main.edit.panel.store.local;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import bolts.Task;

import cn.selvorix.R;

import com.bramerel.edit.free.CameraApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import sugar.EditStoreView;

import app.editor.tabs.PlaybackCallback;
import app.stats.events.AssetTracker;
import app.api.code.ResultCode;
import app.data.entity.SolidCategoryInfo;
import app.sticker.store.AdManager;
import app.sticker.store.AppContext;
import app.sticker.store.CountingInputStream;
import app.gallery.loader.GalleryLoader;
import app.cutout.edit.material.store.listener.CallbackHolo;
import app.cutout.tab2.LazyFragment;
import app.gallery.ui.picker.select.MediaItem2;
import app.gallery.ui.picker.select.Picture;
import app.gallery.picker.MediaQueryUtils;

public class ProgressRequestBody extends LazyFragment implements LambdaBase {
    /**
     * Selects what loadByMode fetches: 1 or 3 load gallery albums, 10 loads sticker pictures, and
     * any other value loads nothing. Builder also reads it for click logging and selection
     * marking. It stays 1 until setSourceType maps a known type.
     */
    public int mode = 1;
    public int sourceType;
    public EditStoreView storeView;
    public View rootView;
    public PlaybackCallback tracker;
    public String pageName;
    /**
     * Written from background tasks in loadLocalPictures and loadAlbumSets and read on the UI
     * thread. Each load replaces the whole list, and its first entry defines the tab whose pages
     * are served from memory.
     */
    public ArrayList<Picture> pictures;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "cutout_edit_page";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreations so loaded tabs survive. On reuse it is
        // first detached from its old parent, because Android throws if a view that already has a
        // parent is added to another one.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.op, container, false);
            storeView = rootView.findViewById(R.id.nt);
            // The store view's reload button reruns the load that mode selects.
            storeView.setReloadOnclickListener(_view -> loadByMode());
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    public void setTracker(PlaybackCallback tracker) {
        this.tracker = tracker;
    }

    /**
     * Builds one tab per distinct item id, keeping the first occurrence and its path. Ids are
     * narrowed to int for the category, and onPageRequest later compares against that int. Null or
     * empty input, including a failed load, shows the no-data state instead.
     */
    public final void showLocalItems(List<MediaItem2> items) {
        if (items == null || items.isEmpty()) {
            storeView.showErrorState(ResultCode.CODE_DATA_NULL);
            return;
        }

        ArrayList<SolidCategoryInfo> cateList = new ArrayList<>();
        Set<Long> albumSet = new HashSet<>();
        for (MediaItem2 item : items) {
            if (albumSet.contains(item.getId())) {
                continue;
            }
            cateList.add(new SolidCategoryInfo((int) item.getId(), item.getPath(), new ArrayList<>()));
            albumSet.add(item.getId());
        }

        if (cateList.isEmpty()) {
            storeView.showErrorState(ResultCode.CODE_DATA_NULL);
            return;
        }

        storeView.updateTabs(cateList, false, new Builder(), null, pageName, mode, getChildFragmentManager());
    }

    public final void loadByMode() {
        if (mode == 1 || mode == 3) {
            loadLocalPictures();
        } else if (mode == 10) {
            loadAlbumSets();
        }
    }

    public final void loadLocalPictures() {
        // The media queries run off the main thread. continueWith then switches to
        // Task.UI_THREAD_EXECUTOR because showLocalItems touches views.
        Task.callInBackground(() -> {
            pictures = MediaQueryUtils.queryAllPictures(CameraApp.getGlobalContext());
            // When this album list is empty, or every entry is skipped, the result stays empty and
            // showLocalItems shows the no-data state.
            List<MediaItem2> items = GalleryLoader.getInstance().albums;
            List<MediaItem2> newItems = new ArrayList<>();
            if (items.size() > 0) {
                Picture newItem = null;
                if (pictures != null && pictures.size() > 0) {
                    newItem = pictures.get(0);
                }

                MediaItem2 targetItem = null;
                for (MediaItem2 item : items) {
                    String path = item.getPath();
                    //跳过缓存目录
                    if (path == null || path.contains("img_cache") || path.contains("picku_")) {
                        continue;
                    }

                    // For example, if the first queried picture has id 7 and an album item also
                    // has id 7, that item is held back here and later inserted at index 0. If
                    // several items share the id, only the last one is kept.
                    if (newItem != null && item.getId() == newItem.getId()) {
                        targetItem = item;
                        continue;
                    }

                    newItems.add(item);
                }

                //与第一张本地图片相同ID的条目放在首位
                if (targetItem != null) {
                    newItems.add(0, targetItem);
                }
            }

            return newItems;
        }).continueWith(task -> {
            // A failed query is passed on as null so the view shows the no-data state rather than
            // staying blank.
            if (task.isFaulted()) {
                showLocalItems(null);
                return null;
            }

            showLocalItems(task.getResult());
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Shows a single tab for the first picture only, with its id as the category id. The remaining
     * pictures are served later, when onPageRequest matches that id.
     */
    public final void showPictures() {
        if (pictures == null || pictures.isEmpty()) {
            storeView.showErrorState(ResultCode.CODE_DATA_NULL);
            return;
        }

        ArrayList<SolidCategoryInfo> cateList = new ArrayList<>();
        Picture newItem = pictures.get(0);
        cateList.add(new SolidCategoryInfo((int) newItem.getId(), newItem.getPath(), new ArrayList<>()));

        if (cateList.isEmpty()) {
            storeView.showErrorState(ResultCode.CODE_DATA_NULL);
            return;
        }

        storeView.updateTabs(cateList, false, new Builder(), null, pageName, mode, getChildFragmentManager());
    }

    @Override
    public void onVisible() {
        // The prepared flag limits the automatic load to one run per fragment; only the reload
        // button loads again.
        if (isPrepared()) {
            return;
        }

        loadByMode();
        setPrepared(true);
    }

    // the page's first showing loads the store's pictures once (onVisible); later showings keep them
    @Override
    public void initOnce() {
        onVisible();
    }

    @Override
    public void loadData() {
    }

    /**
     * Only types 14, 15 and 16 change mode, to 1, 3 and 10. Any other type is stored but leaves
     * the previous mode. loadByMode reads mode, so this must run before the first load to affect
     * it.
     */
    public void setSourceType(int type) {
        this.sourceType = type;

        switch (type) {
            case 14: {
                this.mode = 1;
                break;
            }
            case 15: {
                this.mode = 3;
                break;
            }
            case 16: {
                this.mode = 10;
                break;
            }
        }
    }

    /**
     * With isOne, each album group becomes one entry whose id is its position. For example, album
     * names A, B, A give A with two pictures at index 0 and B with one at index 1. Otherwise all
     * items go into one unnamed entry with id 0.
     */
    public final void updateStoreView(List<Picture> items,int catId, boolean isOne) {
        List<AdManager> wordicsList = new ArrayList<>();
        if(isOne) {
            // The LinkedHashMap keeps insertion order, so groups appear in the order their album
            // first occurs.
            Map<String,List<? extends Picture>> folders = Collections.synchronizedMap(new LinkedHashMap<String,List<? extends Picture>>());
            List<Picture> data = null;
            for (int i = 0, z = items.size(); i < z; i++) { //按相册名分组
                Picture picture = items.get(i);
                if (folders.containsKey(picture.getAlbumName())) {
                    ((List<Picture>) folders.get(picture.getAlbumName())).add(picture);
                } else {
                    data = new ArrayList<>();
                    data.add(picture);
                    folders.put(picture.getAlbumName(), data);
                }
            }
            int i =0;
            for (Map.Entry<String,List<? extends Picture>> entry : folders.entrySet()) {
                String name = entry.getKey();
                List<? extends Picture> pictures = entry.getValue();
                List<AppContext> sols = new ArrayList<>();
                for (Picture pic : pictures){
                    String pack_name= String.valueOf(pic.getName());
                    String app_name= pic.path;
                    // The picture path fills both the file-path and the label argument, and the
                    // name is passed as a string. The other fields stay zero or empty.
                    sols.add(new AppContext(pack_name,0,"",0,"","","","",pic.path,true,app_name,CountingInputStream.NORMAL,0,0,null,0));
                }
                wordicsList.add(new AdManager(i, name.toString(),"", "", "", sols));
                i++;
            }
            storeView.updateWordicsList(catId, wordicsList, false);
        } else{
            List<AppContext> sols = new ArrayList<>();
            for (Picture pic : items){
                String pack_name= String.valueOf(pic.getName());
                String app_name= pic.path;
                sols.add(new AppContext(pack_name,0,"",0,"","","","",pic.path,true,app_name,CountingInputStream.NORMAL,0,0,null,0));
            }
            wordicsList.add(new AdManager(0,"","", "", "", sols));
            storeView.updateWordicsList(catId, wordicsList, false);
        }
    }

    public final void loadAlbumSets() {
        // A failed query leaves the view unchanged. On success, showPictures shows the first
        // picture's tab, or the no-data state when nothing was found.
        Task.callInBackground(() -> pictures = MediaQueryUtils.getStickerPictures(CameraApp.getGlobalContext())).continueWith(task -> {
            if (task.isFaulted()) {
                return null;
            }

            showPictures();
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onRefresh() {
        // Refresh or selection can arrive before onCreateView has created the view, so both calls
        // are skipped then.
        if (storeView == null) {
            return;
        }
        storeView.refreshAdapter();
    }

    @Override
    public void onSelected(int catId, String path) {
        if(storeView != null){
            storeView.updateSelectedResource(catId,path);
        }
    }

    @Override
    public void onRegister() {
        LocalRegistry.register(this);
    }

    @Override
    public void onInvisible() {}

    public class Builder implements CallbackHolo {
        @Override
        public void onAssetClick(String eventKey, String path) {
           // Only modes 2, 0 and 10 log a click; modes 1 and 3 log nothing here.
           if(2 == mode){
               //本地前景
               AssetTracker.logExtendedShare("store_asset_click",pageName,"foreground","","local_gallery","local");
           }else if(mode == 0){
               //本地背景
               AssetTracker.logExtendedShare("store_asset_click",pageName,"background","","local_gallery","local");
           }else if(10 == mode){
               //本地贴纸
               AssetTracker.logExtendedShare("store_asset_click",pageName,"sticker","","local_gallery","local");
           }
        }
        @Override
        public void onApply(int catId, String catPath, AppContext sol) {
            // When a tracker is set, every applied item is reported to it with sourceType. Only
            // mode 1 also marks the item as selected in the store view.
            if( tracker != null){
                tracker.handleResult(sol,sourceType);
            }
            if(1 == mode){
                storeView.updateSelectedResource(catId,sol.getFilePath());
            }
        }

        @Override
        public void onPageRequest(int catId,int page) {

            // Pages for the tab built from the first picture come from the in-memory list, grouped
            // by album. Any other category id is queried as a bucket in the background; for
            // example, a first picture with id 42 and a catId of 42 use the cached list.
            if(pictures!=null && pictures.size()>0 && (int)pictures.get(0).getId() == catId){
                updateStoreView(pictures,catId,true);
                return;
            }

            Task.callInBackground(() -> MediaQueryUtils.queryPicturesInBucket(CameraApp.getGlobalContext(), catId)).continueWith(task -> {

                // If the bucket query fails, the page is left without content.
                if (task.isFaulted()) {
                    return null;
                }

                List<Picture> data = task.getResult();
                // Bucket results are shown as one flat group rather than grouped by album.
                updateStoreView(data,catId,false);


                return null;
            }, Task.UI_THREAD_EXECUTOR);

        }

        @Override
        public void onDownload(int catId, String path, AppContext sol) {

        }
    }
}
