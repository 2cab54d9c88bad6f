/*
 * Base for builders that turn their settings into an Action. Subclasses supply the action name, a
 * version and the Bundle, and build() calls buildBundle() once and wraps its result in an
 * anonymous BundleAction.
 */
package app.util.bundle;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

/**
 * Universal builder for {@link Action}s.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class ActionBuilder {
    /**
     * Builds {@link Action} from the given builder.
     */
    public final Action build() {
        Bundle bundle = buildBundle();

        // The bundle is taken once, at build time, so builder changes made after build() never
        // reach this action's bundle, while the overrides below ask the builder for name and
        // version on every call.
        return new BundleAction(bundle) {
            @Override
            @NonNull
            public String getActionName() {
                return ActionBuilder.this.getActionName();
            }

            @Override
            public int getVersion() {
                return ActionBuilder.this.getVersion();
            }
        };
    }

    @NonNull
    public abstract String getActionName();

    public abstract int getVersion();

    @NonNull
    public abstract Bundle buildBundle();
}
