/*
 * Parses a flat response. When its status is 0, it looks for an auth_flag entry, stores it as 1 or
 * 0 in both authFlag and CacheStore, may refresh the device identity, and resets CloudSyncManager.
 * parse returns 0 for status 0 and -1 otherwise.
 */
package sync;

import android.content.Context;

import app.analytics3.AppUtils;
import app.cache.CacheStore;
import app.analytics.permission.DeviceIdentity;
import app.cloud.core.SyncLoader;
import app.cache.base.CloudSyncManager;
import app.network.BaseParser;

import stream.BinaryReader;

import java.nio.ByteBuffer;

public final class AuthFlagHandler extends BaseParser {
    /**
     * Stays -1 until an auth_flag entry is parsed.
     */
    public int authFlag;
    
    public AuthFlagHandler(Context context) {
        super(context);
        this.authFlag = -1;
    }
    
    @Override
    public final void readFrom(BinaryReader reader)  {
        try {
            // Discards one short; any failure is rethrown unchanged.
            reader.readShort();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    
    @Override
    public final Object parse(ByteBuffer data) {

        PrivacyDialogFragment description = PrivacyDialogFragment.getRootAs(data);

        description.begin();
        short status = description.getStatus();
        description.seek();
        int scount = description.getCount();

        // A nonzero status skips the scan and leaves authFlag as it was.
        if (status == 0) {
            for(int i=0;i < scount; i++  ){
                BitmapProcessor item = description.getItem(i);
                String itemKey = item.getKey();
                if("auth_flag".equals(itemKey)) {
                    String authFlagString = item.getValue();
                    // Only the exact string 1 sets the flag; any other text, or null, clears it.
                    if("1".equals(authFlagString)) {
                        authFlag = 1;
                        CacheStore.setAuthFlag(true);
                    } else {
                        authFlag = 0;
                        CacheStore.setAuthFlag(false);
                    }

                    SyncLoader loader = CloudSyncManager.getLoader();
                    SyncLoader.Request2 request2 = loader != null ? loader.getRequest() : null;
                    // The identity is refreshed only when the loader's request is ACTIVE and
                    // AppUtils.isEnabled holds; a missing loader counts as not ACTIVE.
                    if(request2 == SyncLoader.Request2.ACTIVE) {
                        if(AppUtils.isEnabled()) {
                            DeviceIdentity.refreshIdentity(AppUtils.getContext());
                        }
                    }

                    CloudSyncManager.reset();

                    // Only the first auth_flag entry is applied.
                    break;
                }
            }

            // Returns 0 even when no auth_flag entry was found.
            return 0;

        } else {
            return -1;
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
