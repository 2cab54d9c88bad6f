package app.ads.loader;

/** The age cards' loader (Callback2 and the age_set AgeOptionSelector): the page's auth request, read by AgeSetFunction. */
public interface ResultLoader extends AuthCacheRequest {
}
