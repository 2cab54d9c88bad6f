/*
 * Builds the FlatBuffers request of type 7 tagged AC. It gathers the app version, install and
 * update times, tag ids, network type and device build fields into one table, then returns the
 * finished buffer as bytes.
 */
package sync;

import android.content.Context;
import android.os.Build;

import app.analytics3.AppUtils;
import app.netinfo.NetworkUtils;
import app.analytics.permission.PackageUtils;
import app.cache.base.ThrottledLoader;
import app.net.prefs.DeviceInfoUtils;

import com.google.flatbuffers.FlatBufferBuilder;

import java.io.IOException;

public final class AuthCacheRequest extends BaseFlatRequest {

	public AuthCacheRequest(Context context, ThrottledLoader loader) {
		super(context, "AC", loader);
	}

	@Override
	public final byte getRequestType() {
		return 7;
	}

	@Override
	public final byte[] serialize() throws IOException {
		FlatBufferBuilder builder = new FlatBufferBuilder();
		// Every string, vector and sub-object is created before DeviceInfoTable.create, because
		// FlatBuffers cannot build an object while a table is being built. The create calls inside
		// the argument list also run before it, in left-to-right order.
		int requestId = start(builder);
		short version = getVersion();
		int header = createHeader(builder);
		int applicationInfo = createAppInfo(builder);
		int packageCode = AppUtils.getVersionCode();
		int extraInfo = end(builder);
		long firstInstallTime = PackageUtils.getFirstInstallTime(getContext());
		long lastUpdateTime = PackageUtils.getCachedLastUpdateTime(getContext());
		int[] tags = createTagIds(builder);
		// When the tag array is null, the offset is 0, which stands for no vector.
		int tagsIndex = tags != null ? GuideDialog2.createVector(builder, tags) : 0;
		byte networkType = NetworkUtils.getNetworkType(getContext());
		int brandIndex = builder.createString(Build.BRAND);
		int manufacturerIndex = builder.createString(Build.MANUFACTURER);
		int modelIndex = builder.createString(Build.MODEL);
		int deviceIndex = builder.createString("");
		int deviceInfoIndex = DeviceInfoTable.create(builder, requestId, System.currentTimeMillis(), version, createType(builder), header, applicationInfo, packageCode, extraInfo, firstInstallTime, lastUpdateTime, tagsIndex, createNetworkInfo(builder), Build.VERSION.SDK_INT, networkType, createAuthInfo(builder), createExtras(builder), brandIndex, manufacturerIndex, modelIndex, deviceIndex);
		// finish marks the table as the buffer root, and it must run before the bytes are taken.
		builder.finish(deviceInfoIndex);
		return DeviceInfoUtils.toBytes(builder);
	}
}
