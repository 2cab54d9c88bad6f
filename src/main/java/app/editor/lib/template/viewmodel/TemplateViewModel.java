package app.editor.lib.template.viewmodel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bramerel.edit.free.db.TemplateDatabase;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.common.base.ui.host.AppContext;
import app.common.base.ui.host.BaseCallback;
import app.deeplink2.DeepLinkNavigator;
import app.editor.lib.net.error.ApiError;
import app.editor.lib.template.model.history.TemplateItem;
import app.model.core.template.record.TemplateUseRecord;
import app.template.feed.presenter.RecordListener;

/**
 * The template history's model: reads the used templates from the template database off the main
 * thread and answers on it; the history's list reports picked and removed records back here.
 */
public final class TemplateViewModel implements AppContext, RecordListener {
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private BaseCallback host;
    private volatile boolean released;

    @Override
    public void attach(BaseCallback host) {
        this.host = host;
        context = host.getHostContext().getApplicationContext();
    }

    @Override
    public void detach(BaseCallback host) {
        this.host = null;
    }

    @Override
    public void release() {
        released = true;
        io.shutdown();
    }

    public final void observeTemplates(DataCallback<TemplateItem> callback) {
        if (released || context == null) {
            return;
        }
        Context app = context;
        io.execute(() -> {
            List<TemplateItem> items;
            try {
                items = TemplateDatabase.Companion.getDatabase(app).templateUseRecordDao().getAll();
            } catch (RuntimeException e) {
                deliver(() -> callback.onError(new ApiError(e)));
                return;
            }
            if (items == null || items.isEmpty()) {
                deliver(callback::onEmpty);
            } else {
                deliver(() -> callback.onSuccess(items));
            }
        });
    }

    private void deliver(Runnable answer) {
        main.post(() -> {
            if (!released) {
                answer.run();
            }
        });
    }

    @Override
    public void onRecordSelected(app.template.data.record.db.entity.TemplateUseRecord record, boolean editable) {
        if (host == null || record.templateId == null) {
            return;
        }
        DeepLinkNavigator.Companion.navigate("xapplink://cn.selvorix/template_detail?id=" + record.templateId, host.getHostContext(), null);
    }

    @Override
    public void onRecordRemoved(app.template.data.record.db.entity.TemplateUseRecord record) {
        if (released || context == null) {
            return;
        }
        Context app = context;
        io.execute(() -> {
            try {
                TemplateDatabase.Companion.getDatabase(app).templateUseRecordDao().delete(record);
            } catch (RuntimeException ignored) {
                // the record stays; the list already dropped it
            }
        });
    }

    @Override
    public void onRecord(TemplateUseRecord.Builder record) {
        RecordListener.Util2.validate(this, record);
    }

    @Override
    public void onRecordChanged(TemplateUseRecord.Builder record, boolean changed) {
        RecordListener.Util2.validate(this, record);
    }
}
