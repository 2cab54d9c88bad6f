package app.category.data2;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.link.route.deeplink.StringDecoder;

@Entity(tableName = "solid_category")
public final class SolidCategory {
   /**
    * With autoGenerate, inserting an entity whose id is 0 lets Room assign the next id.
    */
   @PrimaryKey(autoGenerate = true)
   public long id;
   @ColumnInfo(name = "child_id")
   public long childId;
   @ColumnInfo(name = "parent_id")
   public long parentId;
   @ColumnInfo(name = "child_name")
   public String childName;
   @ColumnInfo(name = "icon")
   public String icon;
   @ColumnInfo(name = "banner")
   public String banner;
   @ColumnInfo(name = "topic_author")
   public String topicAuthor;
   @ColumnInfo(name = "time")
   public long time;

   public SolidCategory(long id, long childId, long parentId, String childName, String icon, String banner, String topicAuthor, long time) {
      this.id = id;
      this.childId = childId;
      this.parentId = parentId;
      this.childName = childName;
      this.icon = icon;
      this.banner = banner;
      this.topicAuthor = topicAuthor;
      this.time = time;
   }

   public final long getChildId() {
      return this.childId;
   }

   public final void setParentId(long parentId) {
      this.parentId = parentId;
   }

   public final long getParentId() {
      return this.parentId;
   }

   public final void setIcon(String icon) {
      this.icon = icon;
   }

   public final void setBanner(String banner) {
      this.banner = banner;
   }

   public final void setChildName(String childName) {
      this.childName = childName;
   }

   public final void setTime(long time) {
      this.time = time;
   }

   public final String getChildName() {
      return this.childName;
   }

   public final long getId() {
      return this.id;
   }

   public final void setTopicAuthor(String topicAuthor) {
      this.topicAuthor = topicAuthor;
   }

   public final String getIcon() {
      return this.icon;
   }

   public final long getTime() {
      return this.time;
   }

   public final void setChildId(long childId) {
      this.childId = childId;
   }

   public final String getBanner() {
      return this.banner;
   }

   public final String getTopicAuthor() {
      return this.topicAuthor;
   }

   // Default-arguments constructor: each set bit in mask replaces that argument with its default.
   public SolidCategory(long id, long childId, long parentId, String childName, String icon, String banner, String topicAuthor, long time, int mask, DefaultConstructorMarker marker) {
      // Bits 2 through 128 map in order to childId, parentId, childName, icon, banner, topicAuthor
      // and time. Numeric fields default to 0 and strings to null. Bit 1 is never checked, so id
      // always passes through unchanged. For example, mask 6 zeroes childId and parentId and keeps
      // everything else.
      this(id, (mask & 2) != 0 ? 0L : childId, (mask & 4) != 0 ? 0L : parentId, (mask & 8) != 0 ? null : childName, (mask & 16) != 0 ? null : icon, (mask & 32) != 0 ? null : banner, (mask & 64) != 0 ? null : topicAuthor, (mask & 128) != 0 ? 0L : time);
   }

   public SolidCategory() {
      // 254 is the sum of 2 through 128, so every field except id takes its default. id is passed
      // as 0, so the result is an all-zero, all-null row ready for Room to assign an id.
      this(0L, 0L, 0L, null, null, null, null, 0L, 254, null);
   }

   @Override
   public boolean equals(Object o) {
      // A reference match short-circuits before any field is compared.
      if (this == o) {
         return true;
      }
      if (!(o instanceof SolidCategory)) {
         return false;
      }
      SolidCategory other = (SolidCategory) o;
      if (this.id != other.id) {
         return false;
      }
      if (this.childId != other.childId) {
         return false;
      }
      if (this.parentId != other.parentId) {
         return false;
      }
      // Intrinsics.areEqual treats two null names as equal, and likewise for the other string
      // fields below.
      if (!Intrinsics.areEqual(this.childName, other.childName)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.icon, other.icon)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.banner, other.banner)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.topicAuthor, other.topicAuthor)) {
         return false;
      }
      return this.time == other.time;
   }

   @Override
   public int hashCode() {
      // Each field is folded in with a multiplier of 31, and a null string contributes 0. Two rows
      // equal under equals therefore get the same hash. Int overflow simply wraps.
      int result = Long.hashCode(this.id);
      result = result * 31 + Long.hashCode(this.childId);
      result = (result * 31 + Long.hashCode(this.parentId)) * 31;
      {
         String value = this.childName;
         int hash = value == null ? 0 : value.hashCode();
         result = (result + hash) * 31;
      }
      {
         String value = this.icon;
         int hash = value == null ? 0 : value.hashCode();
         result = (result + hash) * 31;
      }
      {
         String value = this.banner;
         int hash = value == null ? 0 : value.hashCode();
         result = (result + hash) * 31;
      }
      {
         String value = this.topicAuthor;
         int hash = value == null ? 0 : value.hashCode();
         result = (result + hash) * 31;
      }
      // time is added last without a trailing multiply, which closes the chain started with id.
      result = result + Long.hashCode(this.time);
      return result;
   }

   @Override
   public String toString() {
      // Decoded label strings and field values are joined in declaration order, and the text ends
      // with a closing parenthesis.
      return StringDecoder.decode("") + this.id +
            StringDecoder.decode("") + this.childId +
            StringDecoder.decode("") + this.parentId +
            StringDecoder.decode("") + this.childName +
            StringDecoder.decode("") + this.icon +
            StringDecoder.decode("") + this.banner +
            StringDecoder.decode("") + this.topicAuthor +
            StringDecoder.decode("") + this.time + ")";
   }
}
