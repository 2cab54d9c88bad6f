/*
 * A single sticker or template entry, built from a catalog JSON record, an id with a hidden flag,
 * or an id with a local file path and kind. Every constructor funnels into the sixteen-argument
 * one, which sets the defaults, stores the fields and derives free from price. The JSON
 * constructor then overwrites size, checksum, icon status, strategy and recId. Equality is decided
 * by id, and the class is Serializable.
 */
package app.sticker.store;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class AppContext implements Serializable {
     public  java.lang.String id;
     
     public final  int topicId;

     
     public  java.lang.String recId;

     
     public  java.lang.String topicName;

     /**
      * Holds the constructor's type argument and is returned by getType.
      */
     public final  int overlayBitmap;

     public  java.lang.String author;

     public  java.lang.String title;

     
     /**
      * Holds the constructor's des argument.
      */
     public final  java.lang.String inputBitmap;

     
     public final  java.lang.String downloadUrl;

     
     public final  java.lang.String thumbnailUrl;

     public  boolean selectable;

     
     public  java.lang.String filePath;

     
     public final  CountingInputStream stickerType;

     
     public  int price;

     
     /**
      * Starts at 1 in the main constructor. The JSON constructor replaces it with optInt, which
      * yields 0 when the key is absent.
      */
     public  int dimension;

     
     public  boolean hidden;

     /**
      * Briefly set to 0, then always overwritten by the constructor argument, so it may end up
      * null.
      */
     public  Integer collectStatus;

     
     public  int width;

     
     /**
      * Derived in the main constructor: true when price is at most 0, otherwise whether the id is
      * unlocked. setFree can change it later.
      */
     public  boolean free;

     
     public  int templateType;

     
     public  java.lang.String tag;

     public  java.lang.String strategy;

     
     public  int iconStatus;

     
     public  java.lang.String extra;

     
     public  int height;

     
     public java.lang.String fileMd5;

     /**
      * Two entries with the same id are equal, and areEqual also counts two null ids as equal.
      * When the ids differ or obj is another type, the result falls back to reference identity.
      */
     public boolean equals(Object obj) {
        if (obj instanceof AppContext) {
             AppContext appContext = ( AppContext) obj;
            if (Intrinsics.areEqual(this.id, appContext.id)) {
                return true;
            }
        }
        return super.equals(obj);
    }

    public java.lang.String toString() {
        return "id = " + this.id + " , topicId = " + this.topicId + " , recommendId = " + this.recId + " , thumbnailUrl = " + this.thumbnailUrl + " , templateType = " + this.templateType;
    }


    public final int getHeight() {
        return this.height;
    }

    public final int getType() {
        return this.overlayBitmap;
    }

    public final int getWidth() {
        return this.width;
    }

    public final void setHeight(int value) {
        this.height = value;
    }

    public final void setWidth(int value) {
        this.width = value;
    }

    /**
     * Builds a bare entry from an id: empty strings, NORMAL kind, price 0 and templateType 1. The
     * mask 32768 (0x8000) makes collectStatus null.
     */
    public AppContext(java.lang.String id, boolean hidden) {
        this(checkParam(id, "id"), 0, "", 0, "", "", "", "", "", false, "", CountingInputStream.NORMAL, 0, 1, null, null, 32768, null);
        this.hidden = hidden;
    }

    public final void setHidden(boolean hidden) { }

    public final java.lang.String getExtra() {
        return this.extra;
    }

    public final void setExtra(java.lang.String extra) {
        this.extra = extra;
    }

    public final java.lang.String getThumbnailUrl() {
        return this.thumbnailUrl;
    }

    public final java.lang.String getTag() {
        return this.tag;
    }

    
    /**
     * Main constructor, which every other constructor reaches. All String arguments except tag,
     * plus stickerType, must be non-null; tag and collectStatus may be null.
     */
    public AppContext(java.lang.String id, int topicId, java.lang.String topicName, int type, java.lang.String author, java.lang.String title, java.lang.String des, java.lang.String downloadUrl, java.lang.String thumbnailUrl, boolean selectable, java.lang.String filePath, CountingInputStream stickerType, int price, int templateType, java.lang.String tag, Integer collectStatus) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(topicName, "topicName");
        Intrinsics.checkParameterIsNotNull(author, "author");
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(des, "des");
        Intrinsics.checkParameterIsNotNull(downloadUrl, "downloadUrl");
        Intrinsics.checkParameterIsNotNull(thumbnailUrl, "thumbnailUrl");
        Intrinsics.checkParameterIsNotNull(filePath, "filePath");
        Intrinsics.checkParameterIsNotNull(stickerType, "stickerType");
        Builder builder = Builder.NONE;
        // These defaults are overwritten below: templateType at the end, collectStatus by the
        // argument. Only dimension keeps its 1.
        this.templateType = 1;
        this.collectStatus = 0;
        this.dimension = 1;
        this.id = id;
        this.topicId = topicId;
        this.topicName = topicName;
        this.overlayBitmap = type;
        this.author = author;
        this.title = title;
        this.inputBitmap = des;
        this.downloadUrl = downloadUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.selectable = selectable;
        this.filePath = filePath;
        this.stickerType = stickerType;
        this.collectStatus = collectStatus;
        this.price = price;
        // Priced items are only free once unlocked.
        if (price > 0) {
            this.free = com.editor.core.template.unlock.UnlockedTemplateStore.isUnlocked(id);
        } else {
            // A price of 0 or less makes the entry free without consulting the unlock store.
            this.free = true;
        }
        this.templateType = templateType;
        this.tag = tag;
    }

    public final int getIconStatus() {
        return this.iconStatus;
    }

    public final void setIconStatus(int iconStatus) {
        this.iconStatus = iconStatus;
    }

    public final CountingInputStream getStickerType() {
        return this.stickerType;
    }

    public final int getTopicId() {
        return this.topicId;
    }

    public final java.lang.String getDownloadUrl() {
        return this.downloadUrl;
    }

    public final Integer getCollectStatus() {
        return this.collectStatus;
    }

    public final void setCollectStatus(Integer collectStatus) {
        this.collectStatus = collectStatus;
    }

    public final int getPrice() {
        return this.price;
    }

    public final void setPrice(int price) {
        this.price = price;
    }

    public final int getTemplateType() {
        return this.templateType;
    }

    /**
     * Bit 0x8000 of mask selects the sixteenth argument: when set, collectStatus is replaced by
     * null. For example, mask 32768 gives null, and mask 0 keeps the value passed.
     */
    public AppContext(java.lang.String id, int topicId, java.lang.String topicName, int type, java.lang.String author, java.lang.String title, java.lang.String des, java.lang.String downloadUrl, java.lang.String thumbnailUrl, boolean selectable, java.lang.String filePath, CountingInputStream stickerType, int price, int templateType, java.lang.String tag, Integer collectStatus, int mask, DefaultConstructorMarker marker) {
        this(id, topicId, topicName, type, author, title, des, downloadUrl, thumbnailUrl, selectable, filePath, stickerType, price, templateType, tag, (mask & 0x8000) != 0 ? null : collectStatus);
    }

    public final boolean isSelectable() {
        return this.selectable;
    }

    public final java.lang.String getAuthor() {
        return this.author;
    }

    public final java.lang.String getTitle() {
        return this.title;
    }

    public final java.lang.String getId() {
        return this.id;
    }

    public final java.lang.String getTopicName() {
        return this.topicName;
    }

    public final void setTopicName(java.lang.String topicName) {
        this.topicName = topicName;
    }

    public final java.lang.String getFilePath() {
        return this.filePath;
    }

    public final void setFilePath(java.lang.String filePath) {
        this.filePath = filePath;
    }

    public final void setId(java.lang.String id) {
        this.id = id;
    }

    public final java.lang.String getFileMd5() {
        return this.fileMd5;
    }

    public final void setFileMd5(java.lang.String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public final void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public final void setTitle(java.lang.String title) {
        this.title = title;
    }

    public final java.lang.String getRecId() {
        return this.recId;
    }

    public final java.lang.String getStrategy() {
        return this.strategy;
    }

    public final boolean isFree() {
        return this.free;
    }

    public final void setFree(boolean free) {
        this.free = free;
    }

    public final java.lang.String getInputBitmap() {
        return this.inputBitmap;
    }

    public final boolean isHidden() {
        return this.hidden;
    }

    /**
     * Maps a catalog record onto the main constructor: name becomes title, templateUrl becomes
     * downloadUrl, staticUrl becomes thumbnailUrl, originUrl becomes tag, and categoryName becomes
     * topicName. Missing keys give "" for strings and 0 for ints under org.json. For example,
     * isPayed 1 with price 0 gives price 1 and free only if unlocked, while isPayed 0 with price 0
     * gives price 0 and free true.
     */
    public AppContext(JSONObject json, int topicId, java.lang.String categoryName) {
        // A paid item without a price is treated as costing 1.
        this(requireOptString(json, "id"), topicId, checkParam(categoryName, "categoryName"), 0, "", requireOptString(json, "name"), "", requireOptString(json, "templateUrl"), requireOptString(json, "staticUrl"), false, "", CountingInputStream.NORMAL, json.optInt("isPayed") == 1 && json.optInt("price") <= 0 ? 1 : json.optInt("price"), json.optInt("templateType"), json.optString("originUrl"), Integer.valueOf(json.optInt("collectStatus")));
        this.dimension = json.optInt("dimension");
        if (AppConfig.isDebug()) {
            Log.i(AppConfig.getTag(), Intrinsics.stringPlus("", json));
            Log.i(AppConfig.getTag(), Intrinsics.stringPlus("dimension=", Integer.valueOf(this.dimension)));
        }
        json.optString("fileSize");
        // A missing, zero or negative width falls back to 120, so width is always positive after
        // this step.
        this.width = json.optInt("width");
        if (this.width <= 0) {
            this.width = 120;
        }
        // Empty string when the record has no fileMd5.
        this.fileMd5 = json.optString("fileMd5");
        this.height = json.optInt("height");
        // Same rule as width: a height of 0 or less becomes 160.
        if (this.height <= 0) {
            this.height = 160;
        }
        this.iconStatus = json.optInt("iconStatus");
        if (json.optInt("isPayed") == 1) {
            int payType = json.optInt("payType");
            if (payType == 0) {
                Builder builder = Builder.NONE;
            } else if (payType == 1) {
                Builder builder2 = Builder.SUBSCRIBE;
            } else if (payType == 2) {
                Builder builder3 = Builder.SUBSCRIBE;
            } else if (payType == 3) {
                Builder builder4 = Builder.SHARE;
            } else if (payType != 4) {
                Builder builder5 = Builder.NONE;
            } else {
                Builder builder6 = Builder.INTEREST_AD;
            }
        }
        // The null fallback means strategy and recId stay null when the key is absent, unlike the
        // other string fields, which become "".
        this.strategy = json.optString("strategy", null);
        this.recId = json.optString("recId", null);
    }

    /**
     * Builds an entry for a local file of the given kind. Id, filePath and kind must be non-null.
     * The mask sets collectStatus to null, and templateType is 1.
     */
    public AppContext(java.lang.String id, java.lang.String filePath, CountingInputStream stickerType) {
        this(checkParam(id, "id"), 0, "", 0, "", "", "", "", "", false, checkParam(filePath, "filePath"), checkParam(stickerType, "type"), 0, 1, null, null, 32768, null);
    }

    /**
     * Fails on a null value and otherwise returns it unchanged. This lets the null check run
     * inside a this(...) argument list, where no statement may come before the call.
     */
    private static <T> T checkParam(T value, java.lang.String name) {
        Intrinsics.checkParameterIsNotNull(value, name);
        return value;
    }

    /**
     * Fails on a null json. optString returns "" rather than null for a missing key, so the
     * expression check passes and callers get a non-null String.
     */
    private static java.lang.String requireOptString(JSONObject json, java.lang.String key) {
        Intrinsics.checkParameterIsNotNull(json, "json");
        java.lang.String value = json.optString(key);
        Intrinsics.checkExpressionValueIsNotNull(value, "json.optString(\"" + key + "\")");
        return value;
    }
}
