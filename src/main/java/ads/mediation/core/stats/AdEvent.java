package ads.mediation.core.stats;

import app.ads.tracking.mediation.AdReportKit.AdRequestParams;

/** A download ad's app event (downloaded, installed), with the request whose ad offered the app. */
public class AdEvent {
    public AdRequestParams request;
    public String unitId;
    public AdEventType type;

    public void init(AdRequestParams request, String unitId, AdEventType type) {
        this.request = request;
        this.unitId = unitId;
        this.type = type;
    }
}
