package app.promotion;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/** One entry of a promotion or play list: a title and a picture that open a link. */
public class Banner2 {
    public String id;
    public String title;
    public String imageUrl;
    public String link;
    public int itemType;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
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
