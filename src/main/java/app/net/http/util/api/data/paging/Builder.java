/*
 * Four mutable ints carried across Android Parcels in field order. next() produces a successor
 * whose first value is one higher. The Parcel constructor reads the four ints in the same order
 * writeToParcel writes them.
 */
package app.net.http.util.api.data.paging;

import android.os.Parcel;
import android.os.Parcelable;

public class Builder implements Parcelable {
    public int first, second;
    public int third, fourth;

    public Builder(int first, int second, int third, int fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(first);
        parcel.writeInt(second);
        parcel.writeInt(third);
        parcel.writeInt(fourth);
    }

    public int getThird() {
        return third;
    }

    public int getFirst() {
        return first;
    }

    // Increments this instance's first value and returns a copy carrying it
    public Builder next() {
        // The pre-increment mutates this instance. Calling next() twice on an object with first =
        // 1 yields copies with first = 2 and then 3, and the original ends at 3. The other three
        // values are copied unchanged.
        return new Builder(++first, second, third, fourth);
    }

    public int getFourth() {
        return fourth;
    }

    public int getSecond() {
        return second;
    }

    public static final Creator<Builder> CREATOR = new Creator<Builder>() {
        @Override
        public Builder createFromParcel(Parcel parcel) {
            return new Builder(parcel);
        }

        @Override
        public Builder[] newArray(int i) {
            return new Builder[i];
        }
    };

    public Builder(Parcel parcel) {
        this.first = parcel.readInt();
        this.second = parcel.readInt();
        this.third = parcel.readInt();
        this.fourth = parcel.readInt();
    }
}
