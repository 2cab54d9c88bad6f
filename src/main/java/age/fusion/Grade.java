/*
 * Immutable value holding one configuration entry parsed by AgeFusionConfig, with equality,
 * hashing and text form built over all six fields. getGrade and getName expose value and title
 * through FusionItem.
 */
package age.fusion;

import kotlin.jvm.internal.Intrinsics;

public final class Grade implements FusionItem {
    public final String id;
    public final String value;
    public final String title;
    public final String icon;
    public final String desc;
    public final boolean isMale;

    public Grade(String id, String value, String title, String icon, String desc, boolean isMale) {
        // Null strings are rejected with an exception, so every field is non-null and hashCode can
        // call hashCode on each one without checks.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(desc, "desc");
        this.id = id;
        this.value = value;
        this.title = title;
        this.icon = icon;
        this.desc = desc;
        this.isMale = isMale;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final boolean isMale() {
        return this.isMale;
    }

    public final String getId() {
        return this.id;
    }

    public final String getValue() {
        return this.value;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public final String getGrade() {
        return this.value;
    }

    @Override
    public final String getName() {
        // Returns title, the same string that getTitle returns.
        return this.title;
    }

    public final String getDesc() {
        return this.desc;
    }

    @Override
    public String toString() {
        return "Grade(id=" + this.id + ", value=" + this.value + ", title=" + this.title + ", icon=" + this.icon + ", desc=" + this.desc + ", isMale=" + this.isMale + ")";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Grade)) {
            return false;
        }
        Grade grade = (Grade) other;
        // Another object counts as equal only if it is a Grade with the same five strings and the
        // same isMale.
        return Intrinsics.areEqual(this.id, grade.id) && Intrinsics.areEqual(this.value, grade.value) && Intrinsics.areEqual(this.title, grade.title) && Intrinsics.areEqual(this.icon, grade.icon) && Intrinsics.areEqual(this.desc, grade.desc) && this.isMale == grade.isMale;
    }

    @Override
    public int hashCode() {
        // Fields are folded in declaration order with multiplier 31, and isMale adds 1 or 0 last.
        // This covers the same six fields that equals compares, so equal grades hash alike.
        int result = ((((((this.id.hashCode() * 31) + this.value.hashCode()) * 31) + this.title.hashCode()) * 31) + this.icon.hashCode()) * 31;
        int result2 = result + this.desc.hashCode();
        int result3 = result2 * 31;
        int result4 = this.isMale ? 1 : 0;
        return result3 + result4;
    }
}
