package app.common.base.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** Base screen: shows the layout that the subclass names. */
public abstract class BaseActivity extends AppCompatActivity {
    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }
}
