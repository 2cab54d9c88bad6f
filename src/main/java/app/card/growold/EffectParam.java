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

    public List<FaceAnalysisResult> items = CollectionsKt.emptyList();

    public final void setId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.id = str;
    }

    public final String getId() {
        return this.id;
    }

    public final void setText(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.text = str;
    }

    public final String getText() {
        return this.text;
    }

    public final void setSelected(boolean z) {
        this.selected = z;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final void setFeature(boolean z) {
        this.feature = z;
    }

    public final boolean isFeature() {
        return this.feature;
    }

    public final void setMirrored(boolean z) {
        this.mirrored = z;
    }

    public final boolean isMirrored() {
        return this.mirrored;
    }

    public final void setCard(PreviewItem lambdaBase) {
        this.card = lambdaBase;
    }

    public final PreviewItem getCard() {
        return this.card;
    }

    public final void setItems(List<FaceAnalysisResult> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.items = list;
    }

    public final List<FaceAnalysisResult> getItems() {
        return this.items;
    }

    // the key a result of this effect is kept under: the trick and its option
    public final String key() {
        return this.id + "_" + this.text;
    }
}
