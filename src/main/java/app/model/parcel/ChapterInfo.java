/*
 * Carries one chapter's flags, counters, strings and int arrays as public fields that can be
 * flattened into an Android Parcel and rebuilt from one. writeToParcel and the Parcel constructor
 * walk the same fields in the same order. The byte stream carries no field names, so each read
 * depends on every earlier read having consumed exactly what was written. CREATOR is the hook the
 * Parcel framework uses to rebuild instances, and it delegates to that constructor; the getters
 * and setters only read or assign the public fields.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public class ChapterInfo implements Parcelable {

    public int chapterId;
    public int bookId;
    /**
     * Starts false on a new instance; the Parcel constructor overwrites it with whatever byte was
     * written for it.
     */
    public boolean selected = false;
    public boolean bookmarked;
    public boolean downloaded;
    public boolean read;
    public int position;

    public int pageNumber;

    public String title;
    public int version;
    public int timestamp;
    public int pageTotal;
    public int wordCount;
    public boolean favorite;
    public boolean locked;
    public int rating;
    public String coverUrl;
    public int size;
    public int category;
    public int sortOrder;
    public String summary;
    public int sequence;
    public int level;
    public int order;
    public int tagTotal;
    public boolean hidden;
    public int startPage;
    public int endPage;
    public int pageSize;
    /**
     * Int arrays such as this one may be null: writeIntArray records a negative length for null
     * and createIntArray then gives back null, while {3, 7} is written as the length 2 followed by
     * 3 and 7.
     */
    public int[] bookmarks;
    /**
     * revision, progress, groupId, tags and noteCount have no accessors in this class but are
     * still written and read, so they travel through the parcel like every other field.
     */
    public int revision;
    public int progress;
    public int groupId;
    public int[] tags;
    public int noteCount;

    public int authorId;
    public int duration;
    public String versionName;
    public int lastPage;
    public int lines;
    public int columns;
    public int index;
    public int brightness;
    public int[] pageNumbers;
    public int tagCount;
    public int[] sizes;
    public int totalCount;
    public int publisherId;
    public int year;


    /**
     * Returns 0 because no field holds a file descriptor that would need special parcel handling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every field is written in declaration order, and that order is the wire format. Adding,
        // removing or reordering a line here without the same change in the Parcel constructor
        // shifts every later read onto the wrong bytes.
        dest.writeInt(this.chapterId);
        dest.writeInt(this.bookId);
        // Booleans are stored as one byte, 1 for true and 0 for false; the constructor turns any
        // non-zero byte back into true.
        dest.writeByte((byte) (this.selected ? 1 : 0));
        dest.writeByte((byte) (this.bookmarked ? 1 : 0));
        dest.writeByte((byte) (this.downloaded ? 1 : 0));
        dest.writeByte((byte) (this.read ? 1 : 0));
        dest.writeInt(this.position);
        dest.writeInt(this.pageNumber);
        // Strings may be null; Parcel writes a null marker and readString returns null for it, so
        // title, coverUrl, summary and versionName round-trip null unchanged.
        dest.writeString(this.title);
        dest.writeInt(this.version);
        dest.writeInt(this.timestamp);
        dest.writeInt(this.pageTotal);
        dest.writeInt(this.wordCount);
        dest.writeByte((byte) (this.favorite ? 1 : 0));
        dest.writeByte((byte) (this.locked ? 1 : 0));
        dest.writeInt(this.rating);
        dest.writeString(this.coverUrl);
        dest.writeInt(this.size);
        dest.writeInt(this.category);
        dest.writeInt(this.sortOrder);
        dest.writeString(this.summary);
        dest.writeInt(this.sequence);
        dest.writeInt(this.level);
        dest.writeInt(this.order);
        dest.writeInt(this.tagTotal);
        dest.writeByte((byte) (this.hidden ? 1 : 0));
        dest.writeInt(this.startPage);
        dest.writeInt(this.endPage);
        dest.writeInt(this.pageSize);
        dest.writeIntArray(this.bookmarks);
        dest.writeInt(this.revision);
        dest.writeInt(this.progress);
        dest.writeInt(this.groupId);
        dest.writeIntArray(this.tags);
        dest.writeInt(this.noteCount);
        dest.writeInt(this.authorId);
        dest.writeInt(this.duration);
        dest.writeString(this.versionName);
        dest.writeInt(this.lastPage);
        dest.writeInt(this.lines);
        dest.writeInt(this.columns);
        dest.writeInt(this.index);
        dest.writeInt(this.brightness);
        dest.writeIntArray(this.pageNumbers);
        dest.writeInt(this.tagCount);
        dest.writeIntArray(this.sizes);
        dest.writeInt(this.totalCount);
        dest.writeInt(this.publisherId);
        // year is the last value written and read, so a new field can be appended after this line
        // and after the matching read at the end of the constructor without disturbing earlier
        // positions.
        dest.writeInt(this.year);
    }

    public boolean isFavorite() {

        return this.favorite;
    }

    public boolean isDownloaded() {

        return this.downloaded;
    }

    public boolean isRead() {

        return this.read;
    }

    public int getSortOrder() {

        return this.sortOrder;
    }

    public int getDuration() {

        return this.duration;
    }

    public int getPublisherId() {

        return this.publisherId;
    }

    public void setChapterId(int chapterId) {

        this.chapterId = chapterId;
    }

    public int getChapterId() {
        return this.chapterId;
    }

    public int getBrightness() {

        return this.brightness;
    }

    public int getPageSize() {

        return this.pageSize;
    }

    /**
     * Returns the stored array itself, not a copy, so changes to its elements show in this object
     * and in whatever is parceled from it next.
     */
    public int[] getBookmarks() {

        return this.bookmarks;
    }

    public int getIndex() {

        return this.index;
    }

    public void setSelected(boolean selected) {

        this.selected = selected;
    }

    public int getCategory() {

        return this.category;
    }

    public int getVersion() {

        return this.version;
    }

    public boolean isLocked() {

        return this.locked;
    }

    public void setLevel(int level) {

        this.level = level;
    }

    public String getSummary() {

        return this.summary;
    }

    public void setRating(int rating) {

        this.rating = rating;
    }

    public int getTagTotal() {

        return this.tagTotal;
    }

    public int getSequence() {

        return this.sequence;
    }

    public String getTitle() {

        return this.title;
    }

    public int getPageTotal() {

        return this.pageTotal;
    }

    public int getLevel() {

        return this.level;
    }

    public boolean isBookmarked() {

        return this.bookmarked;
    }

    public boolean isSelected() {

        return this.selected;
    }

    public int getTagCount() {

        return this.tagCount;
    }

    public int[] getPageNumbers() {

        return this.pageNumbers;
    }

    public int getYear() {

        return this.year;
    }

    public void setCategory(int category) {

        this.category = category;
    }

    public boolean isHidden() {

        return this.hidden;
    }

    public String getVersionName() {

        return this.versionName;
    }

    public int getStartPage() {

        return this.startPage;
    }

    public int getTotalCount() {

        return this.totalCount;
    }

    public int getSize() {

        return this.size;
    }

    public int getLines() {

        return this.lines;
    }

    public String getCoverUrl() {

        return this.coverUrl;
    }

    public int[] getSizes() {

        return this.sizes;
    }

    public int getPosition() {

        return this.position;
    }

    public int getRating() {

        return this.rating;
    }

    public int getColumns() {

        return this.columns;
    }

    public int getTimestamp() {

        return this.timestamp;
    }

    public int getAuthorId() {

        return this.authorId;
    }

    public int getPageNumber() {

        return this.pageNumber;
    }

    public int getLastPage() {

        return this.lastPage;
    }

    public int getWordCount() {

        return this.wordCount;
    }

    public int getBookId() {

        return this.bookId;
    }

    public int getEndPage() {

        return this.endPage;
    }

    public int getOrder() {

        return this.order;
    }

    /**
     * Leaves every field at its Java default: zeros, false and null arrays and strings.
     * ReaderState returns such an instance when no chapter is stored.
     */
    public ChapterInfo() {
    }


    /**
     * Reads the fields in exactly the order writeToParcel wrote them, so the Parcel must be
     * positioned at the first value of a ChapterInfo's data.
     */
    public ChapterInfo(Parcel in) {
        this.chapterId = in.readInt();
        this.bookId = in.readInt();
        // The check readByte() != 0 maps the written 1 to true and 0 to false.
        this.selected = in.readByte() != 0;
        this.bookmarked = in.readByte() != 0;
        this.downloaded = in.readByte() != 0;
        this.read = in.readByte() != 0;
        this.position = in.readInt();
        this.pageNumber = in.readInt();
        this.title = in.readString();
        this.version = in.readInt();
        this.timestamp = in.readInt();
        this.pageTotal = in.readInt();
        this.wordCount = in.readInt();
        this.favorite = in.readByte() != 0;
        this.locked = in.readByte() != 0;
        this.rating = in.readInt();
        this.coverUrl = in.readString();
        this.size = in.readInt();
        this.category = in.readInt();
        this.sortOrder = in.readInt();
        this.summary = in.readString();
        this.sequence = in.readInt();
        this.level = in.readInt();
        this.order = in.readInt();
        this.tagTotal = in.readInt();
        this.hidden = in.readByte() != 0;
        this.startPage = in.readInt();
        this.endPage = in.readInt();
        this.pageSize = in.readInt();
        // createIntArray allocates a new array from the written length and fills it, or returns
        // null when null was written.
        this.bookmarks = in.createIntArray();
        this.revision = in.readInt();
        this.progress = in.readInt();
        this.groupId = in.readInt();
        this.tags = in.createIntArray();
        this.noteCount = in.readInt();
        this.authorId = in.readInt();
        this.duration = in.readInt();
        this.versionName = in.readString();
        this.lastPage = in.readInt();
        this.lines = in.readInt();
        this.columns = in.readInt();
        this.index = in.readInt();
        this.brightness = in.readInt();
        this.pageNumbers = in.createIntArray();
        this.tagCount = in.readInt();
        this.sizes = in.createIntArray();
        this.totalCount = in.readInt();
        this.publisherId = in.readInt();
        this.year = in.readInt();
    }

    /**
     * The Parcel framework looks up this static field by the name CREATOR to rebuild ChapterInfo
     * objects, so it must stay public, static and named exactly this.
     */
    public static final Parcelable.Creator<ChapterInfo> CREATOR = new Parcelable.Creator<ChapterInfo>() {
        @Override
        public ChapterInfo createFromParcel(Parcel source) {
            return new ChapterInfo(source);
        }

        @Override
        public ChapterInfo[] newArray(int size) {
            // Only allocates an array of the requested size with every slot null, for reading
            // typed arrays of ChapterInfo.
            return new ChapterInfo[size];
        }
    };
}
