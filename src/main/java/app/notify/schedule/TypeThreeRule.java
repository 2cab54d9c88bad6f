/*
 * Source type 3 variant of TypeOneRule: handle first requires checkNetworkInterval to pass, then
 * runs the parent pass unchanged. Its notifyInPeriod override posts a rule's notification when the
 * rule's trigger list holds 3, 4 or 5. It returns true only after a notification is posted.
 */
package app.notify.schedule;

import android.os.Handler;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import app.photo.notify.AppContext;
import app.photo.notify.GlobalRule;
import app.photo.notify.CountingInputStream;
import app.photo.notify.SecondaryRule;

public final class TypeThreeRule extends TypeOneRule {

    public final int type = 3;

    @Override
    public int getSourceType() {
        return this.type;
    }

    @Override
    public Unit handle(Handler h, AppContext appContext, int network) {
        // This runs before any null or limit test, so a failing interval skips everything, even
        // the refresh message for a disabled context.
        if (!this.checkNetworkInterval()) {
            return null;
        }

        return super.handle(h, appContext, network);
    }

    @Override
    public boolean notifyInPeriod(int network, Handler h, GlobalRule global, SecondaryRule rule, List<String> period) {
        Intrinsics.checkNotNullParameter(h, "h");
        Intrinsics.checkNotNullParameter(global, "global");
        Intrinsics.checkNotNullParameter(rule, "rule");
        Intrinsics.checkNotNullParameter(period, "period");
        if (getSourceType() == 1) {
            return false;
        }

        // 启动标示中含 3、4 或 5 时才发送
        List<Integer> triggers = rule.getTrigger();
        // A null trigger list matches nothing. Example: triggers [2, 5] fail the 3 and 4 tests and
        // match on 5.
        boolean matched;
        if (triggers != null && triggers.contains(3)) {
            matched = true;
        } else {
            triggers = rule.getTrigger();
            if (triggers != null && triggers.contains(4)) {
                matched = true;
            } else {
                triggers = rule.getTrigger();
                matched = triggers != null && triggers.contains(5);
            }
        }

        if (matched) {
            CountingInputStream built = this.buildNotify(global, rule);
            // No notification could be built, so this reports false just as an unmatched rule
            // does.
            if (built == null) {
                return false;
            }

            this.postNotifyText(built, rule.getLink(), rule.getPic());
            return true;
        } else {
            return false;
        }
    }

}
