package app.ads.loader;

import java.util.List;

import app.trick.model.TrickItem;

/** The templates of one trick kind, a page at a time. */
public interface FusionModel {
    List<TrickItem> load(String key, int index, int size);
}
