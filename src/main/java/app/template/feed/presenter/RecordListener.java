/*
 * Listener contract on an AppContext for TemplateUseRecord builders. One call delivers a record,
 * and the other delivers it together with a changed flag.
 */
package app.template.feed.presenter;

import app.feed.ui.base.material.AppContext;
import app.model.core.template.record.TemplateUseRecord;
import kotlin.jvm.internal.Intrinsics;

public interface RecordListener extends AppContext {
    void onRecord(TemplateUseRecord.Builder record);

    void onRecordChanged(TemplateUseRecord.Builder record, boolean changed);

    public static final class Util2 {
        // Only verifies that both arguments are non-null.
        public static void validate(RecordListener thisRef, TemplateUseRecord.Builder record) {
            Intrinsics.checkNotNullParameter(thisRef, "this");
            Intrinsics.checkNotNullParameter(record, "record");
        }
    }
}
