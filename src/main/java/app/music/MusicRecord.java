package app.music;

import java.io.Serializable;

/**
 * A music photo album template and the work made from it: the template's download (zip, its
 * config and picture), the output size, the music (a raw resource or a file) and the picked photos.
 */
public class MusicRecord implements Serializable {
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

    public String getConfigPath() {
        return configPath;
    }

    public void setConfigPath(String configPath) {
        this.configPath = configPath;
    }

    public String getDirPath() {
        return dirPath;
    }

    public String getSourcePath() {
        return sourcePath;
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
