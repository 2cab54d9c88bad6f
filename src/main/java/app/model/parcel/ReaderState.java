/*
 * Groups one config, chapter, theme, settings and options object, with getters that never return
 * null.
 */
package app.model.parcel;

public class ReaderState {


    public ReaderConfig config;
    public ChapterInfo chapter;
    public ThemeStyle theme;
    public ReaderSettings settings;
    public ReaderOptions options;

    public ReaderSettings getSettings() {
        // When settings is null, each call returns a fresh default that is not stored, so changes
        // made to it are lost. The chapter, config and options getters behave the same way.
        return settings == null ? new ReaderSettings() : settings;
    }

    public void setSettings(ReaderSettings settings) {
        this.settings = settings;
    }

    public void setTheme(ThemeStyle theme) {
        this.theme = theme;
    }

    public ChapterInfo getChapter() {
        return chapter == null ? new ChapterInfo() : chapter;
    }

    public ThemeStyle getTheme() {
        // Unlike the other getters, this one stores the default, so later calls return the same
        // theme object.
        if(theme == null){
            theme = ThemeStyle.getDefault();
        }
        return theme;
    }

    public ReaderConfig getConfig() {
        return config == null ? new ReaderConfig() : config;
    }

    public void setConfig(ReaderConfig config) {
        this.config = config;
    }

    public ReaderOptions getOptions() {
        return options == null ? new ReaderOptions() : options;
    }

    public void setChapter(ChapterInfo chapter) {
        this.chapter = chapter;
    }
}
