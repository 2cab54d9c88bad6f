/*
 * Request parameter type whose toString adds nothing to what AdRequestParams already produces.
 */
package ads.splash.base;

import app.ads.tracking.mediation.AdReportKit.AdRequestParams;

public class AdEventCallback extends AdRequestParams {
    @Override
    public String toString() {
        return super.toString();
    }
}
