/*
 * Plans the day's handler messages from an AppConfig. handle clears the handler's queue and checks
 * that the rule is enabled and the daily limit not reached. It then posts one delayed message per
 * future rule time, a midnight DailyTask message and a refresh. scheduleRules filters rules
 * through canNotify, and scheduleRule turns each time string into a delay. Because handle empties
 * the queue first, each run replaces what earlier runs posted instead of adding to it.
 */
package app.notify.schedule;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import kotlin.Pair;

import app.main.core.nativead.ui.config.CalendarUtils;
import app.photo.notify.AppConfig;
import app.photo.notify.GlobalRule;
import app.photo.notify.AppContext;
import app.photo.notify.schedule.AdEventCallback;
import app.photo.notify.SecondaryRule;

public class TaskScheduler extends AdEventCallback<AppConfig> {

    /**
     * Final and set to -1, so getTaskId always returns -1 unless a subclass overrides it.
     */
    public final int taskId = -1;

    public final void scheduleRule(Handler handler, GlobalRule globalRule, SecondaryRule r) {
        List<String> t_list = r.getTime();
        if (t_list == null) return;
        for (String t : t_list) {
            Pair<Integer, Integer> hr_min = parseTime(t);
            // -999 marks a time that could not be parsed
            if (hr_min.getFirst() <= -999 || hr_min.getSecond() <= -999) continue;
            long next_time = CalendarUtils.timeOf(hr_min.getFirst(), hr_min.getSecond(), 0);
            // Times already past are dropped rather than sent at once; the delay is the gap
            // between timeOf's millisecond value and now.
            if (next_time < System.currentTimeMillis()) continue;
            Message message = handler.obtainMessage();
            message.what = 1001;
            message.obj = new SecondaryRuleHandler(globalRule, r);
            handler.sendMessageDelayed(message, next_time - System.currentTimeMillis());
        }
    }

    public int getTaskId() {
        return taskId;
    }

    public final void scheduleRules(
            Handler handler,
            GlobalRule globalRule,
            List<SecondaryRule> rules) {

        for (SecondaryRule r : rules) {
            if (!canNotify(globalRule, r)) continue;
            scheduleRule(handler, globalRule, r);
        }
    }

    @Override
    public AppConfig handle(Handler handler, AppContext navigator, int taskId) {
        try {
            checkNewDay();
            if (handler == null) return null;
            // Removes all pending messages so a repeated run cannot post duplicates; any early
            // return below leaves the handler empty.
            handler.removeCallbacksAndMessages(null);
            AppConfig data2 = new AppConfig();
            AppContext r = data2.getRule();
            if (r == null) return null;
            if (!r.getEnable()) {
                sendRefreshMessage(handler);
                return null;
            }
            GlobalRule globalRule = r.getGlobal();
            if (globalRule == null) return null;
            resetPrefs();
            int current_time = getTime();
            // With a top limit of 3 and getTime returning 3, nothing is scheduled and null is
            // returned.
            if (globalRule.getTopLimit() <= current_time) return null;
            scheduleDailyTask(handler);
            List<SecondaryRule> rules = r.getOperate();
            if (rules != null) scheduleRules(handler, globalRule, rules);
            scheduleRefresh(handler, globalRule);
            return data2;
        } catch (Exception e) {
            return null;
        }
    }

    public final void scheduleDailyTask(Handler handler) {
        // Hour 24, minute 0 goes to timeOf, and the delay runs from now until that value.
        long d1 = CalendarUtils.timeOf(24, 0, 0);
        Message message = handler.obtainMessage();
        message.what = 1003;
        message.obj = new DailyTask();
        handler.sendMessageDelayed(message, d1 - System.currentTimeMillis());
    }
}
