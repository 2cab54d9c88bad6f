package ConfigBufferPackage.app.data.bean;

import android.os.Parcel;

import androidx.room.ColumnInfo;
import androidx.room.Entity;

import app.net.http.util.api.data.entity.Builder;

/**
 * A wallpaper picture, a row of WallpaperResDb's tb_res_picture: the wallpaper resource's columns
 * (its base Builder, as the video wallpaper AdEventCallback has them) and the picture's size.
 */
@Entity(tableName = "tb_res_picture")
public final class PictureBean extends Builder {
    @ColumnInfo(name = "width")
    public int width;
    @ColumnInfo(name = "height")
    public int height;

    public PictureBean(int id, int catId, int width, int height, String resUrl) {
        super(id, catId, resUrl);
        this.width = width;
        this.height = height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getId());
        dest.writeInt(getCatId());
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(getResUrl());
        dest.writeString(getTitle());
        dest.writeString(getName());
        dest.writeLong(getSize());
        dest.writeInt(isTop() ? 1 : 0);
        dest.writeInt(getLockType());
        dest.writeDouble(getPrice());
        dest.writeInt(getAuthorId());
        dest.writeString(getAuthorNick());
        dest.writeString(getAuthorPortrait());
        dest.writeString(getDescription());
    }
}
