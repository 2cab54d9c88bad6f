package app.common.core.base.ui.mine.listener;

import app.common.core.base.ui.mine.data.MineRepository;
import app.editor.lib.template.model.history.TemplateItem;
import app.model.core.template.record.TemplateUseRecord;
import app.template.feed.presenter.RecordListener;

/**
 * What the mine page's used-template list reports: an item opened, and whether to edit it again or
 * look at the saved work. The list's adapter reports its records as a RecordListener; a picked
 * record is the item clicked and then opened (editable: edit again), a removed one leaves the database.
 */
public interface TemplateItemListener extends RecordListener {
    void onItemClick(TemplateItem bean);

    void shareTemplate(TemplateItem bean, boolean editStyle);

    @Override
    default void onRecordSelected(app.template.data.record.db.entity.TemplateUseRecord record, boolean editable) {
        if (record instanceof TemplateItem) {
            onItemClick((TemplateItem) record);
            shareTemplate((TemplateItem) record, editable);
        }
    }

    @Override
    default void onRecordRemoved(app.template.data.record.db.entity.TemplateUseRecord record) {
        MineRepository.INSTANCE.remove(record);
    }

    @Override
    default void onRecord(TemplateUseRecord.Builder record) {
        RecordListener.Util2.validate(this, record);
    }

    @Override
    default void onRecordChanged(TemplateUseRecord.Builder record, boolean changed) {
        RecordListener.Util2.validate(this, record);
    }

    final class DefaultImpls {
        public static void onItemClick(TemplateItemListener listener, TemplateItem bean) {
            if (bean == null) {
                throw new NullPointerException("bean");
            }
        }
    }
}
