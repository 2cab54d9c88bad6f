package sugar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import app.picker.result.ShareIntentHelper;

/**
 * The share screen a page opens for a picture (the camera review page's share): it hands the image
 * to the system's share picker and closes. ShareBuilder collects what the page passes.
 */
public class ShareDialogActivity extends Activity {
    public static final String EXTRA_SOURCE = "share_source";
    public static final String EXTRA_IMAGE_PATH = "share_image_path";
    public static final String EXTRA_TITLE = "share_title";

    public static final class ShareBuilder {
        public final String source;
        public int type;
        public int from;
        public boolean showDialog = true;
        public int mode;
        public String title;
        public int style;
        public Object statistic;
        public String imagePath;

        private ShareBuilder(String source) {
            this.source = source;
        }

        public static ShareBuilder create(String source) {
            return new ShareBuilder(source);
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setSource(int from) {
            this.from = from;
        }

        public void setShowDialog(boolean showDialog) {
            this.showDialog = showDialog;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public void setStatistic(Object statistic) {
            this.statistic = statistic;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void startActivity(Context context) {
            if (context == null || TextUtils.isEmpty(imagePath)) {
                return;
            }
            Intent intent = new Intent(context, ShareDialogActivity.class)
                    .putExtra(EXTRA_SOURCE, source)
                    .putExtra(EXTRA_IMAGE_PATH, imagePath)
                    .putExtra(EXTRA_TITLE, title)
                    .putExtra("share_type", type)
                    .putExtra("share_from", from)
                    .putExtra("share_show_dialog", showDialog)
                    .putExtra("share_mode", mode)
                    .putExtra("share_style", style);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String imagePath = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
        if (imagePath != null && new File(imagePath).exists()) {
            ShareIntentHelper.shareToTarget(this, null, getIntent().getStringExtra(EXTRA_TITLE), null,
                    new ArrayList<>(Collections.singletonList(imagePath)), false);
        }
        finish();
    }
}
