package app.music;

import android.os.Parcel;
import android.os.Parcelable;

import app.media.core.template.record.model.TemplateUseRecord;

/**
 * A music photo album template and the work made from it: the template's download (zip, its
 * config and picture), the output size, the music (a raw resource or a file) and the picked photos.
 * It travels between the album screens as a Parcelable extra (MUSIC_RECORD).
 */
public class MusicRecord implements Parcelable {
    public String id;
    public String templateId;
    public String title;
    public String name;
    public String type;
    public String coverUrl;
    public String url;
    public String zipPath;
    public String configPath;
    public String imagePath;
    public String dirPath;
    public String musicPath;
    public String audioPath;
    public String localPath;
    public String path;
    public String filePath;
    public String sourcePath;
    public String secondarySourcePath;
    public String musicSource;
    public String mediaPath;
    public String timeline;
    public int width;
    public int height;
    public Boolean rawResource;
    public boolean autoMusic;
    /** The template's animation (config.json "lottie"), the image asset the photo replaces, its version and photo count. */
    public String lottiePath;
    public String replaceId;
    public int version;
    public int count = 1;
    public String items;

    public MusicRecord() {
    }

    /** The album work of a used template, to open again in the album preview. */
    public static MusicRecord from(app.editor.lib.template.model.history.TemplateItem item) {
        MusicRecord record = new MusicRecord();
        record.id = record.templateId = item.getTemplateId();
        record.name = item.getName();
        record.filePath = item.getMediaPath();
        return record;
    }

    /** Clears the work made from a template: paths, music and size. */
    public void reset() {
        dirPath = musicPath = audioPath = localPath = path = filePath = sourcePath = secondarySourcePath = null;
        lottiePath = replaceId = null;
        width = height = version = 0;
    }

    /** The use record of this work, reported when the album is made from the template [templateId]. */
    public TemplateUseRecord toDemand(String templateId) {
        return new TemplateUseRecord(templateId, filePath, audioPath, System.currentTimeMillis());
    }

    public static final Creator<MusicRecord> CREATOR = new Creator<MusicRecord>() {
        @Override
        public MusicRecord createFromParcel(Parcel in) {
            MusicRecord r = new MusicRecord();
            String[] s = new String[27];
            in.readStringArray(s);
            r.id = s[0]; r.templateId = s[1]; r.title = s[2]; r.name = s[3]; r.type = s[4]; r.coverUrl = s[5];
            r.url = s[6]; r.zipPath = s[7]; r.configPath = s[8]; r.imagePath = s[9]; r.dirPath = s[10];
            r.musicPath = s[11]; r.audioPath = s[12]; r.localPath = s[13]; r.path = s[14]; r.filePath = s[15];
            r.sourcePath = s[16]; r.secondarySourcePath = s[17]; r.musicSource = s[18]; r.mediaPath = s[19];
            r.timeline = s[20]; r.lottiePath = s[21]; r.replaceId = s[22]; r.items = s[23];
            r.rawResource = s[24] == null ? null : Boolean.valueOf(s[24]);
            r.autoMusic = Boolean.parseBoolean(s[25]);
            int[] n = new int[4];
            in.readIntArray(n);
            r.width = n[0]; r.height = n[1]; r.version = n[2]; r.count = n[3];
            return r;
        }

        @Override
        public MusicRecord[] newArray(int size) {
            return new MusicRecord[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeStringArray(new String[]{id, templateId, title, name, type, coverUrl, url, zipPath, configPath,
                imagePath, dirPath, musicPath, audioPath, localPath, path, filePath, sourcePath, secondarySourcePath,
                musicSource, mediaPath, timeline, lottiePath, replaceId, items,
                rawResource == null ? null : rawResource.toString(), String.valueOf(autoMusic), null});
        out.writeIntArray(new int[]{width, height, version, count});
    }

    public String getId() {
        return id;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getName() {
        return name;
    }

    public String getMusicPath() {
        return musicPath;
    }

    public void setMusicPath(String musicPath) {
        this.musicPath = musicPath;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /** The template's config lies beside its zip until a config path is set. */
    public String getConfigPath() {
        return configPath != null ? configPath : zipPath;
    }

    public void setConfigPath(String configPath) {
        this.configPath = configPath;
    }

    public String getDirPath() {
        return dirPath;
    }

    /** The music the work starts from: the template's own (its audio path) until another is set. */
    public String getSourcePath() {
        return sourcePath != null ? sourcePath : audioPath;
    }

    public String getSecondarySourcePath() {
        return secondarySourcePath;
    }

    public void setSecondarySourcePath(String secondarySourcePath) {
        this.secondarySourcePath = secondarySourcePath;
    }

    public String getMusicSource() {
        return musicSource;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public String getTimeline() {
        return timeline;
    }

    public Boolean isRawResource() {
        return rawResource;
    }

    public boolean isAutoMusic() {
        return autoMusic;
    }
}
