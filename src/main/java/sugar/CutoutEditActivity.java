package sugar;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.selvorix.R;

/** The cutout editor screen of the cut_edit route; the cutout editor's panels attach to it. */
public class CutoutEditActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shell_titled_page);
        ((TextView) findViewById(R.id.tv_page_title)).setText(R.string.a6b);
    }
}
