/*
 * Picks one random item from the first few topics of a category listing and prepares it for use,
 * and separately picks a template through a stored rotating index, reporting progress through one
 * static listener. All state is static and shared by both paths: the state code (0 idle, 1
 * loading, 2 ready, 3 failed), page, currentItem, templateItem, notified and the retry counter.
 * The item path runs load, then fetchWithRetry, which fetches the topic again while picks are
 * rejected, then prepareItem, which uses a stored entity or downloads before dispatching. The
 * template path runs ensureLoaded, then fetchTemplateList in the background, then loadTemplate on
 * the UI thread.
 */
package app.cache6;

import android.content.Context;
import android.os.Build;

import bolts.Task;

import java.util.List;
import java.util.Random;
import java.util.SplittableRandom;

import app.api.ApiError;
import app.image.FeatureFlags;
import app.cutout.template2.TemplateItem;
import app.data.callback.Callback2;
import app.data.entity.AdEventCallback;
import app.data.entity.AppContext;
import app.data.entity.ItemGroup;
import app.download.task.TaskDispatcher;
import app.download.storage.StickerDownloader;
import app.download.task.DownloadCallback;
import app.download.task.DownloadCallbackDefaults;
import app.downloader.DownloadTask;
import app.home.template.loader.ItemLoader;
import app.home.template.type.AppConfig;
import app.material.entity.category.TemplateCategory;
import app.category.data2.SolidCategoryRepository;
import app.category.data2.SolidMaterialEntity;
import app.model.TemplateResponse;
import app.settings2.DefaultPrefs;
import app.topic.entity.TopicInfo;

/**
 * Every member is static, so all callers share one loading session until clear or reset returns it
 * to idle.
 */
public class TemplateLoader {

    // 0 idle, 1 loading, 2 ready, 3 failed
    public static int state;
    /**
     * Set to the topic id in fetchWithRetry just before prepareItem, and passed with every
     * listener call.
     */
    public static int page;
    /**
     * Set only by a successful loadTemplate; while it is non-null, ensureLoaded reports ready
     * without fetching.
     */
    public static TemplateItem templateItem;
    /**
     * One listener at a time; setting it replaces the previous one, and reset and clear both drop
     * it.
     */
    public static StateListener stateListener;
    /**
     * Set only once an item has a local path, either from a stored entity or from a finished
     * download.
     */
    public static AppContext currentItem;
    /**
     * Becomes true only when load hands an already prepared item to the listener, so the next load
     * call starts a fresh fetch instead of repeating that item.
     */
    public static boolean notified;
    /**
     * Counts rejected picks in fetchWithRetry; cleared at the limit and whenever prepareItem
     * accepts an item.
     */
    public static int retryCount;

    public interface StateListener {
        void onStateChanged(int state, int page, AppContext item);
    }

    public static void setStateListener(StateListener listener) {
        stateListener = listener;
    }

    public static void load(Context context) {
        // An already prepared item is reported to the listener only once
        if (!notified && currentItem != null) {
            if (stateListener != null) {
                stateListener.onStateChanged(state, page, currentItem);
                notified = true;
            }
            return;
        }

        // State stays 1 until a callback sets 2 or 3, so calls made in between are dropped.
        if (state == 1) return; // already loading
        state = 1;

        AdEventCallback.manager.loadCategories(context, 0,
                new Callback2<List<TopicInfo>>() {
                    @Override
                    public void onSuccess(List<TopicInfo> list, boolean b) {
                        if (list != null && !list.isEmpty()) {
                            // Only the first three topics are candidates: with 5 topics pick is 0
                            // to 2, with 2 topics it is 0 or 1.
                            int limit = list.size() > 3 ? 3 : list.size();
                            // SplittableRandom exists only from API 24 (N), so older devices fall
                            // back to Random; both give a uniform index below limit.
                            int pick = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                                    ? new SplittableRandom().nextInt(limit)
                                    : new Random().nextInt(limit);
                            int topicId = list.get(pick).getTopicId();
                            retryFetch(context, topicId);
                        } else {
                            // An empty topic list still counts as ready, reporting whatever
                            // currentItem already holds, which may be null.
                            setState(2);
                            if (getStateListener() != null) {
                                getStateListener().onStateChanged(getState(), getPage(), getCurrentItem());
                            }
                        }
                    }

                    @Override
                    public void onError(ApiError error) {
                        onLoadFailed();
                    }
                });
    }

    public static AppContext getCurrentItem() {
        return currentItem;
    }

    public static void onLoadFailed() {
        notifyFailure();
    }

    public static void retryFetch(Context context, int topicId) {
        fetchWithRetry(context, topicId);
    }

    /**
     * Loads the topic's groups, picks a random group and then a random item, and either accepts
     * the item or fetches the same topic again.
     */
    public static void fetchWithRetry(Context context, int topicId) {
        // give up after 5 attempts
        if (retryCount >= 5) {
            retryCount = 0;
            notifyFailure();
            return;
        }

        Callback2<List<ItemGroup>> callback =
                new Callback2<List<ItemGroup>>() {
                    @Override
                    public void onSuccess(List<ItemGroup> data, boolean fromCache) {
                        if (data == null || data.isEmpty()) {
                            setState(2);
                            if (getStateListener() != null) getStateListener().onStateChanged(getState(), getPage(), getCurrentItem());
                            return;
                        }

                        int idx = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                                ? new SplittableRandom().nextInt(data.size())
                                : new Random().nextInt(data.size());

                        List<AppContext> itemsList = data.get(idx).getItemsList();
                        // The scan runs from index 0 and stops at the first non-empty list; if
                        // every group is empty, itemsList ends as the last group's list and the
                        // check below ends as ready.
                        if (itemsList == null || itemsList.isEmpty()) {
                            // try to find any non-empty list
                            for (int i = 0; i < data.size(); i++) {
                                itemsList = data.get(i).getItemsList();
                                if (itemsList != null && itemsList.size() > 0) {
                                    break;
                                }
                            }
                        }

                        if (itemsList == null || itemsList.isEmpty()) {
                            setState(2);
                            if (getStateListener() != null) getStateListener().onStateChanged(getState(), getPage(), getCurrentItem());
                            return;
                        }

                        int selPos = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                                ? new SplittableRandom().nextInt(itemsList.size())
                                : new Random().nextInt(itemsList.size());
                        AppContext appInfo = itemsList.get(selPos);

                        // An item with a positive count whose material id is enabled in
                        // FeatureFlags.flag is rejected and the same topic is requested again.
                        if (appInfo.getCount() > 0 && FeatureFlags.flag.isEnabled(appInfo.getMaterialId())) {
                            // item not usable: fetch again and increase retry count
                            retryFetch(context, topicId);
                            nextRetry();
                        } else {
                            // The page is recorded before prepareItem so that every listener call
                            // for this item carries the topic id.
                            setPage(topicId);
                            initItem(context, appInfo);
                        }
                    }

                    @Override
                    public void onError(ApiError error) {
                        onLoadFailed();
                    }
                };

        AdEventCallback.manager.loadCategoryItems(
                context,
                0,
                topicId,
                7,
                0,
                callback
        );
    }

    public static void initItem(Context context, AppContext item) {
        prepareItem(context, item);
    }

    /**
     * Clears the retry counter because an item has been accepted; a stored entity for its material
     * id makes the item ready at once with the entity's target path, with no download.
     */
    public static void prepareItem(Context context, final AppContext item) {
        retryCount = 0;
        SolidMaterialEntity entity = SolidCategoryRepository.repository.get(context, item.getMaterialId());
        if (entity != null) {
            state = 2;
            item.setEnabled(true);
            item.setPath(entity.getTargetPath());
            currentItem = item;
            TaskDispatcher.dispatcher.dispatch(currentItem);
            if (stateListener != null) stateListener.onStateChanged(state, page, currentItem);
            return;
        }

        // Without a stored entity, the item is downloaded under the "pre_download" tag and gets
        // its path from the finished task.
        StickerDownloader downloader = new StickerDownloader();
        downloader.download(context, item, "pre_download", new DownloadCallback() {
            @Override
            public void onFailure(DownloadTask task) {
                // On failure, currentItem keeps its earlier value, so the listener may receive a
                // previous item alongside state 3.
                setState(3);
                if (getStateListener() != null) getStateListener().onStateChanged(getState(), getPage(), getCurrentItem());
            }

            @Override
            public void onSuccess(DownloadTask task) {
                String path = task.getTargetFilePath();
                item.setEnabled(true);
                item.setPath(path);
                setCurrentItem(item);
                setState(2);
                TaskDispatcher.dispatcher.dispatch(getCurrentItem());
                if (getStateListener() != null) getStateListener().onStateChanged(getState(), getPage(), getCurrentItem());
            }

            @Override
            public void onProgress(int progress) {
                // noop
            }

            @Override
            public void onError(DownloadTask task) {
                // This case is passed to DownloadCallbackDefaults.onError rather than being
                // handled here.
                DownloadCallbackDefaults.onError(this, task);
            }
        });
    }

    public static void loadTemplate(final Context context, final AppContext appInfo) {
        ItemLoader loader = new ItemLoader();
        loader.setListener(new ItemLoader.Listener() {
            @Override
            public void onProgress(int progress) {
                // noop
            }

            @Override
            public void onFailed(int code, int msg) {
                onLoadFailed();
            }

            @Override
            public void onError() {
                // Only onError moves the stored index forward, so the next fetchTemplateList tries
                // the next category; onFailed retries the same one.
                onLoadFailed();
                advanceTemplateIndex();
            }

            @Override
            public void onSuccess() {
                TemplateItem item = loader.getTemplateItem();
                // A template whose notified flag is already set counts as a failure and is not
                // stored.
                if (item != null && item.notified) {
                    onLoadFailed();
                } else {
                    // Success updates state and templateItem without calling the listener; callers
                    // read them through the getters.
                    setState(2);
                    setTemplateItem(item);
                }
            }
        });
        loader.start(context, appInfo);
    }

    /**
     * Stored values cycle from 0 to 10: 3 becomes 4, and 10 goes back to 0.
     */
    public static void advanceTemplateIndex() {
        int idx = DefaultPrefs.getInt("template_index", 0);
        if (idx < 10) {
            idx++;
            DefaultPrefs.putInt("template_index", idx);
        } else {
            DefaultPrefs.putInt("template_index", 0);
        }
    }

    public static void fetchTemplateList(final Context context) {
        // Any exception is turned into a null result, which the null check in the continuation
        // reports as failure.
        Task.callInBackground(() -> {
            try {
                return AppConfig.config.fetchTemplates("0");
            } catch (Exception e) {
                return null;
            }
        }).continueWith(task -> {
            if (task.isCancelled() || task.isFaulted()) {
                notifyFailure();
                return null;
            }
            TemplateResponse response = task.getResult();
            if (response == null) {
                notifyFailure();
                return null;
            }

            List<TemplateCategory> lists = response.getItems();
            if (lists == null || lists.size() <= 0) {
                notifyFailure();
                return null;
            }

            int index = 0;
            int settingIdx = DefaultPrefs.getInt("template_index", 0);
            // The stored index is used only when it fits the list and is below 10, otherwise 0:
            // index 4 with 3 categories gives 0, and a stored 10 always gives 0.
            if (settingIdx < lists.size() && settingIdx < 10) index = settingIdx;

            TemplateCategory category = lists.get(index);
            List<AppContext> itemsList = category.getItemsList();
            if (itemsList == null || itemsList.size() <= 0) {
                notifyFailure();
                return null;
            }

            // Only the first item of the chosen category is loaded.
            loadTemplate(context, itemsList.get(0));
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Sends the current page and item with the failure, which may be values left from an earlier
     * load.
     */
    public static void notifyFailure() {
        state = 3;
        if (stateListener != null) {
            stateListener.onStateChanged(state, page, currentItem);
        }
    }

    /**
     * Returns the same field as getCurrentItem.
     */
    public static AppContext currentItem() {
        return currentItem;
    }

    public static TemplateItem getTemplateItem() {
        return templateItem;
    }

    public static StateListener getStateListener() {
        return stateListener;
    }

    /**
     * Clears templateItem but keeps currentItem, page and retryCount.
     */
    public static void reset() {
        state = 0;
        stateListener = null;
        templateItem = null;
        notified = false;
    }

    /**
     * Shares the state field with load, so an item load in progress blocks this call, and this
     * call blocks load until it ends.
     */
    public static void ensureLoaded(Context context) {
        if (state == 1) return;
        state = 1;
        if (templateItem != null) {
            state = 2;
            return;
        }
        fetchTemplateList(context);
    }

    // getters / setters
    public static int getPage() {
        return page;
    }

    /**
     * Setters return the value just stored.
     */
    public static int setPage(int p) {
        page = p;
        return page;
    }

    public static int getState() {
        return state;
    }

    public static int setState(int s) {
        state = s;
        return state;
    }

    public static TemplateItem setTemplateItem(TemplateItem t) {
        templateItem = t;
        return templateItem;
    }

    /**
     * Clears currentItem but keeps templateItem, page and retryCount.
     */
    public static void clear() {
        state = 0;
        stateListener = null;
        currentItem = null;
        notified = false;
    }

    public static AppContext setCurrentItem(AppContext item) {
        currentItem = item;
        return currentItem;
    }

    /**
     * Post-increment returns the count before raising it; fetchWithRetry ignores the returned
     * value.
     */
    public static int nextRetry() {
        return retryCount++;
    }

    /**
     * Returns the same field as getPage.
     */
    public static int currentPage() {
        return page;
    }
}
