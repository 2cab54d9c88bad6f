/*
 * Describes one node of a category tree: an id, a name and an ArrayList of child nodes of the same
 * type, which the category repositories search by id. Equality, hashing and toString take in all
 * three fields, so two nodes are equal only when their whole subtrees are equal.
 */
package app.data.entity;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class SolidCategoryInfo implements Serializable {
    public final int classifyId;
    public final String classifyName;
    /**
     * The reference is final but the list's contents are not, and getList hands out this same
     * list.
     */
    public final ArrayList<SolidCategoryInfo> list;

    public SolidCategoryInfo(int classifyId, String classifyName, ArrayList<SolidCategoryInfo> arrayList) {
        Intrinsics.checkNotNullParameter(classifyName, "classifyName");
        // A null name or list is rejected here, so equals and hashCode can use both fields without
        // null checks.
        Intrinsics.checkNotNullParameter(arrayList, "list");
        this.classifyId = classifyId;
        this.classifyName = classifyName;
        this.list = arrayList;
    }

    public final ArrayList<SolidCategoryInfo> getList() {
        return this.list;
    }

    public final int getClassifyId() {
        return this.classifyId;
    }

    public final String getClassifyName() {
        return this.classifyName;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SolidCategoryInfo)) {
            return false;
        }

        SolidCategoryInfo o = (SolidCategoryInfo) other;
        if (this.classifyId != o.classifyId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.classifyName, o.classifyName)) {
            return false;
        }
        // ArrayList equality compares elements in order, so this recurses through equals on every
        // child node.
        if (!Intrinsics.areEqual(this.list, o.list)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Fields are combined with the multiplier 31, using the same fields as equals. For
        // example, id 2, name hash 10 and list hash 1 give (2*31+10)*31+1 = 2233. Int overflow
        // wraps silently.
        int result = this.classifyId;
        result = result * 31 + this.classifyName.hashCode();
        result = result * 31 + this.list.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "SolidCategoryInfo(classifyId=" + this.classifyId + ", classifyName=" + this.classifyName + ", " +
                "list=" + this.list + ')';
    }

    /**
     * getName and getId return the same values as getClassifyName and getClassifyId.
     */
    public final String getName() {
        return this.classifyName;
    }

    public final int getId() {
        return this.classifyId;
    }
}
