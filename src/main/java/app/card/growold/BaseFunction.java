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
    // the faces the face server found on the photo, and which of them the function works on
    private List<FaceAnalysisResult> faces = new ArrayList<>();
    private int faceIndex;
    // the cards unlocked on this page (by their tap position) and how many more may be unlocked
    private final ArrayList<String> unlockedKeys = new ArrayList<>();
    private int remainingUnlocks;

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

    // the index of the card picked for the faces found
    public abstract int getMinValue();

    // how many faces of a photo the function works on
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

    public final void setFaces(List<FaceAnalysisResult> faces) {
        this.faces = faces == null ? new ArrayList<>() : faces;
    }

    public final List<FaceAnalysisResult> getFaces() {
        return this.faces;
    }

    public final int getFaceIndex() {
        return this.faceIndex;
    }

    public final void setFaceIndex(int faceIndex) {
        this.faceIndex = faceIndex;
    }

    public final FaceAnalysisResult getFaceByIndex(int index) {
        return index >= 0 && index < this.faces.size() ? this.faces.get(index) : null;
    }

    // the face the function works on
    public final FaceAnalysisResult getFaceResult() {
        return getFaceByIndex(this.faceIndex);
    }

    // a rewarded unlock (or VIP) grants the function's unlock count of cards
    public final void grantUnlocks() {
        this.remainingUnlocks = getUnlockCount();
    }

    public final int getRemainingUnlocks() {
        return this.remainingUnlocks;
    }

    // whether the card may be shown: a card unlocked before, a forced one (VIP), or one that takes
    // one of the unlocks left
    public boolean isValid(PreviewItem card, boolean force) {
        return checkValid(card, force);
    }

    public final boolean checkValid(PreviewItem card, boolean force) {
        if (card == null) {
            return false;
        }
        String key = card.getTapPosition();
        if (force || this.unlockedKeys.contains(key)) {
            return true;
        }
        if (this.remainingUnlocks > 0) {
            this.remainingUnlocks--;
            this.unlockedKeys.add(key);
            return true;
        }
        return false;
    }
}
