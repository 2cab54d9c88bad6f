package sugar;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

import app.paging.BaseActivity;

/**
 * The complete page a saved picture opens when the saved page is switched off
 * (RemoteConfig.isSavedPageEnabled): it shows the picture ShareLauncher hands it under "image_path".
 */
public final class CompletePageActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return cn.selvorix.R.layout.snapedit_complete_page;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String imagePath = getIntent().getStringExtra("image_path");
        ImageView image = findViewById(cn.selvorix.R.id.snapedit_complete_image);
        if (imagePath != null && image != null) {
            Glide.with(this).load(new File(imagePath)).into(image);
        }
    }
}
