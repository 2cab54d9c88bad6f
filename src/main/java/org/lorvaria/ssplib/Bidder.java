package org.lorvaria.ssplib;

/** An ad of the ad library that can take part in the mediation's bidding with its price. */
public interface Bidder {
    /** The ad's price (eCPM), or null when its offer names none. */
    Integer eCPM();
}
