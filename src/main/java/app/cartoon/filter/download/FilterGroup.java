/*
 * Immutable value record for a filter group: an integer id, four non-null text fields and a filter
 * count. Equality, hashing and the string form all cover all six fields, so two groups built from
 * the same values compare equal and hash alike.
 */
package app.cartoon.filter.download;

import kotlin.jvm.internal.Intrinsics;

public final class FilterGroup {
	public final int id;
	public final String name;
	public final String desc;
	public final String icon;
	public final String banner;
	public final int filterCount;

	public final String getDesc() {
		return desc;
	}

	public final int getFilterCount() {
		return filterCount;
	}

	public final String getName() {
		return name;
	}

	public final String getBanner() {
		return banner;
	}

	/**
	 * Rejects a null name, desc, icon or banner up front, which is what lets hashCode call
	 * hashCode() on those fields without null checks.
	 */
	public FilterGroup(int id, String name, String desc,
			String icon, String banner, int filterCount) {
		Intrinsics.checkNotNullParameter(name, "name");
		Intrinsics.checkNotNullParameter(desc, "desc");
		Intrinsics.checkNotNullParameter(icon, "icon");
		Intrinsics.checkNotNullParameter(banner, "banner");
		this.id = id;
		this.name = name;
		this.desc = desc;
		this.icon = icon;
		this.banner = banner;
		this.filterCount = filterCount;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		} else if (!(o instanceof FilterGroup)) {
			return false;
		} else {
			FilterGroup other = (FilterGroup) o;
			// Compares fields in declaration order and stops at the first mismatch, starting with
			// the plain int id.
			if (this.id != other.id) {
				return false;
			} else if (!Intrinsics.areEqual(this.name, other.name)) {
				return false;
			} else if (!Intrinsics.areEqual(this.desc, other.desc)) {
				return false;
			} else if (!Intrinsics.areEqual(this.icon, other.icon)) {
				return false;
			} else if (!Intrinsics.areEqual(this.banner, other.banner)) {
				return false;
			} else {
				return this.filterCount == other.filterCount;
			}
		}
	}

	@Override
	public int hashCode() {
		// Folds each field into a running total by multiplying by 31 and adding the next hash, so
		// field order matters and overflow simply wraps. For example, with id 1 and every other
		// term 0, the result is 31^5 = 28629151.
		return ((((this.id * 31 + this.name.hashCode()) * 31 + this.desc
				.hashCode()) * 31 + this.icon.hashCode()) * 31 + this.banner
				.hashCode())
				* 31
				+ this.filterCount;
	}

	@Override
	public String toString() {
		return "FilterGroup(id=" + this.id + ", name=" + this.name + ", desc="
				+ this.desc + ", icon=" + this.icon + ", banner=" + this.banner
				+ ", filterCount=" + this.filterCount + ')';
	}
}
