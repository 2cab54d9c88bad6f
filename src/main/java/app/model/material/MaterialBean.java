/*
 * Holds the data for one material item and converts it to and from JSON, Android Parcels and a
 * readable string. The JSON and Parcel constructors both go through the mask constructor, which
 * puts defaults into the trailing arguments and then calls the full constructor. After that call,
 * the JSON path overwrites author, strategy, recId and likePeoples. The fields are public and
 * mutable. extra and likePeoples are never written to a Parcel, so an instance rebuilt from one
 * has a null extra and an empty list.
 */
package app.model.material;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.feature.material.user.material.Author;

public final class MaterialBean implements Parcelable {
    /**
     * Android finds this static field when it rebuilds instances from a Parcel; it is built
     * through the marker constructor, which just calls the no-argument one.
     */
    public static final Creator CREATOR = new Creator(null);
    public Author author;
    public String bannerUrl;
    public double whRatio;
    public String desc;
    public long expireTime;
    public boolean iLike;
    public String originUrl;
    public String previewUrl;
    public String recId;

    public Integer sortIndex;
    public int status;
    public String topicName;
    public String title;

    public boolean isILike() {
        return this.iLike;
    }
    public long id;
    public String strategy;
    public int stickerType;
    public int price;
    public boolean mine;
    public long likeCount;
    public int sortOrder;
    public long classifyOne;
    public long classifyTwo;
    public String classifyTwoName;
    public long topicId;
    public Object extra;

    /**
     * The reference is final but the contents are not: the JSON constructor fills the list after
     * construction. The Parcel and JSON paths start from a fresh ArrayList, while the full
     * constructor stores whatever list the caller passes, including null.
     */
    public final List<String> likePeoples;

    public final long getClassifyOne() {
        return this.classifyOne;
    }

    public final long getClassifyTwo() {
        return this.classifyTwo;
    }

    public final int getPrice() {
        return this.price;
    }

    public final double getWhRatio() {
        return this.whRatio;
    }

    public final String getTopicName() {
        return this.topicName;
    }

    public final String getPreviewUrl() {
        return this.previewUrl;
    }

    public final long getLikeCount() {
        return this.likeCount;
    }

    public final long getExpireTime() {
        return this.expireTime;
    }

    public final String getStrategy() {
        return this.strategy;
    }

    public final String getRecId() {
        return this.recId;
    }

    public final String getBannerUrl() {
        return this.bannerUrl;
    }

    public final Author getAuthor() {
        return this.author;
    }

    public final void setAuthor(Author author) {
        this.author = author;
    }

    public final void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public long getId() {
        return this.id;
    }

    /** The material's kind: its first-level category (800000 cutout, 900000 sticker...). */
    public long getType() {
        return this.classifyOne;
    }

    public int getSubType() {
        return this.stickerType;
    }

    /** The recommendation that served this material. */
    public String getTraceId() {
        return this.recId;
    }

    public Object getExtra() {
        return this.extra;
    }

    public MaterialBean(long id, String title,
                        String desc, double whRatio, String bannerUrl,
                        String previewUrl, String originUrl, long classifyOne, long classifyTwo,
                        String classifyTwoName, long topicId, String topicName,
                        int stickerType, int price, boolean mine, boolean iLike,
                        long likeCount, int status, Author author,
                        String strategy, long expireTime, String recId , int sortOrder, Object extra, List<String> likePeoples) {
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.whRatio = whRatio;
        this.bannerUrl = bannerUrl;
        this.previewUrl = previewUrl;
        this.originUrl = originUrl;
        this.classifyOne = classifyOne;
        this.classifyTwo = classifyTwo;
        this.classifyTwoName = classifyTwoName;
        this.topicId = topicId;
        this.topicName = topicName;
        this.stickerType = stickerType;
        this.price = price;
        this.mine = mine;
        this.iLike = iLike;
        this.likeCount = likeCount;
        this.status = status;
        this.author = author;
        this.strategy = strategy;
        this.expireTime = expireTime;
        this.recId = recId;
        this.sortOrder = sortOrder;
        this.extra = extra;
        this.likePeoples = likePeoples;
        // Every construction starts sortIndex at 0; the Parcel constructor replaces it afterwards
        // with the value read from the Parcel.
        this.sortIndex = 0;
    }

    // Each bit set in mask replaces the matching trailing argument with its default value.
    public MaterialBean(long id, String title,
                        String desc, double whRatio, String bannerUrl,
                        String previewUrl, String originUrl, long classifyOne, long classifyTwo,
                        String classifyTwoName, long topicId, String topicName,
                        int stickerType, int price, boolean mine, boolean iLike,
                        long likeCount, int status, Author author,
                        String strategy, long expireTime, String recId, int sortOrder, Object extra, List likePeoples,
                        int mask, DefaultConstructorMarker marker) {
        // For example, mask 0x400000 alone gives sortOrder -1 and passes every other argument
        // through unchanged; bits below 0x40000 have no effect here.
        this(id, title, desc, whRatio, bannerUrl, previewUrl, originUrl, classifyOne, classifyTwo, classifyTwoName,
                topicId, topicName, stickerType, price, mine, iLike, likeCount, status,
                (mask & 0x40000) != 0 ? null : author, (mask & 0x80000) != 0 ? null : strategy,
                (mask & 0x100000) != 0 ? 0L : expireTime, (mask & 0x200000) != 0 ? null : recId,
                (mask & 0x400000) != 0 ? -1 : sortOrder, (mask & 0x800000) != 0 ? null : extra,
                (mask & 0x1000000) != 0 ? new ArrayList() : likePeoples);
    }

    public MaterialBean(Parcel parcel) {
        // 25165824 is 0x1800000, which sets only the extra and likePeoples bits, so extra becomes
        // null and likePeoples a new empty ArrayList. strategy and recId are read without orEmpty,
        // so unlike the earlier strings they come back null if they were written as null.
        this(parcel.readLong(), orEmpty(parcel.readString()), orEmpty(parcel.readString()), parcel.readDouble(),
                orEmpty(parcel.readString()), orEmpty(parcel.readString()), orEmpty(parcel.readString()),
                parcel.readLong(), parcel.readLong(), orEmpty(parcel.readString()), parcel.readLong(),
                orEmpty(parcel.readString()), parcel.readInt(), parcel.readInt(), parcel.readByte() != 0,
                parcel.readByte() != 0, parcel.readLong(), parcel.readInt(),
                (Author) parcel.readParcelable(Author.class.getClassLoader()),
                parcel.readString(), parcel.readLong(), parcel.readString(), parcel.readInt(), null, null, 25165824,
                null);
        // sortIndex is read last because writeToParcel writes it last with writeValue; anything
        // that is not an Integer, including null, leaves sortIndex null.
        Object value = parcel.readValue(int.class.getClassLoader());
        this.sortIndex = value instanceof Integer ? (Integer) value : null;
    }

    /**
     * Turns null strings read from a Parcel into "", so title, desc, the URL fields and the two
     * name fields are non-null after unparceling.
     */
    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    @Override
    public String toString() {
        // Only some fields are printed; strategy, recId, status, mine, likeCount, expireTime,
        // sortOrder, sortIndex, extra and likePeoples are left out.
        return "MaterialBean(id=" + this.id + ",iLike='" + this.iLike + "', title='" + this.title + "', desc='" + this.desc + "', whRatio=" + this.whRatio + ", bannerUrl='" + this.bannerUrl + "', previewUrl='" + this.previewUrl + "', originUrl='" + this.originUrl + "', classifyOne=" + this.classifyOne + ", classifyTwo=" + this.classifyTwo + ", classifyTwoName='" + this.classifyTwoName + "', topicId=" + this.topicId + ", topicName='" + this.topicName + "', stickerType=" + this.stickerType + ", price=" + this.price + ", author=" + this.author + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Parcel reads are positional, so this order must match the reads in the Parcel
        // constructor exactly; a new field has to go at the same position in both. Each boolean
        // takes one byte, 1 for true and 0 for false.
        parcel.writeLong(this.id);
        parcel.writeString(this.title);
        parcel.writeString(this.desc);
        parcel.writeDouble(this.whRatio);
        parcel.writeString(this.bannerUrl);
        parcel.writeString(this.previewUrl);
        parcel.writeString(this.originUrl);
        parcel.writeLong(this.classifyOne);
        parcel.writeLong(this.classifyTwo);
        parcel.writeString(this.classifyTwoName);
        parcel.writeLong(this.topicId);
        parcel.writeString(this.topicName);
        parcel.writeInt(this.stickerType);
        parcel.writeInt(this.price);
        parcel.writeByte(this.mine ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.iLike ? (byte) 1 : (byte) 0);
        parcel.writeLong(this.likeCount);
        parcel.writeInt(this.status);
        // author is written with writeParcelable and read back using Author's class loader, so a
        // null author survives the round trip as null.
        parcel.writeParcelable(this.author, flags);
        parcel.writeString(this.strategy);
        parcel.writeLong(this.expireTime);
        parcel.writeString(this.recId);
        parcel.writeInt(this.sortOrder);
        parcel.writeValue(this.sortIndex);
    }

    /**
     * createFromParcel hands the whole Parcel to the Parcel constructor; newArray only allocates
     * an empty array.
     */
    public static final class Creator implements Parcelable.Creator<MaterialBean> {
        public Creator() {
        }

        public Creator(DefaultConstructorMarker marker) {
            this();
        }

        @Override
        public MaterialBean[] newArray(int size) {
            return new MaterialBean[size];
        }

        @Override
        public MaterialBean createFromParcel(Parcel parcel) {
            return new MaterialBean(parcel);
        }
    }


    public MaterialBean(JSONObject dataJson) throws JSONException {
        // Keys id, c1, c2 and tp are read with getLong, so if any is missing a JSONException is
        // thrown; the other keys fall back to defaults, such as -1.0 for ra and 1 for status. mine
        // and iLike are true only when their value is exactly 1. 29097984 is 0x1BC0000: author,
        // strategy, expireTime, recId and extra get defaults and likePeoples a new list, while
        // sortOrder keeps the value of ds.
        this(dataJson.getLong("id"), dataJson.optString("ti"), dataJson.optString("de"),
                dataJson.optDouble("ra", -1.0), dataJson.optString("ba"), dataJson.optString("pv"),
                dataJson.optString("or"), dataJson.getLong("c1"), dataJson.getLong("c2"),
                dataJson.optString("c2nm"), dataJson.getLong("tp"), dataJson.optString("tpnm"),
                dataJson.optInt("st", 0), dataJson.optInt("pr", 0), dataJson.optInt("mine", 0) == 1,
                dataJson.optInt("il", 0) == 1, dataJson.optLong("ln", 0L), dataJson.optInt("status", 1), null, null, 0L,
                null, dataJson.optInt("ds", 0), null, null, 29097984, null);
        // author stays null when aut is absent or is not an object.
        JSONObject userInfoJson = dataJson.optJSONObject("aut");
        if(userInfoJson != null) {
            this.setAuthor(new Author(userInfoJson));
        }
        // These lines replace the null defaults from the mask, so strategy and recId end up as ""
        // rather than null when their keys are missing.
        this.strategy = dataJson.optString("strategy", "");
        this.recId = dataJson.optString("recId", "");
        JSONArray headUrls = dataJson.optJSONArray("l_hps");

        if(headUrls != null) {
            // The list here is the new one made by the mask constructor, so clear finds it empty.
            // The loop then appends the entries of l_hps in array order; a three-element array,
            // for instance, is read at indices 0, 1 and 2.
            likePeoples.clear();
            int length = headUrls.length();
            if(length > 0) {
                int i = 0;
                int next;
                // The length > 0 guard is needed because a do-while runs its body once before
                // testing, which would read index 0 of an empty array.
                do {
                    next = i + 1;
                    String url = headUrls.getString(i);
                    likePeoples.add(url);
                    i = next;
                } while(next < length);
            }
        }

    }

}
