/*
 * Maps an ad kind to the activity class that should host it. It prefers a subclass found by the
 * alias collector, falls back to the base Inland activity, and reports each choice as an event
 * before returning it.
 */
package ad.core.cache.launch;

import androidx.annotation.NonNull;

import org.lorvaria.mediation.alias.AliasActivityCollector;
import org.inland.mediation.activity.InlandInterActivity;
import org.inland.mediation.activity.InlandNatActivity;
import org.inland.mediation.activity.InlandSplActivity;

import app.resources.TimeoutEventBuilder.ParamsBuilder;

import app.link.route.deeplink.StringDecoder;

public class ActivityProvider {

    @NonNull
    public static Class<?> getActivity(@NonNull AppContext type) {

        Class<?> activity;
        // Each case asks the collector for a subclass of the matching Inland activity and falls
        // back to the base class through or. For example, SPLASH yields the collected subclass of
        // InlandSplActivity when one exists, and InlandSplActivity itself otherwise.
        switch (type) {
            case SPLASH:
                activity = AliasActivityCollector.subClassOfInlandSplActivity().or(InlandSplActivity.class);
                break;
            case INTERSTITIAL:
                activity = AliasActivityCollector.subClassOfInlandInterActivity().or(InlandInterActivity.class);
                break;
            case NATIVE:
                activity = AliasActivityCollector.subClassOfInlandNatActivity().or(InlandNatActivity.class);
                break;
            default:
                // Any other kind fails at once with the decoded message followed by the type.
                throw new IllegalArgumentException(StringDecoder.decode("NARSOwIWBBkdGA0BeDYZCBxQIRQ1E0kwV0E=") + type);
        }
        // Every successful lookup builds and sends one report carrying the kind's typeName and the
        // chosen class name.
        ParamsBuilder builder = new ParamsBuilder();
        builder.setFooter(StringDecoder.decode("KR9VPiwNA1gm"));
        builder.setDescription(StringDecoder.decode("Bg9NFA4VA088GRg="));
        builder.setType(type.typeName);
        builder.setName(activity.getName());
        builder.build().send();
        return activity;
    }
}
