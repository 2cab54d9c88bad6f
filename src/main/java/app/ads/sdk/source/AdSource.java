package app.ads.sdk.source;

/** Where an ad request's ad comes from: a waterfall source, or a bidding source with its bid. */
public enum AdSource {
    DEFAULT(0),
    SOURCE(1);

    public final int code;

    AdSource(int code) {
        this.code = code;
    }
}
