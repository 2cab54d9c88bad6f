/*
 * Stand-in for the maker's remote config server, which can't be had: a small HTTP server on this
 * machine (127.0.0.1, a free port) that serves the modules of settings a test or run gives it. The
 * app is pointed at it by the app.net.server setting (BaseRequestBody.SERVER_PROPERTY).
 *   POST /cloud/modules {"key":K,"type":T,"modules":[{"name":N,...}]}
 *     -> the settings of the asked modules it holds, framed as the app's BaseParser reads it: type
 *        byte T, length, CRC32, then a flatbuffers table (status, modules: name + key/value records,
 *        and the A/B experiments it runs: fid, lid, vid, tags, end time, status), deflated and XORed with K.
 *   POST /cloud/files {"key":K,"type":T,"files":[...]}
 *     -> the file list, framed the same way: a flatbuffers table (name, error code, fetch interval in
 *        minutes, tag records (none), files: name, id, tag, priority 1, flags, publish time and the
 *        properties inline, file count, publish time). A file's tag is the MD5 (hex) of its
 *        properties as sorted "key=value\n" lines, unless a test gives another. A file to download
 *        instead comes with its MD5 as id and tag, flag 1 and its url:
 *   GET /cloud/file/<name> -> that file's bytes.
 */
package app.config.server;

import app.net.server.LocalServer;

import com.google.flatbuffers.FlatBufferBuilder;
import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class ConfigServer extends LocalServer {
    private final Map<String, Map<String, String>> modules = new ConcurrentHashMap<>();
    private final List<JSONObject> requests = new CopyOnWriteArrayList<>();
    private final List<JSONObject> fileRequests = new CopyOnWriteArrayList<>();
    private final Map<String, Object[]> files = new ConcurrentHashMap<>();
    private final Map<String, byte[]> downloads = new ConcurrentHashMap<>();
    private final List<Object[]> experiments = new CopyOnWriteArrayList<>();
    private volatile short status;

    public ConfigServer() throws IOException {
        super("127.0.0.1", 0);
    }

    /** Serves [key] = [value] in [module]. */
    public ConfigServer put(String module, String key, String value) {
        modules.computeIfAbsent(module, m -> new LinkedHashMap<>()).put(key, value);
        return this;
    }

    /**
     * Runs an experiment (feature, layer and variant id) until endTime, on the settings named by its
     * tags; status 1 starts it at once, 0 waits until the app reaches one of its tags.
     */
    public ConfigServer putExperiment(String fid, String lid, String vid, int status, long endTime, String... tags) {
        experiments.add(new Object[]{fid, lid, vid, status, endTime, tags});
        return this;
    }

    /** Stops serving every experiment. */
    public ConfigServer clearExperiments() {
        experiments.clear();
        return this;
    }

    /** Serves the file [name] with these properties (key, value, key, value...) under their own tag. */
    public ConfigServer putFile(String name, String... keyValues) {
        return putFileTagged(name, null, keyValues);
    }

    /** Serves the file [name] under the given tag (null: the one its properties make). */
    public ConfigServer putFileTagged(String name, String tag, String... keyValues) {
        TreeMap<String, String> props = new TreeMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) props.put(keyValues[i], keyValues[i + 1]);
        files.put(name, new Object[]{props, tag != null ? tag : tagOf(props)});
        return this;
    }

    /** Lists the file [name] for download, with these bytes (null: not served yet) under [md5] (null: their own MD5). */
    public ConfigServer putDownload(String name, byte[] bytes, String md5) {
        if (bytes != null) downloads.put(name, bytes);
        else downloads.remove(name);
        files.put(name, new Object[]{null, md5 != null ? md5 : md5(bytes)});
        return this;
    }

    /** The file-list request bodies received, oldest first. */
    public List<JSONObject> fileRequests() {
        return fileRequests;
    }

    /** Answers every request with this status (0 is success). */
    public ConfigServer setStatus(int status) {
        this.status = (short) status;
        return this;
    }

    /** The request bodies received, oldest first. */
    public List<JSONObject> requests() {
        return requests;
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] bytes;
        if (path.startsWith("/cloud/modules")) {
            handleModules(exchange);
        } else if (path.startsWith("/cloud/files")) {
            handleFiles(exchange);
        } else if (path.startsWith("/cloud/file/") && (bytes = downloads.get(path.substring("/cloud/file/".length()))) != null) {
            send(exchange, 200, null, bytes);
        } else {
            send(exchange, 404, null, new byte[0]);
        }
    }

    private void handleModules(HttpExchange exchange) throws IOException {
        try {
            JSONObject body = new JSONObject(bodyText(exchange));
            requests.add(body);
            List<String> asked = new ArrayList<>();
            JSONArray list = body.optJSONArray("modules");
            for (int i = 0; list != null && i < list.length(); i++) asked.add(list.getJSONObject(i).getString("name"));
            send(exchange, 200, null, frame(body, encode(asked)));
        } catch (JSONException e) {
            send(exchange, 400, null, new byte[0]);
        }
    }

    private void handleFiles(HttpExchange exchange) throws IOException {
        try {
            JSONObject body = new JSONObject(bodyText(exchange));
            fileRequests.add(body);
            send(exchange, 200, null, frame(body, encodeFiles()));
        } catch (JSONException e) {
            send(exchange, 400, null, new byte[0]);
        }
    }

    /** [table] as the app's BaseParser reads it: deflated, XORed with the request's key, framed. */
    private static byte[] frame(JSONObject body, byte[] table) throws IOException {
        byte[] payload = xor(deflate(table), body.optString("key").getBytes(StandardCharsets.UTF_8));
        CRC32 crc = new CRC32();
        crc.update(payload);
        ByteBuffer framed = ByteBuffer.allocate(9 + payload.length);
        framed.put((byte) body.optInt("type")).putInt(payload.length).putInt((int) crc.getValue()).put(payload);
        return framed.array();
    }

    @SuppressWarnings("unchecked")
    private byte[] encodeFiles() {
        FlatBufferBuilder fb = new FlatBufferBuilder();
        long now = System.currentTimeMillis();
        List<Integer> entries = new ArrayList<>();
        for (Map.Entry<String, Object[]> file : files.entrySet()) {
            Map<String, String> properties = (Map<String, String>) file.getValue()[0];
            List<Integer> props = new ArrayList<>();
            for (Map.Entry<String, String> e : properties == null ? new TreeMap<String, String>().entrySet() : properties.entrySet()) {
                int k = fb.createString(e.getKey());
                int v = fb.createString(e.getValue());
                fb.startTable(2);
                fb.addOffset(1, v, 0);
                fb.addOffset(0, k, 0);
                props.add(fb.endTable());
            }
            int propVector = vector(fb, props);
            int name = fb.createString(file.getKey());
            int id = fb.createString((String) file.getValue()[1]);
            int tag = fb.createString((String) file.getValue()[1]);
            int url = properties == null ? fb.createString(url() + "/cloud/file/" + file.getKey()) : 0;
            fb.startTable(8);
            fb.addLong(5, now, 0);
            fb.addOffset(0, name, 0);
            fb.addOffset(1, id, 0);
            fb.addOffset(2, tag, 0);
            fb.addOffset(6, propVector, 0);
            if (properties == null) {
                fb.addOffset(7, url, 0);
                fb.addInt(4, 1, 0);
            } else {
                fb.addByte(3, (byte) 1, 0);
            }
            entries.add(fb.endTable());
        }
        int entryVector = vector(fb, entries);
        int tagVector = vector(fb, new ArrayList<>());
        int listName = fb.createString("files");
        fb.startTable(7);
        fb.addLong(6, now, 0);
        fb.addOffset(0, listName, 0);
        fb.addOffset(3, tagVector, 0);
        fb.addOffset(4, entryVector, 0);
        fb.addInt(5, entries.size(), 0);
        fb.addShort(1, status, 0);
        fb.addShort(2, (short) 30, 0);
        fb.finish(fb.endTable());
        return fb.sizedByteArray();
    }

    private static String tagOf(TreeMap<String, String> props) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : props.entrySet()) text.append(e.getKey()).append('=').append(e.getValue()).append('\n');
        return md5(text.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private byte[] encode(List<String> asked) {
        FlatBufferBuilder fb = new FlatBufferBuilder();
        List<Integer> moduleOffsets = new ArrayList<>();
        for (String name : asked) {
            Map<String, String> settings = modules.get(name);
            if (settings == null) continue;
            List<Integer> records = new ArrayList<>();
            for (Map.Entry<String, String> e : settings.entrySet()) {
                int k = fb.createString(e.getKey());
                int v = fb.createString(e.getValue());
                fb.startTable(2);
                fb.addOffset(1, v, 0);
                fb.addOffset(0, k, 0);
                records.add(fb.endTable());
            }
            int recordVector = vector(fb, records);
            int n = fb.createString(name);
            fb.startTable(2);
            fb.addOffset(1, recordVector, 0);
            fb.addOffset(0, n, 0);
            moduleOffsets.add(fb.endTable());
        }
        int moduleVector = vector(fb, moduleOffsets);
        List<Integer> experimentOffsets = new ArrayList<>();
        for (Object[] e : experiments) {
            List<Integer> tags = new ArrayList<>();
            for (String tag : (String[]) e[5]) tags.add(fb.createString(tag));
            int tagVector = vector(fb, tags);
            int fid = fb.createString((String) e[0]);
            int lid = fb.createString((String) e[1]);
            int vid = fb.createString((String) e[2]);
            fb.startTable(6);
            fb.addLong(4, (Long) e[4], 0);
            fb.addOffset(0, fid, 0);
            fb.addOffset(1, lid, 0);
            fb.addOffset(2, vid, 0);
            fb.addOffset(3, tagVector, 0);
            fb.addByte(5, (byte) (int) (Integer) e[3], 0);
            experimentOffsets.add(fb.endTable());
        }
        int experimentVector = vector(fb, experimentOffsets);
        fb.startTable(3);
        fb.addOffset(2, experimentVector, 0);
        fb.addOffset(1, moduleVector, 0);
        fb.addShort(0, status, 0);
        fb.finish(fb.endTable());
        return fb.sizedByteArray();
    }

    private static int vector(FlatBufferBuilder fb, List<Integer> offsets) {
        fb.startVector(4, offsets.size(), 4);
        for (int i = offsets.size() - 1; i >= 0; i--) fb.addOffset(offsets.get(i));
        return fb.endVector();
    }

    private static byte[] deflate(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(out)) {
            deflater.write(data);
        }
        return out.toByteArray();
    }

    private static byte[] xor(byte[] data, byte[] key) {
        if (key.length == 0) return data;
        for (int i = 0; i < data.length; i++) data[i] ^= key[i % key.length];
        return data;
    }
}
