package app.card.growold;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.analytics3.AppUtils;

import app.ads.loader.face.main.Animation2;
import app.ads.loader.StyleConfig;
import app.ads.loader.FusionPlayConfig;
import app.ads.loader.face.main.ApiClient;
import app.ads.loader.FaceAnalysisResult;
import app.ads.loader.DrawableIds;

public final class YoungGrowCard extends AppConfig {
    public YoungGrowCard() {
        super("grow_old");
    }

    @Override
    public int getFirstIndex() {
        return getFirstTapIndex();
    }

    @Override
    public String buildRequest(ProgressRequestBody param) {
        Intrinsics.checkNotNullParameter(param, "param");
        int value = Integer.parseInt(param.getValue());
        param.setValue(String.valueOf(value));
        return ApiClient.requestDefaults(ApiClient.INSTANCE, kotlin.collections.u92au930u92au94du94du936_2.ककररकक्(value), ((FaceAnalysisResult)param.getItems().get(0)).getValue(), null, StyleConfig.INSTANCE.getStyleLabelRes("grow_old"), false, 4, null);
    }

    @Override
    public PreviewItemList getItemList() {
        PreviewItemList listModel;
        if (!this.getItems().isEmpty()) {
            listModel = new PreviewItemList();
            listModel.setItems(this.getItems());
            return listModel;
        }

        int index = 0;
        Iterable old = FusionPlayConfig.getYoungAgeOffsets();
        Intrinsics.checkNotNullExpressionValue(old, "old");
        Iterator iter = old.iterator();

        while(iter.hasNext()) {
            int nextIndex = index + 1;
            if(index < 0) {
                CollectionsKt.throwIndexOverflow();
            }

            Integer ageOffset = (Integer)iter.next();
            ArrayList items = this.getItems();
            PreviewItem item = new PreviewItem();
            item.setTapPosition(String.valueOf(ageOffset));
            switch (index) {
                case 0:
                    item.setIcon(DrawableIds.icon_young_1);
                    String labelItem = AppUtils.getContext().getString(Animation2.ten_years_ago);
                    Intrinsics.checkNotNullExpressionValue(labelItem, "getContext().getString(R.string.ten_years_ago)");
                    item.setLabel(labelItem);
                    break;
                case 1:
                    item.setIcon(DrawableIds.icon_young_2);
                    labelItem = AppUtils.getContext().getString(Animation2.twenty_years_ago);
                    Intrinsics.checkNotNullExpressionValue(labelItem, "getContext().getString(R.string.twenty_years_ago)");
                    item.setLabel(labelItem);
                    break;
                case 2:
                    item.setIcon(DrawableIds.icon_young_3);
                    labelItem = AppUtils.getContext().getString(Animation2.tongyan);
                    Intrinsics.checkNotNullExpressionValue(labelItem, "getContext().getString(R.string.tongyan)");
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
        item.setIcon(DrawableIds.icon_young_now);
        String labelItem = AppUtils.getContext().getString(Animation2.now);
        Intrinsics.checkNotNullExpressionValue(labelItem, "getContext().getString(R.string.now)");
        item.setLabel(labelItem);
        Unit unit = Unit.INSTANCE;
        items.add(0, item);
        listModel = new PreviewItemList();
        listModel.setItems(this.getItems());
        return listModel;
    }

    @Override
    public int getOptionCount() {
        return FusionPlayConfig.getYoungOptionCount();
    }

    @Override
    public PreviewItem getTappedItem(List<FaceAnalysisResult> list) {
        setTapIndex(1);
        Object value = this.getItems().get(this.getFirstTapIndex());
        Intrinsics.checkNotNullExpressionValue(value, "tapPosition[firstTapIndex]");
        PreviewItem entry = (PreviewItem)value;
        applyTap(entry, this.getTapMode());
        return entry;
    }

    @Override
    public int getTypeId() {
        return getTypeIdValue();
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public int getTapCount() {
        return 1;
    }

    @Override
    public String getTypeName() {
        return "young";
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public boolean isPreviewable() {
        return true;
    }
}
