/*
 * Keeps the app's filter catalogue in process-wide maps and keeps them in step with the server, a
 * disk cache and the bundled assets. Type 1 fills filterMap and classifyMap, type 16 fills the
 * camera maps, and type 10000 fills filterLocalMap from assets/filter.json. A fetch posts to the
 * filter-list endpoint, and ClassifyFilterCallback hands the response to setFilterData, which
 * reparses it and writes the cache file and its timestamp. loadFilters picks cache or server by
 * that timestamp's age. Downloads run through DownloadHelper and DownloadProgressListener,
 * extractArchive unpacks them, and resolveFilePaths sets localPath on models whose unpacked files
 * exist.
 */
package app.cartoon.filter.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import bolts.Task;

import com.hzy.lib7z.Z7Extractor;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.io.TextStreamsKt;
import kotlin.ranges.RangesKt;
import kotlin.sequences.Sequence;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config7.RemoteConfig;
import app.download.storage.StorePath;
import app.download.task.DownloadHelper;
import app.link.route.deeplink.api.ApiConfig;
import app.net.api.ApiException;
import app.net.api.HttpApi;
import app.paging.AppContextHolder;
import app.storage.CacheFileUtils;
import app.imageedit.photo.editor.core.gpu.base.BaseGlFilter;
import app.ui.main.editor.common.filter.effect.BaseFilterEffect;

public final class FilterCache {
   public static final FilterCache INSTANCE = new FilterCache();
   /**
    * Freshness window in milliseconds: the hour count from RemoteConfig.getCacheHours(1) times
    * 3,600,000 ms per hour, so 2 hours gives 7,200,000.
    */
   public static final int CACHE_DURATION_MILLIS = RemoteConfig.getCacheHours(1) * 3600000;
   public static final Lazy originalFilterLazy = LazyKt.lazy(OriginalFilterFactory.INSTANCE);
   /**
    * Type 1 filters keyed by classify name. Keys keep insertion order, so the "Original" entry
    * that parseFilterJson adds first also comes first among the names.
    */
   public static final LinkedHashMap<String, List<FilterModel>> filterMap = new LinkedHashMap<>();
   /**
    * Type 16 filters keyed by classify name. A ConcurrentHashMap keeps no insertion order, so
    * getFilterNames(16) may list names in any order.
    */
   public static final ConcurrentHashMap<String, List<FilterModel>> cameraFilterMap = new ConcurrentHashMap<>();
   /**
    * Type 10000 filters parsed from the bundled assets/filter.json by loadAssetFilters.
    */
   public static final LinkedHashMap<String, List<FilterModel>> filterLocalMap = new LinkedHashMap<>();
   /**
    * Models registered through startDownload, keyed by filter id. registerFilterById keeps the
    * first model seen for an id.
    */
   public static final SparseArray<FilterModel> filterIdMap = new SparseArray<>();
   /**
    * Camera classify groups keyed by classifyId, cleared and rebuilt on each type-16 parse that
    * has a classifyList.
    */
   public static final LinkedHashMap<Integer, FilterGroup> cameraClassifyMap = new LinkedHashMap<>();
   public static final LinkedHashMap<Integer, FilterGroup> classifyMap = new LinkedHashMap<>();
   public static final Lazy prefsLazy = LazyKt.lazy(PrefsHolder.INSTANCE);

   public final SharedPreferences getPrefs() {
      return (SharedPreferences) prefsLazy.getValue();
   }

   public final FilterModel getOriginalFilter() {
      return (FilterModel) originalFilterLazy.getValue();
   }

   /**
    * Loads the type-16 data only when no camera group is known yet. The result comes from
    * MapUtilsKt.copyToLinkedHashMap applied to the shared map.
    */
   public final LinkedHashMap<Integer, FilterGroup> getCameraClassifyMap() {
      if (cameraClassifyMap.isEmpty()) {
         this.loadFilters(16);
      }

      return MapUtilsKt.copyToLinkedHashMap(cameraClassifyMap);
   }

   /**
    * Goes to the server when forced, when no group is known, or when the saved fetch time is older
    * than CACHE_DURATION_MILLIS. A time that was never saved reads as 0, so it is always due.
    */
   public final LinkedHashMap<Integer, FilterGroup> getClassifies(boolean whetherLoad) {
      long lastGetTime = this.getFilterDataTime(1);
      if (whetherLoad || classifyMap.isEmpty() || this.isRefreshDue(1, lastGetTime)) {
         this.refreshFilters(1);
      }

      return MapUtilsKt.copyToLinkedHashMap(classifyMap);
   }

   /**
    * Type 16 reads the camera map and every other type reads filterMap. With whetherLoad the list
    * is fetched again; otherwise it is loaded only when the map has no keys.
    */
   public final List<String> getFilterNames(int type, boolean whetherLoad) {
      List list;
      if (type == 16) {
         if (whetherLoad) {
            this.refreshFilters(type);
         } else if (((AbstractMap<String, List<FilterModel>>) cameraFilterMap).keySet().isEmpty()) {
            this.loadFilters(16);
         }

         Set<String> keys = ((AbstractMap<String, List<FilterModel>>) cameraFilterMap).keySet();
         list = CollectionsKt.toList(keys);
      } else {
         if (whetherLoad) {
            this.refreshFilters(type);
         } else if (filterMap.keySet().isEmpty()) {
            // Mask 1 makes the bridge load type 1 instead of the 0 passed.
            loadFilters$default(this, 0, 1, null);
         }

         Set<String> keys = filterMap.keySet();
         list = CollectionsKt.toList(keys);
      }

      return list;
   }

   public final Map<String, List<FilterModel>> getFilterLocalMap() {
      return filterLocalMap;
   }

   /**
    * Picks a source by the saved fetch time. For a fresh time and an empty map, the cached
    * response is parsed without being cached again. For a stale time, the server is asked. For a
    * fresh time with data already loaded, nothing is read. Example: fetched 30 minutes ago, with a
    * one-hour window and filterMap empty, the cache file is parsed. Paths are resolved afterwards
    * in every case, so localPath matches the files on disk.
    */
   public final Map<String, List<FilterModel>> loadFilters(int type) {
      try {
         long lastGetTime = this.getFilterDataTime(type);
         // Only types other than 1 and 16 read -1, and they get an empty map without touching the
         // cache or the server.
         if (lastGetTime == -1L) {
            return new HashMap<>();
         }

         if (this.shouldUseCache(type, lastGetTime)) {
            String mData = this.readCachedJson(type);
            if (mData != null && !StringsKt.isBlank(mData)) {
               this.parseFilterJson(new JSONObject(mData), type, false);
            }
         } else if (this.isRefreshDue(type, lastGetTime)) {
            this.fetchFilterListFromServer(type);
         }

         this.resolveFilePathsForType(type);
         return this.getFilterMapByType(type);
      } catch (Throwable thrown) {
         // JSONException and other checked exceptions from parsing are rethrown unchanged, without
         // a throws clause.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Types 1 and 16 return the shared live map, so a caller's changes land in the cache itself.
    * Any other type, including 10000, gets a new empty map.
    */
   public final Map<String, List<FilterModel>> getFilterMapByType(int type) {
      Map<String, List<FilterModel>> result;
      if (type != 1) {
         if (type != 16) {
            result = new LinkedHashMap<>();
         } else {
            result = cameraFilterMap;
         }
      } else {
         result = filterMap;
      }

      return result;
   }

   // True when nothing is loaded yet but the cached response is still fresh.
   public final boolean shouldUseCache(int type, long updateTime) {
      // Types other than 1 and 16 never use the cache here.
      boolean useCache = false;
      if (type != 1) {
         if (type == 16) {
            useCache = cameraFilterMap.isEmpty() && System.currentTimeMillis() - updateTime < CACHE_DURATION_MILLIS;
         }
      } else {
         useCache = filterMap.isEmpty() && System.currentTimeMillis() - updateTime < CACHE_DURATION_MILLIS;
      }

      return useCache;
   }

   /**
    * Types other than 1 and 16 report true, which makes preloadFilters skip loading for them.
    */
   public final boolean hasFilters(int type) {
      boolean hasFilters = true;
      if (type != 1) {
         if (type == 16) {
            hasFilters = !cameraFilterMap.isEmpty();
         }
      } else {
         hasFilters = !filterMap.isEmpty();
      }

      return hasFilters;
   }

   /**
    * The exact complement of the age test in shouldUseCache, so a given time is either fresh or
    * due, never both. Other types are never due.
    */
   public final boolean isRefreshDue(int type, long updateTime) {
      boolean refreshDue = false;
      if (type != 1) {
         if (type == 16) {
            refreshDue = System.currentTimeMillis() - updateTime >= CACHE_DURATION_MILLIS;
         }
      } else {
         refreshDue = System.currentTimeMillis() - updateTime >= CACHE_DURATION_MILLIS;
      }

      return refreshDue;
   }

   /**
    * Fallback after a failed request. When the map for the type is empty, the cached response is
    * parsed whatever its age. With no cache at all, ApiException("no net") is thrown; it leaves
    * fetchFilterListFromServer's catch block and reaches the caller.
    */
   public final void ensureFiltersLoaded(int type) {
      try {
         boolean shouldLoad = false;
         if (type != 1) {
            if (type == 16) {
               shouldLoad = cameraFilterMap.isEmpty();
            }
         } else {
            shouldLoad = filterMap.isEmpty();
         }

         if (!shouldLoad) {
            return;
         }

         String cached = this.readCachedJson(type);
         if (cached == null || StringsKt.isBlank(cached)) {
            throw new ApiException("no net");
         }

         this.parseFilterJson(new JSONObject(cached), type, false);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Types 1 and 16 each read their own cache file through CacheFileUtils, and every other type
    * gets null.
    */
   public final String readCachedJson(int type) {
      String cached;
      if (type != 1) {
         if (type != 16) {
            cached = null;
         } else {
            cached = CacheFileUtils.readCache(AppContextHolder.getContext(), "filter_camera_cache", 10485760L);
         }
      } else {
         cached = CacheFileUtils.readCache(AppContextHolder.getContext(), "filter_cache", 10485760L);
      }

      return cached;
   }

   /**
    * Reads the last fetch time saved by cacheFilterResponse. It is 0 when none was saved, and -1
    * for a type without a cache, which loadFilters treats as nothing to load.
    */
   public final long getFilterDataTime(int type) {
      long time;
      if (type != 1) {
         if (type != 16) {
            time = -1L;
         } else {
            time = this.getPrefs().getLong("get_camera_filter_data_time", 0L);
         }
      } else {
         time = this.getPrefs().getLong("get_filter_data_time", 0L);
      }

      return time;
   }

   /**
    * Writes the response text, then stamps the current time. The stamp alone decides freshness in
    * shouldUseCache and isRefreshDue, so it is only written together with a cache file.
    */
   public final void cacheFilterResponse(int type, Object response) {
      if (type != 1) {
         if (type == 16) {
            CacheFileUtils.writeCache(AppContextHolder.getContext(), response.toString(), "filter_camera_cache");
            this.getPrefs().edit().putLong("get_camera_filter_data_time", System.currentTimeMillis()).apply();
         }
      } else {
         CacheFileUtils.writeCache(AppContextHolder.getContext(), response.toString(), "filter_cache");
         this.getPrefs().edit().putLong("get_filter_data_time", System.currentTimeMillis()).apply();
      }

   }

   /**
    * Entry point for server responses via ClassifyFilterCallback. It clears the filter map of the
    * type, so classes no longer in the response don't linger, then parses with caching on. The
    * classify map is cleared inside parseFilterJson.
    */
   public final void setFilterData(int type, Object response) {
      if (type != 1) {
         if (type == 16) {
            cameraFilterMap.clear();
         }
      } else {
         filterMap.clear();
      }

      this.parseFilterJson(response, type, true);
   }

   public final Map<String, List<FilterModel>> refreshFilters(int type) {
      this.fetchFilterListFromServer(type);
      this.resolveFilePathsForType(type);
      return this.getFilterMapByType(type);
   }

   /**
    * Puts the built-in model under "Original". Type 10000 gets none, so the asset map holds
    * bundled filters only.
    */
   public final void addOriginalFilter(int type) {
      if (type != 1) {
         if (type == 16) {
            cameraFilterMap.put("Original", CollectionsKt.listOf(this.getOriginalFilter()));
         }
      } else {
         filterMap.put("Original", CollectionsKt.listOf(this.getOriginalFilter()));
      }

   }

   /**
    * Builds one FilterGroup and one model list per entry of classifyList. Anything but a
    * JSONObject is ignored. Groups are keyed by classifyId and lists by classify name, so two
    * classes that share a name leave only the later list, while both groups stay.
    */
   public final void parseFilterJson(Object response, int type, boolean cache) {
      try {
         if (!(response instanceof JSONObject)) {
            return;
         }

         // Added before the classes, so in filterMap's order it comes first.
         this.addOriginalFilter(type);
         JSONArray classes = ((JSONObject) response).optJSONArray("classifyList");
         Integer classesCount = classes != null ? classes.length() : null;
         if (classesCount == null) {
            return;
         }

         int classesSize = classesCount;
         if (type != 1) {
            if (type == 16) {
               cameraClassifyMap.clear();
            }
         } else {
            // The classify maps are cleared only once classifyList is present, so a reply without
            // it keeps the old groups but still gains the Original entry.
            classifyMap.clear();
         }

         IntIterator classIterator = RangesKt.until(0, classesSize).iterator();

         while (classIterator.hasNext()) {
            JSONObject jo = classes.getJSONObject(classIterator.nextInt());
            int classesId = jo.optInt("classifyId");
            String classesName = jo.optString("classifyName");
            if (classesName == null) {
               classesName = "";
            }

            String classesDesc = jo.optString("classifyDesc");
            if (classesDesc == null) {
               classesDesc = "";
            }

            String classIcon = jo.optString("classifyIcon");
            if (classIcon == null) {
               classIcon = "";
            }

            String classesBanner = jo.optString("classifyBanner");
            if (classesBanner == null) {
               classesBanner = "";
            }

            JSONArray filters = jo.optJSONArray("filters");
            // A class without a filters array gets count 0, which gives an empty list and a group
            // whose size is 0.
            int filterCount = filters != null ? filters.length() : 0;
            ArrayList<FilterModel> filterList = new ArrayList<>();
            IntIterator filterIterator = RangesKt.until(0, filterCount).iterator();

            while (filterIterator.hasNext()) {
               int j = filterIterator.nextInt();
               // Each model is built from its JSON entry plus the id and name of the class it
               // belongs to.
               filterList.add(new FilterModel(filters == null ? null : filters.getJSONObject(j), classesId, classesName));
            }

            if (type != 1) {
               if (type == 16) {
                  // The last argument is the number of models parsed for the group.
                  cameraClassifyMap.put(classesId, new FilterGroup(classesId, classesName, classesDesc, classIcon, classesBanner, filterList.size()));
               }
            } else {
               classifyMap.put(classesId, new FilterGroup(classesId, classesName, classesDesc, classIcon, classesBanner, filterList.size()));
            }

            // Type 10000 lands only in filterLocalMap, since no classify map exists for it.
            INSTANCE.putFilterList(type, classesName, filterList);
         }

         // Only a response with at least one class, and with caching on, is saved. An empty
         // classifyList stamps no time, so the next loadFilters still sees the fetch as due.
         if (classesSize > 0 && cache) {
            this.cacheFilterResponse(type, response);
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }

   }

   public final void resolveFilePathsForType(int type) {
      if (type != 1) {
         if (type == 16) {
            this.resolveFilePaths(cameraFilterMap);
         }
      } else {
         this.resolveFilePaths(filterMap);
      }

   }

   /**
    * For every model, looks for the unpacked package under the download directory, in a folder
    * named by the archive's base name. Both filter_info.json and filter must exist; otherwise
    * localPath is set to null. Example: zipUrl "files/abc.7z" gives the folder <download>/abc and
    * localPath <download>/abc/filter. A package that is found also reloads the model's fields from
    * its info file.
    */
   public final void resolveFilePaths(Map<String, ? extends List<? extends FilterModel>> categoryMap) {
      if (!categoryMap.isEmpty()) {
         Iterator<String> keyIterator = categoryMap.keySet().iterator();

         while (keyIterator.hasNext()) {
            String key = keyIterator.next();
            List<? extends FilterModel> filters = categoryMap.get(key);
            if (filters == null) {
               continue;
            }

            for (FilterModel filter : filters) {
               String path = filter.zipUrl;
               if (path == null) {
                  path = "";
               }

               String dirPath = INSTANCE.resolveFilterPath(path);
               File infoFile = new File(dirPath, "filter_info.json");
               File filterFile = new File(dirPath, "filter");
               String absolutePath;
               if (infoFile.exists() && filterFile.exists()) {
                  absolutePath = filterFile.getAbsolutePath();
               } else {
                  absolutePath = null;
               }

               filter.localPath = absolutePath;
               if (absolutePath != null) {
                  filter.loadFromFile(infoFile);
               }
            }
         }

      }
   }

   /**
    * Starts reading the bundled filters on a background Task on every call. It then loads the type
    * on the calling thread only if nothing is loaded yet, and an empty result triggers one more
    * background fetch. Any exception, including the "no net" ApiException, is swallowed.
    */
   public final void preloadFilters(int type) {
      try {
         Task.callInBackground(FilterCache::loadAssetFiltersTask);
         if (this.hasFilters(type)) {
            return;
         }

         Map<String, List<FilterModel>> result = this.loadFilters(type);
         if (result == null || result.isEmpty()) {
            Task.callInBackground(() -> fetchFilterListTask(type));
         }
      } catch (Exception e) {
      }

   }

   // Background request that, unlike fetchFilterListFromServer, ignores request failures.
   public static final Unit fetchFilterListTask(int type) {
      // Same endpoint and handlers as fetchFilterListFromServer. The response reaches
      // setFilterData through ClassifyFilterCallback.
      String url = ApiConfig.getBaseUrl() + "cut/v3/filter/list";

      try {
         HttpApi.post(url, null, new FilterTypeJsonSetter(type), null, new ClassifyFilterCallback(type), false);
      } catch (ApiException e) {
      }

      return Unit.INSTANCE;
   }

   public static final Unit loadAssetFiltersTask() throws IOException, JSONException {
      INSTANCE.loadAssetFilters();
      return Unit.INSTANCE;
   }

   /**
    * Posts the list request with the type written in by FilterTypeJsonSetter. A failed request
    * falls back to the cached response, which itself throws when there is none. Paths are not
    * resolved here; refreshFilters does that afterwards.
    */
   public final void fetchFilterListFromServer(int type) {
      String url = ApiConfig.getBaseUrl() + "cut/v3/filter/list";

      try {
         HttpApi.post(url, null, new FilterTypeJsonSetter(type), null, new ClassifyFilterCallback(type), false);
      } catch (ApiException e) {
         this.ensureFiltersLoaded(type);
      }

   }

   public final String getFilterDownloadPath() {
      return StorePath.getDownloadFilePath(AppContextHolder.getContext(), 200000);
   }

   /**
    * Looks up a type-1 filter by id. When nothing is loaded and the cache is stale, it returns
    * null at once without asking the server; with a fresh cache it parses that first. The search
    * goes class by class in filterMap's order, and the first match wins. Unlike resolveFilePaths,
    * it sets localPath but doesn't reload the model from its info file.
    */
   public final FilterModel loadFilterModel(int filterId) {
      try {
         if (filterMap.isEmpty()) {
            long lastGetTime = this.getPrefs().getLong("get_filter_data_time", 0L);
            if (System.currentTimeMillis() - lastGetTime >= CACHE_DURATION_MILLIS) {
               return null;
            }

            String cached = CacheFileUtils.readCache(AppContextHolder.getContext(), "filter_cache", 10485760L);
            if (cached != null && !StringsKt.isBlank(cached)) {
               // Mask 2 makes the bridge use type 1 in place of the 0 passed.
               parseFilterJsonDefault(this, new JSONObject(cached), 0, false, 2, null);
            }
         }

         FilterModel found = null;
         for (List<FilterModel> list : filterMap.values()) {
            found = null;
            for (FilterModel candidate : list) {
               if (candidate.id == filterId) {
                  found = candidate;
                  break;
               }
            }

            if (found != null) {
               break;
            }
         }

         if (found != null) {
            String path = found.zipUrl;
            String dirPath = INSTANCE.resolveFilterPath(path == null ? "" : path);
            File infoFile = new File(dirPath, "filter_info.json");
            File filterFile = new File(dirPath, "filter");
            found.localPath = infoFile.exists() && filterFile.exists() ? filterFile.getAbsolutePath() : null;
         }

         return found;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Looks in the camera filters first, then in the filters bundled as assets.
   public final FilterModel loadCameraFilterModel(int filterId) {
      try {
         if (cameraFilterMap.isEmpty()) {
            long lastGetTime = this.getFilterDataTime(16);
            // A stale cache isn't read at all, so the lookup then relies on what is already loaded
            // and on the asset filters.
            String mData = System.currentTimeMillis() - lastGetTime >= CACHE_DURATION_MILLIS ? null : this.readCachedJson(16);
            if (mData != null && !StringsKt.isBlank(mData)) {
               this.parseFilterJson(new JSONObject(mData), 16, false);
            }
         }

         FilterModel found = null;
         for (List<FilterModel> list : cameraFilterMap.values()) {
            found = null;
            for (FilterModel candidate : list) {
               if (candidate.id == filterId) {
                  found = candidate;
                  break;
               }
            }

            if (found != null) {
               break;
            }
         }

         if (found == null) {
            for (List<FilterModel> list : filterLocalMap.values()) {
               found = null;
               for (FilterModel candidate : list) {
                  if (candidate.id == filterId) {
                     found = candidate;
                     break;
                  }
               }

               if (found != null) {
                  break;
               }
            }
         }

         if (found != null) {
            String path = found.zipUrl;
            String dirPath = INSTANCE.resolveFilterPath(path == null ? "" : path);
            File infoFile = new File(dirPath, "filter_info.json");
            File filterFile = new File(dirPath, "filter");
            found.localPath = infoFile.exists() && filterFile.exists() ? filterFile.getAbsolutePath() : null;
         }

         return found;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // The unpacked filter file of the model when its package is on disk (info and filter file), else null.
   public final File findDownloadedFile(FilterModel filter) {
      String path = filter.zipUrl;
      String dirPath = this.resolveFilterPath(path == null ? "" : path);
      File infoFile = new File(dirPath, "filter_info.json");
      File filterFile = new File(dirPath, "filter");
      if (infoFile.exists() && filterFile.exists()) {
         // As a side effect, localPath is recorded on the model, without reloading from the info
         // file.
         filter.localPath = filterFile.getAbsolutePath();
         return filterFile;
      }
      return null;
   }

   // downloadState 1 while the filter's package downloads, 0 otherwise.
   public final void startDownload(FilterModel filter) {
      filter.downloadState = 1;
      // Registering makes the model reachable by id for getFilterById and clearDownloadState.
      // registerFilterById leaves an existing entry for the same id in place.
      registerFilterById(filter);
   }

   /**
    * Affects only models registered by id. An unknown id does nothing.
    */
   public final void clearDownloadState(int filterId) {
      FilterModel filter = getFilterById(filterId);
      if (filter != null) {
         filter.downloadState = 0;
      }
   }

   public final FilterModel getFilterById(int filterId) {
      return filterIdMap.get(filterId);
   }

   // Random filter among the downloaded ones, or the original filter if none is available.
   public final FilterModel pickFilter() {
      if (filterMap.isEmpty()) {
         return this.getOriginalFilter();
      }

      // Collects every type-1 model with a non-blank localPath across all classes, so only filters
      // whose files were found on disk can be picked.
      ArrayList<FilterModel> filterList = new ArrayList<>();
      for (List<FilterModel> list : filterMap.values()) {
         Collection<FilterModel> downloaded = new ArrayList<>();
         for (FilterModel filter : list) {
            String localPath = filter.localPath;
            if (localPath != null && !StringsKt.isBlank(localPath)) {
               downloaded.add(filter);
            }
         }

         filterList.addAll(downloaded);
      }

      if (filterList.isEmpty()) {
         return this.getOriginalFilter();
      }

      // A uniform choice made with Kotlin's default Random.
      return CollectionsKt.random(filterList, kotlin.random.Random.Default);
   }

   public final FilterModel getFilterByModel(FilterModel filter) {
      return filterIdMap.get(filter.id);
   }

   /**
    * Routes a class's list by type, replacing any list already stored under the same name. Types
    * other than 1, 16 and 10000 are dropped.
    */
   public final void putFilterList(int type, String name, ArrayList<FilterModel> filterArray) {
      if (type != 1) {
         if (type != 16) {
            if (type == 10000) {
               filterLocalMap.put(name, filterArray);
            }
         } else {
            cameraFilterMap.put(name, filterArray);
         }
      } else {
         filterMap.put(name, filterArray);
      }

   }

   public final void removeFilterById(int filterId) {
      if (filterIdMap.indexOfKey(filterId) >= 0) {
         filterIdMap.remove(filterId);
      }

   }

   public final void registerFilterById(FilterModel filter) {
      // Marks the model isCached only when it is newly registered.
      if (filterIdMap.get(filter.id) == null) {
         filter.isCached = true;
         filterIdMap.put(filter.id, filter);
      }

   }

   /**
    * Returns the text between the last "/" and the last ".": "files/abc.7z" and "abc.7z" both give
    * "abc". A blank path is returned unchanged.
    */
   public final String getFileBaseName(String path) {
      if (!StringsKt.isBlank(path)) {
         String source = path;
         path = path.substring(
               source.lastIndexOf("/") + 1,
               source.lastIndexOf("."));
      }

      return path;
   }

   /**
    * The downloaded archive's location, such as <download>/abc.7z for "files/abc.7z", next to the
    * folder that resolveFilterPath names.
    */
   public final String archiveFilePath(String path) {
      return this.resolveFilterPath(path) + ".7z";
   }

   public final String resolveFilterPath(String path) {
      return this.getFilterDownloadPath() + File.separator + this.getFileBaseName(path);
   }

   /**
    * Parses assets/filter.json as type 10000, then makes sure each bundled filter is unpacked
    * under the download directory. Its folder is named by the filter's name, not by the archive's
    * base name as for downloads. A folder holding both files is reused at once. Otherwise
    * leftovers are deleted and the asset archive named by zipUrl is extracted, with
    * AssetExtractCallback filling in the model on success.
    */
   public final void loadAssetFilters() throws IOException, JSONException {
      try (InputStream stream = AppContextHolder.getContext().getAssets().open("filter.json")) {
         String results;
         try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream))) {
            Sequence<String> lines = TextStreamsKt.lineSequence(reader);
            StringBuilder builder = new StringBuilder();
            for (Iterator<String> lineIterator = lines.iterator(); lineIterator.hasNext();) {
               // Lines are joined with no separator; JSON needs no line breaks between tokens.
               builder.append(lineIterator.next());
            }

            results = builder.toString();
         }

         INSTANCE.parseFilterJson(new JSONObject(results), 10000, false);
      }

      if (filterLocalMap.isEmpty()) {
         return;
      }

      for (Map.Entry<String, List<FilterModel>> entry : filterLocalMap.entrySet()) {
         for (FilterModel filter : entry.getValue()) {
            String basePath = INSTANCE.getFilterDownloadPath() + File.separator + filter.name;
            File infoFile = new File(basePath, "filter_info.json");
            File filterFile = new File(basePath, "filter");
            if (infoFile.exists() && filterFile.exists()) {
               // fromSource 0 marks a bundled filter, the same value AssetExtractCallback sets
               // after extraction.
               filter.fromSource = 0;
               String absolutePath;
               if (infoFile.exists() && filterFile.exists()) {
                  absolutePath = filterFile.getAbsolutePath();
               } else {
                  absolutePath = null;
               }

               filter.localPath = absolutePath;
               if (absolutePath != null) {
                  filter.loadFromFile(infoFile);
               }
               continue;
            }

            // Only one of the two exists here, which means a partial unpack, so it is removed
            // before extracting afresh.
            if (infoFile.exists()) {
               infoFile.delete();
            }

            if (filterFile.exists()) {
               filterFile.delete();
            }

            Z7Extractor.extractAsset(AppContextHolder.getContext().getAssets(), filter.zipUrl, basePath,
                  new AssetExtractCallback(filter, infoFile, filterFile));
         }
      }
   }

   /**
    * Starts a download of the filter's archive; a null or blank zipUrl returns without calling the
    * callback. Any archive left at archiveFilePath is deleted first. The file is named by the
    * archive's base name, and DownloadProgressListener reports progress, then starts extraction
    * and reports success.
    */
   public final void downloadFilterArchive(Context context, FilterModel filter, FilterDownloadCallback callback) {
      String path = filter.zipUrl;
      if (path == null) {
         return;
      }

      if (StringsKt.isBlank(path)) {
         return;
      }

      File archive = new File(this.archiveFilePath(path));
      if (archive.exists()) {
         archive.delete();
      }

      new DownloadHelper(context).download(path, this.getFileBaseName(path), 200000, new DownloadProgressListener(callback));
   }

   // 200070 is the id of the built-in "Original" filter.
   public final FilterEffect getNormalFilterEffect(Context context, FilterModel filter) {
      // Gives an effect only for fromSource 1 with a non-blank localPath. Bundled filters
      // (fromSource 0) and Original get null.
      if (filter != null && filter.id != 200070) {
         if (filter.fromSource == 1) {
            String localPath = filter.localPath;
            if (localPath != null && !StringsKt.isBlank(localPath)) {
               return new FilterEffect(context, filter);
            }
         }
      }

      return null;
   }

   // The camera renderer's filter for a downloaded filter: its colour look-up table (LambdaBase.loadFilter).
   public final BaseGlFilter createCallback(Context context, FilterModel filter) {
      if (filter != null && filter.id != 200070) {
         String localPath = filter.localPath;
         if (localPath != null && !StringsKt.isBlank(localPath)) {
            return new LutFilter(context, filter);
         }
      }

      return null;
   }

   public final BaseFilterEffect getFilterEffect(Context context, FilterModel filter) {
      // Unlike getNormalFilterEffect, fromSource isn't checked, so bundled filters qualify. Model
      // type 1 gets a CustomFilterEffect, and any other type a FilterEffect.
      if (filter != null && filter.id != 200070) {
         String localPath = filter.localPath;
         if (localPath != null && !StringsKt.isBlank(localPath)) {
            if (filter.type == 1) {
               return new CustomFilterEffect(context, filter);
            }

            return new FilterEffect(context, filter);
         }
      }

      return null;
   }

   public final FilterEffect getFilterEffectById(Context context, int filterId) {
      // Only type-1 filters are found, and null comes back when nothing is loaded and the cache is
      // stale.
      FilterModel filter = this.loadFilterModel(filterId);
      if (filter != null && filter.id != 200070) {
         if (filter.fromSource == 1) {
            String localPath = filter.localPath;
            if (localPath != null && !StringsKt.isBlank(localPath)) {
               return new FilterEffect(context, filter);
            }
         }
      }

      return null;
   }

   /**
    * Extracts next to the archive, into a folder named by the file name minus its last extension:
    * /d/abc.7z goes into /d/abc, and a name without a dot is used whole. DownloadExtractCallback
    * then reports the two unpacked files under that folder.
    */
   public final void extractArchive(String sourcePath, FilterDownloadCallback callback, boolean deleteSource) {
      File file = new File(sourcePath);
      String parent = file.getParent();
      String parentDir = parent == null ? null : parent + File.separator;
      String name = file.getName();
      String path = parentDir + StringsKt.substringBeforeLast(name, ".", name);
      Z7Extractor.extract7zFilter(sourcePath, path, new DownloadExtractCallback(callback, path), deleteSource, true);
   }

   // Default-argument bridges: a set mask bit replaces the argument by its default value.
   public static void extractFilterDefault(FilterCache cache, String sourcePath, FilterDownloadCallback callback, boolean deleteSource, int mask, Object marker) {
      // Mask 4 replaces deleteSource with true. DownloadProgressListener passes 4, so its false is
      // never used.
      cache.extractArchive(sourcePath, callback, (mask & 4) != 0 ? true : deleteSource);
   }

   public static void parseFilterJsonDefault(FilterCache cache, Object response, int type, boolean save, int mask, Object marker) {
      // Mask 2 replaces the type with 1.
      cache.parseFilterJson(response, (mask & 2) != 0 ? 1 : type, save);
   }

   public static Map getFilterMapDefault(FilterCache cache, int type, int mask, Object marker) {
      // Mask 1 replaces the type with 16, unlike the loading bridges, which default to 1.
      return cache.getFilterMapByType((mask & 1) != 0 ? 16 : type);
   }

   public static Map loadFilters$default(FilterCache cache, int type, int mask, Object marker) {
      // Mask 1 replaces the type with 1, as preloadDefault does.
      return cache.loadFilters((mask & 1) != 0 ? 1 : type);
   }

   public static void preloadDefault(FilterCache cache, int type, int mask, Object marker) {
      cache.preloadFilters((mask & 1) != 0 ? 1 : type);
   }

   /**
    * Static entry that ClassifyFilterCallback uses to hand the server response to setFilterData.
    */
   public static final void setFilterDataAt(FilterCache cache, int type, Object response) {
      cache.setFilterData(type, response);
   }

   // Rethrows checked exceptions without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
