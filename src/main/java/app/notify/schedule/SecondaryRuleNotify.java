package app.notify.schedule;

import android.os.Handler;

import com.bramerel.app.notify.rule.AppConfig;
import com.bramerel.app.notify.rule.AppContext;

public final class SecondaryRuleNotify extends AppConfigHandler {

    @Override
    public AppConfig handle(Handler h, AppContext context, int networkType) {
       return super.handle(h, context, networkType);
    }
}
