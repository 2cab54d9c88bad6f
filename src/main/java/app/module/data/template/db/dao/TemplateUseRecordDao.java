package app.module.data.template.db.dao;

import java.util.List;

import app.editor.lib.template.model.history.TemplateItem;
import app.template.data.record.db.entity.TemplateUseRecord;

/** The template database's records of used templates (TemplateDatabase.templateUseRecordDao). */
public interface TemplateUseRecordDao {
    List<TemplateItem> getAll();

    void delete(TemplateUseRecord record);
}
