/*
 * Carries one banner's six text values (id, deep link, title, image URL, percent, button text) and
 * lets Android pass it between components as a Parcelable. writeToParcel writes the six strings in
 * a fixed order, and the Parcel constructor reads them back in that same order through the
 * six-argument constructor, so the two must change together. equals and hashCode both cover all
 * six fields and accept nulls, so two items with the same values count as equal in sets and maps.
 */
package app.camera.util;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class BannerItem implements Parcelable {
    /**
     * Android looks up this static field by name to rebuild items from a Parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator CREATOR = new Creator();
    public String deepLink;
    public String id;
    public final String imgUrl;
    public final String percent;
    public String buttonContent;
    public String title;

    public static final class Creator implements Parcelable.Creator<BannerItem> {
        public Creator() {
        }

        /**
         * Used by Android to allocate arrays when unparceling a list; the entries start as null.
         */
        public BannerItem[] newArray(int size) {
            return new BannerItem[size];
        }

        public BannerItem createFromParcel(Parcel parcel) {
            return new BannerItem(parcel);
        }
    }

    /**
     * The argument order matches the order writeToParcel uses, and the Parcel constructor relies
     * on that.
     */
    public BannerItem(String id, String deepLink, String title, String imgUrl, String percent, String buttonContent) {
        this.id = id;
        this.deepLink = deepLink;
        this.title = title;
        this.imgUrl = imgUrl;
        this.percent = percent;
        this.buttonContent = buttonContent;
    }

    public String toString() {
        return "id = " + this.id + ",deepLink = " + this.deepLink + ",title = " + this.title + "," + "id = " + this.id + ",imgUrl = " + this.imgUrl + ",percent = " + this.percent + ",buttonContent = " + this.buttonContent;
    }

    public int describeContents() {
        return 0;
    }

    public final String getId() {
        return this.id;
    }

    public final String getPercent() {
        return this.percent;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getButtonContent() {
        return this.buttonContent;
    }

    public final String getImgUrl() {
        return this.imgUrl;
    }

    public final String getDeepLink() {
        return this.deepLink;
    }

    public BannerItem(Parcel parcel) {
        // Java evaluates arguments left to right, so the six reads land in id, deepLink, title,
        // imgUrl, percent, buttonContent order, mirroring writeToParcel; a field written as null
        // comes back null.
        this(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.id);
        parcel.writeString(this.deepLink);
        parcel.writeString(this.title);
        parcel.writeString(this.imgUrl);
        parcel.writeString(this.percent);
        parcel.writeString(this.buttonContent);
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || BannerItem.class != o.getClass()) {
            return false;
        }
        BannerItem bannerItem = (BannerItem) o;
        // Each field is compared null-safely, so two null values count as equal.
        if (!Intrinsics.areEqual(this.id, bannerItem.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deepLink, bannerItem.deepLink)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, bannerItem.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imgUrl, bannerItem.imgUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.percent, bannerItem.percent)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.buttonContent, bannerItem.buttonContent)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the six field hashes in the same order equals uses, as hash*31 + next, with null
     * fields adding 0, so equal items hash alike. Example: with only buttonContent set the result
     * is buttonContent.hashCode(); with only percent set it is percent.hashCode() * 31.
     */
    public int hashCode() {
        int idHash;
        int fieldHash;
        int buttonContentHash = 0;
        if (this.id == null) {
            idHash = 0;
        } else {
            idHash = this.id.hashCode();
        }
        int hash = idHash * 31;
        if (this.deepLink == null) {
            fieldHash = 0;
        } else {
            fieldHash = this.deepLink.hashCode();
        }
        hash = (hash + fieldHash) * 31;
        if (this.title == null) {
            fieldHash = 0;
        } else {
            fieldHash = this.title.hashCode();
        }
        hash = (hash + fieldHash) * 31;
        if (this.imgUrl == null) {
            fieldHash = 0;
        } else {
            fieldHash = this.imgUrl.hashCode();
        }
        hash = (hash + fieldHash) * 31;
        if (this.percent == null) {
            fieldHash = 0;
        } else {
            fieldHash = this.percent.hashCode();
        }
        hash = (hash + fieldHash) * 31;
        if (this.buttonContent != null) {
            buttonContentHash = this.buttonContent.hashCode();
        }
        return hash + buttonContentHash;
    }
}
