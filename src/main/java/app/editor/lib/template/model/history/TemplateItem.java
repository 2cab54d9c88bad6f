package app.editor.lib.template.model.history;

import app.common.core.base.model.template.entity.timeline.Timeline;
import app.template.data.record.db.entity.TemplateUseRecord;

/** A used template as the history and the mine page list it: the template database's record. */
public class TemplateItem extends TemplateUseRecord {
    public String name;
    public String mediaPath;
    private Timeline timeline;

    public final String getName() {
        return name;
    }

    /** The saved work's picture or video, none while the work is unsaved. */
    public final String getMediaPath() {
        return mediaPath;
    }

    /** The template's timeline to edit it again (its file path is set by whoever opens it). */
    public final Timeline getTimeline() {
        if (timeline == null) {
            timeline = new Timeline();
            timeline.templateId = templateId;
            timeline.name = name;
        }
        return timeline;
    }
}
