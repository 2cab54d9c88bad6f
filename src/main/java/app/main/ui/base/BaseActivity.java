package app.main.ui.base;

import androidx.appcompat.app.AppCompatActivity;

/** A screen that hears when an action dialog (ActionDialogFragment) it shows is answered and closed. */
public abstract class BaseActivity extends AppCompatActivity {
    public void onDialogDismissed() {
    }
}
