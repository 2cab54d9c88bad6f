package app.gallery.ui.picker.select;

import java.util.Date;

/** An album (MediaStore bucket) of the picker: its name, id, cover path and photo count. */
public class MediaItem2 {
    public String name;
    public long bucketId;
    public Date date;
    public String path;
    public int count;
    public int rank;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBucketName() {
        return name;
    }

    public long getId() {
        return bucketId;
    }

    public void setBucketId(long bucketId) {
        this.bucketId = bucketId;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
