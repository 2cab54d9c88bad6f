/*
 * Carries an id, name and time across Parcel boundaries, and can also encode itself as a
 * FlatBuffer IndexedEntry.
 */
package app.stats.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.flatbuffers.FlatBufferBuilder;

import app.cache.schema.IndexedEntry;
import app.device.utils.DeviceUtils;

public class ParcelRecord implements Parcelable {

    public int id;
    public String name;
    public long time;

    /**
     * Reads in the same order that writeToParcel writes: int, then string, then long. Changing one
     * side without the other misreads every later field.
     */
    public ParcelRecord(Parcel in) {
        id = in.readInt();
        name = in.readString();
        time = in.readLong();
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeLong(time);
    }

    public FlatBufferBuilder toBuffer() {
        FlatBufferBuilder builder = new FlatBufferBuilder();
        // The entry is stamped with the current time, not with the time field.
        int entry = IndexedEntry.createIndexedEntry(builder, id, DeviceUtils.createStringOffset(builder, name),
                System.currentTimeMillis());
        builder.finish(entry);
        // Returns the finished builder rather than its bytes, so callers extract the data
        // themselves.
        return builder;
    }

    /**
     * Valid only with a non-negative id and a non-empty name. For example, id 0 with name "a"
     * passes, while id -1 never does.
     */
    public boolean isValid() {
        if (id < 0) {
            return false;
        }
        return !TextUtils.isEmpty(name);
    }

    public static final Creator<ParcelRecord> CREATOR = new Creator<ParcelRecord>() {
        @Override
        public ParcelRecord createFromParcel(Parcel in) {
            return new ParcelRecord(in);
        }

        @Override
        public ParcelRecord[] newArray(int size) {
            return new ParcelRecord[size];
        }
    };
}
