/*
 * Declares an empty interface; implementing it requires no methods.
 */
package app.core.ads.mediation.interstitial;

public interface ActivityOwner {
}
