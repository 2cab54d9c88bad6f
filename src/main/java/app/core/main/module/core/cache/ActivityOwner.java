package app.core.main.module.core.cache;

import android.content.Context;

import cn.selvorix.R;

import app.usercenter.model.AdSwitch2;
import app.nativead.ui.AdConfigManager;
import app.core.main.module.ads.AdConfigProvider;
import ads.text.TextProcessor;
import app.ads.config.AdConfig;
import app.link.route.deeplink.EventLog;

public class ActivityOwner {

    public static void init(final Context context) {
        try {
            AdConfigManager.Builder builder = AdConfigManager.getInstance(context);
            builder.setAdSource(AdSource.INSTANCE);
            builder.setEventLog(new EventLog());
            builder.setAdConfig(new AdConfigProvider() {
                @Override
                public boolean isEnabled() {
                    return AdSwitch2.isEnabled();
                }

                @Override
                public TextProcessor getTextProcessor() {
                    return AdConfig.getInstance(context);
                }

                @Override
                public int getRawRes() {
                    return R.raw.i;
                }
            });
            builder.start();
        } catch (Exception e) {
        }
    }
}
