package app.model;

/**
 * One source of an ad unit's strategy: the mediation's adapter (by class), the source's placement
 * parameter that the adapter reads, and the ad type it is asked for.
 */
public class Transaction {
    public final String adContext;
    public final String adSource;
    public final String adType;

    public Transaction(String adContext, String adSource, String adType) {
        this.adContext = adContext;
        this.adSource = adSource;
        this.adType = adType;
    }

    public String getAdContext() {
        return adContext;
    }

    public String getAdSource() {
        return adSource;
    }

    public String getAdType() {
        return adType;
    }
}
