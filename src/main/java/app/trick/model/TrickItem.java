/*
 * Describes one trick entry as a mutable, Parcelable record of seven strings and an optional list
 * of child entries, so entries can nest into a tree. writeToParcel and CREATOR.createFromParcel
 * must use exactly the same layout: six strings, a children presence flag, a child count, each
 * child written recursively, and extra last. Plain getters return the stored fields directly, and
 * a second set of getters exposes the same fields under other names. The no-argument constructor
 * goes through the mask constructor so that every field starts as null.
 */
package app.trick.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * @param id id
 * @param name 名称
 * @param type 类型
 *
 * type：default：空元素
 */
public final class TrickItem implements Parcelable {
    public String id;
    public String name;
    public String label;
    public String type;
    public String imageUrl;
    public String description;
    public List<TrickItem> children;
    public String extra;

    public TrickItem() {
        // 255 is 1+2+4+...+128, so all eight mask bits are set and every argument becomes null.
        this(null, null, null, null, null, null, null, null, 255, null);
    }

    public TrickItem(String id, String name, String label, String type, String imageUrl, String description, List<TrickItem> children, String extra) {
        this.id = id;
        this.name = name;
        this.label = label;
        this.type = type;
        this.imageUrl = imageUrl;
        this.description = description;
        this.children = children;
        this.extra = extra;
    }

    /**
     * Fields are read in the order writeToParcel writes them. Any change to one side must be made
     * to the other, or later fields read the wrong bytes.
     */
    public static final Parcelable.Creator<TrickItem> CREATOR = new Parcelable.Creator<TrickItem>() {
        @Override
        public TrickItem createFromParcel(Parcel parcel) {
            String id = parcel.readString();
            String name = parcel.readString();
            String label = parcel.readString();
            String type = parcel.readString();
            String imageUrl = parcel.readString();
            String description = parcel.readString();
            ArrayList arrayList = null;
            // A flag of 0 restores a null children list, while a flag of 1 with a count of 0
            // restores an empty ArrayList, so null and empty stay distinct.
            if (parcel.readInt() != 0) {
                int readInt = parcel.readInt();
                arrayList = new ArrayList(readInt);
                // Each child is parsed with this same creator, so grandchildren and deeper levels
                // are restored too, one recursion level per nesting level.
                for (int i = 0; i != readInt; i++) {
                    arrayList.add(TrickItem.CREATOR.createFromParcel(parcel));
                }
            }
            // extra is read last because it is written after the whole children block.
            return new TrickItem(id, name, label, type, imageUrl, description, arrayList, parcel.readString());
        }

        @Override
        public TrickItem[] newArray(int size) {
            return new TrickItem[size];
        }
    };

    public final String getDescription() {
        return this.description;
    }

    public final String getExtra() {
        return this.extra;
    }

    public final String getId() {
        return this.id;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getName() {
        return this.name;
    }

    public final String getType() {
        return this.type;
    }

    /**
     * Returns the stored list itself, so changes made through it change this item.
     */
    public final List<TrickItem> getChildren() {
        return this.children;
    }

    public final void setChildren(List<TrickItem> list) {
        this.children = list;
    }

    // The tricks pages read the same fields under these names: the trick's kind (magic_cartoon,
    // young, female_to_male...) is its extra id, the fifth field the gender an age trick is for,
    // the children its data; a trick's preview shows its original (extra) and then its result (label).
    public final String getExtId() {
        return this.type;
    }

    public final String getGender() {
        return this.imageUrl;
    }

    public final List<TrickItem> getDataList() {
        return this.children;
    }

    public final String getFirstImage() {
        return this.extra;
    }

    public final String getSecondImage() {
        return this.label;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.label);
        parcel.writeString(this.type);
        parcel.writeString(this.imageUrl);
        parcel.writeString(this.description);
        List<TrickItem> list = this.children;
        // A null list writes only the flag. For example, children [a, b] writes 1, then 2, then
        // all of a's data, then all of b's.
        if (list == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(list.size());
            Iterator<TrickItem> it = list.iterator();
            while (it.hasNext()) {
                // Children get the same flags and the same recursive layout that createFromParcel
                // expects.
                it.next().writeToParcel(parcel, flags);
            }
        }
        parcel.writeString(this.extra);
    }

    // Default-arguments constructor: every bit set in mask replaces the matching argument with null.
    public TrickItem(String id, String name, String label, String type, String imageUrl, String description, List children, String extra, int mask, DefaultConstructorMarker marker) {
        // For example, mask 6 (2|4) nulls name and label and keeps every other argument.
        this((mask & 1) != 0 ? null : id, (mask & 2) != 0 ? null : name, (mask & 4) != 0 ? null : label, (mask & 8) != 0 ? null : type, (mask & 16) != 0 ? null : imageUrl, (mask & 32) != 0 ? null : description, (mask & 64) != 0 ? null : children, (mask & 128) != 0 ? null : extra);
    }
}
