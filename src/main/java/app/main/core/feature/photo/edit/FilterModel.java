package app.main.core.feature.photo.edit;

/** The photo edit page's sticker list: each sticker (Item) has a name and a picture path. */
public final class FilterModel {
    private FilterModel() {
    }

    public static class Item {
        public final String name;
        public final String path;

        public Item(String name, String path) {
            this.name = name;
            this.path = path;
        }

        public String getName() {
            return name;
        }

        public String getPath() {
            return path;
        }
    }
}
