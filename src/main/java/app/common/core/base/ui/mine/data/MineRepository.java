package app.common.core.base.ui.mine.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.bramerel.edit.free.db.TemplateDatabase;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.analytics3.AppUtils;
import app.editor.lib.template.model.history.TemplateItem;
import app.template.data.record.db.entity.TemplateUseRecord;

/** The mine page's used templates: the template database's records, and how often each was opened from the page. */
public final class MineRepository {
    public static final MineRepository INSTANCE = new MineRepository();
    private final ExecutorService io = Executors.newSingleThreadExecutor();

    private MineRepository() {
    }

    /** The used templates, newest first as the database keeps them; throws when the database cannot be read. */
    public List<TemplateItem> queryItems() {
        return TemplateDatabase.Companion.getDatabase(AppUtils.getContext()).templateUseRecordDao().getAll();
    }

    /** The records live only in the database on this device: nothing to fetch before a query. */
    public void sync() {
    }

    /** Counts one more opening of the template from the page. */
    public void recordClick(String templateId) {
        SharedPreferences prefs = AppUtils.getContext().getSharedPreferences("mine_template_clicks", Context.MODE_PRIVATE);
        prefs.edit().putInt(templateId, prefs.getInt(templateId, 0) + 1).apply();
    }

    /** Deletes a record the list dropped, off the main thread; a failed delete leaves it for the next query. */
    public void remove(TemplateUseRecord record) {
        Context app = AppUtils.getContext();
        io.execute(() -> {
            try {
                TemplateDatabase.Companion.getDatabase(app).templateUseRecordDao().delete(record);
            } catch (RuntimeException ignored) {
                // the record stays
            }
        });
    }
}
