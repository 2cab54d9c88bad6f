package app.card.growold;

import java.util.ArrayList;
import java.util.List;

import app.net.api.ApiException;

import app.ads.loader.FaceAnalysisResult;

/**
 * A face function of the grow-old family (FunctionFactory picks one by its function type): the
 * option cards it previews, the card it picks for the faces found, its limits, and the request it
 * builds for the face server.
 */
public abstract class BaseFunction {
    public final String functionType;
    // the option cards, the index of the card picked for the faces, and the card tapped with its mode
    private final ArrayList<PreviewItem> items = new ArrayList<>();
    private int firstIndex;
    private int secondIndex;
    private PreviewItem tappedCard;

    public BaseFunction(String functionType) {
        this.functionType = functionType;
    }

    public final String getFunctionType() {
        return this.functionType;
    }

    public abstract PreviewItemList getPreviewList();

    public abstract PreviewItem pickCard(List<FaceAnalysisResult> items);

    public abstract boolean isClickable();

    public abstract boolean isSelectable();

    public abstract int getMinValue();

    public abstract int getMaxValue();

    public abstract String getTypeName();

    public abstract String buildPrompt(EffectParam param) throws ApiException;

    public abstract boolean isRequired();

    public abstract int getUnlockCount();

    public abstract int getStepCount();

    public abstract boolean hasDefaultSelection();

    public final ArrayList<PreviewItem> getItems() {
        return this.items;
    }

    public int getFirstIndex() {
        return this.firstIndex;
    }

    public final void setFirstIndex(int firstIndex) {
        this.firstIndex = firstIndex;
    }

    public final int getSecondIndex() {
        return this.secondIndex;
    }

    public int getOptionCount() {
        return this.items.size();
    }

    public final PreviewItem getTappedCard() {
        return this.tappedCard;
    }

    // marks the card as the one tapped; the mode becomes the second index
    public final void applyTap(PreviewItem card, int mode) {
        this.tappedCard = card;
        this.secondIndex = mode;
    }
}
