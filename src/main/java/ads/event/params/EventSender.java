package ads.event.params;

import ads.mediation.core.stats.AdEvent;
import app.resources.TimeoutEventBuilder;

/** Reports a download ad's app event on the ad SDK's event channel: the event, the unit and the ad's source. */
public final class EventSender {
    private EventSender() {
    }

    public static void send(AdEvent event) {
        if (event == null || event.type == null) {
            return;
        }
        TimeoutEventBuilder.ParamsBuilder builder = new TimeoutEventBuilder.ParamsBuilder();
        builder.setName(event.type.name());
        builder.setAdUnitId(event.unitId);
        if (event.request != null) {
            builder.setAdSource(event.request.adSourceId);
        }
        builder.build().send();
    }
}
