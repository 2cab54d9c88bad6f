/*
 * Loads music album templates and builds new music records from them. load fetches the template
 * list once and keeps it in a shared static map until onRelease clears it. loadConfig fills a
 * record from a template folder's config.json. loadAsync copies a source record's fields into a
 * fresh record, copies its files on a background thread through copyResources, and hands the
 * outcome to LoadResultContinuation on the UI thread. load and onRelease are both synchronized on
 * the class, so they never touch the cache at the same time.
 */
package app.music;

import android.app.Activity;
import android.text.TextUtils;

import bolts.Task;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.analytics.permission.FileUtils;
import app.base.common.module.report.config.impl.AppConfig;
import app.media.core.template.record.model.TemplateUseRecord;
import app.effect.panel.ResourceType;
import app.link.route.deeplink.api.ApiConfig;
import app.net.api.ApiException;
import app.net.api.HttpApi;

public final class MusicResourceLoader {
    /**
     * The instance methods keep no fields of their own, so this one instance can be shared.
     */
    public static final MusicResourceLoader INSTANCE = new MusicResourceLoader();
    /** The music picture templates' classify id in the material list (the list's default for the type). */
    public static final String MUSIC_PICTURE_CLASSIFY_ID = "10033210";
    /** The last list loaded, by classify name; kept until the editor releases it. */
    public static final Map<String, List<MusicRecord>> cache = new LinkedHashMap<>();

    /**
     * The music album templates from the material list (cut/v3/sticker/list), by classify name; each
     * sticker gives its id, name, zip url and preview picture. Throws ApiException without a server.
     */
    public static synchronized Map<String, List<MusicRecord>> load(ResourceType type) throws ApiException {
        // A non-empty cache is returned as it is, whatever type is passed, so records keep the
        // type of the first load until onRelease.
        if (!cache.isEmpty()) return cache;
        // The first lambda fills the request body; the second turns the response data into groups
        // by classify name.
        Map<String, List<MusicRecord>> map = HttpApi.get(ApiConfig.getBaseUrl() + "cut/v3/sticker/list", json -> {
            // A failing put is swallowed, so the request still goes out with whichever fields were
            // set.
            try {
                json.put("classifyId", MUSIC_PICTURE_CLASSIFY_ID);
                json.put("startFrom", 0);
                json.put("num", -1);
            } catch (Exception ignored) {
            }
            return Unit.INSTANCE;
        }, data -> {
            Map<String, List<MusicRecord>> groups = new LinkedHashMap<>();
            // Data that is not a JSONObject, or that has no classifyList, gives an empty map; an
            // empty map leaves the cache empty, so the next call asks the server again.
            JSONArray classifyList = data instanceof JSONObject ? ((JSONObject) data).optJSONArray("classifyList") : null;
            for (int i = 0; classifyList != null && i < classifyList.length(); i++) {
                JSONObject classify = classifyList.optJSONObject(i);
                JSONArray stickers = classify == null ? null : classify.optJSONArray("stickers");
                // Classifies with no sticker array are skipped, as are null entries inside one.
                if (stickers == null) continue;
                List<MusicRecord> items = new ArrayList<>();
                for (int j = 0; j < stickers.length(); j++) {
                    JSONObject sticker = stickers.optJSONObject(j);
                    if (sticker == null) continue;
                    MusicRecord record = new MusicRecord();
                    // optString gives "" for a missing key, so these fields are never null.
                    record.id = sticker.optString("id");
                    record.title = sticker.optString("name");
                    record.url = sticker.optString("zipUrl");
                    record.coverUrl = sticker.optString("previewUrl");
                    record.type = type.name();
                    items.add(record);
                }
                // The LinkedHashMap keeps server order; a repeated classify name replaces the
                // earlier group.
                groups.put(classify.optString("classifyName"), items);
            }
            return groups;
        });
        // The fresh map is returned, not the cache, so the first caller gets a map separate from
        // the shared one.
        cache.putAll(map);
        return map;
    }

    /** Drops the loaded list, so the next editor asks the server again. */
    public static synchronized void onRelease() {
        cache.clear();
    }

    /** Readies the folder of a music file for the next save. */
    public final void prepare(String path) {
        // An empty path, or one with no parent folder, does nothing; mkdirs creates every missing
        // level.
        File parent = TextUtils.isEmpty(path) ? null : new File(path).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }

    public static MusicRecord loadConfig$default(MusicResourceLoader loader, MusicRecord bean, String id,
            String musicPath, int mask, Object marker) {
        // Bit 4 of mask drops musicPath, so loadConfig takes the music file from config.json. For
        // example, mask 4 gives null and mask 0 passes musicPath through; the bean is filled in
        // place.
        loader.loadConfig(bean, id, (mask & 4) != 0 ? null : musicPath);
        return bean;
    }

    public static final Boolean copyResources(String dirPath, String musicPath, MusicRecord newBean,
            String audioPath, MusicRecord source) {
        try {
            // Waits 1.5 s before any file work; this runs on a background thread, so the UI is not
            // held up.
            Thread.sleep(1500L);

            if (TextUtils.isEmpty(dirPath)) {
                return Boolean.FALSE;
            }

            File file = new File(dirPath);
            if (!file.exists()) {
                file.mkdirs();
            }

            boolean flag;
            // A null musicPath gives false, so nothing else is copied or reported.
            if (musicPath == null) {
                flag = false;
            } else {
                // The copy keeps the file name inside dirPath: /a/song.mp3 with dirPath /x becomes
                // /x/song.mp3. Any file already there is deleted first.
                File musicFile = new File(dirPath + File.separator + new File(musicPath).getName());
                if (musicFile.exists()) {
                    musicFile.delete();
                }
                flag = FileUtils.copyFile(new File(musicPath), musicFile);
                if (flag) {
                    // On success the record keeps both the original path and the copied absolute
                    // path.
                    newBean.setPath(musicPath);
                    newBean.setLocalPath(musicFile.getAbsolutePath());
                }
            }

            if (!flag) {
                return Boolean.FALSE;
            }

            // 复制音乐
            if (TextUtils.isEmpty(newBean.getSourcePath())) {
                // This check runs after the music copy, so a record without a source path fails
                // with the copied file left in dirPath.
                return Boolean.FALSE;
            }

            // For a non-auto record, a null audioPath keeps flag true from the music copy, while a
            // failed audio copy turns it false. Auto-music records reuse the secondary source path
            // as their audio.
            if (!newBean.isAutoMusic()) {
                if (audioPath != null) {
                    File audioFile = new File(dirPath + File.separator + new File(audioPath).getName());
                    if (audioFile.exists()) {
                        audioFile.delete();
                    }
                    flag = FileUtils.copyFile(new File(audioPath), audioFile);
                    if (flag) {
                        newBean.setSecondarySourcePath(audioPath);
                        newBean.setAudioPath(audioFile.getAbsolutePath());
                    }
                }
            } else {
                newBean.setAudioPath(newBean.getSecondarySourcePath());
                flag = true;
            }

            // Only full success reports a template use record, tagged with the source's id, or
            // null when there is no source.
            if (flag) {
                TemplateUseRecord info = newBean.toDemand(source == null ? null : source.getId());
                AppConfig appConfig = AppConfig.INSTANCE;
                appConfig.report(info);
            }

            return flag;
        } catch (Throwable e) {
            // The original throwable goes out unchanged, so an interrupt or copy error faults the
            // Task and reaches the continuation as a non-true result.
            throw sneakyThrow(e);
        }
    }

    /**
     * Lines are joined without separators, which keeps JSON parseable; the reader uses the
     * platform default charset.
     */
    public final String readStream(InputStream stream) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        String line;
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }

        return sb.toString();
    }

    public final void loadAsync(Activity ctx, MusicRecord source, String audioPath, String musicPath,
            Function0<Unit> callback) {
        // Each field comes from source, or from a fallback when source is null: 720x960, version
        // 0, and "" for the music and file paths.
        MusicRecord newBean = new MusicRecord();
        newBean.reset();
        newBean.dirPath = source == null ? null : source.dirPath;
        newBean.lottiePath = source == null ? null : source.lottiePath;
        // An empty audioPath falls back to the source's source path, so the secondary source path
        // is never null.
        if (TextUtils.isEmpty(audioPath)) {
            String sourcePath = source == null ? null : source.getSourcePath();
            newBean.setSecondarySourcePath(sourcePath == null ? "" : sourcePath);
        } else {
            newBean.setSecondarySourcePath(audioPath);
        }
        // musicPath and filePath both take the source's music path.
        String sourceMusicPath = source == null ? null : source.getMusicPath();
        newBean.setMusicPath(sourceMusicPath == null ? "" : sourceMusicPath);
        newBean.width = source == null ? 720 : source.width;
        newBean.height = source == null ? 960 : source.height;
        newBean.replaceId = source == null ? null : source.replaceId;
        newBean.setConfigPath(source == null ? null : source.getConfigPath());
        newBean.replaceId = source == null ? null : source.replaceId;
        String sourceFilePath = source == null ? null : source.getMusicPath();
        newBean.setFilePath(sourceFilePath == null ? "" : sourceFilePath);
        newBean.version = source == null ? 0 : source.version;

        // Audio starts as the secondary source path; copyResources replaces it when it copies an
        // audio file.
        newBean.setAudioPath(newBean.getSecondarySourcePath());

        // dirPath is read here on the calling thread and captured for the background task.
        String dirPath = newBean.getDirPath();
        // The copy runs off the UI thread, and the continuation then runs on the UI thread whether
        // the copy returned or threw.
        Task.callInBackground(() -> copyResources(dirPath, musicPath, newBean, audioPath, source))
                .continueWith(new LoadResultContinuation(ctx, newBean, callback), Task.UI_THREAD_EXECUTOR);
    }

    public final MusicRecord loadConfig(MusicRecord bean, String id, String musicPath) {
        try {
            // The template folder sits beside the config path: config /t/a/cfg with id 42 gives
            // /t/a/42, and config.json is looked up inside it.
            String parent = new File(bean.getConfigPath()).getParent();
            String configPath = (parent == null ? null : parent + File.separator) + id;
            File configFile = new File(configPath, "config.json");

            // Without config.json the bean comes back untouched, dirPath included.
            if (!configFile.exists()) {
                return bean;
            }
            bean.dirPath = configPath;
            String source = readStream(new FileInputStream(configFile));
            JSONObject json = new JSONObject(source);

            // Missing keys fall back to 0 or ""; the lottie and music names resolve against the
            // template folder.
            bean.version = json.optInt("version");
            String lottie = json.optString("lottie");
            bean.lottiePath = new File(configPath, lottie == null ? "" : lottie).getPath();
            bean.replaceId = json.optString("replace_id");
            bean.width = json.optInt("width");
            bean.height = json.optInt("height");
            // A given musicPath overrides the config's music entry.
            if (musicPath == null) {
                String music = json.optString("music");
                bean.setAudioPath(new File(configPath, music != null ? music : "").getPath());
            } else {
                bean.setAudioPath(musicPath);
            }
            return bean;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the same object is thrown as it is; callers write throw
        // sneakyThrow(e) only so their method body is well-formed.
        throw (T) thrown;
    }
}
