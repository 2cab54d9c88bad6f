package sugar;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.selvorix.R;

/** The local-mode page of the settings (RemoteConfig.isLocalMode). */
public class MineActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shell_titled_page);
        ((TextView) findViewById(R.id.tv_page_title)).setText(R.string.settings_mine);
    }
}
