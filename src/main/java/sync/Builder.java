package sync;

import android.content.Context;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.cache.base.ThrottledLoader;
import app.network.BaseParser;
import app.sync.CacheItem;
import app.sync.CacheStore;
import app.sync.ConfirmDialog;
import app.sync.Experiment;
import app.sync.ExperimentCenter;
import app.sync.BitmapProcessor;
import app.sync.FlatRecordTable;

/**
 * Reads the answer to a config request (UploadTask): a status and the modules, each a name and its
 * settings, and the running A/B experiments. The settings of each module in the answer replace those
 * stored for it, and the experiments go to ExperimentCenter; true when the status is 0.
 */
public final class Builder extends BaseParser<Boolean> {
    public final ThrottledLoader.Request2 request;

    public Builder(Context context, ThrottledLoader.Request2 request) {
        super(context);
        this.request = request;
    }

    @Override
    public Boolean decode(ByteBuffer buf) {
        ModuleList root = ModuleList.getRoot(buf);
        if (root.getStatus() != 0) {
            return false;
        }
        List<CacheItem> items = new ArrayList<>();
        for (int i = 0, n = root.getModuleCount(); i < n; i++) {
            FlatRecordTable module = root.getModule(i);
            for (int j = 0, m = module.getLength(); j < m; j++) {
                BitmapProcessor record = module.get(j);
                if (record.getKey() != null) {
                    items.add(new CacheItem(module.getName(), record.getKey(), record.getValue()));
                }
            }
        }
        CacheStore.replaceAssets(items);
        ArrayList<Experiment> experiments = new ArrayList<>();
        for (int i = 0, n = root.getExperimentCount(); i < n; i++) {
            ConfirmDialog e = root.getExperiment(i);
            HashSet<String> tags = new HashSet<>();
            for (int j = 0, m = e.getItemsLength(); j < m; j++) {
                tags.add(e.getItem(j));
            }
            experiments.add(new Experiment(e.getName(), e.getMessage(), e.getTitle(), tags, 0, e.getKind(), false, e.getTimestamp()));
        }
        ExperimentCenter.INSTANCE.syncExperiments(experiments);
        return true;
    }

    /**
     * The answer's root table: status (field 0), modules (field 1), experiments (field 2: fid, lid,
     * vid, tags, end time, status, read by ConfirmDialog).
     */
    static final class ModuleList extends Table {
        static ModuleList getRoot(ByteBuffer bb) {
            bb.order(ByteOrder.LITTLE_ENDIAN);
            ModuleList list = new ModuleList();
            list.__reset(bb.getInt(bb.position()) + bb.position(), bb);
            return list;
        }

        short getStatus() {
            int o = __offset(4);
            return o != 0 ? bb.getShort(o + bb_pos) : 0;
        }

        int getModuleCount() {
            int o = __offset(6);
            return o != 0 ? __vector_len(o) : 0;
        }

        FlatRecordTable getModule(int i) {
            int o = __offset(6);
            return new FlatRecordTable().init(__indirect(__vector(o) + i * 4), bb);
        }

        int getExperimentCount() {
            int o = __offset(8);
            return o != 0 ? __vector_len(o) : 0;
        }

        ConfirmDialog getExperiment(int i) {
            int o = __offset(8);
            return new ConfirmDialog().init(__indirect(__vector(o) + i * 4), bb);
        }
    }
}
