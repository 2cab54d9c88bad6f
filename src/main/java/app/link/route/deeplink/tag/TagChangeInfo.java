/*
 * Holds a tag id, a non-null tag name, a change count and a flag. Equality and hashing use all
 * four fields. The public fields and the setters can change values that equals and hashCode read.
 * An instance changed while it sits in a hash set or serves as a map key can no longer be found
 * there.
 */
package app.link.route.deeplink.tag;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TagChangeInfo {

    public int tagId;
    public String tagName;
    public int numberOfChanges;
    public boolean flag;

    public TagChangeInfo(int tagId, String tagName, int numberOfChanges, boolean flag) {
        Intrinsics.checkNotNullParameter(tagName, "tagName");
        this.tagId = tagId;
        this.tagName = tagName;
        this.numberOfChanges = numberOfChanges;
        this.flag = flag;
    }

    // Bits 4 and 8 of the mask select the defaults for numberOfChanges and flag
    public TagChangeInfo(int tagId, String tagName, int numberOfChanges, boolean flag, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // The mask overrides the passed values. For example, mask 12 gives 0 changes and false
        // whatever was passed, while mask 4 resets only the count and keeps the flag.
        this(tagId, tagName, (mask & 4) != 0 ? 0 : numberOfChanges, (mask & 8) != 0 ? false : flag);
    }

    /**
     * The flag is left out, so two objects that differ only in flag print the same.
     */
    public String toString() {
        return " tagId = " + tagId
                + ",tagName = " + tagName
                + ", numberOfChanges = " + numberOfChanges;
    }

    public final int getTagId() {
        return tagId;
    }

    public final void setFlag(boolean flag) {
        this.flag = flag;
    }

    public final String getTagName() {
        return tagName;
    }

    public final void setNumberOfChanges(int numberOfChanges) {
        this.numberOfChanges = numberOfChanges;
    }

    public final boolean getFlag() {
        return flag;
    }

    public final int getNumberOfChanges() {
        return numberOfChanges;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TagChangeInfo)) {
            return false;
        }
        TagChangeInfo tagChangeInfo = (TagChangeInfo) obj;
        return tagId == tagChangeInfo.tagId &&
                Intrinsics.areEqual(tagName, tagChangeInfo.tagName) &&
                numberOfChanges == tagChangeInfo.numberOfChanges &&
                flag == tagChangeInfo.flag;
    }

    @Override
    public int hashCode() {
        // Uses the usual multiply-by-31 fold in field order. For tagId 1, changes 2 and flag true
        // the result is ((31 + nameHash) * 31 + 2) * 31 + 1, with int overflow wrapping silently.
        int result = tagId;
        result = result * 31 + tagName.hashCode();
        result = result * 31 + numberOfChanges;
        result = result * 31 + (flag ? 1 : 0);
        return result;
    }
}
