package app.camera.util;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class BannerItem implements Parcelable {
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

        public BannerItem[] newArray(int i) {
            return new BannerItem[i];
        }

        public BannerItem createFromParcel(Parcel parcel) {
            return new BannerItem(parcel);
        }
    }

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

    public int hashCode() {
        int i;
        int i2;
        int i3 = 0;
        if (this.id == null) {
            i = 0;
        } else {
            i = this.id.hashCode();
        }
        int i4 = i * 31;
        if (this.deepLink == null) {
            i2 = 0;
        } else {
            i2 = this.deepLink.hashCode();
        }
        i4 = (i4 + i2) * 31;
        if (this.title == null) {
            i2 = 0;
        } else {
            i2 = this.title.hashCode();
        }
        i4 = (i4 + i2) * 31;
        if (this.imgUrl == null) {
            i2 = 0;
        } else {
            i2 = this.imgUrl.hashCode();
        }
        i4 = (i4 + i2) * 31;
        if (this.percent == null) {
            i2 = 0;
        } else {
            i2 = this.percent.hashCode();
        }
        i2 = (i4 + i2) * 31;
        if (this.buttonContent != null) {
            i3 = this.buttonContent.hashCode();
        }
        return i2 + i3;
    }
}
