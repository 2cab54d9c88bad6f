package app.card.ui;

/**
 * The home page's floating promotion: its id, link and picture, whether it opens a link (type 0) or a template
 * (type 1), and its size and place as parts of the screen.
 */
public final class PromoOffer {
    public String id;
    public int type;
    public String link;
    public String imageUrl;
    public float ratio;
    public float width;
    public int height;
    public int count;
    public long endTime;

    public boolean isValid() {
        return imageUrl != null && !imageUrl.isEmpty() && (endTime == 0 || endTime > System.currentTimeMillis());
    }

    public String getId() { return id; }

    public int getType() { return type; }

    public String getLink() { return link; }

    public String getImageUrl() { return imageUrl; }

    public float getRatio() { return ratio; }

    public float getWidth() { return width; }

    public int getHeight() { return height; }

    public int getCount() { return count; }
}
