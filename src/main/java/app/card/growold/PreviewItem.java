/*
 * Holds one selectable option of a preview card: the tap position that identifies it, an icon
 * resource and subtitle for display, and naming and reporting strings. The string fields start as
 * "" and their setters reject null, so the getters return non-null unless a public field is
 * assigned directly. imageUrl, style and gender have no such check and start as null.
 */
package app.card.growold;

import kotlin.jvm.internal.Intrinsics;

public final class PreviewItem {
    /**
     * Holds an Android drawable resource id and is 0 until set.
     */
    public int iconRes;
    /**
     * CartoonPreviewFunction reads "0" as the current photo and "1" to "3" as its cartoon styles.
     * It switches on this value, which stays non-null through setTapPosition.
     */
    public String tapPosition = "";
    public String subtitle = "";
    public String fileName = "";
    public String sourceTag = "";
    public String category = "";
    public String title = "";
    public String eventSuffix = "";
    // an age card's template: its picture, style and gender (2: female)
    public String imageUrl;
    public String style;
    public Integer gender;

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final String getStyle() {
        return this.style;
    }

    public final Integer getGender() {
        return this.gender;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final void setStyle(String style) {
        this.style = style;
    }

    public final void setGender(Integer gender) {
        this.gender = gender;
    }

    public final String getEventSuffix() {
        return this.eventSuffix;
    }

    public final void setFileName(String fileName) {
        Intrinsics.checkNotNullParameter(fileName, "<set-?>");
        this.fileName = fileName;
    }

    public final String getCategory() {
        return this.category;
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    public final void setEventSuffix(String eventSuffix) {
        Intrinsics.checkNotNullParameter(eventSuffix, "<set-?>");
        this.eventSuffix = eventSuffix;
    }

    public final void setSourceTag(String sourceTag) {
        Intrinsics.checkNotNullParameter(sourceTag, "<set-?>");
        this.sourceTag = sourceTag;
    }

    public final void setCategory(String category) {
        Intrinsics.checkNotNullParameter(category, "<set-?>");
        this.category = category;
    }

    public final void setTapPosition(String tapPosition) {
        Intrinsics.checkNotNullParameter(tapPosition, "<set-?>");
        this.tapPosition = tapPosition;
    }

    public final String getFileName() {
        return this.fileName;
    }

    public final String getTapPosition() {
        return this.tapPosition;
    }

    public final void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public final int getIconRes() {
        return this.iconRes;
    }

    public final void setNote(String note) {
        Intrinsics.checkNotNullParameter(note, "<set-?>");
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getSourceTag() {
        return this.sourceTag;
    }

    public final void setLabel(String label) {
        Intrinsics.checkNotNullParameter(label, "<set-?>");
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final void setSubtitle(String subtitle) {
        Intrinsics.checkNotNullParameter(subtitle, "<set-?>");
        this.subtitle = subtitle;
    }
}
