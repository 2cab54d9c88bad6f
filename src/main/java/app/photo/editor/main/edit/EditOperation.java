/*
 * Pairs a required category with an optional trigger to describe one edit step. Equality and the
 * hash code cover both fields, and a null trigger equals another null trigger, so operations
 * compare by value inside lists.
 */
package app.photo.editor.main.edit;

import kotlin.jvm.internal.Intrinsics;

public final class EditOperation {
    public final String category;
    public final String trigger;

    public EditOperation(String category, String trigger) {
        Intrinsics.checkNotNullParameter(category, "category");
        this.category = category;
        this.trigger = trigger;
    }

    @Override
    public String toString() {
        return "EditOperation:category = " + this.category + " , trigger = " + this.trigger;
    }

    public final String getTrigger() {
        return this.trigger;
    }

    public final String getCategory() {
        return this.category;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EditOperation)) {
            return false;
        }
        EditOperation editOperation = (EditOperation) other;
        if (Intrinsics.areEqual((Object) this.category, (Object) editOperation.category) && Intrinsics.areEqual((Object) this.trigger, (Object) editOperation.trigger)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Example: for a category hash h and a null trigger the result is 31*h + 0.
        int hashCode = this.category.hashCode() * 31;
        String str = this.trigger;
        return hashCode + (str == null ? 0 : str.hashCode());
    }
}
