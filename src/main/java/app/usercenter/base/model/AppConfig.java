package app.usercenter.base.model;

import android.app.Activity;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

/** Sign-in state of the account screens and the agreement line they show. */
public final class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();
    /** 1 once a user has signed in. */
    public int state;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public void setState(int state) {
        this.state = state;
    }

    /** Lets the links of the agreement line open. */
    public void bindAgreement(Activity activity, TextView agreeText) {
        agreeText.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
