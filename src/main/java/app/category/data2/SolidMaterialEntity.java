package app.category.data2;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import kotlin.jvm.internal.Intrinsics;

import app.link.route.deeplink.StringDecoder;

/**
 * Because of the unique index, no two rows can share a resId. With the REPLACE insert in
 * SolidMaterialQueryDao, inserting an entity whose resId already exists deletes the old row and
 * stores the new one.
 */
@Entity(tableName = "solid_material", indices = {@Index(value = "_resId", unique = true)})
public final class SolidMaterialEntity {
    // With autoGenerate, an id of 0 makes SQLite assign a fresh id on insert, so newly built
    // entities should keep id at 0.
    @PrimaryKey(autoGenerate = true)
    public long id;

    // The column is named _resId rather than resId, and queries must use that name, as getByResId
    // does.
    @ColumnInfo(name = "_resId")
    public String resId;
    // Fields without ColumnInfo are stored under their own field names.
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

    // Room stores this boolean as an integer column holding 0 or 1.
    public boolean favorite;

    // Assigns every argument unchanged, with no checks; any string field may be null.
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

    public final void setType(long type) {
        this.type = type;
    }

    public final void setTime(long time) {
        this.time = time;
    }

    public final String getBanner() {
        return this.banner;
    }

    public final long getTime() {
        return this.time;
    }

    public final void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public final void setStickerType(int stickerType) {
        this.stickerType = stickerType;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }

    public final void setLocal(String local) {
        this.local = local;
    }

    public final void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public final String getTopicName() {
        return this.topicName;
    }

    public final String getResId() {
        return this.resId;
    }

    public final void setBanner(String banner) {
        this.banner = banner;
    }

    public final long getTopicId() {
        return this.topicId;
    }

    public final void setResId(String resId) {
        this.resId = resId;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final String getLocal() {
        return this.local;
    }

    public final void setOrigin(String origin) {
        this.origin = origin;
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

    public final void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public final void setPreview(String preview) {
        this.preview = preview;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getOrigin() {
        return this.origin;
    }

    public final void setIcon(String icon) {
        this.icon = icon;
    }

    // Each mask bit from 2 up to 16384 replaces one argument after id with its default of null, 0
    // or false, in parameter order. Bit 1 is never tested, so id is always taken as passed. For
    // example, a mask of 6 (2 plus 4) nulls resId and name and keeps every other value. The marker
    // argument is never read.
    public SolidMaterialEntity(long id, String resId, String name, long type, String icon, String title, String preview, String banner, String origin, int stickerType, String local, long topicId, String topicName, long time, boolean favorite, int defaultsMask, kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
        this(id, (defaultsMask & 2) != 0 ? null : resId, (defaultsMask & 4) != 0 ? null : name, (defaultsMask & 8) != 0 ? 0 : type, (defaultsMask & 16) != 0 ? null : icon, (defaultsMask & 32) != 0 ? null : title, (defaultsMask & 64) != 0 ? null : preview, (defaultsMask & 128) != 0 ? null : banner, (defaultsMask & 256) != 0 ? null : origin, (defaultsMask & 512) != 0 ? 0 : stickerType, (defaultsMask & 1024) != 0 ? null : local, (defaultsMask & 2048) != 0 ? 0 : topicId, (defaultsMask & 4096) != 0 ? null : topicName, (defaultsMask & 8192) != 0 ? 0 : time, (defaultsMask & 16384) != 0 ? false : favorite);
    }

    // 32766 is 2 + 4 + ... + 16384, every bit from resId to favorite, so all those fields default
    // whatever is passed for them, and id is the 0 given here.
    public SolidMaterialEntity() {
        this(0, null, null, 0, null, null, null, null, null, 0, null, 0, null, 0, false, 32766, null);
    }

    // Two entities are equal only when all fifteen fields match; strings go through
    // Intrinsics.areEqual, which counts two nulls as equal.
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SolidMaterialEntity)) {
            return false;
        }
        SolidMaterialEntity solidMaterialEntity = (SolidMaterialEntity) obj;
        // A single differing field makes the chain true, so the method returns false; it returns
        // true only when every comparison finds a match.
        return this.id != solidMaterialEntity.id || !Intrinsics.areEqual(this.resId, solidMaterialEntity.resId) || !Intrinsics.areEqual(this.name, solidMaterialEntity.name) || this.type != solidMaterialEntity.type || !Intrinsics.areEqual(this.icon, solidMaterialEntity.icon) || !Intrinsics.areEqual(this.title, solidMaterialEntity.title) || !Intrinsics.areEqual(this.preview, solidMaterialEntity.preview) || !Intrinsics.areEqual(this.banner, solidMaterialEntity.banner) || !Intrinsics.areEqual(this.origin, solidMaterialEntity.origin) || this.stickerType != solidMaterialEntity.stickerType || !Intrinsics.areEqual(this.local, solidMaterialEntity.local) || this.topicId != solidMaterialEntity.topicId || !Intrinsics.areEqual(this.topicName, solidMaterialEntity.topicName) || this.time != solidMaterialEntity.time || this.favorite != solidMaterialEntity.favorite ? false : true;
    }

    // Folds the same fifteen fields that equals compares, in the same order, multiplying by 31 at
    // each step, so equal entities always hash alike. A null string adds 0, favorite adds 1 or 0,
    // and int overflow simply wraps.
    public int hashCode() {
        int hashCode = (Long.hashCode(this.id) * 31) + (this.resId == null ? 0 : this.resId.hashCode());
        String name = this.name;
        int hashCode2 = (((((((((hashCode * 31) + (name == null ? 0 : name.hashCode())) * 31) + Long.hashCode(this.type)) * 31) + (this.icon == null ? 0 : this.icon.hashCode())) * 31) + (this.title == null ? 0 : this.title.hashCode()))) * 31;
        String preview = this.preview;
        int hashCode3 = (hashCode2 + (preview == null ? 0 : preview.hashCode())) * 31;
        String banner = this.banner;
        int hashCode4 = (((((((hashCode3 + (banner == null ? 0 : banner.hashCode())) * 31) + (this.origin == null ? 0 : this.origin.hashCode())) * 31) + Integer.hashCode(this.stickerType)) * 31) + (this.local == null ? 0 : this.local.hashCode()));
        int hashCode5 = (hashCode4 * 31) + Long.hashCode(this.topicId);
        String topicName = this.topicName;
        return (((((hashCode5 * 31) + (topicName != null ? topicName.hashCode() : 0)) * 31) + Long.hashCode(this.time)) * 31) + (this.favorite ? 1 : 0);
    }

    // Interleaves decoded separator strings with the fifteen field values in declaration order and
    // ends with ')'; null fields print as null.
    public String toString() {
        String decode = StringDecoder.decode("");
        return decode + this.id + StringDecoder.decode("") + this.resId + StringDecoder.decode("") + this.name + StringDecoder.decode("") + this.type + StringDecoder.decode("") + this.icon + StringDecoder.decode("") + this.title + StringDecoder.decode("") + this.preview + StringDecoder.decode("") + this.banner + StringDecoder.decode("") + this.origin + StringDecoder.decode("") + this.stickerType + StringDecoder.decode("") + this.local + StringDecoder.decode("") + this.topicId + StringDecoder.decode("") + this.topicName + StringDecoder.decode("") + this.time + StringDecoder.decode("") + this.favorite + ')';
    }
}
