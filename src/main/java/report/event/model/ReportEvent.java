package report.event.model;

import org.json.JSONObject;

/** One logged event as the report upload sends it: its data ({@link #getD()}), an entry of the body's event list. */
public class ReportEvent {
    public final JSONObject d;

    public ReportEvent(JSONObject d) {
        this.d = d;
    }

    public JSONObject getD() {
        return d;
    }
}
