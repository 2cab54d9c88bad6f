package app.card.growold;

import java.util.List;

import app.ads.loader.FaceAnalysisResult;

/**
 * A face function of the grow-old family (FunctionFactory picks one by its function type): the
 * option cards it previews, the card it picks for the faces found, its limits, and the request it
 * builds for the face server.
 */
public abstract class BaseFunction {
    public final String functionType;

    public BaseFunction(String functionType) {
        this.functionType = functionType;
    }

    public final String getFunctionType() {
        return this.functionType;
    }

    public abstract PreviewResult getPreviewList();

    public abstract LambdaBase pickCard(List<FaceAnalysisResult> items);

    public abstract boolean isClickable();

    public abstract boolean isSelectable();

    public abstract int getMinValue();

    public abstract int getMaxValue();

    public abstract String getTypeName();

    public abstract String buildPrompt(EffectParam param);

    public abstract boolean isRequired();

    public abstract int getUnlockCount();

    public abstract int getStepCount();

    public abstract boolean hasDefaultSelection();
}
