/*
 * Supplies the age-change effect for a two-column picker. It offers four fixed items with ids "1"
 * to "4": women younger, women older, men younger and men older. loadItems builds them once into
 * the inherited list. Each item carries a type of "young" or "old" and a gender of "female" or
 * "male". getDefaultItem combines the current gender and type to pick the item at the matching
 * position, so it depends on loadItems having run and on the order in which items are added.
 */
package app.magic.effects;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

import app.media.util.StringDecoder;
import app.ads.loader.WatermarkHelper;
import app.trick.Trick;
import app.trick.model.TrickItem;
import cn.selvorix.R;

public final class AppConfig extends Trick {
    @Override // app.magic.effects.Builder
    public int getColumnCount() {
        return 2;
    }

    @Override // app.magic.effects.Builder
    public String getTitle() {
        String decode = StringDecoder.decode(R.string.preview_select_title_old_to_young);
        return decode == null ? "" : decode;
    }

    @Override // app.magic.effects.Builder
    public String getTips() {
        String decode = StringDecoder.decode(R.string.preview_select_old_to_young_tips);
        return decode == null ? "" : decode;
    }

    @Override // app.magic.effects.Builder
    public Object loadItems(Continuation<? super List<TrickItem>> continuation) {
        if (!getItems().isEmpty()) {
            return getItems();
        }
        // The order of these four adds fixes the indexes that getDefaultItem uses: 0 is female
        // young, 1 is female old, 2 is male young and 3 is male old. Each item pairs a decoded
        // caption with result and original preview labels.
        getItems().add(new TrickItem("1", StringDecoder.decode(R.string.preview_select_women_to_younger), WatermarkHelper.labels.ageLabel("female_young"), "young", "female", null, null, WatermarkHelper.labels.ageLabel("original_female_young"), 96, null));
        getItems().add(new TrickItem("2", StringDecoder.decode(R.string.preview_select_women_to_old), WatermarkHelper.labels.ageLabel("female_old"), "old", "female", null, null, WatermarkHelper.labels.ageLabel("original_female_old"), 96, null));
        getItems().add(new TrickItem("3", StringDecoder.decode(R.string.preview_select_men_to_younger), WatermarkHelper.labels.ageLabel("male_young"), "young", "male", null, null, WatermarkHelper.labels.ageLabel("original_male_young"), 96, null));
        getItems().add(new TrickItem("4", StringDecoder.decode(R.string.preview_select_men_to_old), WatermarkHelper.labels.ageLabel("male_old"), "old", "male", null, null, WatermarkHelper.labels.ageLabel("original_male_old"), 96, null));
        return getItems();
    }

    @Override // app.magic.effects.Builder
    public Object getDefaultItem(Continuation<? super TrickItem> continuation) {
        // key is "<gender>_<type>", matching the order of the items added in loadItems
        switch (getGender() + "_" + getType()) {
            // For example, gender "male" and type "young" give the key "male_young". That selects
            // index 2, which is the item with id "3".
            case "male_young":
                return CollectionsKt.getOrNull(getItems(), 2);
            case "female_old":
                return CollectionsKt.getOrNull(getItems(), 1);
            case "male_old":
                return CollectionsKt.getOrNull(getItems(), 3);
            case "female_young":
                return CollectionsKt.getOrNull(getItems(), 0);
            // Any other combination, such as an empty gender, falls back to the first item.
            // getOrNull yields null if the list has not been filled.
            default:
                return CollectionsKt.getOrNull(getItems(), 0);
        }
    }
}
