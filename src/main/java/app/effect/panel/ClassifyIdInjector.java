/*
 * Request callback for the category request in AdContainer.loadMap. It writes the captured type's
 * classify id from AdContainer.idOf into the JSON object that HttpApi.get passes in, along with
 * "startFrom" 0 and "num" -1. A JSONException from put is rethrown unchecked.
 */
package app.effect.panel;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import org.json.JSONObject;

public final class ClassifyIdInjector extends Lambda<Unit> implements Function1<JSONObject, Unit> {

    public final ResourceType val$type;

    public ClassifyIdInjector(ResourceType type) {
        super(1);
        val$type = type;
    }

    @Override
    public Unit invoke(JSONObject json) {
        apply(json);
        return Unit.INSTANCE;
    }

    public final void apply(JSONObject json) {
        try {
            String typeId = AdContainer.resourceIdOf(AdContainer.INSTANCE, val$type);
            json.put("classifyId", typeId);
            json.put("startFrom", 0);
            json.put("num", -1);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions (e.g. JSONException) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
