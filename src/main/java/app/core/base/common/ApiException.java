package app.core.base.common;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the settings screens. */
public class ApiException extends AppCompatActivity {
}
