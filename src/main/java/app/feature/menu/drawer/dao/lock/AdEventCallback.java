package app.feature.menu.drawer.dao.lock;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.link.route.deeplink.StringDecoder;

@Entity(tableName = "resource_lock_info", indices = {@Index(value = {"resource_id"}, unique = true)})
public final class AdEventCallback {
    @PrimaryKey(autoGenerate = true)
    public long id;
    @ColumnInfo(name = "resource_id")
    public String resourceId;

    public final String getResourceId() {
        return this.resourceId;
    }

    public final long getId() {
        return this.id;
    }

    public AdEventCallback(long id, String str) {
        Intrinsics.checkNotNullParameter(str, StringDecoder.decode(""));
        this.id = id;
        this.resourceId = str;
    }

    // When bit 2 of the mask is set, resourceId defaults to an empty string.
    public AdEventCallback(long id, String str, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(id, (mask & 2) != 0 ? "" : str);
    }

    // Delegates with mask 2, so id becomes 0 and resourceId starts as the empty default before str
    // replaces it. Room's autoGenerate treats 0 as unset and assigns a fresh key on insert.
    public AdEventCallback(String str) {
        this(0, null, 2, null);
        Intrinsics.checkNotNullParameter(str, StringDecoder.decode(""));
        this.resourceId = str;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AdEventCallback)) {
            return false;
        }
        AdEventCallback adEventCallback = (AdEventCallback) obj;
        if (this.id != adEventCallback.id) {
            return false;
        }
        return Intrinsics.areEqual(this.resourceId, adEventCallback.resourceId);
    }

    public int hashCode() {
        // Mixes id and resourceId with the usual 31 multiplier, so objects that are equal under
        // equals always hash alike.
        return (Long.hashCode(this.id) * 31) + this.resourceId.hashCode();
    }

    public String toString() {
        return StringDecoder.decode("") + this.id + StringDecoder.decode("") + this.resourceId + ')';
    }
}
