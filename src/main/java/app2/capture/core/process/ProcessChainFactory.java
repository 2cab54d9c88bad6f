/*
 * Builds the filter chain for a request from its crop params' type. It falls back to type 1 when
 * the request or its params are absent, and asks the object from ChainFactory to create the chain.
 */
package app2.capture.core.process;

import android.util.Log;

import app2.capture.core.ProcessRequest;
import app2.capture.core.process.chain.factory.ChainFactory;
import app.filter.image.BitmapFilter;

public class ProcessChainFactory {

    /**
     * When set, logs the type chosen for each request.
     */
    public static boolean debug;

    public static BitmapFilter createChain(ProcessRequest staticHandle) {
        if (staticHandle == null || staticHandle.getCropParams() == null) {
            return ChainFactory.createTask(1).createChain();
        }

        if (debug) Log.d("MARLO:", "createProcessChain: " + staticHandle.getCropParams().getType());

        return ChainFactory.createTask(staticHandle.getCropParams().getType()).createChain();
    }

}
