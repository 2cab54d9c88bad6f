/*
 * Abstract base record holding the fields shared by stored items. Each public field is mapped to a
 * Room column by its annotation, with id as the primary key. The constructor fixes the three
 * identity values, and every other field is filled afterwards through the setters, as
 * AdEventCallback's Parcel constructor does.
 */
package app.net.http.util.api.data.entity;

import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.PrimaryKey;

import java.io.Serializable;

import app.link.route.deeplink.StringDecoder;

/**
 * This class implements Parcelable and Serializable but defines neither describeContents nor
 * writeToParcel. Concrete subclasses must supply those and their own CREATOR.
 */
public abstract class Builder implements Parcelable, Serializable {
    /**
     * Primary key column, so id must be unique among stored rows.
     */
    @ColumnInfo(
            name = "id"
    )
    @PrimaryKey
    public int id;
    @ColumnInfo(
            name = "cat_id"
    )
    public int catId;
    @ColumnInfo(
            name = "res_url"
    )
    public String resUrl;
    @ColumnInfo(
            name = "title"
    )
    public String title;
    @ColumnInfo(
            name = "name"
    )
    public String name;
    @ColumnInfo(
            name = "size"
    )
    public long size;
    @ColumnInfo(
            name = "is_top"
    )
    public boolean top;
    @ColumnInfo(
            name = "lock_type"
    )
    public int lockType;
    @ColumnInfo(
            name = "price"
    )
    public double price;
    @ColumnInfo(
            name = "author_id"
    )
    public int authorId;
    @ColumnInfo(
            name = "author_nick"
    )
    public String authorNick;
    @ColumnInfo(
            name = "author_portrait"
    )
    public String authorPortrait;
    @ColumnInfo(
            name = "description"
    )
    public String description;
    /**
     * Boxed Long, so it could hold null, but the constructor sets it to 0L and no setter is
     * defined here. It is also left out of AdEventCallback's Parcel format.
     */
    @ColumnInfo(
            name = "time"
    )
    public Long time;
    @ColumnInfo(
            name = "xunfeiId"
    )
    public String xunfeiId;

    /**
     * Only id, catId and resUrl are set here. The String fields start as null, the numeric ones as
     * 0 and top as false until the setters run.
     */
    public Builder(int id, int catId, String resUrl) {
        this.id = id;
        this.catId = catId;
        this.resUrl = resUrl;
        this.time = 0L;
    }

    public final int getId() {
        return this.id;
    }

    public final int getCatId() {
        return this.catId;
    }

    public final String getResUrl() {
        return this.resUrl;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final long getSize() {
        return this.size;
    }

    public final void setSize(long size) {
        this.size = size;
    }

    public final boolean isTop() {
        return this.top;
    }

    public final void setTop(boolean top) {
        this.top = top;
    }

    public final int getLockType() {
        return this.lockType;
    }

    public final void setLockType(int lockType) {
        this.lockType = lockType;
    }

    public final double getPrice() {
        return this.price;
    }

    public final void setPrice(double price) {
        this.price = price;
    }

    public final int getAuthorId() {
        return this.authorId;
    }

    public final void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public final String getAuthorNick() {
        return this.authorNick;
    }

    public final void setAuthorNick(String authorNick) {
        this.authorNick = authorNick;
    }

    public final String getAuthorPortrait() {
        return this.authorPortrait;
    }

    public final void setAuthorPortrait(String authorPortrait) {
        this.authorPortrait = authorPortrait;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        // Interleaves StringDecoder.decode results with every field, including time and xunfeiId,
        // and closes with a parenthesis. AdEventCallback appends this text inside its own
        // toString.
        return StringDecoder.decode("") + this.id + StringDecoder.decode("") + this.catId + StringDecoder.decode("") + this.resUrl + StringDecoder.decode("") + this.title + StringDecoder.decode("") + this.name + StringDecoder.decode("") + this.size + StringDecoder.decode("") + this.top + StringDecoder.decode("") + this.lockType + StringDecoder.decode("") + this.price + StringDecoder.decode("") + this.authorId + StringDecoder.decode("") + this.authorNick + StringDecoder.decode("") + this.authorPortrait + StringDecoder.decode("") + this.description + StringDecoder.decode("") + this.time + StringDecoder.decode("") + this.xunfeiId + ')';
    }

    public final void setXunfeiId(String xunfeiId) {
        this.xunfeiId = xunfeiId;
    }

    public final String getXunfeiId() {
        return this.xunfeiId;
    }
}
