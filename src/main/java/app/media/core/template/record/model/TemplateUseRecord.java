package app.media.core.template.record.model;

/** One use of a template: which template, the work's picture and music, and when. */
public final class TemplateUseRecord {
    public final String templateId;
    public final String picturePath;
    public final String musicPath;
    public final long time;

    public TemplateUseRecord(String templateId, String picturePath, String musicPath, long time) {
        this.templateId = templateId;
        this.picturePath = picturePath;
        this.musicPath = musicPath;
        this.time = time;
    }
}
