package app.usercenter.base.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the account screens: shows the layout that the subclass names. */
public abstract class BaseActivity extends AppCompatActivity {
    public abstract int getLayoutResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
    }
}
