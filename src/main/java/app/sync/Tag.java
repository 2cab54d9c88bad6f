package app.sync;

import android.database.Cursor;

public final class Tag {
    public String id;
    public int type;
    public String title;
    public String url;
    public String path;
    public int size;
    public String hash;
    public String mime;
    public String author;
    public String source;
    public String description;
    public String date;
    public String ref;
    public String owner;
    public String category;
    public String extra;
    public String locale;
    public String label;
    public int flags;
    public long timestamp;
    /** What another version's tag records carry (CloudFileInfo reads them); this file list's TagEntry has none, so they stay empty. */
    public int maxSize;
    public String extension;
    public String version;
    public int revision;
    public String thumbnail;
    public String icon;

    public Tag(Cursor cursor) {
        this.id = cursor.getString(cursor.getColumnIndex(""));
        this.title = cursor.getString(cursor.getColumnIndex(""));
        this.type = cursor.getInt(cursor.getColumnIndex(""));
        this.url = cursor.getString(cursor.getColumnIndex(""));
        this.path = cursor.getString(cursor.getColumnIndex(""));
        this.size = cursor.getInt(cursor.getColumnIndex(""));
        this.hash = cursor.getString(cursor.getColumnIndex(""));
        this.mime = cursor.getString(cursor.getColumnIndex(""));
        this.author = cursor.getString(cursor.getColumnIndex(""));
        this.source = cursor.getString(cursor.getColumnIndex(""));
        this.description = cursor.getString(cursor.getColumnIndex(""));
        this.date = cursor.getString(cursor.getColumnIndex(""));
        this.flags = cursor.getInt(cursor.getColumnIndex(""));
        this.timestamp = cursor.getLong(cursor.getColumnIndex(""));
        this.owner = cursor.getString(cursor.getColumnIndex(""));
        this.category = cursor.getString(cursor.getColumnIndex(""));
        this.extra = cursor.getString(cursor.getColumnIndex(""));
        this.locale = cursor.getString(cursor.getColumnIndex(""));
        this.label = cursor.getString(cursor.getColumnIndex(""));
        this.ref = cursor.getString(cursor.getColumnIndex(""));
    }

    public Tag(TagEntry refundResult) {
        this.id = refundResult.getId();
        this.type = refundResult.getType();
        this.title = refundResult.getTitle();
        this.url = refundResult.getUrl();
        this.path = refundResult.getPath();
        this.size = refundResult.getSize();
        this.hash = refundResult.getHash();
        this.mime = refundResult.getMime();
        this.author = refundResult.getAuthor();
        this.source = refundResult.getSource();
        this.description = refundResult.getDescription();
        this.date = refundResult.getDate();
        this.ref = refundResult.getRef();
        this.owner = refundResult.getOwner();
        this.category = refundResult.getCategory();
        this.extra = refundResult.getExtra();
        this.locale = refundResult.getLocale();
        this.label = refundResult.getLabel();
        this.flags = refundResult.getFlags();
        this.timestamp = System.currentTimeMillis();
    }
}
