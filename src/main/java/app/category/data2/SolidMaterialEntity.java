package app.category.data2;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import kotlin.jvm.internal.Intrinsics;

import app.link.route.deeplink.StringDecoder;

@Entity(tableName = "solid_material", indices = {@Index(value = "_resId", unique = true)})
public final class SolidMaterialEntity {
    @PrimaryKey(autoGenerate = true)
    public long id;

    @ColumnInfo(name = "_resId")
    public String resId;
    public String name;
    public long type;
    public String icon;
    public String title;

    @ColumnInfo(name = "preview")
    public String preview;

    @ColumnInfo(name = "banner")
    public String banner;

    @ColumnInfo(name = "origin")
    public String origin;

    @ColumnInfo(name = "sticker_type")
    public int stickerType;

    @ColumnInfo(name = "local")
    public String local;

    @ColumnInfo(name = "topic_id")
    public long topicId;

    @ColumnInfo(name = "topic_name")
    public String topicName;

    @ColumnInfo(name = "time")
    public long time;

    public boolean favorite;

    public SolidMaterialEntity(long id, String resId, String name, long type, String icon, String title,
                               String preview, String banner, String origin, int stickerType, String local,
                               long topicId, String topicName, long time, boolean favorite) {
        this.id = id;
        this.resId = resId;
        this.name = name;
        this.type = type;
        this.icon = icon;
        this.title = title;
        this.preview = preview;
        this.banner = banner;
        this.origin = origin;
        this.stickerType = stickerType;
        this.local = local;
        this.topicId = topicId;
        this.topicName = topicName;
        this.time = time;
        this.favorite = favorite;
    }

    public final long getType() {
        return this.type;
    }

    public final void setType(long j) {
        this.type = j;
    }

    public final void setTime(long j) {
        this.time = j;
    }

    public final String getBanner() {
        return this.banner;
    }

    public final long getTime() {
        return this.time;
    }

    public final void setTopicName(String str) {
        this.topicName = str;
    }

    public final void setStickerType(int i) {
        this.stickerType = i;
    }

    public final void setName(String str) {
        this.name = str;
    }

    public final String getName() {
        return this.name;
    }

    public final void setLocal(String str) {
        this.local = str;
    }

    public final void setTopicId(long j) {
        this.topicId = j;
    }

    public final String getTopicName() {
        return this.topicName;
    }

    public final String getResId() {
        return this.resId;
    }

    public final void setBanner(String str) {
        this.banner = str;
    }

    public final long getTopicId() {
        return this.topicId;
    }

    public final void setResId(String str) {
        this.resId = str;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final String getLocal() {
        return this.local;
    }

    public final void setOrigin(String str) {
        this.origin = str;
    }

    public final boolean isFavorite() {
        return this.favorite;
    }

    public final long getId() {
        return this.id;
    }

    public final String getPreview() {
        return this.preview;
    }

    public final int getStickerType() {
        return this.stickerType;
    }

    public final void setFavorite(boolean z) {
        this.favorite = z;
    }

    public final void setPreview(String str) {
        this.preview = str;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getOrigin() {
        return this.origin;
    }

    public final void setIcon(String str) {
        this.icon = str;
    }

    public SolidMaterialEntity(long j, String str, String str2, long j2, String str3, String str4, String str5, String str6, String str7, int i, String str8, long j3, String str9, long j4, boolean z, int i2, kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
        this(j, (i2 & 2) != 0 ? null : str, (i2 & 4) != 0 ? null : str2, (i2 & 8) != 0 ? 0 : j2, (i2 & 16) != 0 ? null : str3, (i2 & 32) != 0 ? null : str4, (i2 & 64) != 0 ? null : str5, (i2 & 128) != 0 ? null : str6, (i2 & 256) != 0 ? null : str7, (i2 & 512) != 0 ? 0 : i, (i2 & 1024) != 0 ? null : str8, (i2 & 2048) != 0 ? 0 : j3, (i2 & 4096) != 0 ? null : str9, (i2 & 8192) != 0 ? 0 : j4, (i2 & 16384) != 0 ? false : z);
    }

    public SolidMaterialEntity() {
        this(0, null, null, 0, null, null, null, null, null, 0, null, 0, null, 0, false, 32766, null);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SolidMaterialEntity)) {
            return false;
        }
        SolidMaterialEntity solidMaterialEntity = (SolidMaterialEntity) obj;
        return this.id != solidMaterialEntity.id || !Intrinsics.areEqual(this.resId, solidMaterialEntity.resId) || !Intrinsics.areEqual(this.name, solidMaterialEntity.name) || this.type != solidMaterialEntity.type || !Intrinsics.areEqual(this.icon, solidMaterialEntity.icon) || !Intrinsics.areEqual(this.title, solidMaterialEntity.title) || !Intrinsics.areEqual(this.preview, solidMaterialEntity.preview) || !Intrinsics.areEqual(this.banner, solidMaterialEntity.banner) || !Intrinsics.areEqual(this.origin, solidMaterialEntity.origin) || this.stickerType != solidMaterialEntity.stickerType || !Intrinsics.areEqual(this.local, solidMaterialEntity.local) || this.topicId != solidMaterialEntity.topicId || !Intrinsics.areEqual(this.topicName, solidMaterialEntity.topicName) || this.time != solidMaterialEntity.time || this.favorite != solidMaterialEntity.favorite ? false : true;
    }

    public int hashCode() {
        int hashCode = (Long.hashCode(this.id) * 31) + (this.resId == null ? 0 : this.resId.hashCode());
        String str = this.name;
        int hashCode2 = (((((((((hashCode * 31) + (str == null ? 0 : str.hashCode())) * 31) + Long.hashCode(this.type)) * 31) + (this.icon == null ? 0 : this.icon.hashCode())) * 31) + (this.title == null ? 0 : this.title.hashCode()))) * 31;
        String str2 = this.preview;
        int hashCode3 = (hashCode2 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.banner;
        int hashCode4 = (((((((hashCode3 + (str3 == null ? 0 : str3.hashCode())) * 31) + (this.origin == null ? 0 : this.origin.hashCode())) * 31) + Integer.hashCode(this.stickerType)) * 31) + (this.local == null ? 0 : this.local.hashCode()));
        int hashCode5 = (hashCode4 * 31) + Long.hashCode(this.topicId);
        String str4 = this.topicName;
        return (((((hashCode5 * 31) + (str4 != null ? str4.hashCode() : 0)) * 31) + Long.hashCode(this.time)) * 31) + (this.favorite ? 1 : 0);
    }

    public String toString() {
        String decode = StringDecoder.decode("");
        return decode + this.id + StringDecoder.decode("") + this.resId + StringDecoder.decode("") + this.name + StringDecoder.decode("") + this.type + StringDecoder.decode("") + this.icon + StringDecoder.decode("") + this.title + StringDecoder.decode("") + this.preview + StringDecoder.decode("") + this.banner + StringDecoder.decode("") + this.origin + StringDecoder.decode("") + this.stickerType + StringDecoder.decode("") + this.local + StringDecoder.decode("") + this.topicId + StringDecoder.decode("") + this.topicName + StringDecoder.decode("") + this.time + StringDecoder.decode("") + this.favorite + ')';
    }
}
