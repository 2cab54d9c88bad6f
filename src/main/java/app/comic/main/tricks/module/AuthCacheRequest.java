package app.comic.main.tricks.module;

/** What the tricks screen hands back when it closes (TricksActivity.onDestroy). */
public interface AuthCacheRequest {
    void release();
}
