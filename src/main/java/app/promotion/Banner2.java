package app.promotion;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

/** One entry of a promotion or play list: a title and a picture that open a link. */
public class Banner2 {
    public String id;
    public String title;
    public String imageUrl;
    public String link;
    public int itemType;
    public long publishStart;
    public long publishEnd;
    public float ratio;

    public Banner2() {
    }

    /** An entry of the promotion list: publishStart/publishEnd are in seconds, 0 when not given. */
    public Banner2(JSONObject json) {
        id = json.optString("id");
        title = json.optString("title");
        imageUrl = json.optString("bannerUrl");
        link = json.optString("link");
        publishStart = json.optLong("publishStart");
        publishEnd = json.optLong("publishEnd");
        ratio = (float) json.optDouble("ratio", 0);
    }

    public String getLink() {
        return link;
    }

    /** Outside a given publish window (start before end, now between them) the entry is not shown. */
    public boolean isInPublishWindow() {
        if (publishStart == 0 || publishEnd == 0) {
            return true;
        }
        long now = System.currentTimeMillis() / 1000;
        return publishStart < publishEnd && publishStart <= now && now <= publishEnd;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /** The picture's width to height, 0 when not given (then it keeps its own). */
    public Float getRatio() {
        return ratio;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /** Opens the entry's link inside the app (its deep-link screens), telling where it came from. */
    public void open(Context context, String fromSource) {
        if (TextUtils.isEmpty(link)) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.setPackage(context.getPackageName());
        intent.putExtra("from_source", fromSource);
        context.startActivity(intent);
    }
}
