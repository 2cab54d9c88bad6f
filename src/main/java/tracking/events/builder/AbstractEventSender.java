/*
 * Turns an event name plus trigger and action values into a Bundle of strings under three decoded
 * keys. It passes that Bundle to Builder.send with the fixed code 67248245 and category 0. The
 * boolean and int variants only convert their values to strings and funnel into
 * sendWithStringCodes; sendDefault builds the same Bundle itself from a fresh instance.
 */
package tracking.events.builder;

import android.annotation.SuppressLint;
import android.os.Bundle;

import app.link.route.deeplink.StringDecoder;
import tracking.events.core.api.base.Builder;

@SuppressLint({"LongLogTag"})
public abstract class AbstractEventSender extends Builder {

    /**
     * Create an analytic event object with the given mode.
     *
     * @param eventToken the event token.
     * @param mode       should the event be sent in legacy or standard mode.
     * @param dedupe     should the event be deduplicated or not
     */
    public AbstractEventSender(String eventToken, int mode, boolean dedupe, boolean persist) {
        super(eventToken, mode, dedupe, persist);
    }

    public final void sendWithStringCodes(String event, String trigger, String action, Bundle customParams) {
        // A null bundle is replaced with a new one, but a bundle passed in is written to directly,
        // so the caller's instance gains the three entries.
        if (customParams == null) {
            customParams = new Bundle();
        }

        customParams.putString(StringDecoder.decode(""), event);
        customParams.putString(StringDecoder.decode(""), trigger);
        customParams.putString(StringDecoder.decode(""), action);

        send(67248245, customParams, 0, StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public final void sendWithBooleans(String event, boolean trigger, boolean action, Bundle customParams) {
        // Booleans become 1 or 0, so sendFlags("x", true, false) ends up sending trigger "1" and
        // action "0".
        int triggerFlag = 0;
        if (trigger) {
            triggerFlag = 1;
        }

        int actionFlag = 0;
        if (action) {
            actionFlag = 1;
        }
        sendWithIntCodes(event, triggerFlag, actionFlag, customParams == null ? new Bundle() : customParams);
    }

    public final void sendWithIntCodes(String event, int trigger, int action, Bundle customParams) {
        String triggerString = String.valueOf(trigger);
        String actionString = String.valueOf(action);
        sendWithStringCodes(event, triggerString, actionString, customParams);
    }

    public void sendDefault(String event, String trigger, String action) {

        // Putting the parameters into the temp parameters.
        Bundle tempParameters = new Bundle();
        // Unlike sendWithStringCodes, this never takes caller parameters, so only these three
        // entries are sent.
        tempParameters.putString(StringDecoder.decode(""), event);
        tempParameters.putString(StringDecoder.decode(""), trigger);
        tempParameters.putString(StringDecoder.decode(""), action);

        send(67248245, tempParameters, 0, StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public void sendFlags(String event, boolean trigger, boolean action) {
        sendWithBooleans(event, trigger, action, null);
    }

    // Ints go straight to strings; for example, trigger 3 becomes "3".
    public void sendDefaultInts(String event, int trigger, int action) {
        sendDefault(event, String.valueOf(trigger), String.valueOf(action));
    }


}
