package facecloud;

/*
 * Stand-in for the maker's face cloud service (the "changeface" API that app.ads.loader.ChangeFaceApi
 * calls through app.net.api.HttpApi), which can't be had. It runs on this machine; the app reaches it
 * through the setting R.string.face_api_host or the preference ApiConfig.KEY_HOST.
 *
 * It works on the uploaded picture itself: an upload is kept under its checksum (MD5), a request makes
 * one result picture per coefficient with a CPU effect (older: sepia, dimmer, grain; younger: smoothed
 * and lighter; gender: a cool or warm tint; magic face: posterized colours with dark edges) and answers
 * the request's id; record/result lists the pictures, served under files/. appearance/score finds each
 * face as the box around a run of columns with skin-coloured pixels and scores it from its contrast and
 * detail; baby blends the two faces of an uploaded picture into a boy's and a girl's picture.
 * The templates are listed by the content server (its cut/v3/sticker/list); this service holds their
 * looks: age_fusion ages the face by the years from currentAge to targetAge, as the age call does; the v1
 * fusion (face_merge_infos: each face's box with the template face it goes to) blends each face's box
 * with the colour of its template face (addTemplateFace), or of the template (named by third_mid,
 * addFusionTemplate) for a face that names no template face.
 * Answers are {"code": 0, "msg": "", "data": {...}}; a bad request gets a non-zero code.
 */

import app.net.server.LocalServer;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FaceCloudServer extends LocalServer {

    private static final String API = "/v2/camera/changeface/";
    private static final String SCORE = "/v1/camera/changeface/appearance/score";
    private static final String BABY = "/v1/camera/changeface/baby";
    private static final String FUSION_FACES = "/v1/camera/changeface/fusion";

    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, JSONArray> records = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);
    // the fusion templates' colours by their third-party id
    private final Map<String, Integer> fusionColors = new ConcurrentHashMap<>();
    // the several-faces templates' faces (faceId) and their colours
    private final Map<String, Integer> faceColors = new ConcurrentHashMap<>();

    private FaceCloudServer(int port) throws IOException {
        super("localhost", port);
    }

    /** Starts the service on this machine, on the given port (0: any free port). */
    public static FaceCloudServer start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        return new FaceCloudServer(port);
    }

    /** The address to put in the app's setting, ending with a slash. */
    public String host() {
        return url() + "/";
    }

    public void stop() {
        close();
    }

    /** Adds a face fusion template (its third-party id) of the colour rgb. */
    public FaceCloudServer addFusionTemplate(String templateId, int rgb) {
        fusionColors.put(templateId, rgb);
        return this;
    }

    /** Adds a face of a several-faces fusion template (its faceId) of the colour rgb. */
    public FaceCloudServer addTemplateFace(String faceId, int rgb) {
        faceColors.put(faceId, rgb);
        return this;
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
                send(exchange, 200, "image/jpeg", files.get(path.substring(7)));
            } else if (path.equals(API + "record/result")) {
                String id = param(exchange.getRequestURI().getQuery(), "id");
                JSONArray images = records.get(id);
                if (images == null) {
                    answer(exchange, 404, "no such record", null);
                } else {
                    answer(exchange, 0, "", new JSONObject().put("id", id).put("changeImages", images));
                }
            } else if (path.equals(BABY) && "POST".equals(exchange.getRequestMethod())) {
                babyRequest(exchange);
            } else if (path.equals(FUSION_FACES) && "POST".equals(exchange.getRequestMethod())) {
                fusionFacesRequest(exchange);
            } else if (path.equals(SCORE) && "POST".equals(exchange.getRequestMethod())) {
                scoreRequest(exchange);
            } else if (path.startsWith(API) && "POST".equals(exchange.getRequestMethod())) {
                effectRequest(exchange, path.substring(API.length()));
            } else {
                answer(exchange, 404, "unknown call " + path, null);
            }
        } catch (Exception e) {
            answer(exchange, 500, String.valueOf(e.getMessage()), null);
        }
    }

    private void effectRequest(HttpExchange exchange, String call) throws Exception {
        Map<String, byte[]> form = parseMultipart(exchange);
        byte[] picture = form.get("file");
        String checksum;
        if (picture != null) {
            checksum = md5(picture);
            uploads.put(checksum, picture);
        } else {
            checksum = text(form.get("checksum"));
            picture = uploads.get(checksum);
        }
        if (picture == null) {
            answer(exchange, 1001, "no picture", null);
            return;
        }
        BufferedImage source = ImageIO.read(new ByteArrayInputStream(picture));
        if (source == null) {
            answer(exchange, 1002, "not a picture", null);
            return;
        }
        List<Integer> coeffs = new ArrayList<>();
        for (String c : text(form.get("coeffs")).split(",")) {
            if (!c.trim().isEmpty()) {
                coeffs.add(Integer.parseInt(c.trim()));
            }
        }
        if (call.equals("age_fusion")) {
            // older is a negative coefficient, as for the age call
            coeffs.add(years(form.get("currentAge")) - years(form.get("targetAge")));
        }
        if (coeffs.isEmpty()) {
            coeffs.add(0);
        }
        String id = "r" + nextId.getAndIncrement();
        JSONArray images = new JSONArray();
        for (int coeff : coeffs) {
            BufferedImage out;
            if (call.equals("age") || call.equals("age_fusion")) {
                out = age(source, coeff);
            } else if (call.equals("gender")) {
                out = tint(source, coeff);
            } else if (call.endsWith("magicface")) {
                out = cartoon(source);
            } else {
                answer(exchange, 1003, "unsupported " + call, null);
                return;
            }
            String name = id + "_" + images.length() + ".jpg";
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            ImageIO.write(out, "jpg", jpeg);
            files.put(name, jpeg.toByteArray());
            images.put(new JSONObject().put("url", host() + "files/" + name).put("coeff", coeff).put("mid", call));
        }
        records.put(id, images);
        answer(exchange, 0, "", new JSONObject().put("id", id).put("checksum", checksum));
    }

    // each face's box (faceLocation) blended with the colour of its template face (templateFaceId; none: the template's)
    private void fusionFacesRequest(HttpExchange exchange) throws Exception {
        Map<String, byte[]> form = parseMultipart(exchange);
        byte[] picture = uploads.get(text(form.get("checksum")));
        BufferedImage source = picture == null ? null : ImageIO.read(new ByteArrayInputStream(picture));
        if (source == null) {
            answer(exchange, 1001, "no picture", null);
            return;
        }
        if (!fusionColors.containsKey(text(form.get("third_mid")))) {
            answer(exchange, 1004, "no such template", null);
            return;
        }
        JSONArray faces = new JSONArray(form.containsKey("face_merge_infos") ? text(form.get("face_merge_infos")) : "[]");
        BufferedImage out = copy(source);
        out.getGraphics().drawImage(source, 0, 0, null);
        for (int i = 0; i < faces.length(); i++) {
            JSONObject face = faces.getJSONObject(i);
            // one face (no template face named): the template's own colour
            Integer colour = face.optString("templateFaceId").isEmpty() ? fusionColors.get(text(form.get("third_mid")))
                    : faceColors.get(face.optString("templateFaceId"));
            JSONObject box = face.optJSONObject("faceLocation");
            if (colour == null || box == null) {
                answer(exchange, 1005, "no such template face", null);
                return;
            }
            BufferedImage fused = blend(source, colour);
            for (int y = Math.max(0, box.getInt("y1")); y <= Math.min(source.getHeight() - 1, box.getInt("y2")); y++) {
                for (int x = Math.max(0, box.getInt("x1")); x <= Math.min(source.getWidth() - 1, box.getInt("x2")); x++) {
                    out.setRGB(x, y, fused.getRGB(x, y));
                }
            }
        }
        String id = "m" + nextId.getAndIncrement();
        String name = id + "_0.jpg";
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(out, "jpg", jpeg);
        files.put(name, jpeg.toByteArray());
        JSONArray images = new JSONArray().put(new JSONObject().put("url", host() + "files/" + name).put("mid", text(form.get("mid"))));
        records.put(id, images);
        answer(exchange, 0, "", new JSONObject().put("id", id).put("changeImages", images));
    }

    private static int years(byte[] value) {
        String digits = text(value).replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    // Face value: the face is the box around the skin-coloured pixels; its score grows with the
    // face's contrast and its age with the face's fine detail. No skin, no face: an empty list.
    private void scoreRequest(HttpExchange exchange) throws Exception {
        byte[] picture = parseMultipart(exchange).get("file");
        BufferedImage source = picture == null ? null : ImageIO.read(new ByteArrayInputStream(picture));
        if (source == null) {
            answer(exchange, 1001, "no picture", null);
            return;
        }
        String checksum = md5(picture);
        uploads.put(checksum, picture);
        // a face is the box around a run of columns holding skin-coloured pixels
        JSONArray scores = new JSONArray();
        int col = 0;
        while (col < source.getWidth()) {
            if (skinRows(source, col)[1] < 0) {
                col++;
                continue;
            }
            int x1 = col, y1 = Integer.MAX_VALUE, y2 = -1;
            while (col < source.getWidth()) {
                int[] rows = skinRows(source, col);
                if (rows[1] < 0) {
                    break;
                }
                y1 = Math.min(y1, rows[0]);
                y2 = Math.max(y2, rows[1]);
                col++;
            }
            int x2 = col - 1;
            float lo = 255, hi = 0, detail = 0;
            for (int y = y1; y <= y2; y++) {
                for (int x = x1; x <= x2; x++) {
                    int[] p = rgb(source.getRGB(x, y));
                    float grey = 0.3f * p[0] + 0.59f * p[1] + 0.11f * p[2];
                    lo = Math.min(lo, grey);
                    hi = Math.max(hi, grey);
                    if (x > x1) {
                        int[] l = rgb(source.getRGB(x - 1, y));
                        detail += Math.abs(grey - (0.3f * l[0] + 0.59f * l[1] + 0.11f * l[2]));
                    }
                }
            }
            detail /= (float) (x2 - x1 + 1) * (y2 - y1 + 1);
            int score = clamp(60 + (hi - lo) * 39 / 255);
            int age = Math.min(80, 18 + (int) (detail * 4));
            scores.put(new JSONObject().put("id", 0).put("gender", "").put("age", age).put("real_age", age)
                    .put("score", Math.min(99, score)).put("desc", "").put("rate", score + "%")
                    .put("location", new JSONObject().put("x1", x1).put("y1", y1).put("x2", x2).put("y2", y2)));
        }
        answer(exchange, 0, "", new JSONObject().put("scores", scores).put("checksum", checksum).put("id", "s" + nextId.getAndIncrement())
                .put("originSize", new JSONObject().put("width", source.getWidth()).put("height", source.getHeight())));
    }

    /** The first and last row of a column that hold a skin-coloured pixel; -1, -1 when none does. */
    private static int[] skinRows(BufferedImage source, int x) {
        int first = -1, last = -1;
        for (int y = 0; y < source.getHeight(); y++) {
            int[] p = rgb(source.getRGB(x, y));
            int max = Math.max(p[0], Math.max(p[1], p[2]));
            int min = Math.min(p[0], Math.min(p[1], p[2]));
            if (p[0] > 95 && p[1] > 40 && p[2] > 20 && max - min > 15 && p[0] - p[1] > 15 && p[0] > p[2]) {
                if (first < 0) {
                    first = y;
                }
                last = y;
            }
        }
        return new int[]{first, last};
    }

    /**
     * The baby of the two faces in an uploaded picture (face_locations): each pixel the mean of the
     * two faces' at the same place, one picture per coefficient, cool for a boy (-1), warm for a girl.
     */
    private void babyRequest(HttpExchange exchange) throws Exception {
        Map<String, byte[]> form = parseMultipart(exchange);
        byte[] picture = uploads.get(text(form.get("checksum")));
        BufferedImage source = picture == null ? null : ImageIO.read(new ByteArrayInputStream(picture));
        JSONArray faces = new JSONArray(form.containsKey("face_locations") ? text(form.get("face_locations")) : "[]");
        if (source == null || faces.length() < 2) {
            answer(exchange, 1001, source == null ? "no picture" : "two faces needed", null);
            return;
        }
        JSONObject a = faces.getJSONObject(0), b = faces.getJSONObject(1);
        int width = Math.min(a.getInt("x2") - a.getInt("x1"), b.getInt("x2") - b.getInt("x1")) + 1;
        int height = Math.min(a.getInt("y2") - a.getInt("y1"), b.getInt("y2") - b.getInt("y1")) + 1;
        BufferedImage baby = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int[] p = rgb(source.getRGB(a.getInt("x1") + x, a.getInt("y1") + y));
                int[] q = rgb(source.getRGB(b.getInt("x1") + x, b.getInt("y1") + y));
                baby.setRGB(x, y, pack(new int[]{(p[0] + q[0]) / 2, (p[1] + q[1]) / 2, (p[2] + q[2]) / 2}));
            }
        }
        String id = "b" + nextId.getAndIncrement();
        JSONArray images = new JSONArray();
        for (String c : text(form.get("coeff")).split(",")) {
            if (c.trim().isEmpty()) {
                continue;
            }
            int coeff = Integer.parseInt(c.trim());
            String name = id + "_" + images.length() + ".jpg";
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            ImageIO.write(tint(baby, coeff < 0 ? 6 : -6), "jpg", jpeg);
            files.put(name, jpeg.toByteArray());
            images.put(new JSONObject().put("url", host() + "files/" + name).put("coeff", coeff));
        }
        records.put(id, images);
        answer(exchange, 0, "", new JSONObject().put("id", id).put("changeImages", images));
    }

    // Negative coefficients age the face (grow_old offsets are -2, -4, -6), positive ones make it younger
    static BufferedImage age(BufferedImage src, int coeff) {
        float s = Math.min(1f, Math.abs(coeff) / 10f);
        BufferedImage out = copy(src);
        for (int y = 0; y < src.getHeight(); y++) {
            for (int x = 0; x < src.getWidth(); x++) {
                int[] p = rgb(src.getRGB(x, y));
                if (coeff < 0) {
                    float grey = 0.3f * p[0] + 0.59f * p[1] + 0.11f * p[2];
                    float grain = (((x * 73856093) ^ (y * 19349663)) & 15) - 8;
                    float dim = 1f - 0.25f * s;
                    p[0] = mix(p[0], (grey * 1.07f + grain) * dim, s);
                    p[1] = mix(p[1], (grey * 0.92f + grain) * dim, s);
                    p[2] = mix(p[2], (grey * 0.72f + grain) * dim, s);
                } else if (coeff > 0) {
                    int[] avg = average(src, x, y);
                    for (int i = 0; i < 3; i++) {
                        p[i] = mix(p[i], avg[i] + (255 - avg[i]) * 0.2f, s);
                    }
                }
                out.setRGB(x, y, pack(p));
            }
        }
        return out;
    }

    static BufferedImage tint(BufferedImage src, int coeff) {
        float s = Math.min(1f, Math.abs(coeff) / 10f) * 0.5f;
        BufferedImage out = copy(src);
        for (int y = 0; y < src.getHeight(); y++) {
            for (int x = 0; x < src.getWidth(); x++) {
                int[] p = rgb(src.getRGB(x, y));
                if (coeff >= 0) {
                    p[2] = mix(p[2], 255, s);
                    p[0] = mix(p[0], 0, s / 2);
                } else {
                    p[0] = mix(p[0], 255, s);
                    p[1] = mix(p[1], 150, s / 2);
                }
                out.setRGB(x, y, pack(p));
            }
        }
        return out;
    }

    // the template's colour over the picture, at a third
    static BufferedImage blend(BufferedImage src, int colour) {
        BufferedImage out = copy(src);
        int[] c = rgb(colour);
        for (int y = 0; y < src.getHeight(); y++) {
            for (int x = 0; x < src.getWidth(); x++) {
                int[] p = rgb(src.getRGB(x, y));
                for (int i = 0; i < 3; i++) {
                    p[i] = mix(p[i], c[i], 0.35f);
                }
                out.setRGB(x, y, pack(p));
            }
        }
        return out;
    }

    static BufferedImage cartoon(BufferedImage src) {
        BufferedImage out = copy(src);
        for (int y = 0; y < src.getHeight(); y++) {
            for (int x = 0; x < src.getWidth(); x++) {
                int[] p = rgb(src.getRGB(x, y));
                int edge = 0;
                if (x > 0 && y > 0) {
                    int[] l = rgb(src.getRGB(x - 1, y));
                    int[] u = rgb(src.getRGB(x, y - 1));
                    for (int i = 0; i < 3; i++) {
                        edge += Math.abs(p[i] - l[i]) + Math.abs(p[i] - u[i]);
                    }
                }
                for (int i = 0; i < 3; i++) {
                    p[i] = edge > 120 ? 20 : (p[i] / 51) * 51 + 25;
                }
                out.setRGB(x, y, pack(p));
            }
        }
        return out;
    }

    private static int[] average(BufferedImage src, int x, int y) {
        int[] sum = new int[3];
        int n = 0;
        for (int dy = -1; dy <= 1; dy++) {
            for (int dx = -1; dx <= 1; dx++) {
                int xx = x + dx;
                int yy = y + dy;
                if (xx >= 0 && yy >= 0 && xx < src.getWidth() && yy < src.getHeight()) {
                    int[] p = rgb(src.getRGB(xx, yy));
                    for (int i = 0; i < 3; i++) {
                        sum[i] += p[i];
                    }
                    n++;
                }
            }
        }
        return new int[]{sum[0] / n, sum[1] / n, sum[2] / n};
    }

    private static BufferedImage copy(BufferedImage src) {
        return new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_RGB);
    }

    private static int[] rgb(int c) {
        return new int[]{(c >> 16) & 255, (c >> 8) & 255, c & 255};
    }

    private static int pack(int[] p) {
        return (clamp(p[0]) << 16) | (clamp(p[1]) << 8) | clamp(p[2]);
    }

    private static int clamp(float v) {
        return (int) Math.max(0, Math.min(255, v));
    }

    private static int mix(int a, float b, float t) {
        return clamp(a + (b - a) * t);
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static String text(byte[] value) {
        return value == null ? "" : new String(value, StandardCharsets.UTF_8);
    }

    // multipart/form-data: each part's name (from Content-Disposition) to its bytes
    private static Map<String, byte[]> parseMultipart(HttpExchange exchange) throws IOException {
        Map<String, byte[]> parts = new HashMap<>();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        int b = type.indexOf("boundary=");
        byte[] body = readBody(exchange);
        if (b < 0) {
            return parts;
        }
        byte[] delimiter = ("--" + type.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0 || start >= body.length) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int n = headers.indexOf("name=\"");
            if (n >= 0) {
                String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
                byte[] value = new byte[Math.max(0, next - 2 - (headerEnd + 4))];
                System.arraycopy(body, headerEnd + 4, value, 0, value.length);
                parts.put(name, value);
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void answer(HttpExchange exchange, int code, String msg, JSONObject data) throws IOException {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code).put("msg", msg);
            if (data != null) {
                json.put("data", data);
            }
        } catch (Exception ignored) {
        }
        send(exchange, 200, "application/json", json.toString());
    }
}
