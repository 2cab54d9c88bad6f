/*
 * Builds JSON request bodies, returned as strings, for three list queries. Each adds a "base_info"
 * object filled by Builder. The top and classify queries also add a version range for certain
 * first-level ids. The shared instance holds no state, so it can be reused freely.
 */
package app.api.cache;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

import app.core.Builder;

public final class RequestJsonBuilder {
	public static final RequestJsonBuilder instance = new RequestJsonBuilder();

	/**
	 * Null ids are left out. Every body gets the current time and protoVersion 3.
	 */
	public final String buildRootRequest(Integer rootId, Integer classIdOne, Integer classIdTwo) throws JSONException {
		JSONObject requestJson = new JSONObject();
		if (rootId != null) {
			requestJson.put("rootId", rootId.intValue());
		}
		if (classIdOne != null) {
			requestJson.put("oneClassifyId", classIdOne.intValue());
		}
		if (classIdTwo != null) {
			requestJson.put("twoClassifyId", classIdTwo.intValue());
		}
		requestJson.put("time", System.currentTimeMillis());
		JSONObject baseInfo = new JSONObject();
		Builder.getInstance().fillBaseInfo(baseInfo);
		requestJson.put("base_info", baseInfo);
		requestJson.put("protoVersion", 3);
		String result = requestJson.toString();
		Intrinsics.checkNotNullExpressionValue(result, "requestJson.toString()");
		return result;
	}

	public final String buildTopRequest(Integer classIdOne, Integer classIdTwo, Integer page, Integer pageSize, Integer topLimit) throws JSONException {
		JSONObject requestJson = new JSONObject();
		// Here null ids are sent as -1. Null page, pageSize or topLimit values are left out,
		// because org.json removes a key when it is put with a null value.
		requestJson.put("oneClassifyId", classIdOne == null ? -1 : classIdOne.intValue());
		requestJson.put("twoClassifyId", classIdTwo == null ? -1 : classIdTwo.intValue());
		requestJson.put("currentPage", page);
		requestJson.put("pageSize", pageSize);
		requestJson.put("topSize", topLimit);
		if (classIdOne != null) {
			addVersionRange(classIdOne.intValue(), requestJson);
		}
		JSONObject baseInfo = new JSONObject();
		Builder.getInstance().fillBaseInfo(baseInfo);
		requestJson.put("base_info", baseInfo);
		String result = requestJson.toString();
		Intrinsics.checkNotNullExpressionValue(result, "requestJson.toString()");
		return result;
	}

	public final String buildClassifyRequest(Integer classIdOne, Integer classIdTwo, Integer classIdThree, Integer page, Integer pageSize) throws JSONException {
		JSONObject requestJson = new JSONObject();
		// Unlike the top query, a null id here leaves its key out rather than sending -1.
		requestJson.put("oneClassifyId", classIdOne);
		requestJson.put("twoClassifyId", classIdTwo);
		requestJson.put("threeClassifyId", classIdThree);
		requestJson.put("currentPage", page);
		requestJson.put("pageSize", pageSize);
		if (classIdOne != null) {
			addVersionRange(classIdOne.intValue(), requestJson);
		}
		JSONObject baseInfo = new JSONObject();
		Builder.getInstance().fillBaseInfo(baseInfo);
		requestJson.put("base_info", baseInfo);
		String result = requestJson.toString();
		Intrinsics.checkNotNullExpressionValue(result, "requestJson.toString()");
		return result;
	}

	/**
	 * Example: 900000 gets versionStart 0 and versionEnd 1, while 700000 leaves the object
	 * unchanged.
	 */
	public final void addVersionRange(int classIdOne, JSONObject requestJson) {
		try {
			switch (classIdOne) {
				case 800000:
				case 900000:
				case 1000000:
				case 1100000:
				case 1200000:
					requestJson.put("versionStart", 0);
					requestJson.put("versionEnd", 1);
					break;
				default:
					break;
			}
		} catch (Throwable th) {
			// A JSONException from put is rethrown unchecked, so this method declares no throws
			// clause.
			throw sneakyThrow(th);
		}
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
