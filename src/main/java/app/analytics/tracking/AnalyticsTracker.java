/*
 * Contract for a tracker that supplies a Context and an id, and accepts named events with optional
 * JSON data.
 */
package app.analytics.tracking;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/** Supplies the application context and receives analytics events. */
public interface AnalyticsTracker {

    Context getContext();

    @Deprecated
    String getId();

    void onEventV3(@NonNull String name, @Nullable JSONObject obj);

}
