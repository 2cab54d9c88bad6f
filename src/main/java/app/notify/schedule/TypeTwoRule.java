/*
 * Runs the same pass as TypeOneRule but for source type 2. Once the null, enable and limit checks
 * pass, it calls scheduleRefresh before the combined picture and operate rules go to dispatch.
 */
package app.notify.schedule;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import app.photo.notify.AppContext;
import app.photo.notify.GlobalRule;
import app.photo.notify.schedule.AdEventCallback;
import app.photo.notify.SecondaryRule;

public final class TypeTwoRule extends AdEventCallback<Unit> {

    public final int type = 2;

    @Override
    public int getSourceType() {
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
                // When disabled, only the refresh message is sent and no rule is dispatched.
                if (!appContext.getEnable()) {
                    sendRefreshMessage(h);
                   return null;
                }

                // Example: a limit of 3 with getTime 3 returns before scheduleRefresh, so no
                // refresh is scheduled.
                int topSetting = this.getTime();
                if (global.getTopLimit() <= topSetting) {
                   return null;
                }

                this.scheduleRefresh(h, global);
                // Picture rules precede operate rules, and null lists add nothing.
                List<SecondaryRule> list = new ArrayList<>();
                List<SecondaryRule> rules = appContext.getPicture();
                if (rules != null) {
                    list.addAll(rules);
                }

                List<SecondaryRule> extRules = appContext.getOperate();
                if (extRules != null) {
                    list.addAll(extRules);
                }

                this.dispatch(network, h, global, list);
                return null;
            }
        }
    }

}
