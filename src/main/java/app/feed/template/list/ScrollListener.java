package app.feed.template.list;

/** Told when the template feed starts scrolling and when it comes to rest. */
public interface ScrollListener {
    void onScroll();

    void onIdle();
}
