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

     public final  int overlayBitmap;

     public  java.lang.String author;

     public  java.lang.String title;

     
     public final  java.lang.String inputBitmap;

     
     public final  java.lang.String downloadUrl;

     
     public final  java.lang.String thumbnailUrl;

     public  boolean selectable;

     
     public  java.lang.String filePath;

     
     public final  CountingInputStream stickerType;

     
     public  int price;

     
     public  int dimension;

     
     public  boolean hidden;

     public  Integer collectStatus;

     
     public  int width;

     
     public  boolean free;

     
     public  int templateType;

     
     public  java.lang.String tag;

     public  java.lang.String strategy;

     
     public  int iconStatus;

     
     public  java.lang.String extra;

     
     public  int height;

     
     public java.lang.String fileMd5;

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
        java.lang.String str = this.id;
        int i = this.topicId;
        java.lang.String str2 = this.recId;
        java.lang.String str3 = this.thumbnailUrl;
        int i2 = this.templateType;
        return "id = " + str + " , topicId = " + i + " , recommendId = " + str2 + " , thumbnailUrl = " + str3 + " , templateType = " + i2;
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

    public final void setHeight(int i) {
        this.height = i;
    }

    public final void setWidth(int i) {
        this.width = i;
    }

    public AppContext(java.lang.String str, boolean z) {
        this(checkParam(str, "id"), 0, "", 0, "", "", "", "", "", false, "", CountingInputStream.NORMAL, 0, 1, (java.lang.String) null, (Integer) null, 32768, (DefaultConstructorMarker) null);
        this.hidden = z;
    }

    public final void setHidden(boolean z) { }

    public final java.lang.String getExtra() {
        return this.extra;
    }

    public final void setExtra(java.lang.String str) {
        this.extra = str;
    }

    public final java.lang.String getThumbnailUrl() {
        return this.thumbnailUrl;
    }

    public final java.lang.String getTag() {
        return this.tag;
    }

    
    public AppContext(java.lang.String str, int i, java.lang.String str2, int i2, java.lang.String str3, java.lang.String str4, java.lang.String str5, java.lang.String str6, java.lang.String str7, boolean z, java.lang.String str8, CountingInputStream countingInputStream, int i3, int i4, java.lang.String str9, Integer num) {
        Intrinsics.checkParameterIsNotNull(str, "id");
        Intrinsics.checkParameterIsNotNull(str2, "topicName");
        Intrinsics.checkParameterIsNotNull(str3, "author");
        Intrinsics.checkParameterIsNotNull(str4, "title");
        Intrinsics.checkParameterIsNotNull(str5, "des");
        Intrinsics.checkParameterIsNotNull(str6, "downloadUrl");
        Intrinsics.checkParameterIsNotNull(str7, "thumbnailUrl");
        Intrinsics.checkParameterIsNotNull(str8, "filePath");
        Intrinsics.checkParameterIsNotNull(countingInputStream, "stickerType");
        Builder builder = Builder.NONE;
        this.templateType = 1;
        this.collectStatus = 0;
        this.dimension = 1;
        this.id = str;
        this.topicId = i;
        this.topicName = str2;
        this.overlayBitmap = i2;
        this.author = str3;
        this.title = str4;
        this.inputBitmap = str5;
        this.downloadUrl = str6;
        this.thumbnailUrl = str7;
        this.selectable = z;
        this.filePath = str8;
        this.stickerType = countingInputStream;
        this.collectStatus = num;
        this.price = i3;
        // Priced items are only free once unlocked.
        if (i3 > 0) {
            this.free = com.editor.core.template.unlock.UnlockedTemplateStore.isUnlocked(str);
        } else {
            this.free = true;
        }
        this.templateType = i4;
        this.tag = str9;
    }

    public final int getIconStatus() {
        return this.iconStatus;
    }

    public final void setIconStatus(int i) {
        this.iconStatus = i;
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

    public final void setCollectStatus(Integer num) {
        this.collectStatus = num;
    }

    public final int getPrice() {
        return this.price;
    }

    public final void setPrice(int i) {
        this.price = i;
    }

    public final int getTemplateType() {
        return this.templateType;
    }

    public AppContext(java.lang.String str, int i, java.lang.String str2, int i2, java.lang.String str3, java.lang.String str4, java.lang.String str5, java.lang.String str6, java.lang.String str7, boolean z, java.lang.String str8, CountingInputStream countingInputStream, int i3, int i4, java.lang.String str9, Integer num, int i5, DefaultConstructorMarker defaultConstructorMarker) {
        this(str, i, str2, i2, str3, str4, str5, str6, str7, z, str8, countingInputStream, i3, i4, str9, (i5 & 0x8000) != 0 ? null : num);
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

    public final void setTopicName(java.lang.String str) {
        this.topicName = str;
    }

    public final java.lang.String getFilePath() {
        return this.filePath;
    }

    public final void setFilePath(java.lang.String str) {
        this.filePath = str;
    }

    public final void setId(java.lang.String str) {
        this.id = str;
    }

    public final java.lang.String getFileMd5() {
        return this.fileMd5;
    }

    public final void setFileMd5(java.lang.String str) {
        this.fileMd5 = str;
    }

    public final void setSelectable(boolean z) {
        this.selectable = z;
    }

    public final void setTitle(java.lang.String str) {
        this.title = str;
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

    public final void setFree(boolean z) {
        this.free = z;
    }

    public final java.lang.String getInputBitmap() {
        return this.inputBitmap;
    }

    public final boolean isHidden() {
        return this.hidden;
    }

    public AppContext(JSONObject jSONObject, int i, java.lang.String str) {
        // A paid item without a price is treated as costing 1.
        this(requireOptString(jSONObject, "id"), i, checkParam(str, "categoryName"), 0, "", requireOptString(jSONObject, "name"), "", requireOptString(jSONObject, "templateUrl"), requireOptString(jSONObject, "staticUrl"), false, "", CountingInputStream.NORMAL, jSONObject.optInt("isPayed") == 1 && jSONObject.optInt("price") <= 0 ? 1 : jSONObject.optInt("price"), jSONObject.optInt("templateType"), jSONObject.optString("originUrl"), Integer.valueOf(jSONObject.optInt("collectStatus")));
        this.dimension = jSONObject.optInt("dimension");
        if (AppConfig.isDebug()) {
            Log.i(AppConfig.getTag(), Intrinsics.stringPlus("", jSONObject));
            Log.i(AppConfig.getTag(), Intrinsics.stringPlus("dimension=", Integer.valueOf(this.dimension)));
        }
        jSONObject.optString("fileSize");
        this.width = jSONObject.optInt("width");
        if (this.width <= 0) {
            this.width = 120;
        }
        this.fileMd5 = jSONObject.optString("fileMd5");
        this.height = jSONObject.optInt("height");
        if (this.height <= 0) {
            this.height = 160;
        }
        this.iconStatus = jSONObject.optInt("iconStatus");
        if (jSONObject.optInt("isPayed") == 1) {
            int optInt = jSONObject.optInt("payType");
            if (optInt == 0) {
                Builder builder = Builder.NONE;
            } else if (optInt == 1) {
                Builder builder2 = Builder.SUBSCRIBE;
            } else if (optInt == 2) {
                Builder builder3 = Builder.SUBSCRIBE;
            } else if (optInt == 3) {
                Builder builder4 = Builder.SHARE;
            } else if (optInt != 4) {
                Builder builder5 = Builder.NONE;
            } else {
                Builder builder6 = Builder.INTEREST_AD;
            }
        }
        this.strategy = jSONObject.optString("strategy", (java.lang.String) null);
        this.recId = jSONObject.optString("recId", (java.lang.String) null);
    }

    public AppContext(java.lang.String str, java.lang.String str2, CountingInputStream countingInputStream) {
        this(checkParam(str, "id"), 0, "", 0, "", "", "", "", "", false, checkParam(str2, "filePath"), checkParam(countingInputStream, "type"), 0, 1, (java.lang.String) null, (Integer) null, 32768, (DefaultConstructorMarker) null);
    }

    private static <T> T checkParam(T t, java.lang.String str) {
        Intrinsics.checkParameterIsNotNull(t, str);
        return t;
    }

    private static java.lang.String requireOptString(JSONObject jSONObject, java.lang.String str) {
        Intrinsics.checkParameterIsNotNull(jSONObject, "json");
        java.lang.String optString = jSONObject.optString(str);
        Intrinsics.checkExpressionValueIsNotNull(optString, "json.optString(\"" + str + "\")");
        return optString;
    }
}
