package app.ads.tracking.cache;

/** The cache an ad request's answer is kept in. */
public class CacheStream {
}
