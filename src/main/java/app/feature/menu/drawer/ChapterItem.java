/*
 * A stateless singleton Job with no members of its own, shared through INSTANCE.
 */
package app.feature.menu.drawer;

import app.config2.Job;

public final class ChapterItem implements Job {

    public static final ChapterItem INSTANCE;

    static {
        INSTANCE = new ChapterItem();
    }

    private ChapterItem() {
    }
}
