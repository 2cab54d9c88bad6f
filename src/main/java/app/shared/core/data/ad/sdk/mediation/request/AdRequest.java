package app.shared.core.data.ad.sdk.mediation.request;

/** The ad that app.base.core.core.core.callback's AdLoadListener and AdManager hand on; they call no member of it. */
public class AdRequest {
}
