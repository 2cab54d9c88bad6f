/*
 * Checks one SecondaryRule against the current network code and the GlobalRule limit, and posts
 * its notification when every check passes. The handler and context arguments are never read.
 * buildNotify must return non-null before postNotifyText runs, and every path returns null.
 */
package app.notify.schedule;

import android.os.Handler;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import app.photo.notify.AppContext;
import app.photo.notify.GlobalRule;
import app.photo.notify.CountingInputStream;
import app.photo.notify.schedule.AdEventCallback;
import app.photo.notify.SecondaryRule;

public final class SecondaryRuleHandler extends AdEventCallback<Unit> {

    public final GlobalRule global;

    public final SecondaryRule rule;

    public SecondaryRuleHandler(GlobalRule global, SecondaryRule rule) {
        Intrinsics.checkNotNullParameter(global, "global");
        Intrinsics.checkNotNullParameter(rule, "rule");
        this.global = global;
        this.rule = rule;
    }

    @Override
    public Unit handle(Handler h, AppContext appContext, int network) {
        if (rule.getType() != 1) {
            return null;
        }

        // 规则限定了网络类型时，当前网络须在其中
        List<Integer> networks = rule.getNetwork();
        if (Intrinsics.areEqual(networks != null ? !networks.isEmpty() : null, true) && !rule.getNetwork().contains(network)) {
            return null;
        }

        // 网络类型列表为空时，仅在 network 为 -1 时继续
        networks = rule.getNetwork();
        // A null list skips both network checks, so it accepts any code; only an empty list
        // demands -1. For example, network 2 with [] returns here.
        if (Intrinsics.areEqual(networks != null ? networks.isEmpty() : null, true) && network != -1) {
            return null;
        }

        int topSetting = this.getTime();
        // Example: a top limit of 5 with getTime 5 stops here, while a limit of 6 goes on.
        if (global.getTopLimit() <= topSetting) {
            return null;
        }

        CountingInputStream built = this.buildNotify(global, rule);
        if (built == null) {
            return null;
        }

        this.postNotifyText(built, rule.getLink(), rule.getPic());
        return null;
    }
}
