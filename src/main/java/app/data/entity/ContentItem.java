/*
 * Holds one content entry as a Serializable value. It is filled once through the constructor and
 * then read through getters; after construction only tag can be changed. The second constructor
 * takes a bit mask, resets some trailing arguments to null or false, and delegates to the first.
 * Eight string arguments are checked for null on entry, while tag and remark may be null.
 */
package app.data.entity;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ContentItem implements Serializable {
    public int count;
    public String id;
    public String title;
    public String description;
    public String banner;
    public String origin;
    public int type;
    public String author;
    public String preview;
    public String topicName;
    public int pages;
    public int rank;
    /**
     * This may be null, because the constructor does not check it and setTag accepts any value.
     */
    public String tag;
    /**
     * This may be null, like tag, because the constructor does not check it.
     */
    public String remark;

    public final int getType() {
        return type;
    }

    public ContentItem(String id, int type, String title, String des, String author, String preview, String banner, String origin, int count, String topicName, int pages, int rank, int page, String tag, boolean isSelect, boolean isLastTime, String giturl, String remark) {
        // Each check throws an exception naming the argument when it is null, so id, title,
        // description, author, preview, banner, origin and topicName are never null after
        // construction.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(des, "des");
        Intrinsics.checkNotNullParameter(author, "author");
        Intrinsics.checkNotNullParameter(preview, "preview");
        Intrinsics.checkNotNullParameter(banner, "banner");
        Intrinsics.checkNotNullParameter(origin, "origin");
        Intrinsics.checkNotNullParameter(topicName, "topicName");
        this.id = id;
        this.type = type;
        this.title = title;
        // The des argument is stored under the name description, which getDescription returns.
        this.description = des;
        this.author = author;
        this.preview = preview;
        this.banner = banner;
        this.origin = origin;
        this.count = count;
        this.topicName = topicName;
        this.pages = pages;
        this.rank = rank;
        this.tag = tag;
        this.remark = remark;
    }

    public final String getAuthor() {
        return this.author;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getId() {
        return this.id;
    }

    /**
     * This overwrites the tag without a null check, so getTag may return null afterwards.
     */
    public final void setTag(String str) {
        this.tag = str;
    }

    public final int getPages() {
        return this.pages;
    }

    public final String getPreview() {
        return this.preview;
    }

    public final String getTopicName() {
        return this.topicName;
    }

    public final String getBanner() {
        return this.banner;
    }

    public final int getCount() {
        return this.count;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getOrigin() {
        return this.origin;
    }

    public final int getRank() {
        return this.rank;
    }

    // Replaces the arguments whose bits are set in mask with their default values.
    public ContentItem(String id, int type, String title, String des, String author, String preview, String banner, String origin, int count, String topicName, int pages, int rank, int page, String tag, boolean isSelect, boolean isLastTime, String giturl, String remark, int mask, DefaultConstructorMarker marker) {
        // Bit n of mask matches the argument at zero-based position n, so only bits 13 to 17 have
        // an effect here. 0x2000 clears tag, 0x4000 isSelect, 0x8000 isLastTime, 0x10000 giturl
        // and 0x20000 remark. For mask 0x22000, tag and remark become null while every other
        // argument passes through unchanged; marker is never read.
        this(id, type, title, des, author, preview, banner, origin, count, topicName, pages, rank, page,
                (mask & 0x2000) != 0 ? null : tag, (mask & 0x4000) != 0 ? false : isSelect,
                (0x8000 & mask) != 0 ? false : isLastTime, (0x10000 & mask) != 0 ? null : giturl,
                (mask & 0x20000) != 0 ? null : remark);
    }

    public final void setSelected(boolean z) {
    }

    public final String getRemark() {
        return this.remark;
    }

    public final String getTag() {
        return this.tag;
    }
}
