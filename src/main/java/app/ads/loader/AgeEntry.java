package app.ads.loader;

import org.json.JSONObject;

/** An age template of the age_set list: a sticker of one age's category ("30岁"), for a gender or both. */
public final class AgeEntry {
    private final String tapPosition;
    private final String title;
    private final String note;
    private final String imageUrl;
    private final String style;
    private final Integer gender;

    public AgeEntry(JSONObject sticker, String classifyName) {
        this.tapPosition = sticker.optString("id");
        this.title = classifyName;
        this.note = sticker.optString("name");
        this.imageUrl = sticker.optString("previewUrl");
        this.style = sticker.optString("id");
        // 1: a man's template, 2: a woman's, 0: either
        this.gender = sticker.optInt("gender");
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
