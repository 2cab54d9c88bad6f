package app.template.data.record.db.entity;

/** A row of the template database: one template the user used, with its work's size and remark. */
public class TemplateUseRecord {
    public long id;
    public String templateId;
    public String remark;
    public int templateWidth;
    public int templateHeight;
    public long time;

    public final String getRemark() {
        return remark;
    }

    public final int getTemplateWidth() {
        return templateWidth;
    }

    public final int getTemplateHeight() {
        return templateHeight;
    }

    public final String getTemplateId() {
        return templateId;
    }
}
