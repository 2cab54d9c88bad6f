/*
 * Mutable holder for one effect request: the trick id, its option text, three flags, the chosen
 * card and the analysed faces. It is filled through setters and read by each function's
 * buildPrompt. id, text and items start as empty values and their setters reject null, while card
 * may stay null.
 */
package app.card.growold;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.ads.loader.FaceAnalysisResult;

/**
 * 用于特效任务的参数。
 */
public final class EffectParam {

    public String id = "";

    public String text = "";

    public boolean selected;
    public boolean feature;
    public boolean mirrored;

    public PreviewItem card;

    /**
     * Starts as an empty list, yet buildPrompt implementations read get(0), so a face must be set
     * before a prompt is built.
     */
    public List<FaceAnalysisResult> items = CollectionsKt.emptyList();

    public final void setId(String id) {
        Intrinsics.checkNotNullParameter(id, "<set-?>");
        this.id = id;
    }

    public final String getId() {
        return this.id;
    }

    public final void setText(String text) {
        Intrinsics.checkNotNullParameter(text, "<set-?>");
        this.text = text;
    }

    public final String getText() {
        return this.text;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final void setFeature(boolean feature) {
        this.feature = feature;
    }

    public final boolean isFeature() {
        return this.feature;
    }

    public final void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    public final boolean isMirrored() {
        return this.mirrored;
    }

    public final void setCard(PreviewItem card) {
        this.card = card;
    }

    public final PreviewItem getCard() {
        return this.card;
    }

    public final void setItems(List<FaceAnalysisResult> items) {
        Intrinsics.checkNotNullParameter(items, "<set-?>");
        this.items = items;
    }

    public final List<FaceAnalysisResult> getItems() {
        return this.items;
    }

    // the key a result of this effect is kept under: the trick and its option
    public final String key() {
        // Joins id and option with an underscore, so id "3" with text "old" gives "3_old".
        return this.id + "_" + this.text;
    }
}
