package app.core.base.paging.ui.support;

import androidx.appcompat.app.AppCompatActivity;

/** Root of the paging activities: the AppCompat host that app.paging.BaseActivity builds on. */
public abstract class RootActivity extends AppCompatActivity {
}
