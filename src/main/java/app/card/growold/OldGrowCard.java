/*
 * Builds the aging choices for a face effect and turns a chosen choice into an age request.
 * getPreviewList fills the inherited item list once from the configured age offsets, with a fixed
 * "now" entry at position 0, and later calls reuse that same list. pickCard then reads position 1
 * of that list, so getPreviewList must run before it. buildPrompt sends a single offset, taken
 * from the parameter id, together with the checksum of the first face result.
 */
package app.card.growold;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.analytics3.AppUtils;
import app.net.api.ApiException;

import app.ads.loader.StyleConfig;
import app.ads.loader.FusionPlayConfig;
import app.ads.loader.ChangeFaceApi;
import app.ads.loader.FaceAnalysisResult;

public final class OldGrowCard extends BaseFunction {
    public OldGrowCard() {
        super("grow_old");
    }

    @Override
    public int getMinValue() {
        // The lower bound follows the first index held by the base class, which pickCard sets to
        // 1.
        return getFirstIndex();
    }

    @Override
    public String buildPrompt(EffectParam param) throws ApiException {
        Intrinsics.checkNotNullParameter(param, "param");
        // The id must be a plain decimal integer or parseInt throws NumberFormatException; writing
        // it back normalizes it, so an id of "020" becomes "20".
        int value = Integer.parseInt(param.getId());
        param.setId(String.valueOf(value));
        // Sends a one-element offset list and the first face result's checksum; an empty item list
        // in param makes get(0) throw before any request is made.
        return ChangeFaceApi.requestAge$default(ChangeFaceApi.INSTANCE, CollectionsKt.listOf(value), ((FaceAnalysisResult)param.getItems().get(0)).getChecksum(), null, StyleConfig.INSTANCE.getStyleLabelRes("grow_old"), false, 4, null);
    }

    @Override
    public PreviewItemList getPreviewList() {
        PreviewItemList listModel;
        // Items are built only once: a non-empty list is wrapped as it is, so later changes to the
        // offset configuration are not seen by this instance.
        if (!this.getItems().isEmpty()) {
            listModel = new PreviewItemList();
            listModel.setItems(this.getItems());
            return listModel;
        }

        int index = 0;
        Iterable old = FusionPlayConfig.getGrowOldAgeOffsets();
        Intrinsics.checkNotNullExpressionValue(old, "old");
        Iterator iter = old.iterator();

        while(iter.hasNext()) {
            int nextIndex = index + 1;
            // Guards against the counter wrapping past Integer.MAX_VALUE, which would turn the
            // index negative.
            if(index < 0) {
                CollectionsKt.throwIndexOverflow();
            }

            Integer ageOffset = (Integer)iter.next();
            ArrayList items = this.getItems();
            PreviewItem item = new PreviewItem();
            // The tap position holds the offset itself as text.
            item.setTapPosition(String.valueOf(ageOffset));
            // Only the first three offsets get an icon and a label; a fourth or later offset is
            // still added, but with neither set.
            switch(index) {
                case 0:
                    item.setIconRes(cn.selvorix.R.drawable.icon_grow_old_1);
                    String labelItem = AppUtils.getContext().getString(cn.selvorix.R.string.twenty_years_later);
                    Intrinsics.checkNotNullExpressionValue(labelItem, "getContext().getString(R.string.twenty_years_later)");
                    item.setLabel(labelItem);
                    break;
                case 1:
                    item.setIconRes(cn.selvorix.R.drawable.icon_grow_old_2);
                    labelItem = AppUtils.getContext().getString(cn.selvorix.R.string.thirty_years_later);
                    Intrinsics.checkNotNullExpressionValue(labelItem, "getContext().getString(R.string.thirty_years_later)");
                    item.setLabel(labelItem);
                    break;
                case 2:
                    item.setIconRes(cn.selvorix.R.drawable.icon_grow_old_3);
                    labelItem = AppUtils.getContext().getString(cn.selvorix.R.string.forty_years_later);
                    Intrinsics.checkNotNullExpressionValue(labelItem, "getContext().getString(R.string.forty_years_later)");
                    item.setLabel(labelItem);
            }

            Unit unit = Unit.INSTANCE;
            items.add(item);
            index = nextIndex;
        }

        // the "now" entry is put in front of the age offsets
        ArrayList items = this.getItems();
        PreviewItem item = new PreviewItem();
        item.setTapPosition("0");
        item.setIconRes(cn.selvorix.R.drawable.icon_grow_old_now);
        String labelItem = AppUtils.getContext().getString(cn.selvorix.R.string.now);
        Intrinsics.checkNotNullExpressionValue(labelItem, "getContext().getString(R.string.now)");
        item.setLabel(labelItem);
        Unit unit = Unit.INSTANCE;
        // Inserting at 0 shifts every offset one place: for offsets 20, 30 and 40 the tap
        // positions become "0", "20", "30", "40", so offset entries start at index 1.
        items.add(0, item);
        listModel = new PreviewItemList();
        listModel.setItems(this.getItems());
        return listModel;
    }

    @Override
    public int getUnlockCount() {
        // The unlock count comes straight from configuration and does not depend on how many
        // offsets the preview list holds.
        return FusionPlayConfig.getGrowOldOptionCount();
    }

    @Override
    public PreviewItem pickCard(List<FaceAnalysisResult> list) {
        // Index 1 is the first offset entry, past the "now" entry; if getPreviewList has not run,
        // or no offsets are configured, get(1) throws IndexOutOfBoundsException.
        setFirstIndex(1);
        Object value = this.getItems().get(this.getFirstIndex());
        Intrinsics.checkNotNullExpressionValue(value, "tapPosition[firstTapIndex]");
        PreviewItem entry = (PreviewItem)value;
        applyTap(entry, this.getSecondIndex());
        return entry;
    }

    @Override
    public int getMaxValue() {
        return 1;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public int getStepCount() {
        return 1;
    }

    @Override
    public String getTypeName() {
        return "old";
    }

    @Override
    public boolean isRequired() {
        return false;
    }

    @Override
    public boolean hasDefaultSelection() {
        return true;
    }
}
