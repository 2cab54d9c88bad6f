package app.photo.ui.puzzle.common.background;

import java.util.ArrayList;
import java.util.List;

/**
 * The collage's background pictures: material id, picture url and title of each. The list is
 * served by the material store, which is not in this build, so it starts empty.
 */
public final class Builder {
    public final List<String> names = new ArrayList<>();
    public final List<String> urls = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    public static Builder create() {
        return new Builder();
    }

    public int size() {
        return names.size();
    }

    public String getName(int position) {
        return names.get(position);
    }

    public String getUrl(int position) {
        return urls.get(position);
    }

    public String getTitle(int position) {
        return titles.get(position);
    }
}
