/*
 * Keeps, per resource type, an in-memory map from category name to sticker resources, fills it
 * from a disk cache or a network request, and downloads and unpacks single resources. loadMap
 * picks the type's map, timestamp key and cache key, then either parses a fresh disk cache or
 * fetches through HttpApi. ClassifyIdInjector fills the request and CacheJsonWriter passes the
 * response to cacheJson, which rebuilds the map and rewrites the cache file and timestamp.
 * download records the item in spiralCache, and ProgressForwarder and ExtractCallbackImpl clear
 * that entry when the download or 7z extraction ends. All maps and caches are static and shared by
 * every caller.
 */
package app.effect.panel;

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
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import app.permission.core.PermissionHelper;
import app.config7.RemoteConfig;
import app.download.task.DownloadHelper;
import app.download.storage.StorePath;
import app.base.common.editor.download.data.resource.model.Kind;
import app.net.api.HttpApi;
import app.net.api.ApiException;
import app.link.route.deeplink.api.ApiConfig;
import app.cloud.config.CloudStorageFacade;
import app.storage.CacheFileUtils;
import com.filter.camera.user.AccountManager;

/**
* Container and manager for downloadable resource types.
*
* Provides downloading, unpacking and caching of resources.
*/
public final class AdContainer {

    /**
     * Single instance that the static helpers and the callback classes call into; the state itself
     * lives in static fields, so any instance would see the same data.
     */
    public static final AdContainer INSTANCE = new AdContainer();

    // Lazily created preferences and fixed entries
    public static final Lazy<SharedPreferences> prefsLazy = LazyKt.lazy(PrefsProvider.INSTANCE);
    /**
     * Built once on first getValue; the same object becomes the first "Original" category each
     * time cacheJson rebuilds the spiral or effects map.
     */
    public static final Lazy<StickerResource> originalItemLazy = LazyKt.lazy(OriginalItemFactory.INSTANCE);
    /**
     * This same single object is put first as "Gallery" in the mask categories, by cacheJson and
     * by loadMap, only while AccountManager reports a logged-in user.
     */
    public static final Lazy<StickerResource> galleryItemLazy = LazyKt.lazy(GalleryItemFactory.INSTANCE);
    /**
     * Created by the first download call and reused after that.
     */
    public static PermissionHelper permissionHelper;

    // Category maps per resource type
    public static final LinkedHashMap<String, List<StickerResource>> spiralMap = new LinkedHashMap<>();
    /**
     * Like spiralMap above, each map belongs to one ResourceType: cacheJson empties it and refills
     * it in JSON order, keyed by classifyName, and an empty map is what makes loadMap and
     * getKeyList load again.
     */
    public static final LinkedHashMap<String, List<StickerResource>> effectMap = new LinkedHashMap<>();
    public static final LinkedHashMap<String, List<StickerResource>> maskMap = new LinkedHashMap<>();
    public static final LinkedHashMap<String, List<StickerResource>> materialMap = new LinkedHashMap<>();
    public static final LinkedHashMap<String, List<StickerResource>> multiMaterialMap = new LinkedHashMap<>();
    public static final LinkedHashMap<String, List<StickerResource>> fusionOldMap= new LinkedHashMap<>();
    public static final LinkedHashMap<String, List<StickerResource>> fusionYoungerMap = new LinkedHashMap<>();
    public static final LinkedHashMap<String, List<StickerResource>> ageSetMap = new LinkedHashMap<>();
    /**
     * Keyed by classifyId as text rather than by classifyName, and emptied by prepareKey when the
     * classify id changes.
     */
    public static final LinkedHashMap<String, List<StickerResource>> materialMagicMap = new LinkedHashMap<>();
    public static final LinkedHashMap<String, List<StickerResource>> musicPictureMap = new LinkedHashMap<>();

    /**
     * Resources with a download in progress, keyed by the hash code of their id. download adds the
     * entry and skips an id that is already present; the download and extraction callbacks remove
     * it. Two ids with the same hash code share one slot.
     */
    public static final SparseArray<StickerResource> spiralCache = new SparseArray<>();
    /**
     * Classify id sent for MATERIAL_MAGIC requests, set by prepareKey or setDefaultId.
     */
    public static String defaultId = "";

    /**
     * Age limit for cached category JSON, equal to RemoteConfig.getSizeFour(1) hours in
     * milliseconds; a value of 2 gives 7,200,000 ms. It is read once, when the class is
     * initialised.
     */
    public static final int CACHE_EXPIRE_MS = RemoteConfig.getSizeFour(1) * 3600000;

    /**
     * Static bridge that ClassifyIdInjector uses to get the classify id for the request.
     */
    public static final String resourceIdOf(AdContainer container, ResourceType type) {
        return container.idOf(type);
    }

    /**
     * Same path that getArchivePath gives for effects and mask: "dir/pack.7z" becomes the download
     * dir plus "/pack.png".
     */
    public static final String getPngPath(String url) {
        return INSTANCE.getZipFilePath(url) + ".png";
    }

    /**
     * Static bridge that CacheJsonWriter uses to pass the response data into cacheJson.
     */
    public static final void cacheJsonFor(AdContainer container, Object data, ResourceType type) {
        container.cacheJson(data, type);
    }

    // Default-argument form of extract: bit 4 of mask makes enableBigData default to true
    public static void extract$default(AdContainer container, String zipFilePath, AdHelperKt listener,
                                       boolean enableBigData, int mask, Object unused) {
        // ProgressForwarder passes enableBigData false together with mask 4, so extraction from
        // that path always runs with true.
        container.extract(zipFilePath, listener, (mask & 4) != 0 ? true : enableBigData);
    }

    /**
     * Preferences that hold the per-type load timestamps, opened once through prefsLazy.
     */
    public final SharedPreferences getPrefs() {
        return prefsLazy.getValue();
    }

    /**
     * Archive path without an extension: download dir, a separator, then the url's file name
     * without its extension. Callers add ".7z" or ".png".
     */
    public final String getZipFilePath(String zipUrl) {
        return getDownloadDir() + File.separator + getFileNameNoExt(zipUrl);
    }

    /**
     * Unpacks next to the archive into a folder named after it without its last extension, so
     * "/d/pack.7z" unpacks into "/d/pack". The same folder is given to ExtractCallbackImpl so it
     * can hand out files inside it. The last argument to extract7z is always true.
     */
    public final void extract(String zipFilePath, AdHelperKt listener, boolean enableBigData) {
        File zipFile = new File(zipFilePath);
        String parent = zipFile.getParent();
        String outputPrefix = (parent == null) ? null : (parent + File.separator);
        String name = zipFile.getName();
        String baseName = StringsKt.substringBeforeLast(name, ".", name);
        String fullOutputDir = outputPrefix + baseName;
        Z7Extractor.extract7z(zipFilePath, fullOutputDir, new ExtractCallbackImpl(listener, fullOutputDir), enableBigData, true);
    }

    /**
     * Unlike prepareKey, this does not clear materialMagicMap or its timestamp, so an already
     * loaded map stays in use.
     */
    public final void setDefaultId(String id) {
        defaultId = id;
    }

    // The magic materials are read from the classify the key names: a new key drops the ones of the last and loads anew.
    public static void prepareKey(String key) {
        // A repeated key changes nothing. A new key empties the map and drops the timestamp, so
        // the next loadMap sees an empty map with lastLoadTime 0 and requests the new classify
        // from the network instead of the disk cache.
        if (!key.equals(defaultId)) {
            defaultId = key;
            materialMagicMap.clear();
            INSTANCE.getPrefs().edit().remove("material_magic_data_time").apply();
        }
    }

    // The groups of the type (each classify's materials), as the trick guide reads them.
    public static Map<String, List<AdEventDispatcher>> getGroups(ResourceType type) {
        // Wraps each resource in a new AdEventDispatcher and keeps the category order that loadMap
        // returns, so for MASK a logged-in user's "Gallery" group comes first.
        LinkedHashMap<String, List<AdEventDispatcher>> groups = new LinkedHashMap<>();
        for (Map.Entry<String, List<StickerResource>> entry : INSTANCE.loadMap(type).entrySet()) {
            List<AdEventDispatcher> materials = new ArrayList<>();
            for (StickerResource resource : entry.getValue()) {
                materials.add(new AdEventDispatcher(resource));
            }
            groups.put(entry.getKey(), materials);
        }
        return groups;
    }

    /**
     * Returns a snapshot of the category names for the type. When maybeMap is given, it replaces
     * the type's own map in both the emptiness check and the key read. loadMap only ever fills the
     * type's static map, so an empty maybeMap stays empty and gives an empty list.
     */
    public final List<String> getKeyList(ResourceType resourceType,
                                         LinkedHashMap<String, List<StickerResource>> maybeMap) {
        // The first switch only loads when the chosen map has no keys. Both switches throw
        // NoWhenBranchMatchedException for a type without a case, so a new ResourceType needs a
        // case in each.
        switch (resourceType) {
            case SPIRAL:
                if ((maybeMap == null ? spiralMap : maybeMap).keySet().isEmpty()) loadMap(resourceType);
                break;
            case EFFECTS:
                if ((maybeMap == null ? effectMap : maybeMap).keySet().isEmpty()) loadMap(resourceType);
                break;
            case MASK:
                if ((maybeMap == null ? maskMap : maybeMap).keySet().isEmpty()) loadMap(resourceType);
                break;
            case MATERIAL:
                if ((maybeMap == null ? materialMap : maybeMap).keySet().isEmpty()) loadMap(resourceType);
                break;
            case MUTIL_MATERIAL:
                if ((maybeMap == null ? multiMaterialMap : maybeMap).keySet().isEmpty()) loadMap(resourceType);
                break;
            case FUSION_OLD:
                if ((maybeMap == null ? fusionOldMap : maybeMap).keySet().isEmpty()) loadMap(resourceType);
                break;
            case FUSION_YOUNGER:
                if ((maybeMap == null ? fusionYoungerMap : maybeMap).keySet().isEmpty()) loadMap(resourceType);
                break;
            case AGE_SET:
                if ((maybeMap == null ? ageSetMap : maybeMap).keySet().isEmpty()) loadMap(resourceType);
                break;
            case MATERIAL_MAGIC:
                if ((maybeMap == null ? materialMagicMap : maybeMap).keySet().isEmpty()) loadMap(resourceType);
                break;
            case MUSIC_PICTURE:
                if ((maybeMap == null ? musicPictureMap : maybeMap).keySet().isEmpty()) loadMap(resourceType);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        List<String> originalKeys;
        // CollectionsKt.toList copies the keys, so a later reload of the map does not change the
        // list the caller holds.
        switch (resourceType) {
            case SPIRAL:
                Set<String> spiralKeys = (maybeMap == null ? spiralMap : maybeMap).keySet();
                originalKeys = CollectionsKt.toList(spiralKeys);
                break;
            case EFFECTS:
                Set<String> effectKeys = (maybeMap == null ? effectMap : maybeMap).keySet();
                originalKeys = CollectionsKt.toList(effectKeys);
                break;
            case MASK:
                Set<String> maskKeys = (maybeMap == null ? maskMap : maybeMap).keySet();
                originalKeys = CollectionsKt.toList(maskKeys);
                break;
            case MATERIAL:
                Set<String> materialKeys = (maybeMap == null ? materialMap : maybeMap).keySet();
                originalKeys = CollectionsKt.toList(materialKeys);
                break;
            case MUTIL_MATERIAL:
                Set<String> multiKeys = (maybeMap == null ? multiMaterialMap : maybeMap).keySet();
                originalKeys = CollectionsKt.toList(multiKeys);
                break;
            case FUSION_OLD:
                Set<String> fusionOldKeys = (maybeMap == null ? fusionOldMap : maybeMap).keySet();
                originalKeys = CollectionsKt.toList(fusionOldKeys);
                break;
            case FUSION_YOUNGER:
                Set<String> fusionYoungerKeys = (maybeMap == null ? fusionYoungerMap : maybeMap).keySet();
                originalKeys = CollectionsKt.toList(fusionYoungerKeys);
                break;
            case AGE_SET:
                Set<String> ageSetKeys = (maybeMap == null ? ageSetMap : maybeMap).keySet();
                originalKeys = CollectionsKt.toList(ageSetKeys);
                break;
            case MATERIAL_MAGIC:
                Set<String> magicKeys = (maybeMap == null ? materialMagicMap : maybeMap).keySet();
                originalKeys = CollectionsKt.toList(magicKeys);
                break;
            case MUSIC_PICTURE:
                Set<String> musicKeys = (maybeMap == null ? musicPictureMap : maybeMap).keySet();
                originalKeys = CollectionsKt.toList(musicKeys);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return originalKeys;
    }

    /**
     * Picks a built-in classify id per type and looks it up in the remote "spiral.prop" values
     * under the type's key name, with the built-in id passed as the default. MATERIAL_MAGIC uses
     * defaultId instead.
     */
    public final String idOf(ResourceType type) {
        String defId;
        switch (type) {
            case SPIRAL:
                defId = "10020186";
                break;
            case EFFECTS:
                defId = "10020187";
                break;
            case MASK:
                defId = "10020256";
                break;
            case MATERIAL:
                defId = "10021006";
                break;
            case MUTIL_MATERIAL:
                defId = "10021069";
                break;
            case FUSION_OLD:
                defId = "10021083";
                break;
            case FUSION_YOUNGER:
                defId = "10021082";
                break;
            case AGE_SET:
                defId = "10032182";
                break;
            case MATERIAL_MAGIC:
                defId = defaultId;
                break;
            case MUSIC_PICTURE:
                defId = "10033210";
                break;

            default:
                defId = defaultId;
        }

        String keyName;
        switch (type) {
            case SPIRAL:
                keyName = "id";
                break;
            case EFFECTS:
                keyName = "effectId";
                break;
            case MASK:
                keyName = "maskId";
                break;
            case MATERIAL:
                keyName = "materialId";
                break;
            case MUTIL_MATERIAL:
                keyName = "multi_materialId";
                break;
            case FUSION_OLD:
                keyName = "fusion_old_id";
                break;
            case FUSION_YOUNGER:
                keyName = "fusion_younger_id";
                break;
            case AGE_SET:
                keyName = "age_set_id";
                break;
            case MATERIAL_MAGIC:
                keyName = "none";
                break;
            case MUSIC_PICTURE:
                keyName = "music_picture_id";
                break;

            default:
                keyName = "none";
        }
        // MATERIAL_MAGIC, and any type without a case, maps to "none" and returns defId with no
        // remote lookup.
        if ("none".equals(keyName)) return defId;
        return String.valueOf(CloudStorageFacade.getString("spiral.prop", keyName, defId));
    }

    /**
     * Takes the text between the last "/" and the last ".", so "a/b/pack.7z" gives "pack". A blank
     * path is returned unchanged. A non-blank path needs a "." after its last "/", or substring
     * throws.
     */
    public final String getFileNameNoExt(String path) {
        String result = path;
        if (!StringsKt.isBlank(path)) {
            result = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
        }
        return result;
    }

    /**
     * Effects and mask archives are kept as ".png"; all other types are kept as ".7z".
     */
    public final String getArchivePath(String url, boolean isEffectOrMask) {
        return getZipFilePath(url) + (isEffectOrMask ? ".png" : ".7z");
    }

    /**
     * Starts one download for the resource. It returns without any callback when the id is already
     * in spiralCache, when storage permission is still needed, or when the url is blank. The last
     * two cases leave nothing in spiralCache, so a later call can try again.
     */
    public final void download(Context context, StickerResource spiral,
                               AdHelperKt listener) {
        int hashCode = spiral.getId().hashCode();
        if (spiralCache.get(hashCode) != null) return;

        if (permissionHelper == null) permissionHelper = new PermissionHelper();
        if (permissionHelper.needsStoragePermission(context)) return;

        String url = spiral.getUrl();
        if (StringsKt.isBlank(url)) return;

        // Recorded before the download starts, so a second call for the same id is ignored until
        // ProgressForwarder or ExtractCallbackImpl removes the entry.
        spiralCache.put(hashCode, spiral);

        // Effects and mask choose the ".png" path, and after download ProgressForwarder skips
        // extraction for them.
        boolean isEffectOrMask =
                spiral.getType() == Kind.EFFECTS || spiral.getType() == Kind.MASK;
        File targetFile = new File(getArchivePath(url, isEffectOrMask));
        // Any file already at the archive path for this url is deleted first; the result of the
        // delete is not checked.
        if (targetFile.exists()) targetFile.delete();

        if (listener != null) listener.onStartDownload(spiral);

        DownloadHelper downloadHelper = new DownloadHelper(context);
        // Item id handed to DownloadHelper: 1610000 for effects, 1620000 for mask and 1600000
        // otherwise. getDownloadDir uses 1600000 as well.
        int itemId = spiral.getType() == Kind.EFFECTS
                ? 1610000
                : (spiral.getType() == Kind.MASK ? 1620000 : 1600000);
        downloadHelper.download(url, getFileNameNoExt(url), itemId, new ProgressForwarder(listener));
    }

    /**
     * Download folder that StorePath gives for item id 1600000. Every archive and extraction path
     * here starts from it.
     */
    public final String getDownloadDir() {
        String path = StorePath.getDownloadFilePath(
                AppUtils.getContext(), 1600000);
        return path;
    }

    /**
     * Empties every category map but keeps the preference timestamps and cache files. The next
     * loadMap for a type therefore rebuilds from its disk cache while that cache is younger than
     * CACHE_EXPIRE_MS.
     */
    public final void clearAll() {
        spiralMap.clear();
        effectMap.clear();
        maskMap.clear();
        materialMap.clear();
        multiMaterialMap.clear();
        fusionYoungerMap.clear();
        fusionOldMap.clear();
        ageSetMap.clear();
        musicPictureMap.clear();
        materialMagicMap.clear();
    }

    /**
     * Returns the same object on every call; OriginalItemFactory creates it on first use.
     */
    public final StickerResource getOriginalItem() {
        return originalItemLazy.getValue();
    }

    /**
     * Returns the type's category map, loading it when needed. With an empty map and a cache
     * younger than CACHE_EXPIRE_MS, it parses the disk cache. Otherwise, if the map is empty or
     * the timestamp has expired, it requests the list from the network. A filled map within the
     * time limit is returned as it is.
     */
    public final Map<String, List<StickerResource>> loadMap(ResourceType resourceType) {
        try {
            // These defaults match SPIRAL; the switch picks the map, timestamp key and cache key
            // for the given type.
            LinkedHashMap<String, List<StickerResource>> map = spiralMap;
            String timestampKey = "get_spiral_data_time";
            String cacheKey = "spiral_cache";
            boolean needsLoad = false;

            switch (resourceType) {
                case SPIRAL:
                    map = spiralMap;
                    timestampKey = "get_spiral_data_time";
                    cacheKey = "spiral_cache";
                    needsLoad = spiralMap.isEmpty();
                    break;
                case EFFECTS:
                    map = effectMap;
                    timestampKey = "get_effects_data_time";
                    cacheKey = "effects_cache";
                    needsLoad = effectMap.isEmpty();
                    break;
                case MASK:
                    map = maskMap;
                    timestampKey = "get_mask_data_time";
                    cacheKey = "mask_cache";
                    needsLoad = maskMap.isEmpty();
                    break;
                case MATERIAL:
                    map = materialMap;
                    timestampKey = "get_material_data_time";
                    cacheKey = "material_cache";
                    needsLoad = materialMap.isEmpty();
                    break;
                case MUTIL_MATERIAL:
                    map = multiMaterialMap;
                    timestampKey = "get_multi_material_data_time";
                    cacheKey = "multi_material_cache";
                    needsLoad = multiMaterialMap.isEmpty();
                    break;
                case FUSION_OLD:
                    map = fusionOldMap;
                    timestampKey = "fusion_old_data_time";
                    cacheKey = "fusion_old_cache";
                    needsLoad = fusionOldMap.isEmpty();
                    break;
                case FUSION_YOUNGER:
                    map = fusionYoungerMap;
                    timestampKey = "fusion_younger_data_time";
                    cacheKey = "fusion_younger_cache";
                    needsLoad = fusionYoungerMap.isEmpty();
                    break;
                case AGE_SET:
                    map = ageSetMap;
                    timestampKey = "age_set_data_time";
                    cacheKey = "age_set_cache";
                    needsLoad = ageSetMap.isEmpty();
                    break;
                case MATERIAL_MAGIC:
                    map = materialMagicMap;
                    timestampKey = "material_magic_data_time";
                    cacheKey = "material_magic_cache";
                    needsLoad = materialMagicMap.isEmpty();
                    break;
                case MUSIC_PICTURE:
                    map = musicPictureMap;
                    timestampKey = "music_picture_data_time";
                    cacheKey = "music_picture_cache";
                    needsLoad = musicPictureMap.isEmpty();
                    break;
            }

            // A missing timestamp reads as 0, so a type that was never saved counts as expired and
            // goes to the network rather than the disk cache.
            long lastLoadTime = getPrefs().getLong(timestampKey, 0L);

            // Use empty map semantics to decide cache-vs-network
            String freshCache = needsLoad && (System.currentTimeMillis() - lastLoadTime < CACHE_EXPIRE_MS)
                    ? CacheFileUtils.readCache(AppUtils.getContext(), cacheKey, 10485760L) : null;
            // A blank or unread cache falls through to the network branch, which then runs because
            // the map is still empty.
            if (freshCache != null && !StringsKt.isBlank(freshCache)) {
                cacheJson(new JSONObject(freshCache), resourceType);
            } else if (needsLoad || System.currentTimeMillis() - lastLoadTime >= CACHE_EXPIRE_MS) {
                // ClassifyIdInjector fills the request JSON with the type's classify id, and
                // CacheJsonWriter hands the response to cacheJson, which refills the map and
                // stores the cache file and timestamp.
                String classifyUrl = ApiConfig.getBaseUrl() + "cut/v3/sticker/list";
                try {
                    HttpApi.get(
                            classifyUrl,
                            new ClassifyIdInjector(resourceType),
                            new CacheJsonWriter(resourceType)
                    );
                } catch (ApiException exception) {
                    // Fall back to the local cache only when nothing is loaded yet
                    if (needsLoad) {
                        // This fallback ignores the cache age. With a filled map the error is
                        // swallowed and the old map is returned; with an empty map and no cache,
                        // the caller gets ApiException("no net").
                        String cachedStr = CacheFileUtils.readCache(AppUtils.getContext(),
                                cacheKey, 10485760L);
                        if (cachedStr == null || StringsKt.isBlank(cachedStr)) {
                            throw new ApiException("no net");
                        } else {
                            cacheJson(new JSONObject(cachedStr), resourceType);
                        }
                    }
                }
            }

            // Gallery is shown only to logged-in users. When logged in and the map lacks it, a new
            // map with Gallery first, followed by the existing entries, is returned and maskMap
            // itself stays as it is. When logged out, Gallery is removed from maskMap itself.
            if (resourceType == ResourceType.MASK) {
                if (!map.containsKey("Gallery") && AccountManager.isLoggedIn()) {
                    LinkedHashMap<String, List<StickerResource>> copyMap = new LinkedHashMap<>();
                    copyMap.put("Gallery", CollectionsKt.listOf(getGalleryItem()));
                    copyMap.putAll(map);
                    return copyMap;
                } else if (map.containsKey("Gallery") && !AccountManager.isLoggedIn()) {
                    map.remove("Gallery");
                }
            }

            return map;
        } catch (Throwable throwable) {
            // Any Throwable, including the checked JSONException from new JSONObject, leaves
            // unchanged and undeclared.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Returns the same object on every call; GalleryItemFactory creates it on first use.
     */
    public final StickerResource getGalleryItem() {
        return galleryItemLazy.getValue();
    }

    /**
     * Rebuilds the type's map from a response or cache object and saves it to disk. Anything other
     * than a JSONObject is ignored and leaves the map untouched.
     */
    public final void cacheJson(Object data, ResourceType resourceType) {
        try {
            if (!(data instanceof JSONObject)) return;

            // Reset relevant map by resource type
            switch (resourceType) {
                // Fixed entries are put first, so LinkedHashMap keeps them ahead of the fetched
                // categories. A category in the data named "Original" or "Gallery" would replace
                // the fixed entry in place.
                case SPIRAL:
                    spiralMap.clear();
                    spiralMap.put("Original", CollectionsKt.listOf(getOriginalItem()));
                    break;
                case EFFECTS:
                    effectMap.clear();
                    effectMap.put("Original", CollectionsKt.listOf(getOriginalItem()));
                    break;
                case MASK:
                    maskMap.clear();
                    if (AccountManager.isLoggedIn())
                        maskMap.put("Gallery", CollectionsKt.listOf(getGalleryItem()));
                    break;
                case MATERIAL:
                    materialMap.clear();
                    break;
                case MUTIL_MATERIAL:
                    multiMaterialMap.clear();
                    break;
                case FUSION_OLD:
                    fusionOldMap.clear();
                    break;
                case FUSION_YOUNGER:
                    fusionYoungerMap.clear();
                    break;
                case AGE_SET:
                    ageSetMap.clear();
                    break;
                case MATERIAL_MAGIC:
                    materialMagicMap.clear();
                    break;
                case MUSIC_PICTURE:
                    musicPictureMap.clear();
                    break;
            }

            // Without a classifyList, the map keeps only what the reset left, and neither the
            // cache nor the timestamp is written.
            JSONArray classifyArray = ((JSONObject) data).optJSONArray("classifyList");
            Integer classifyCount = (classifyArray == null) ? null : classifyArray.length();
            if (classifyCount == null) return;

            int total = classifyCount;
            for (int cIdx = 0; cIdx < total; ++cIdx) {
                JSONObject classifyObj = classifyArray.getJSONObject(cIdx);
                int classifyId = classifyObj.optInt("classifyId");
                String classifyName = classifyObj.optString("classifyName") == null
                        ? ""
                        : classifyObj.optString("classifyName");

                // A category without a stickers array is left out of the map.
                JSONArray stickers = classifyObj.optJSONArray("stickers");
                if (stickers != null) {
                    int stickerCount = stickers.length();
                    // Every resource in a category gets the category's describe text.
                    String desc = classifyObj.optString("describe");
                    List<StickerResource> items = new ArrayList<>();
                    for (int sIdx : RangesKt.until(0, stickerCount)) {
                        JSONObject sticker = stickers.getJSONObject(sIdx);
                        StickerResource item = new StickerResource(sticker, classifyId, classifyName,
                                resourceType);
                        item.setDesc(desc);
                        items.add(item);
                    }

                    // Resource categorization
                    switch (resourceType) {
                        case SPIRAL:
                            spiralMap.put(classifyName, items);
                            break;
                        case EFFECTS:
                            effectMap.put(classifyName, items);
                            break;
                        case MASK:
                            maskMap.put(classifyName, items);
                            break;
                        case MATERIAL:
                            materialMap.put(classifyName, items);
                            break;
                        case MUTIL_MATERIAL:
                            multiMaterialMap.put(classifyName, items);
                            break;
                        case FUSION_OLD:
                            fusionOldMap.put(classifyName, items);
                            break;
                        case FUSION_YOUNGER:
                            fusionYoungerMap.put(classifyName, items);
                            break;
                        case AGE_SET:
                            ageSetMap.put(classifyName, items);
                            break;
                        case MATERIAL_MAGIC:
                            // Keyed by classifyId, so 42 becomes "42". Every other type uses
                            // classifyName, and a repeated name replaces the earlier list while
                            // keeping its place.
                            materialMagicMap.put(String.valueOf(classifyId), items);
                            break;
                        case MUSIC_PICTURE:
                            musicPictureMap.put(classifyName, items);
                            break;
                    }
                }
            }

            // Cache and timestamp are saved only for a non-empty classifyList, and categories
            // without stickers still count. An empty list leaves the previous cache file and
            // timestamp in place.
            if (total > 0) {
                String cacheKey = "spiral_cache";
                String timeKey = "get_spiral_data_time";
                switch (resourceType) {
                    case SPIRAL:
                        cacheKey = "spiral_cache";
                        timeKey = "get_spiral_data_time";
                        break;
                    case EFFECTS:
                        cacheKey = "effects_cache";
                        timeKey = "get_effects_data_time";
                        break;
                    case MASK:
                        cacheKey = "mask_cache";
                        timeKey = "get_mask_data_time";
                        break;
                    case MATERIAL:
                        cacheKey = "material_cache";
                        timeKey = "get_material_data_time";
                        break;
                    case MUTIL_MATERIAL:
                        cacheKey = "multi_material_cache";
                        timeKey = "get_multi_material_data_time";
                        break;
                    case FUSION_OLD:
                        cacheKey = "fusion_old_cache";
                        timeKey = "fusion_old_data_time";
                        break;
                    case FUSION_YOUNGER:
                        cacheKey = "fusion_younger_cache";
                        timeKey = "fusion_younger_data_time";
                        break;
                    case AGE_SET:
                        cacheKey = "age_set_cache";
                        timeKey = "age_set_data_time";
                        break;
                    case MATERIAL_MAGIC:
                        cacheKey = "material_magic_cache";
                        timeKey = "material_magic_data_time";
                        break;
                    case MUSIC_PICTURE:
                        cacheKey = "music_picture_cache";
                        timeKey = "music_picture_data_time";
                        break;
                }

                // The whole data object is written as its JSON text, which loadMap later parses
                // back through new JSONObject.
                CacheFileUtils.writeCache(AppUtils.getContext(), data.toString(), cacheKey);
                // The timestamp is stored after the file is written; apply saves it
                // asynchronously.
                getPrefs().edit().putLong(timeKey, System.currentTimeMillis()).apply();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Shared in-flight table that ProgressForwarder and ExtractCallbackImpl read to remove
     * finished or failed items.
     */
    public static final SparseArray<StickerResource> getSpiralCache() {
        return spiralCache;
    }

    // Rethrows checked exceptions (e.g. JSONException) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
