/*
 * Collects one timed event. The constructor captures wall-clock time, a monotonic start and the
 * network type. The setters fill in code, sub-code, extra, error and name, and send encodes
 * everything as a FlatBuffer and hands it to the tracker's recorder. send does nothing while
 * TraceLog is disabled.
 */
package app.stats.event;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.flatbuffers.FlatBufferBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import app.netinfo.NetworkUtils;
import app.cache.schema.DatabaseHelper;
import app.device.utils.DeviceUtils;
import app.device.utils.TraceLog;
import app.device.utils.Tracker;

public class EventRecord {

    public long timestamp;
    public final long startTime;
    public final byte type;
    public int code;
    public int subCode;
    public long extra;
    public Throwable error;
    public String name;

    public EventRecord(Context context) {
        timestamp = System.currentTimeMillis();
        startTime = SystemClock.elapsedRealtime();
        type = NetworkUtils.getNetworkType(context);
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setSubCode(int subCode) {
        this.subCode = subCode;
    }

    public void setExtra(long extra) {
        this.extra = extra;
    }

    public void setError(Throwable error) {
        this.error = error;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void send() {
        if (!TraceLog.isEnabled()) {
            return;
        }
        // elapsedRealtime is monotonic, so the duration ignores wall-clock changes. For example, a
        // start at 5000 and a send at 5300 record 300 ms.
        final long elapsedTime = SystemClock.elapsedRealtime() - startTime;
        final FlatBufferBuilder builder = new FlatBufferBuilder();
        final JSONObject json = new JSONObject();
        try {
            json.put("c", code);
        } catch (JSONException e) {
            // Do nothing.
        }
        // The JSON always holds "c"; "e" is added only when the error is non-null and has a
        // non-empty message.
        if (error != null) {
            String errorMessage = error.getMessage();
            if (!TextUtils.isEmpty(errorMessage)) {
                try {
                    json.put("e", errorMessage);
                } catch (JSONException e) {
                    // Do nothing.
                }
            }
        }
        final String jsonString = json.toString();

        // Both string offsets are built inside the argument list, before the table starts, as
        // FlatBuffers requires.
        int record = DatabaseHelper.createDatabaseHelper(builder, DeviceUtils.createStringOffset(builder, name), timestamp, elapsedTime,
                extra, subCode, type, DeviceUtils.createStringOffset(builder, jsonString));
        builder.finish(record);
        Tracker.get().getRecorder().insertFlatRecord(builder, 20);
    }
}
