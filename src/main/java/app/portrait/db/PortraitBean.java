/*
 * Holds one stored portrait record: a generated row id, a picture id, a face flag and a nullable
 * picture path, each mapped to its own column of the portrait_bean table. Equality and the hash
 * code both cover all four fields, so two beans loaded from the same row compare equal.
 */
package app.portrait.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import app.link.route.deeplink.StringDecoder;

@Entity(tableName = "portrait_bean")
public final class PortraitBean {
    @PrimaryKey(autoGenerate = true)
    public long id;
    
    @ColumnInfo(name = "picture_id")
    public long pictureId;
    
    @ColumnInfo(name = "has_face")
    public boolean hasFace;
    
    @ColumnInfo(name = "picture_path")
    public String picturePath;

    public final long getId() {
        return id;
    }

    public final long getPictureId() {
        return pictureId;
    }

    public final void setPictureId(long pictureId) {
        this.pictureId = pictureId;
    }

    public final boolean getHasFace() {
        return hasFace;
    }

    public final void setHasFace(boolean hasFace) {
        this.hasFace = hasFace;
    }

    public final String getPicturePath() {
        return picturePath;
    }

    public final void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public PortraitBean(long id, long pictureId, String picturePath, boolean hasFace) {
        this.id = id;
        this.pictureId = pictureId;
        this.picturePath = picturePath;
        this.hasFace = hasFace;
    }

    // Arguments whose bit is set in mask fall back to their defaults
    public PortraitBean(long id, long pictureId, String picturePath, boolean hasFace, int mask, DefaultConstructorMarker marker) {
        // Bit 1 is not tested, so id is always taken as given; with mask 6, for example, pictureId
        // becomes 0, picturePath becomes null and hasFace is kept.
        this(id, (mask & 2) != 0 ? 0L : pictureId, (mask & 4) != 0 ? null : picturePath, (mask & 8) != 0 ? false : hasFace);
    }

    // 默认构造函数
    public PortraitBean() {
        // Every field starts at its zero value, the same result the masked constructor gives when
        // bits 2, 4 and 8 are all set.
        this(0, 0, null, false);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PortraitBean)) {
            return false;
        } else {
            PortraitBean otherBean = (PortraitBean)other;
            if (this.id != otherBean.id) {
                return false;
            } else if (this.pictureId != otherBean.pictureId) {
                return false;
            } else if (!Intrinsics.areEqual(this.picturePath, otherBean.picturePath)) {
                return false;
            } else {
                return this.hasFace == otherBean.hasFace;
            }
        }
    }

    @Override
    public int hashCode() {
        // The fields are folded in the same order equals compares them, each step multiplying by
        // 31; a bean with all-zero, null and false fields hashes to 0.
        int result = Long.hashCode(this.id);
        result = result * 31 + Long.hashCode(this.pictureId);

        // For nullable String
        result = result * 31 + (this.picturePath == null ? 0 : this.picturePath.hashCode());

        // For boolean
        result = result * 31 + (this.hasFace ? 1 : 0);

        return result;
    }

    @Override
    public String toString() {
        // Concatenates the four fields in declaration order, with decoded separators between them,
        // and closes with a parenthesis.
        return StringDecoder.decode("") + this.id + StringDecoder.decode("") + this.pictureId + StringDecoder.decode("") + this.picturePath + StringDecoder.decode("") + this.hasFace + ")";
    }
}
