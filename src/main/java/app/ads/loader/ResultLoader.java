package app.ads.loader;

import app.card.growold.PreviewItemList;

/** Loads the age cards of a template for a face: its gender, the direction and the age wanted (AgeSetFunction). */
public interface ResultLoader {

    PreviewItemList loadResult(String name, boolean female, String cardId, boolean decreasing, int age);
}
