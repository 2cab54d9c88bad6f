package app.common.core.base.template;

import app.cloud.config.CloudStorageFacade;

/** Whether a template may be reported from the mine page (cloud key template_report, off by default). */
public final class ReportSwitch {
    public static boolean isEnabled() {
        return CloudStorageFacade.getInt("template_report", 0) == 1;
    }
}
