package sugar;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.selvorix.R;

/** Policy text page (extra_type) opened from the settings and the contract_us_setting_page route. */
public class PolicyTextActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shell_titled_page);
        ((TextView) findViewById(R.id.tv_page_title)).setText(R.string.settings_policy);
    }
}
