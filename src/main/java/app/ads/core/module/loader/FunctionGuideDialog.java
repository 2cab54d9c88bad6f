/*
 * Contract for turning two strings and a trick-item list into a trick-item list.
 */
package app.ads.core.module.loader;

import java.util.List;

import app.trick.model.TrickItem;

public interface FunctionGuideDialog {

    List<TrickItem> process(String first, String second, List<TrickItem> items);
}
