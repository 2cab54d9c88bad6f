/*
 * Subclass of BaseStream whose toString only defers to the parent's.
 */
package app.ads.tracking.mediation.AdReportKit;

import app.ads.tracking.mediation.stream.BaseStream;

public class CountingInputStream extends BaseStream {

    @Override
    public String toString() {
        return super.toString();
    }
}
