package app.core.ui.feed.cutout.list.model.bean;

import org.json.JSONObject;

/** One template of the home feed, as the content server lists it. */
public final class TemplateItem {
    private final String id;
    private final String title;
    private final String category;
    private final String source;
    private final int rank;
    private final String previewUrl;
    private final String downloadUrl;
    // the template list page's card: its kind, picture size, price and whether members use it free
    private Integer type;
    private int width;
    private int height;
    private int price;
    private boolean free;

    public TemplateItem(String id, String title, String category, String source, int rank, String previewUrl, String downloadUrl) {
        this.id = id;
        this.title = title;
        this.category = category;
        this.source = source;
        this.rank = rank;
        this.previewUrl = previewUrl;
        this.downloadUrl = downloadUrl;
    }

    /** Reads one entry of the server's template list; null when it has no id. */
    public static TemplateItem fromJson(JSONObject json) {
        String id = json.optString("id", "");
        if (id.isEmpty()) {
            return null;
        }
        TemplateItem item = new TemplateItem(id, json.optString("title", ""), json.optString("category", ""),
                json.optString("source", ""), json.optInt("rank", 0), json.optString("preview", ""),
                json.optString("download", ""));
        item.type = json.has("type") ? json.optInt("type") : null;
        item.width = json.optInt("width", 0);
        item.height = json.optInt("height", 0);
        item.price = json.optInt("price", 0);
        item.free = json.optBoolean("free", false);
        return item;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCategory() {
        return category;
    }

    public String getSource() {
        return source;
    }

    public int getRank() {
        return rank;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public Integer getType() {
        return type;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getPrice() {
        return price;
    }

    public boolean isFree() {
        return free;
    }
}
