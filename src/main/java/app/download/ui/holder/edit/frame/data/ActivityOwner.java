/*
 * Keeps a process-wide catalogue of photo frames grouped by category name and drives downloading
 * and unpacking a frame's archive. loadFrames fills frameMap from a disk cache while that cache is
 * younger than CACHE_DURATION_MS, and otherwise from the cut/v3/frame/list endpoint, whose
 * response reaches parseFrameData through ParseAndStoreConsumer. parseFrameData rebuilds the map
 * and rewrites the cache and its timestamp. downloadFrame records the frame in activeFrames and
 * downloads its archive with FrameDownloadCallback, which then calls extractZip; ExtractCallback
 * or the failure path removes the entry again. All of this state lives in static fields shared by
 * every caller.
 */
package app.download.ui.holder.edit.frame.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import com.hzy.lib7z.Z7Extractor;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import app.analytics3.AppUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import app.download.ui.holder.PhotoFrame;
import app.download.ui.holder.StringDecoder;
import app.link.route.deeplink.api.ApiConfig;
import app.config7.RemoteConfig;
import app.net.api.ApiException;
import app.net.api.HttpApi;
import app.permission.core.PermissionHelper;
import app.download.task.DownloadHelper;
import app.download.storage.StorePath;
import app.storage.CacheFileUtils;

public final class ActivityOwner {
    public static final Lazy framePrefs$delegate = LazyKt.lazy(PrefsInit.INSTANCE);
    public static final Lazy defaultFrame$delegate = LazyKt.lazy(DefaultFrameInit.INSTANCE);
    /**
     * How long the cached frame list counts as fresh, in milliseconds; it is computed in int, so
     * it stays in range only up to 596 hours.
     */
    public static final int CACHE_DURATION_MS;
    /**
     * Maps a category name to its frames; insertion order is kept, so "Original" is always the
     * first key after a parse.
     */
    public static final LinkedHashMap<String, List<PhotoFrame>> frameMap;
    /**
     * Frames whose download or extraction is in progress, keyed by frame id; a second
     * downloadFrame call for the same id is ignored while an entry is present.
     */
    public static final SparseArray<PhotoFrame> activeFrames;
    public static PermissionHelper permissionHelper;
    public static final ActivityOwner INSTANCE = new ActivityOwner();

    static {
        // An hour count of 1 gives 1 * 60 * 60 * 1000 = 3,600,000 ms.
        CACHE_DURATION_MS = RemoteConfig.getCacheHours(1) * 60 * 60 * 1000;
        frameMap = new LinkedHashMap<>();
        activeFrames = new SparseArray<>();
    }

    public static final SparseArray<PhotoFrame> getActiveFrames() {
        return activeFrames;
    }

    /**
     * Loads the frames only when the map is empty, then returns a snapshot list of the category
     * names in map order.
     */
    public final List<String> getFrameNames() {
        if (frameMap.keySet().isEmpty()) {
            loadFrames();
        }
        Set<String> keys = frameMap.keySet();
        Intrinsics.checkNotNullExpressionValue(keys, "frameMap.keys");
        return CollectionsKt.toList(keys);
    }

    public final PhotoFrame getDefaultFrame() {
        return (PhotoFrame) defaultFrame$delegate.getValue();
    }

    public final SharedPreferences getPrefs() {
        return (SharedPreferences) framePrefs$delegate.getValue();
    }

    /**
     * Returns the live frameMap. If the map is already filled and the cache window has not passed,
     * nothing is reloaded. Parse errors and the "no net" ApiException reach the caller unchanged.
     */
    public final Map<String, List<PhotoFrame>> loadFrames() {
        try {
            String cacheStr;
            long lastTime = getPrefs().getLong("get_frame_data_time", 0L);
            // The disk cache is read here only when the map is empty and the stored timestamp is
            // inside the window; with no stored time, lastTime is 0, so the cache always counts as
            // stale.
            String freshCache = frameMap.isEmpty() && System.currentTimeMillis() - lastTime < (long) CACHE_DURATION_MS
                    ? CacheFileUtils.readCache(AppUtils.getContext(), "frame_cache", 10 * 1024 * 1024L) : null;
            if (freshCache == null || StringsKt.isBlank(freshCache)) {
                // Fetches from the network when the map is empty or the window has passed; the
                // request result is parsed by ParseAndStoreConsumer, not here.
                if (frameMap.isEmpty() || System.currentTimeMillis() - lastTime >= (long) CACHE_DURATION_MS) {
                    String url = ApiConfig.getBaseUrl() + "cut/v3/frame/list";
                    try {
                        HttpApi.get(url, BannerImageTarget.INSTANCE, ParseAndStoreConsumer.INSTANCE);
                    } catch (ApiException e) {
                        // After a failed request an already filled map is kept as it is; an empty
                        // one falls back to the disk cache whatever its age.
                        if (frameMap.isEmpty()) {
                            cacheStr = CacheFileUtils.readCache(AppUtils.getContext(), "frame_cache", 10 * 1024 * 1024L);
                            boolean isCacheEmpty = (cacheStr == null || StringsKt.isBlank(cacheStr));
                            if (!isCacheEmpty) {
                                JSONObject json = new JSONObject(cacheStr);
                                parseFrameData(json);
                            } else {
                                // With neither a network response nor a cached copy, the caller
                                // gets an ApiException.
                                throw new ApiException("no net");
                            }
                        }
                    }
                }
            } else {
                parseFrameData(new JSONObject(freshCache));
            }
            return frameMap;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Anything other than a JSONObject is ignored and leaves the map unchanged. Otherwise the map
     * is rebuilt from scratch, starting with the shared default frame under "Original".
     */
    public final void parseFrameData(Object jsonObj) {
        try {
            if (jsonObj instanceof JSONObject) {
                frameMap.clear();
                frameMap.put("Original", CollectionsKt.listOf(getDefaultFrame()));
                JSONArray classifyList = ((JSONObject) jsonObj).optJSONArray("classifyList");
                // Without a classifyList the map holds only "Original", and neither the cache nor
                // its timestamp is written.
                if (classifyList == null) return;
                int classifySize = classifyList.length();
                if (classifySize > 0) {
                    for (int i = 0; i < classifySize; i++) {
                        JSONObject item = classifyList.getJSONObject(i);
                        int classifyId = item.optInt("classifyId");
                        String classifyName = item.optString("classifyName");
                        if (classifyName == null) {
                            classifyName = "";
                        }
                        JSONArray frames = item.optJSONArray("frames");
                        if (frames != null) {
                            int frameCount = frames.length();
                            ArrayList<PhotoFrame> frameList = new ArrayList<>();
                            for (int j : RangesKt.until(0, frameCount)) {
                                frameList.add(new PhotoFrame(frames.getJSONObject(j), classifyId, classifyName));
                            }
                            // Categories that have no frames array are skipped, and a later
                            // category with the same name replaces an earlier one.
                            frameMap.put(classifyName, frameList);
                        }
                    }
                }
                // The cache and its time are stored only for a non-empty list, so an empty
                // response never overwrites a good cache.
                if (classifySize > 0) {
                    CacheFileUtils.writeCache(AppUtils.getContext(), jsonObj.toString(), "frame_cache");
                    getPrefs().edit().putLong("get_frame_data_time", System.currentTimeMillis()).apply();
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public final String getFileNameFromUrl(String url) {
        return StringsKt.isBlank(url) ? url : url.substring(StringsKt.lastIndexOf(url, "/", StringsKt.getLastIndex(url), false) + 1, StringsKt.lastIndexOf(url, ".", StringsKt.getLastIndex(url), false));
    }

    public final void downloadFrame(Context context, PhotoFrame frame, StringDecoder listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(frame, "frame");
        // Guards against starting the same frame twice; every early return below removes the
        // entry, so a later call can retry.
        PhotoFrame activeFrame = activeFrames.get(frame.getFrameId());
        if (activeFrame != null) return;
        activeFrames.put(frame.getFrameId(), frame);
        PermissionHelper permission = permissionHelper;
        if (permission == null) {
            PermissionHelper helper = new PermissionHelper();
            permissionHelper = helper;
            permission = helper;
        }
        // If storage permission is still needed, nothing is downloaded and the listener is not
        // notified.
        if (permission.needsStoragePermission(context)) {
            activeFrames.remove(frame.getFrameId());
            return;
        }
        String zipUrl = frame.getFrameZipUrl();
        if (zipUrl == null || StringsKt.isBlank(zipUrl)) {
            activeFrames.remove(frame.getFrameId());
            return;
        }
        File zipFile = new File(getArchivePath(zipUrl));
        // Removes any archive left at the target path before a new download starts.
        if (zipFile.exists()) zipFile.delete();
        if (listener != null) { listener.setFrame(frame); listener.onStart(); }
        DownloadHelper downloadHelper = new DownloadHelper(context);
        String fileName = getFileNameFromUrl(zipUrl);
        // When the listener is non-null, FrameDownloadCallback reports progress, completion and
        // failure to it, and starts extraction after completion.
        downloadHelper.download(zipUrl, fileName, 1500000, new FrameDownloadCallback(listener));
    }

    public final void extractZip(String archivePath, StringDecoder listener, boolean finalExtract) {
        File archiveFile = new File(archivePath);
        String parentDir = archiveFile.getParent();
        String parentPath = parentDir != null ? parentDir + File.separator : null;
        String archiveName = archiveFile.getName();
        Intrinsics.checkNotNullExpressionValue(archiveName, "file.name");
        // For "/dir/frame12.7z" the base name is "frame12", so the archive unpacks into
        // "/dir/frame12"; a name without a dot is used whole.
        String baseName = StringsKt.substringBeforeLast(archiveName, ".", archiveName);
        String outputDir = parentPath + baseName;
        // ExtractCallback later clears activeFrames and hands the listener files inside outputDir.
        Z7Extractor.extract7z(archivePath, outputDir, new ExtractCallback(listener, outputDir), finalExtract, true);
    }

    // Bit 4 of the mask leaves finalExtract at its default of true.
    public static void extractZip$default(ActivityOwner instance, String archivePath, StringDecoder listener, boolean finalExtract, int defaultFlag, Object extra) {
        if ((defaultFlag & 4) != 0) finalExtract = true;
        instance.extractZip(archivePath, listener, finalExtract);
    }

    /**
     * For a url ending in "frame12.zip" this gives "<download dir>/frame12.7z".
     */
    public final String getArchivePath(String zipUrl) {
        return getZipPath(zipUrl) + ".7z";
    }

    public final String getZipPath(String zipUrl) {
        Intrinsics.checkNotNullParameter(zipUrl, "zipUrl");
        String fileName = getFileNameFromUrl(zipUrl);
        return getDownloadDir() + File.separator + fileName;
    }

    public final String getDownloadDir() {
        String dirPath = StorePath.getDownloadFilePath(AppUtils.getContext(), 1500000);
        Intrinsics.checkNotNullExpressionValue(dirPath, "getDownloadFilePath(\n   " +
                "     XalContext.getContext(),\n        StoreItemType.FRAME\n    )");
        return dirPath;
    }

    public final boolean isTypeOne(int type) {
        return type == 1;
    }

    // Rethrows checked exceptions unchanged without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
