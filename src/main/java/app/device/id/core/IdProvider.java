/*
 * Strategy that DeviceIdManager calls to obtain a device ID string.
 */
package app.device.id.core;

import android.content.Context;

public interface IdProvider {

    String fetchId(Context context);
}
