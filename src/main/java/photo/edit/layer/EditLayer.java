/*
 * Models one layer of a photo edit and converts it to and from JSON. fromJson builds a layer from
 * a saved object and resolves file names against a directory through resolveInDir, which rejects
 * names whose canonical path leaves that directory. Layers of type "1" also get an AppContext
 * built from id, url and price. toJson writes the layer back out, using getId for the id and
 * passing the inverse of matrix to each mask's toJson. getPath reads either the path field or the
 * product's path, depending on the string type "0", "1" or "3".
 */
package photo.edit.layer;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import photo.edit.layer.studio.ui.blur.panel.ApiException;
import app.ads.filter.ImageAdjustments;
import photo.edit.layer.studio.data.store.shop.product.AppContext;
import photo.edit.layer.studio.data.store.shop.product.ProductType;

public class EditLayer {
    /**
     * The default "0" counts as a file layer in getPath and maps to "transparent_bg" in getId.
     */
    public String type = "0";
    public int flag = 0;
    public AppContext product;
    public Bitmap bitmap;
    public int width;
    public int height;
    public boolean enabled = false;
    public String name;
    public String path;
    public List<AppConfig> masks;
    public ImageAdjustments adjust;
    /**
     * toJson inverts this whenever masks is non-null, so it needs a value in that case.
     */
    public Matrix matrix;
    /**
     * fromJson sets this to the first entry of filters, and toJson writes only this one back.
     */
    public Filter filter;
    public List<Filter> filters;
    public ApiException blur;

    public EditLayer() {
    }

    /**
     * Returns null only for a null object. Missing keys read as "" or 0 through optString and
     * optInt, and str is the directory that names are resolved against.
     */
    public static EditLayer fromJson(JSONObject jSONObject, String str) {
        if (jSONObject == null) {
            return null;
        }
        EditLayer editLayer = new EditLayer();
        editLayer.type = jSONObject.optString("type");
        editLayer.flag = jSONObject.optInt("flag", 0);
        editLayer.name = jSONObject.optString("name");
        // A missing type reads as "", which matches no case, so the layer gets neither a path nor
        // a product.
        String str2 = editLayer.type;
        // Type "1" references a product; types "0" and "3" reference a file in the given directory.
        switch (str2) {
            case "3":
            case "0":
                // resolveInDir returns null for a name that escapes str, which leaves path null.
                editLayer.path = resolveInDir(str, jSONObject.optString("name"));
                break;
            case "1":
                String optString = jSONObject.optString("id");
                int optInt = 0;
                // This test always holds inside case "1", so every product layer passes 800000
                // here.
                if ("1".equals(editLayer.type)) {
                    optInt = 800000;
                }
                // Both reads take the same "url" key, and the value is passed as two separate
                // constructor arguments.
                String optString2 = jSONObject.optString("url");
                String optString3 = jSONObject.optString("url");
                if (!TextUtils.isEmpty(editLayer.name)) {
                    editLayer.path = resolveInDir(str, editLayer.name);
                }
                // Falls back to "" when the name is empty or was rejected by resolveInDir.
                String str3 = TextUtils.isEmpty(editLayer.path) ? "" : editLayer.path;
                String str4 = "";
                ProductType productType = ProductType.NORMAL;
                int price = jSONObject.optInt("price");
                editLayer.product = new AppContext(optString, 0, str4, optInt, str4, str4, str4, optString2, optString3, false, str3, productType, price, 0, null, Integer.valueOf(0));
                break;
        }
        editLayer.width = jSONObject.optInt("width");
        editLayer.height = jSONObject.optInt("height");
        JSONArray optJSONArray = jSONObject.optJSONArray("filters");
        if (optJSONArray != null) {
            editLayer.filters = AppConfig.parseFilters(optJSONArray);
            List<Filter> list = editLayer.filters;
            // An empty array leaves filter null while filters is an empty list.
            if (list != null && list.size() > 0) {
                editLayer.filter = editLayer.filters.get(0);
            }
        }
        JSONObject optJSONObject = jSONObject.optJSONObject("adjust");
        if (optJSONObject != null) {
            ImageAdjustments imageAdjustments = new ImageAdjustments();
            imageAdjustments.load(optJSONObject);
            editLayer.adjust = imageAdjustments;
        }
        JSONArray optJSONArray2 = jSONObject.optJSONArray("masks");
        if (optJSONArray2 != null) {
            ArrayList arrayList = new ArrayList();
            // Each mask is parsed on its own. Entries that throw or come back null are skipped, so
            // masks can be shorter than the array, and an empty array gives an empty list rather
            // than null.
            for (int i = 0; i < optJSONArray2.length(); i++) {
                try {
                    AppConfig fromJson = AppConfig.fromJson(optJSONArray2.optJSONObject(i), str);
                    if (fromJson != null) {
                        arrayList.add(fromJson);
                    }
                } catch (Exception e) {
                }
            }
            editLayer.masks = arrayList;
        }
        JSONObject optJSONObject2 = jSONObject.optJSONObject("blur");
        if (optJSONObject2 != null) {
            editLayer.blur = ApiException.fromJson(optJSONObject2);
        }
        return editLayer;
    }

    /**
     * Joins dir and name, then returns the joined string unchanged only if its canonical form
     * stays inside dir. With dir "/data/proj", the name "a.webp" gives "/data/proj/a.webp", while
     * "../x" resolves to "/data/x" and gives null.
     */
    private static String resolveInDir(String dir, String name) {
        String resolved = dir + "/" + name;
        // A null dir becomes the text "null" here, just as in the concatenation above, so both
        // paths agree. An empty dir checks against the filesystem root.
        String dirName = String.valueOf(dir);
        try {
            String base = new File(dirName.isEmpty() ? File.separator : dirName).getCanonicalPath();
            String target = new File(resolved).getCanonicalPath();
            // The trailing separator stops "/data/proj2/x" from matching the base "/data/proj".
            String basePrefix = base.endsWith(File.separator) ? base : base + File.separator;
            // Equality covers an empty name, which resolves to dir itself.
            if (target.equals(base) || target.startsWith(basePrefix)) {
                return resolved;
            }
        } catch (IOException e) {
        }
        // A canonicalisation IOException also ends here as null.
        return null;
    }

    @Override
    @NonNull
    public String toString() {
        return super.toString();
    }

    /**
     * A product's id takes precedence over anything derived from the type.
     */
    public String getId() {
        AppContext appContext = this.product;
        if (appContext != null) {
            return appContext.getId();
        }
        String str = this.type;
        switch (str) {
            case "3":
                return "local_gallery";
            case "1":
                return "0";
            default:
                return "transparent_bg";
        }
    }

    public JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("id", getId());
            jSONObject.put("type", this.type);
            jSONObject.put("flag", this.flag);
            jSONObject.put("width", this.width);
            jSONObject.put("height", this.height);
            String str2 = this.type;
            switch (str2) {
                case "1":
                    jSONObject.put("url", this.product.getUrl());
                    jSONObject.put("price", this.product.getPrice());
                    // For type "1" the product supplies url and price, so it is expected to be
                    // set.
                    if (!TextUtils.isEmpty(this.name)) {
                        jSONObject.put("name", this.name);
                        break;
                    }
                    break;
                case "3":
                case "0":
                    if (!TextUtils.isEmpty(this.name)) {
                        jSONObject.put("name", this.name);
                        break;
                    } else if (this.bitmap != null) {
                        String str3 = "background.webp";
                        this.name = str3;
                        jSONObject.put("name", str3);
                        break;
                    }
                    break;
            }
            // Only the current filter is written, so a reloaded layer has at most one entry in
            // filters.
            Filter currentFilter = this.filter;
            if (currentFilter != null) {
                JSONArray jSONArray = new JSONArray();
                JSONObject jSONObject2 = new JSONObject();
                jSONObject2.put("id", currentFilter.id);
                jSONObject2.put("process", currentFilter.process);
                jSONObject2.put("type", currentFilter.type);
                jSONArray.put(jSONObject2);
                jSONObject.put("filters", jSONArray);
            }
            if (this.masks != null) {
                // The inverse of the layer matrix goes to each mask together with its position in
                // the list.
                Matrix matrix = new Matrix();
                this.matrix.invert(matrix);
                JSONArray jSONArray2 = new JSONArray();
                Iterator<AppConfig> it = this.masks.iterator();
                int i = 0;
                while (it.hasNext()) {
                    jSONArray2.put(it.next().toJson(i, matrix));
                    i++;
                }
                jSONObject.put("masks", jSONArray2);
            }
            ImageAdjustments imageAdjustments = this.adjust;
            if (imageAdjustments != null) {
                // Writes the eight adjustment values as named keys; fromJson hands this object to
                // ImageAdjustments.load.
                JSONObject jSONObject3 = new JSONObject();
                jSONObject3.put("brightness", imageAdjustments.brightness);
                jSONObject3.put("contrast", imageAdjustments.contrast);
                jSONObject3.put("saturation", imageAdjustments.saturation);
                jSONObject3.put("temperature", imageAdjustments.temperature);
                jSONObject3.put("sharpen", imageAdjustments.sharpen);
                jSONObject3.put("shadows", imageAdjustments.shadows);
                jSONObject3.put("hue", imageAdjustments.hue);
                jSONObject3.put("highlights", imageAdjustments.highlights);
                jSONObject.put("adjust", jSONObject3);
            }
            ApiException apiException = this.blur;
            if (apiException != null) {
                jSONObject.put("blur", apiException.toJson());
            }
        } catch (JSONException e) {
        }
        return jSONObject;
    }

    /**
     * Sets only type and path. The product stays null, so getId falls back to the type.
     */
    public EditLayer(String str, String str2) {
        this.type = str;
        this.path = str2;
    }

    /**
     * File layers return the stored path. Product layers read the product's path on every call, so
     * the result follows the product.
     */
    public String getPath() {
        String str = this.type;
        switch (str) {
            case "3":
            case "0":
                return this.path;
            case "1":
                AppContext appContext = this.product;
                if (appContext != null) {
                    return appContext.getPath();
                }
                return null;
            default:
                return null;
        }
    }

    public EditLayer(String str, AppContext appContext) {
        this.type = str;
        this.product = appContext;
        // Only type "3" copies the product's path into the field, because getPath reads path for
        // that type. Type "1" reads it from the product instead.
        if ("3".equals(str)) {
            this.path = appContext.getPath();
        }
    }
}
