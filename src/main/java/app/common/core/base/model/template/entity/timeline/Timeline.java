package app.common.core.base.model.template.entity.timeline;

/** A template's edit timeline as the mine page reopens it: the template it belongs to and its file. */
public final class Timeline {
    public String templateId;
    public String name;
    public String title;
    public String groupName;
    public String category;
    public String tag;
    public String filePath;

    public String getTemplateId() {
        return templateId;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getCategory() {
        return category;
    }

    public String getTag() {
        return tag;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
