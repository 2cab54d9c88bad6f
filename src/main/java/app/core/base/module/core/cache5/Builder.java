/*
 * Eager singleton implementing ProviderCallback with no members of its own; the private
 * constructor keeps INSTANCE the only instance.
 */
package app.core.base.module.core.cache5;

import app.core.base.module.nativead.ProviderCallback;

public final class Builder implements ProviderCallback {
    public static final Builder INSTANCE;

    static {
        Builder selectionConvertor = new Builder();
        INSTANCE = selectionConvertor;
    }

    private Builder() {
    }

}
