package app.network.upload;

import java.util.ArrayList;
import java.util.List;

import app.config.store.Identity;
import app.config3.AppInfo;
import events.data.model.TrackedEvent;
import report.event.model.ReportEvent;

/** One upload of the analytics SDK: up to a hundred events, the device they are sent for and the batch's index. */
public final class UploadBatch {
    public final List<TrackedEvent> events;
    public final AppInfo appInfo;
    public final Identity identity;
    public final int index;

    public UploadBatch(List<TrackedEvent> events, AppInfo appInfo, Identity identity, int index) {
        this.events = events;
        this.appInfo = appInfo;
        this.identity = identity;
        this.index = index;
    }

    /** The events as the report body writes them. */
    public List<ReportEvent> reportEvents() {
        List<ReportEvent> list = new ArrayList<>();
        for (TrackedEvent event : events) list.add(new ReportEvent(event.toJson()));
        return list;
    }
}
