package app.cache.adapter.core.core;

/** The binding layer's action counters: each item adapter counts the items it sizes on one of them. */
public final class ActionDispatcher {

    private ActionDispatcher() {
    }

    /** One counter: how many items of a kind were sized. */
    public static final class Action {
        public int count;
    }
}
