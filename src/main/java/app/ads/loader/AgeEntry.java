package app.ads.loader;

import app.effect.panel.StickerResource;

/** An age template of the age_set list: a sticker of one age's category ("30岁"), for a gender or both. */
public final class AgeEntry {
    private final String tapPosition;
    private final String title;
    private final String note;
    private final String imageUrl;
    private final String style;
    private final Integer gender;

    public AgeEntry(StickerResource sticker) {
        this.tapPosition = sticker.getId();
        this.title = sticker.getGroupName();
        this.note = sticker.getName();
        this.imageUrl = sticker.getPreviewUrl();
        this.style = sticker.getId();
        // its templateGender: 1 a man's template, 2 a woman's, 0 either
        this.gender = sticker.getGender();
    }

    public String getTapPosition() {
        return tapPosition;
    }

    public String getTitle() {
        return title;
    }

    public String getNote() {
        return note;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getStyle() {
        return style;
    }

    public Integer getGender() {
        return gender;
    }

    /** Which list the template goes in (Callback2.splitTaps): 0 the men's, 1 the women's, 2 both. */
    public int getIndex() {
        return gender == 1 ? 0 : gender == 2 ? 1 : 2;
    }
}
