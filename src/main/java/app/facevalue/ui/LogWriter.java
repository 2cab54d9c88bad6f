/*
 * Builds page requests and sends show, click, failure and cancel events for the task that the
 * ProgressCallback base class holds. Every method reads that task through getTask and accepts a
 * null task, replacing its fields with an empty string or null. Requests combine the page's
 * category, index and age mode with the task value and the limit from getLimit. The four report
 * methods make the same sendEvent call, with the task's id, value and style label in fixed
 * positions.
 */
package app.facevalue.ui;

import app.stats.events.StatEventsKt;
import app.link.route.deeplink.StringDecoder;
import app.ads.loader.Animation2;
import app.ads.loader.StyleConfig;
import app.ads.loader.FusionPlayConfig;
import app.ads.loader.ApiClient;
import app.ads.loader.CategoryPagerAdapter;
import app.net.api.ApiException;

public final class LogWriter extends ProgressCallback {
    @Override
    public int getLimit() {
        // The limit comes from StyleConfig, looked up with a decoded key, so it changes with that
        // configuration and not with the page.
        return StyleConfig.INSTANCE.getStyleLabelRes(StringDecoder.decode(""));
    }

    @Override
    public int getRetryDelay() {
        return FusionPlayConfig.getDelay();
    }

    @Override
    public String buildRequest(CategoryPagerAdapter page) throws ApiException {
        // A missing task or task value becomes an empty string, so the request always gets a
        // non-null value. The page index is passed as text.
        String category = page.getCategory();
        int l = getLimit();
        LambdaBase t = getTask();
        String value = t == null ? null : t.getValue();
        if (value == null) {
            value = "";
        }
        String index = String.valueOf(page.getIndex());
        // The page's age mode chooses between the two decoded strings in the last argument.
        return ApiClient.INSTANCE.request(category, StringDecoder.decode(""), StringDecoder.decode(""), l, value, index, "", page.isAgeMode() ? StringDecoder.decode("") : StringDecoder.decode(""));
    }

    @Override
    public void reportShow() {
        // Each field comes from its own getTask call with its own null check, so a null task gives
        // a null id, value and style key without throwing.
        LambdaBase task = getTask();
        String id = task == null ? null : task.getId();
        LambdaBase task1 = getTask();
        String styleLabel = StyleConfig.INSTANCE.getStyleLabel(task1 == null ? null : task1.getStyleKey());
        LambdaBase task2 = getTask();
        StatEventsKt.sendEvent(StringDecoder.decode(""), null, StringDecoder.decode(""), task2 != null ? task2.getValue() : null, null, null, null, null, id, null, styleLabel, null, null, null, null, null, null, 129778, null);
    }

    @Override
    public void reportClick() {
        // Builds the same event as reportShow, from the same task fields.
        LambdaBase task = getTask();
        String id = task == null ? null : task.getId();
        LambdaBase task1 = getTask();
        String styleLabel = StyleConfig.INSTANCE.getStyleLabel(task1 == null ? null : task1.getStyleKey());
        LambdaBase task2 = getTask();
        StatEventsKt.sendEvent(StringDecoder.decode(""), null, StringDecoder.decode(""), task2 != null ? task2.getValue() : null, null, null, null, null, id, null, styleLabel, null, null, null, null, null, null, 129778, null);
    }

    @Override
    public void reportFailure() {
        // Sends the same event shape as the other report methods and also accepts a null task.
        LambdaBase task = getTask();
        String id = task == null ? null : task.getId();
        LambdaBase task1 = getTask();
        String styleLabel = StyleConfig.INSTANCE.getStyleLabel(task1 == null ? null : task1.getStyleKey());
        LambdaBase task2 = getTask();
        StatEventsKt.sendEvent(StringDecoder.decode(""), null, StringDecoder.decode(""), task2 != null ? task2.getValue() : null, null, null, null, null, id, null, styleLabel, null, null, null, null, null, null, 129778, null);
    }

    @Override
    public void cancel() {
        // Sends an event only, using the same task fields as the other report methods.
        LambdaBase task = getTask();
        String id = task == null ? null : task.getId();
        LambdaBase task1 = getTask();
        String styleLabel = StyleConfig.INSTANCE.getStyleLabel(task1 == null ? null : task1.getStyleKey());
        LambdaBase task2 = getTask();
        StatEventsKt.sendEvent(StringDecoder.decode(""), null, StringDecoder.decode(""), task2 != null ? task2.getValue() : null, null, null, null, null, id, null, styleLabel, null, null, null, null, null, null, 129778, null);
    }

    @Override
    public String getTransferDesc() {
        // Returns an empty string when decoding gives null, so callers never receive null.
        String str = app.media.util.StringDecoder.decode(Animation2.transfer_desc_age);
        return str == null ? "" : str;
    }
}
