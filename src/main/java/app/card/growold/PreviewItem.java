package app.card.growold;

import kotlin.jvm.internal.Intrinsics;

public final class PreviewItem {
    public int iconRes;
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

    public final void setFileName(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.fileName = str;
    }

    public final String getCategory() {
        return this.category;
    }

    public final void setTitle(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.title = str;
    }

    public final void setEventSuffix(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.eventSuffix = str;
    }

    public final void setSourceTag(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.sourceTag = str;
    }

    public final void setCategory(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.category = str;
    }

    public final void setTapPosition(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.tapPosition = str;
    }

    public final String getFileName() {
        return this.fileName;
    }

    public final String getTapPosition() {
        return this.tapPosition;
    }

    public final void setIconRes(int i) {
        this.iconRes = i;
    }

    public final int getIconRes() {
        return this.iconRes;
    }

    public final void setNote(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getSourceTag() {
        return this.sourceTag;
    }

    public final void setLabel(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final void setSubtitle(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.subtitle = str;
    }
}
