/*
 * Converts an editor layer to and from a JSON object. parse reads keys such as width, matrix,
 * sticker_type, adjust, blend, text, overlay, filters, blur and masks into a LayerState holding a
 * FocusItemState and a ChapterItem, and toJson writes them back. The sticker_type integer is
 * mapped to and from CountingInputStream by intToType and typeToInt, and both directions switch on
 * it to choose which of the url, name, price or text keys apply. Masks are nested layers, parsed
 * and written by recursion with the same path prefix and extra transform.
 */
package photo.edit.layer;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.crop.failed.ImageRecord;
import app.photo.blend.mode.BlendConfig;
import app.photo.blend.mode.TimerConfig;
import app.photo.edit.studio.core.effect.blur.ApiException;
import app.photo.edit.studio.data.sticker.item.model.ChapterItem;
import app.photo.edit.studio.data.sticker.item.model.CountingInputStream;
import app.camera.focus.FocusItemState;
import app.textkit.ui.model.label.style.LabelSettings;
import app.ads.filter.ImageAdjustments;

public class LayerState {
    /**
     * Built by parse from the id, url, classify id, price, file path and kind; toJson later reads
     * id, kind, url, type and price back from it.
     */
    public ChapterItem toolItem;
    /**
     * Per-layer edit state: toJson takes flag, type, lock, flip, outRect, adjust, blend, overlay,
     * blur and text from here.
     */
    public FocusItemState item;
    public Bitmap bitmap;
    public Matrix matrix;
    /**
     * Nested mask layers from the "masks" array; null when the JSON had no such array, and toJson
     * then writes no "masks" key.
     */
    public List<LayerState> inputBitmap;
    /**
     * parse stores the JSON name here, but toJson overwrites it with a generated file name for
     * sticker types 1, 4, 5 and for masks without a url.
     */
    public String name;

    public int width;
    public int height;
    /**
     * Filled from the "filters" array; parse also assigns the first entry to item.overlayBitmap.
     */
    public List<ToolItem> filters;
    /**
     * Set by parse when "flip_h" equals 1.
     */
    public boolean overlayBitmap;
    public int layerMenuIndex;

    /**
     * Returns null for a null matrix. The nine values come out in the order Matrix.getValues fills
     * them, which is the order parseMatrix feeds back to setValues. JSONArray.put throws for NaN
     * or infinite values, and the method then returns null.
     */
    public static JSONArray matrixToJson(Matrix matrix) {
        if (matrix == null) {
            return null;
        }
        float[] values = new float[9];
        matrix.getValues(values);
        try {
            JSONArray result = new JSONArray();
            for (int i = 0; i < 9; i++) {
                result.put(values[i]);
            }
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Written to JSON only when the layer's kind maps to sticker_type 7.
     */
    public int maskMode;

    /**
     * Returns null only for a null object. Missing keys fall back to opt* defaults, so absent
     * numbers become 0 and absent strings become empty. path is a directory prefix joined to the
     * layer's name to form a file path.
     */
    public static LayerState parse(JSONObject obj, String path) {
        if (obj == null) {
            return null;
        }
        LayerState state = null;
        if (obj != null) {
            state = new LayerState();
            state.width = obj.optInt("width");
            state.height = obj.optInt("height");
            state.matrix = parseMatrix(obj.optJSONArray("matrix"));
            state.overlayBitmap = obj.optInt("flip_h") == 1;
            state.maskMode = obj.optInt("mask_mode");
            state.layerMenuIndex = obj.optInt("layer_menu_index");
            String id = obj.optString("id");
            // Stays empty unless a name is present. Example: path "dir" with name "sticker_0.webp"
            // gives "dir/sticker_0.webp".
            String xpath = "";
            int type = obj.optInt("sticker_type");
            var kind = intToType(type);
            state.name = obj.optString("name");
            if (!TextUtils.isEmpty(state.name)) {
                xpath = path + "/" + obj.optString("name");
            }
            int free = 0;
            int price = 0;
            String getItemString = "";
            String getItemUrl = "";
            // Types 0 and 2 carry a classify id, a price and a url, which fills both url arguments
            // of ChapterItem. Type 7 and type 6 read only the url. Every other type leaves all
            // four empty or zero.
            switch (type) {

                case 0:
                case 2:
                    free = obj.optInt("one_classify_id");
                    getItemString = obj.optString("url");
                    getItemUrl = obj.optString("url");
                    price = obj.optInt("price");
                    break;
                case 7:
                    getItemString = obj.optString("url");
                    // A mask with no url is file-backed, so its path is rebuilt from name here
                    // even when name is empty, which gives path + "/".
                    if (TextUtils.isEmpty(getItemString)) {
                        xpath = path + "/" + obj.optString("name");
                    }
                    break;
                case 6:
                    getItemString = obj.optString("url");
                    break;
            }
            // A parsed layer always starts enabled; flag defaults to 0 when absent.
            state.item = new FocusItemState();
            state.item.enabled = true;
            state.item.flag = obj.optInt("flag", 0);
            state.item.type = type;
            state.item.name = xpath;
            state.item.id = id;
            state.item.locked = obj.optInt("lock") == 1;
            // Only id, free, the two url strings, xpath, kind and price vary with the JSON; the
            // other arguments are fixed constants.
            state.toolItem = new ChapterItem(
                    id,
                    0, "",
                    free, "",
                    "",
                    "",
                    getItemString,
                    getItemUrl,
                    false,
                    xpath,
                    kind,
                    price,
                    0,
                    null,
                    0
            );
            JSONObject jsonAjust = obj.optJSONObject("adjust");
            if (jsonAjust != null) {
                var ajust = new ImageAdjustments();
                ajust.fromJson(jsonAjust);
                state.item.adjust = ajust;
            }
            // Elements are read as left, top, right, bottom, the order toJson writes; missing
            // elements become 0.
            JSONArray ar = obj.optJSONArray("outRect");
            if (ar != null) {
                state.item.outRect = new ImageRecord();
                state.item.outRect.rect = new Rect(
                        ar.optInt(0),
                        ar.optInt(1),
                        ar.optInt(2),
                        ar.optInt(3)
                );
            }
            // optDouble yields NaN for a missing key, so absent brightness or tone stay NaN, and
            // toJson then omits them again.
            var blendJson = obj.optJSONObject("blend");
            if (blendJson != null) {
                state.item.inputBitmap = new TimerConfig();
                state.item.inputBitmap.brightness = (float) blendJson.optDouble("brightness");
                state.item.inputBitmap.edge = blendJson.optInt("edge");
                state.item.inputBitmap.tone = (float) blendJson.optDouble("tone");
            }
            var textJson = obj.optJSONObject("text");
            if (textJson != null) {
                String text = textJson.optString("text");
                int color = textJson.optInt("color");
                boolean hasBg = textJson.optBoolean("has_bg");
                int fontId = textJson.optInt("font_id");
                state.item.text = new LabelSettings(text, color, hasBg, fontId);
            }

            JSONObject jsonEntry = obj.optJSONObject("overlay");
            if (jsonEntry != null) {
                var overlay = new BlendConfig();
                state.item.overlay = overlay;

                overlay.type = jsonEntry.optInt("type");
                overlay.process = jsonEntry.optInt("process");
                overlay.xmode = jsonEntry.optInt("xmode");
                // Entries without an xmode get xmode 1 and a converted type
                if (overlay.xmode == 0) {
                    overlay.xmode = 1;
                    overlay.type = BlendConfig.convertXmode(overlay.type);
                }
            }

            // An empty array still sets filters to an empty list, but then leaves
            // item.overlayBitmap unset.
            JSONArray mF = obj.optJSONArray("filters");
            if (mF != null) {
                state.filters = parseFilters(mF);
                if (state.filters != null && state.filters.size() > 0) {
                    state.item.overlayBitmap = state.filters.get(0);
                }
            }

            JSONObject bl = obj.optJSONObject("blur");
            if (bl != null) {
                state.item.blur = ApiException.fromJson(bl);
            }

            // Each entry is parsed recursively with the same path. Null entries return null and
            // are skipped, and an exception drops only that entry, so the list can be shorter than
            // the array.
            JSONArray masks = obj.optJSONArray("masks");
            if (masks != null) {
                List<LayerState> maskList = new ArrayList<>();
                for (int i = 0; i < masks.length(); i++) {
                    try {
                        JSONObject objMSK = masks.optJSONObject(i);
                        LayerState mask = parse(objMSK, path);
                        if (mask != null) {
                            maskList.add(mask);
                        }
                    } catch (Exception e) {
                    }
                }
                state.inputBitmap = maskList;
            }

        }
        return state;
    }

    /**
     * Unknown codes, including 0, map to NORMAL. Both 4 and 5 map to LOCAL, so a layer read with
     * type 5 is written back as 4 by typeToInt.
     */
    public static CountingInputStream intToType(int type) {
        var kind = CountingInputStream.NORMAL;
        switch (type) {
            case 1:
                kind = CountingInputStream.CUTOUT_FOREGROUND;
                break;
            case 5:
            case 4:
                kind = CountingInputStream.LOCAL;
                break;
            case 2:
                kind = CountingInputStream.STATUS;
                break;
            case 6:
                kind = CountingInputStream.EFFECTS;
                break;
            case 3:
                kind = CountingInputStream.TEXT;
                break;
            case 7:
                kind = CountingInputStream.MASK;
                break;
        }
        return kind;
    }

    /**
     * Returns null unless there are exactly nine entries; a non-numeric entry becomes NaN through
     * optDouble.
     */
    public static Matrix parseMatrix(JSONArray json) {
        if (json == null || json.length() != 9) {
            return null;
        }
        Matrix result = new Matrix();
        float[] vals = new float[9];
        for (int i = 0; i < 9; i++) {
            vals[i] = (float) json.optDouble(i);
        }
        result.setValues(vals);
        return result;
    }

    /**
     * A missing or non-numeric "process" gives progress 0.5. A non-object entry makes the calls
     * throw and is skipped by the outer catch, so the result can be shorter than the input.
     */
    public static List<ToolItem> parseFilters(JSONArray json) {
        if (json == null) {
            return null;
        }
        List<ToolItem> result = new ArrayList<>();
        for (int i = 0; i < json.length(); i++) {
            try {
                JSONObject obj = json.optJSONObject(i);
                ToolItem item = new ToolItem();
                try {
                    item.progress = (float) obj.getDouble("process");
                } catch (Exception e) {
                    item.progress = 0.5f;
                }
                item.type = obj.optInt("type");
                item.id = obj.optInt("id");
                result.add(item);
            } catch (Exception e) {
            }
        }
        return result;
    }


    @Override
    @NonNull
    public String toString() {
        return super.toString();
    }

    /**
     * Inverse of intToType, except that LOCAL always gives 4. NORMAL and any unlisted kind give 0.
     */
    public static int typeToInt(CountingInputStream type) {
        switch (type) {
            case TEXT:
                return 3;
            case STATUS:
                return 2;
            case LOCAL:
                return 4;
            case EFFECTS:
                return 6;
            case CUTOUT_FOREGROUND:
                return 1;
            case MASK:
                return 7;
        }
        return 0;
    }

    /**
     * index numbers the generated file names, and mtx is an extra transform applied after the
     * layer's own matrix. A JSONException stops further keys but still returns the partly filled
     * object.
     */
    public JSONObject toJson(int index, Matrix mtx) {
        JSONObject result = new JSONObject();
        try {
            result.put("id", toolItem.getId());
            int type = typeToInt(toolItem.getKind());
            if (type == 7) {
                result.put("mask_mode", maskMode);
            }
            result.put("layer_menu_index", layerMenuIndex);
            result.put("sticker_type", type);
            result.put("flag", item.flag);
            result.put("width", width);
            result.put("height", height);
            if (item.outRect != null && item.outRect.rect != null) {
                JSONArray ar = new JSONArray();
                ar.put(item.outRect.rect.left);
                ar.put(item.outRect.rect.top);
                ar.put(item.outRect.rect.right);
                ar.put(item.outRect.rect.bottom);
                result.put("outRect", ar);
            }
            // This switch uses item.type, while sticker_type above comes from toolItem's kind.
            switch (item.type) {
                case 6:
                    if (toolItem != null) {
                        result.put("url", toolItem.getUrl());
                    }
                    break;
                case 1:
                case 4:
                case 5:
                    // Example: index 3 gives "sticker_3.webp", stored both in the JSON and in the
                    // name field.
                    name = "sticker_" + index + ".webp";
                    result.put("name", name);
                    break;
                case 3:
                    if (item.text != null) {
                        JSONObject jo = new JSONObject();
                        jo.put("text", item.text.getText());
                        jo.put("color", item.text.getColor());
                        jo.put("has_bg", item.text.hasBg());
                        jo.put("font_id", item.text.getFontId());
                        result.put("text", jo);
                    }
                    break;
                case 0:
                case 2:
                    result.put("one_classify_id", toolItem.getType());
                    result.put("url", toolItem.getUrl());
                    result.put("price", toolItem.getPrice());
                    break;
                case 7:
                    if (toolItem == null || TextUtils.isEmpty(toolItem.getUrl())) {
                        name = "mask_" + index + ".webp";
                        result.put("name", name);
                    } else {
                        result.put("url", toolItem.getUrl());
                    }
                    break;
                // Other types keep the name that parse read, which may be empty.
                default:
                    result.put("name", name);
                    break;
            }

            // The copy keeps this.matrix unchanged; postConcat applies mtx after the layer's own
            // transform.
            var mat = new Matrix(this.matrix);
            mat.postConcat(mtx);
            result.put("matrix", matrixToJson(mat));
            result.put("lock", item.locked ? 1 : 0);
            result.put("flip_h", item.flipped ? 1 : 0);
            JSONArray ja = new JSONArray();
            if (filters != null && filters.size() > 0) {
                for (ToolItem tool : filters) {
                    JSONObject jo = new JSONObject();
                    jo.put("id", tool.id);
                    jo.put("process", tool.progress);
                    jo.put("type", tool.type);
                    ja.put(jo);
                }
                result.put("filters", ja);
            }
            if (item.adjust != null) {
                JSONObject jo = new JSONObject();
                jo.put("brightness", item.adjust.brightness);
                jo.put("contrast", item.adjust.contrast);
                jo.put("saturation", item.adjust.saturation);
                jo.put("temperature", item.adjust.temperature);
                jo.put("sharpen", item.adjust.sharpen);
                jo.put("shadows", item.adjust.shadows);
                jo.put("hue", item.adjust.hue);
                jo.put("highlights", item.adjust.highlights);
                result.put("adjust", jo);
            }
            if (item.inputBitmap != null) {
                JSONObject jo = new JSONObject();
                // Skipping NaN avoids the exception JSONObject.put raises for non-finite numbers;
                // a missing key reads back as NaN in parse.
                if (!Double.isNaN(item.inputBitmap.brightness)) {
                    jo.put("brightness", item.inputBitmap.brightness);
                }
                jo.put("edge", item.inputBitmap.edge);
                if (!Double.isNaN(item.inputBitmap.tone)) {
                    jo.put("tone", item.inputBitmap.tone);
                }
                result.put("blend", jo);
            }
            if (item.overlay != null) {
                JSONObject jo = new JSONObject();
                jo.put("xmode", item.overlay.xmode);
                jo.put("process", item.overlay.process);
                jo.put("type", item.overlay.type);
                result.put("overlay", jo);
            }
            if (item.blur != null) {
                result.put("blur", item.blur.toJson());
            }
            if (inputBitmap != null) {
                // Mask indices are derived from this layer's index
                int cnt = index * 100;
                JSONArray masks = new JSONArray();
                for (LayerState mask : inputBitmap) {
                    // Pre-increment starts at index*100+1, so masks of layer 2 get 201, 202 and so
                    // on, and file-backed ones are named mask_201.webp onward. Each mask gets the
                    // same mtx.
                    masks.put(mask.toJson(++cnt, mtx));
                }
                result.put("masks", masks);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
