package app.net.request;

import android.content.Context;

/** The request whose device record DeviceInfoUtils.serialize writes. */
public interface RequestInfo {
    Context getContext();
}
