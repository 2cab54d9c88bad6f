/*
 * Receives a load outcome: state code, index, type string and AdRequest.
 */
package app.base.core.core.core.callback;

import app.shared.core.data.ad.sdk.mediation.request.AdRequest;

public interface AdLoadListener {
    void onLoad(int state, int index, String type, AdRequest ad);

}
