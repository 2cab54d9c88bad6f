package app.sync;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.flatbuffers.FlatBufferBuilder;

import java.io.IOException;
import java.util.List;

import org.bun.mittmdid.help.MiitHelper;
import org.json.JSONObject;

import app.analytics3.AppUtils;
import app.analytics.permission.DeviceIdentity;
import app.analytics.permission.OaidSettings;
import app.analytics.permission.PackageUtils;
import app.cache.IdSource;
import app.cache.base.CloudSyncManager;
import app.cache.base.ThrottledLoader;
import app.net.prefs.DeviceInfoUtils;

public final class DeviceInfoPayload extends SessionBuilder {

    public String moduleName = "";

    public DeviceInfoPayload(Context context, ThrottledLoader endpoint, ThrottledLoader.Request2 dimenProvider) {
        super(context, "BFU", endpoint);
    }

    public static int createAssets(FlatBufferBuilder assetsBuilder) {
        IdSource bidResult = CloudSyncManager.getLoader();
        List<String> ids = bidResult != null ? bidResult.getIds() : null;
        final Iterable<FileRecord> records = ProgressCallback.getCallbacks();

        if (ids == null || ids.isEmpty()) {
            return 0;
        }

        int[] ints = new int[ids.size()];
        for (int i = 0, size = ids.size(); i < size; i++) {
            String id = ids.get(i);
            String descri = "";
            if (records != null) {
                FileRecord assets = null;
                for (FileRecord item : records) {
                    if (StoreRegistry.capture.CaptureMode.EqualityUtils.areEqual(item.key, id)) {
                        assets = item;
                        break;
                    }
                }
                if (assets != null) {
                    descri = assets.description;
                }
            }
            int sId = assetsBuilder.createString(id);
            int sValue = assetsBuilder.createString(descri);
            ints[i] = PairBuilder.createPair(assetsBuilder, sId, sValue);
        }
        return DeviceInfoBuilder.createAssetsVector(assetsBuilder, ints);
    }

    public int createTagsOffset(FlatBufferBuilder tagsBuilder) throws IOException {
        int size = 1;
        int[] ints = new int[size];
        for (int i = 0; i < size; i++) {
            ModuleInfo headers = ProgressCallback.getModuleInfo();
            String sModuleName = headers != null ? headers.name : null;
            if (sModuleName != null) {
                moduleName = sModuleName;
            }
            if (TextUtils.isEmpty(moduleName)) {
                return 0;
            }

            int sValue = tagsBuilder.createString(moduleName);
            ints[i] = CountFieldBuilder.addValue(tagsBuilder, sValue);
        }
        return GuideDialog2.createNamesVector(tagsBuilder, ints);
    }

    @Override
    public byte[] toBytes() throws IOException {
        FlatBufferBuilder builder = new FlatBufferBuilder();
        int appIds = createAppIds(builder);
        int[] ints = createTagOffsets(builder);
        int tags = ints != null ? DeviceInfoBuilder.createTagsVector(builder, ints) : 0;
        int[] offsets = createAssetOffsets(builder);
        int assets = offsets != null ? DeviceInfoBuilder.createOffsetsVector(builder, offsets) : 0;

        JSONObject jo = new JSONObject();
        SessionBuilder.putExtras(jo);

        int vat = ConfigStore.getConfigInt(getContext(), "bfdc");
        int bfdc = createAssets(builder);

        int s = builder.createString(Build.BRAND);
        int s1 = builder.createString(Build.MANUFACTURER);
        int s2 = builder.createString(Build.MODEL);
        int s3 = builder.createString(DeviceIdentity.getOaid());
        int s4 = builder.createString(jo.toString());
        int s5 = builder.createString(OaidSettings.isOaidEnabled() ? MiitHelper.getOAID() : "");

        int offset = DeviceInfoBuilder.createPayload(builder,
                appIds,
                System.currentTimeMillis(),
                SessionBuilder.getSessionKey(),
                createSessionId(builder),
                createNetworkInfo(builder),
                createLocaleInfo(builder),
                createDisplayInfo(builder),
                AppUtils.getAppId(),
                createStatusInfo(builder),
                PackageUtils.getFirstInstallTime(getContext()),
                PackageUtils.getCachedLastUpdateTime(getContext()),
                tags,
                assets,
                createSdkInfo(builder),
                bfdc, vat, Build.VERSION.SDK_INT,
                createUserInfo(builder),
                createDeviceInfo(builder),
                createNetInfo(builder),
                createCarrierInfo(builder),
                s, s1, s2, s3, s4, createTagsOffset(builder), s5);
        builder.finish(offset);
        return DeviceInfoUtils.finish(builder);
    }
}
