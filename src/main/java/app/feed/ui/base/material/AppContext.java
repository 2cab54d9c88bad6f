package app.feed.ui.base.material;

import app.template.data.record.db.entity.TemplateUseRecord;

/** What a template list reports about its records: one picked (editable or not) or one removed. */
public interface AppContext {
    void onRecordSelected(TemplateUseRecord record, boolean editable);

    void onRecordRemoved(TemplateUseRecord record);
}
