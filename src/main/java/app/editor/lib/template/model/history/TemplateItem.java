package app.editor.lib.template.model.history;

import app.template.data.record.db.entity.TemplateUseRecord;

/** A used template as the history lists it: the template database's record. */
public class TemplateItem extends TemplateUseRecord {
}
