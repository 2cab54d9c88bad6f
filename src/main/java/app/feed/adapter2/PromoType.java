/*
 * Lists the promotion kinds: none, interest ads, subscription, or both.
 */
package app.feed.adapter2;

public enum PromoType {
    NONE, INTEREST_AD, SUBSCRIBE, BOTH
}
