package app.cutout.core.main.edit.panel.store.local;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** The local store pages that registered (held weakly: a page that goes is dropped). */
final class LocalRegistry {
    static final Set<LambdaBase> pages = Collections.newSetFromMap(new WeakHashMap<>());

    private LocalRegistry() {
    }

    static void register(LambdaBase page) {
        pages.add(page);
    }
}
