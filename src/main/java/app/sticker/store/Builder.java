/*
 * Pay types that AppContext's JSON constructor picks from payType codes 0 to 4.
 */
package app.sticker.store;

public enum Builder {

    NONE,


    SUBSCRIBE,


    SHARE,


    INTEREST_AD
}
