package app.base.common.module.report.config.impl;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.tracking.Analytics;
import app.media.core.template.record.model.TemplateUseRecord;

/** Reports the use of a template to the app's statistics. */
public final class AppConfig {
    public static final AppConfig INSTANCE = new AppConfig();

    public final void report(TemplateUseRecord record) {
        if (record == null) return;
        JSONObject data = new JSONObject();
        try {
            data.put("id", record.templateId);
            data.put("time", record.time);
        } catch (JSONException ignored) {
        }
        Analytics.trackEvent("template_use", data);
    }
}
