/*
 * Bundles an origin and a mask EditRecipe, both required non-null. It offers a text dump of either
 * recipe and a copy built from each recipe's own copy().
 */
package app.graphics.shapes;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class SessionState {
    public EditRecipe getMask() {
        return this.mask;
    }

    public EditRecipe getOrigin() {
        return this.origin;
    }

    public SessionState( EditRecipe origin, EditRecipe mask) {
        Intrinsics.checkNotNullParameter(origin, "origin");
        Intrinsics.checkNotNullParameter(mask, "mask");
        this.origin = origin;
        this.mask = mask;
    }

    public EditRecipe origin;

    public EditRecipe mask;

    /**
     * Each flag appends a labelled section, origin first and then mask; with both flags false the
     * result is the empty string. It reads through the getters, so a subclass overriding them
     * changes the output.
     */
    public String describe(boolean z, boolean z2) {
        String str = "";
        if (z) {
            str = (str + "origin data:\n") + getOrigin().toDebugString();
        }
        if (z2) {
            str = (str + "mask data:\n") + getMask().toDebugString();
        }
        return str;
    }


    public SessionState copy() {
        return new SessionState(getOrigin().copy(),
                getMask().copy());
    }

    // Each set bit in i replaces the matching recipe with a fresh default.
    public SessionState(EditRecipe editRecipe,
              EditRecipe editRecipe2, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // The two default recipes differ only in the first ImageLayer argument: true for origin,
        // false for mask. Example: i = 2 keeps editRecipe as origin and builds a fresh default
        // mask.
        this((i & 1) != 0 ? new EditRecipe(new IntSize(0, 0, 3, null), new ImageLayer(true, null, null, false, 14, null),
                null, null, null, null, null, null, null, null, false, 2044, null) : editRecipe,
                (i & 2) != 0 ? new EditRecipe(new IntSize(0, 0, 3, null), new ImageLayer(false, null, null, false, 14, null),
                        null, null, null, null, null, null, null, null, false, 2044, null) : editRecipe2);
    }

}
