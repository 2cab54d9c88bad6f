/*
 * Maps between database rows and the in-memory media model for stored sessions. fromCursor turns
 * the row under a cursor into one MediaItem2, and toContentValues flattens a Session's nested
 * batches into one row per item, each tagged with the session's cache key. Column names come from
 * StringDecoder on every call, so a row written by one method can be read by the other only while
 * both use the same decoded names.
 */
package app.ad.db.spec;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.ads.tracking.MappingCache;
import app.model.ItemBatch;
import app.model.MediaItem2;
import app.model.Session;
import app.link.route.deeplink.StringDecoder;

public class AdEventConverter {


    /**
     * Reads the row the cursor is already positioned on; moving the cursor is left to the caller.
     * Returns null for a null cursor, for a row whose key column is empty, and for an item whose
     * getUrl() is empty once every field is set, so callers skip such rows instead of receiving
     * partial items.
     */
    public static MediaItem2 fromCursor(Cursor cursor) {
        if (cursor == null) return null;
        String keyAdEvent = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
        if (TextUtils.isEmpty(keyAdEvent)) return null;
        String filename = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
        int batch = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
        int width = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
        long timestamp = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("")));
        String mimetype = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
        String thumbUrl = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
        String contentUrl = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
        String host = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
        int status = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
        int pageCount = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
        int duration = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
        int version = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));


        // Both values keep what was read: the int-to-long-to-int round trip on width does not
        // change it.
        int batchIndex = batch;
        long batchWidth = width;

        MediaItem2 item = new MediaItem2();
        item.setFileName(filename);
        item.setBatchIndex(batchIndex);
        item.setWidth((int) batchWidth);
        item.setTimestamp(timestamp);
        item.setMimeType(mimetype);
        item.setThumbUrl(thumbUrl);
        item.setPreviewUrl(contentUrl);
        item.setSources(contentUrl, thumbUrl);
        item.setHost(host);
        item.setStatus(status);
        item.setSessionKey(keyAdEvent);
        item.setPageCount(pageCount);
        item.setDuration(duration);
        item.setVersion(version);

        // The cache mapping is parsed from the mimetype column, and only when that column is
        // non-empty; otherwise this method does not set a mapping.
        if (!TextUtils.isEmpty(mimetype)) {
            item.setCacheMapping(MappingCache.parse(mimetype));

        }

        String url = item.getUrl();
        if (TextUtils.isEmpty(url)) return null;
        return item;
    }

    /**
     * Walks session, then each list of ItemBatch, then each ItemBatch, then its items, skipping
     * null or empty lists at every level and null items. Returns null for a null session and an
     * empty list when there are no batches. Example: batches [[b1{a,b}],[b2{}]] give two rows, for
     * a and b, because b2 has no items.
     */
    public static List<ContentValues> toContentValues(Session value) {
        if (value == null) return null;
        List<ContentValues> cvlist = new ArrayList<>();
        List<List<ItemBatch>> batches = value.getBatches();
        if (batches == null || batches.size() == 0) {
            return cvlist;
        }
        for (List<ItemBatch> ibs : batches) {
            if (ibs == null || ibs.size() == 0) continue;

            for (ItemBatch ib : ibs) {
                if (ib == null || ib.getItems() == null || ib.getItems().isEmpty()) continue;

                for (MediaItem2 item : ib.getItems()) {
                    if (item == null) continue;

                    ContentValues _cv = new ContentValues();
                    // Every row carries the session's cache key, the same value
                    // AdEventRepository.add passes to its delete, so a stored session is the set
                    // of rows sharing this key.
                    _cv.put(StringDecoder.decode(""),  value.getCacheKey());
                    _cv.put(StringDecoder.decode(""), item.getFileKey());
                    _cv.put(StringDecoder.decode(""), item.getBatchIndex());
                    _cv.put(StringDecoder.decode(""), item.getWidth());
                    _cv.put(StringDecoder.decode(""), item.getTimestamp());
                    _cv.put(StringDecoder.decode(""), item.getMimeType());
                    _cv.put(StringDecoder.decode(""), item.getThumbUrl());
                    _cv.put(StringDecoder.decode(""), item.getPreviewUrl());
                    _cv.put(StringDecoder.decode(""), item.getHost());
                    _cv.put(StringDecoder.decode(""), item.getStatus());
                    _cv.put(StringDecoder.decode(""), item.getPageCount());
                    _cv.put(StringDecoder.decode(""), item.getDuration());

                    // A missing version is written as 0 rather than left out, so every row has
                    // this column set.
                    Integer version = item.getVersionOptional().or(0);
                    _cv.put(StringDecoder.decode(""), version);


                    cvlist.add(_cv);
                }
            }
        }
        return cvlist;
    }
}
