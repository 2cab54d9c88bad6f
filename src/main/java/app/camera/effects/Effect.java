/*
 * Immutable value describing one camera effect: a display name, a drawable resource for its sample
 * image and an EffectType. Equality and hashing cover all three fields. It is parceled as name,
 * resource id, then the enum constant's name, and the nested creator reads them back in that same
 * order to rebuild an equal instance.
 */
package app.camera.effects;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class Effect implements Parcelable {

    @NonNull
    public final String name;

    @DrawableRes
    public final int sampleResourceId;

    @NonNull
    public final EffectType type;

    public Effect(@NonNull String name, @DrawableRes int sampleResourceId, @NonNull EffectType type) {
        // Both checks throw before any field is assigned, so an Effect never holds a null name or
        // type.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(type, "type");
        this.name = name;
        this.sampleResourceId = sampleResourceId;
        this.type = type;
    }

    @NonNull
    public final String getName() {
        return this.name;
    }

    @NonNull
    public final EffectType getType() {
        return this.type;
    }

    public final int getSampleResourceId() {
        return this.sampleResourceId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Effect)) {
            return false;
        }
        Effect effect = (Effect) other;
        if (!Intrinsics.areEqual(this.name, effect.name)) {
            return false;
        }
        if (this.sampleResourceId != effect.sampleResourceId) {
            return false;
        }
        return this.type == effect.type;
    }

    @Override
    public int hashCode() {
        // The fields are folded with multiplier 31, matching equals: for a name hash h, id r and
        // type hash t the result is (h*31 + r)*31 + t, with int overflow wrapping silently.
        return (((this.name.hashCode() * 31) + this.sampleResourceId) * 31) + this.type.hashCode();
    }

    @NonNull
    public String toString() {
        return "Effect(name=" + this.name + ", sampleResourceId=" + this.sampleResourceId + ", type=" + this.type + ")";
    }

    @Override
    public void writeToParcel(@NonNull Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.name);
        out.writeInt(this.sampleResourceId);
        // The type is stored by constant name rather than ordinal, so reading back needs a
        // constant of the same name; EffectType.valueOf throws IllegalArgumentException otherwise.
        out.writeString(this.type.name());
    }

    public static final Parcelable.Creator<Effect> CREATOR = new EffectCreator();

    private static final class EffectCreator implements Parcelable.Creator<Effect> {
        @Override
        public Effect[] newArray(int size) {
            return new Effect[size];
        }

        @Override
        public Effect createFromParcel(@NonNull Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The reads must follow the write order in writeToParcel exactly (string, int,
            // string); a null name read here fails the constructor's null check.
            return new Effect(parcel.readString(), parcel.readInt(), EffectType.valueOf(parcel.readString()));
        }
    }
}
