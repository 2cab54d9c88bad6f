/*
 * Single-method handler that receives an AdRequest as an event.
 */
package app.base.core.core.core.callback;

import app.shared.core.data.ad.sdk.mediation.request.AdRequest;

public interface AdManager {

    void onEvent(AdRequest data);

}
