package app.notify.schedule;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import com.bramerel.app.notify.rule.AppContext;
import app.photo.notify.GlobalRule;
import app.photo.notify.SecondaryRule;

public class TypeOneRule extends NewPhotoNotifier<Unit> {

    public final int type = 1;

    @Override
    public int getType() {
        return this.type;
    }

    @Override
    public Unit handle(Handler h, AppContext appContext, int network) {
        if (h == null) {
            return null;
        } else if (appContext == null) {
            return null;
        } else {
            GlobalRule global = appContext.getGlobal();
            if (global == null) {
                return null;
            } else {
                if (!appContext.isEnabled()) {
                    sendRefreshMessage(h);
                    return null;
                }

                int topSetting = this.getTime();
                if (global.getTopLimit() <= topSetting) {
                    return null;
                }

                List<SecondaryRule> list = new ArrayList<>();
                List<SecondaryRule> rules = appContext.getRules();
                if (rules != null) {
                    list.addAll(rules);
                }

                List<SecondaryRule> extRules = appContext.getExtraRules();
                if (extRules != null) {
                    list.addAll(extRules);
                }

                this.dispatch(network, h, global, list);
                return null;
            }
        }
    }

}
