/*
 * Turns editor templates into a JSON config and back again. A downloaded template zip is unpacked
 * off the UI thread by unzipInBackground and unzip, and the folder path is handed back on the UI
 * thread. loadConfig then reads config.json from that folder, checks it with isUnsupported, parses
 * the background and foreground layers into an AdEventDispatcher, and finishes with resolveItems
 * to remap stored ids. In the other direction, encodeConfig and encodeConfigV6 turn
 * StickerEditView2 layers into LayerState objects through convertLayer and serialise them into the
 * same JSON shape.
 */
package app.core.lib.editor.template.config.loader;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import bolts.Task;

import com.bramerel.edit.free.CameraApp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sugar.StickerEditView2;

import app.drawing.layer.BaseLayer;
import app.drawing.layer.CutoutSticker;
import app.drawing.layer.MaskLayer;
import app.sticker.StickerView;
import app.camera.focus.FocusItemState;
import app.core.lib.editor.effect.filter.resolve.EffectIdResolver;
import app.core.lib.editor.resource.model.item.context.AppContext;
import app.core.lib.editor.resource.model.item.context.LayerType;
import app.util.ToastUtil;
import photo.edit.layer.EditLayer;
import app.core.lib.editor.state.LayerContext;
import photo.edit.layer.LayerState;
import app.data.lib.context.solid.lib.SolidCategory;
import app.category.data2.SolidCategoryRepository;

/**
 * Stateless holder of static helpers; every method works only on its arguments and the shared
 * repositories it calls.
 */
public class AdHelperKt {
    /**
     * The zip is always extracted into its own parent directory, and the callback receives that
     * directory path, on the UI thread.
     */
    public static void unzipInBackground(AdContainer adContainer, final PathCallback pc) {
        Task.callInBackground(() -> {
            //解压
            String path = null;
            try {
                File zipFile = new File(adContainer.getZipPath());
                // path is assigned before unzip runs, so a failure during extraction still reports
                // the folder; only a failure before this line, such as a zip with no parent,
                // reports null.
                path = zipFile.getParentFile().getPath();
                unzip(zipFile, path);
            } catch (Exception ignored) {
            }

            return path;
        }).continueWith(t -> {
            // pc may be null, in which case the extraction still runs but no one is told when it
            // finishes.
            if (pc != null) {
                pc.onResult(t.getResult());
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Returns a dispatcher flagged isInvalid when the config's mode or version is rejected, null
     * when mode is not 1 or version is below 3, and otherwise a parsed dispatcher; together with
     * isUnsupported this accepts only versions 3 through 6.
     */
    public static AdEventDispatcher loadConfig(String path) {
        String configPath = path + "/config.json";
        AdEventDispatcher dispatcher = new AdEventDispatcher();

        dispatcher.json = readFileText(new File(configPath));
        dispatcher.isInvalid = isUnsupported(dispatcher.json);//判断是否兼容
        if (dispatcher.isInvalid) {
            return dispatcher;
        }
        //解析config.json
        try {
            JSONObject jsonObject = new JSONObject(dispatcher.json);
            int version = jsonObject.optInt("version");

            int mode = jsonObject.optInt("mode");
            // Combined with isUnsupported's upper bound, a version of 2 gets here and is refused
            // with a toast, while 3 to 6 continue.
            if (mode != 1 || version < 3) {
                ToastUtil.show(CameraApp.getGlobalContext(), "Config Err！");
                return null;
            }
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                //background
                JSONObject json = data.optJSONObject("background");
                // The stored flag wins only when it is 4; for example flag 2 with a background of
                // bgType 1 ends up as flag 1, while flag 4 stays 4 whatever the background says.
                dispatcher.flag = data.optInt("flag", 0);
                dispatcher.editLayer = EditLayer.fromJson(json, path);
                if (dispatcher.flag != 4 && dispatcher.editLayer != null) {
                    dispatcher.flag = dispatcher.editLayer.bgType;
                }
                //foreground
                JSONArray layers = data.optJSONArray("foreground");
                if (layers != null) {
                    dispatcher.layers = new ArrayList<>();
                    for (int i = 0; i < layers.length(); i++) {
                        // Entries that LayerState.fromJson cannot turn into a state come back null
                        // and are dropped, so layers may be shorter than the JSON array.
                        LayerState layerState = LayerState.fromJson(layers.optJSONObject(i), path);
                        if (layerState != null) {
                            dispatcher.layers.add(layerState);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Ids are remapped only after all layers exist, because resolveItems walks both editLayer
        // and layers.
        resolveItems(dispatcher);
        return dispatcher;
    }

    /**
     * Fills editLayer from the view's current background, converts every layer, and builds JSON
     * with version 4 when flag is 1 and version 3 otherwise; editLayer is modified in place and
     * also stored on the result.
     */
    public static AdEventDispatcher encodeConfig(int flag, StickerEditView2 mStickerEditView, Map<String, AppContext> appContextMap,
                                                 EditLayer editLayer, Bitmap bitmap) {
        editLayer.bgType = mStickerEditView.getBackgroundLayerElement().type;
        // A background of type 1 is tagged with type code "3", which keeps it out of the ids list
        // built below.
        if (editLayer.bgType == 1) {
            editLayer.typeCode = "3";
        }
        // The matrix is copied so later edits in the view do not change the saved transform.
        editLayer.imageMatrix = new Matrix(mStickerEditView.getImageMatrix());
        editLayer.bitmap = mStickerEditView.getBackgroundBitmap();
        editLayer.width = editLayer.bitmap.getWidth();
        editLayer.height = editLayer.bitmap.getHeight();
        editLayer.adjust = mStickerEditView.getStickerView().getBackgroundEditRendererBean();
        editLayer.blur = mStickerEditView.getStickerView().getBackgroundLayerElement().blur;

        StickerView stickerView = mStickerEditView.getStickerLayout().getStickerView();
        // The background mask is converted with the same convertLayer path as foreground layers
        // and stored as editLayer's only mask.
        if (stickerView != null && stickerView.getBackgroundLayerMask() != null) {
            editLayer.masks = new ArrayList<>();
            LayerState state = convertLayer(stickerView.getBackgroundLayerMask(), appContextMap);
            editLayer.masks.add(state);
        }

        List<BaseLayer> baseLayers = mStickerEditView.getLayersList();
        AdEventDispatcher dispatcher = new AdEventDispatcher();
        dispatcher.flag = flag;
        dispatcher.bitmap = bitmap;
        dispatcher.editLayer = editLayer;
        List<LayerState> layers = null;
        if (baseLayers != null && baseLayers.size() > 0) {
            layers = new ArrayList<>();
            // Layers are walked from last to first, so index 0 of the saved foreground is the
            // view's last layer.
            for (int i = baseLayers.size() - 1; i >= 0; i--) {
                LayerState state = convertLayer(baseLayers.get(i), appContextMap);
                layers.add(state);
            }
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("version", flag == 1 ? 4 : 3);
            jsonObject.put("mode", 1);

            JSONArray jsonArray = new JSONArray();
            // The ids array lists the resources the template needs: the background only for type
            // codes "1" and "2", then each foreground layer whose id is non-empty, always with
            // type "1".
            if ("1".equals(editLayer.typeCode) || "2".equals(editLayer.typeCode)) {
                JSONObject j = new JSONObject();
                j.put("id", editLayer.getId());
                j.put("type", editLayer.typeCode);
                jsonArray.put(j);
            }
            if (layers != null) {
                for (LayerState s : layers) {
                    String id = s.appContext.getId();
                    if (TextUtils.isEmpty(id)) {
                        continue;
                    }
                    JSONObject j = new JSONObject();
                    j.put("id", id);
                    j.put("type", "1");
                    jsonArray.put(j);
                }
            }

            jsonObject.put("ids", jsonArray);

            JSONObject jo = new JSONObject();
            jo.put("background", editLayer.getBackground());
            {
                JSONArray jsonArrayT = new JSONArray();
                Matrix sourceToBg = new Matrix();
                // The inverse maps view coordinates back to background-bitmap space for each
                // layer's toJson; if the matrix cannot be inverted, Android leaves sourceToBg as
                // the identity.
                editLayer.imageMatrix.invert(sourceToBg);

                if (layers != null) {
                    for (int i = 0; i < layers.size(); i++) {
                        LayerState state = layers.get(i);
                        JSONObject j = state.toJson(i, sourceToBg);
                        jsonArrayT.put(j);
                    }
                    // With no layers the "foreground" key is left out entirely rather than written
                    // as an empty array.
                    jo.put("foreground", jsonArrayT);
                }
            }

            jo.put("flag", flag);
            jsonObject.put("data", jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        dispatcher.json = jsonObject.toString();
        dispatcher.layers = layers;

        return dispatcher;
    }

    /**
     * Extracts every file entry of zipFile under unzipPath, creating parent directories as needed
     * and skipping directory entries.
     */
    public static void unzip(File zipFile, String unzipPath) throws IOException {
        File unzipFile = new File(unzipPath);
        if (!unzipFile.exists()) {
            unzipFile.mkdirs();
        }
        // The canonical base ends with a separator, so a sibling folder whose name merely starts
        // with the target's name does not pass the prefix test.
        String basePath = unzipFile.getCanonicalPath() + File.separator;
        ZipFile zipFile1 = new ZipFile(zipFile);
        Enumeration<? extends ZipEntry> entries = zipFile1.entries();
        while (entries.hasMoreElements()) {
            ZipEntry zipEntry = entries.nextElement();
            String zipEntryName = zipEntry.getName();
            InputStream inputStream = zipFile1.getInputStream(zipEntry);
            // Asterisks in entry names become path separators, so an entry "a*b.png" is written to
            // "a/b.png" under the target folder.
            String outPath = (unzipPath + "//" + zipEntryName).replaceAll("\\*", "/");
            //条目必须位于解压目录之内
            if (!new File(outPath).getCanonicalPath().startsWith(basePath)) {
                inputStream.close();
                continue;
            }
            //判断路径是否存在,不存在则创建文件路径
            File file = new File(outPath.substring(0, outPath.lastIndexOf('/')));
            if (!file.exists()) {
                file.mkdirs();
            }
            //判断文件全路径是否为文件夹
            if (new File(outPath).isDirectory()) {
                continue;
            }
            //保存文件
            OutputStream out = new FileOutputStream(outPath);
            byte[] buf1 = new byte[1024];
            int len;
            while ((len = inputStream.read(buf1)) > 0) {
                out.write(buf1, 0, len);
            }
            inputStream.close();
            out.close();
        }
    }

    /**
     * Rejects configs whose mode is not 1, whose version is above 6, or whose text is not valid
     * JSON, including an empty string from a missing file.
     */
    public static boolean isUnsupported(String json) {
        int version = 0;
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.optInt("mode") != 1) {
                return true;
            }
            version = jsonObject.optInt("version");
        } catch (JSONException e) {
            e.printStackTrace();
            return true;
        }

        // A missing version reads as 0 and passes here; loadConfig rejects it later.
        if (version > 6) {
            return true;
        }

        return false;
    }

    /**
     * Same output as encodeConfig, but always version 6 with flag 4, and it leaves
     * editLayer.bgType and typeCode as the caller set them.
     */
    public static AdEventDispatcher encodeConfigV6(StickerEditView2 mStickerEditView, Map<String, AppContext> appContextMap,
                                                   EditLayer editLayer, Bitmap bitmap) {
        editLayer.imageMatrix = new Matrix(mStickerEditView.getImageMatrix());
        editLayer.bitmap = mStickerEditView.getBackgroundBitmap();
        editLayer.width = editLayer.bitmap.getWidth();
        editLayer.height = editLayer.bitmap.getHeight();
        editLayer.adjust = mStickerEditView.getStickerView().getBackgroundEditRendererBean();
        editLayer.blur = mStickerEditView.getStickerView().getBackgroundLayerElement().blur;

        StickerView stickerView = mStickerEditView.getStickerLayout().getStickerView();
        if (stickerView != null && stickerView.getBackgroundLayerMask() != null) {
            editLayer.masks = new ArrayList<>();
            LayerState state = convertLayer(stickerView.getBackgroundLayerMask(), appContextMap);
            editLayer.masks.add(state);
        }

        List<BaseLayer> baseLayers = mStickerEditView.getLayersList();
        AdEventDispatcher dispatcher = new AdEventDispatcher();
        // Flag 4 is the value loadConfig keeps as-is instead of replacing it with the background
        // type.
        dispatcher.flag = 4;
        dispatcher.bitmap = bitmap;
        dispatcher.editLayer = editLayer;
        List<LayerState> layers = null;
        if (baseLayers != null && baseLayers.size() > 0) {
            layers = new ArrayList<>();
            for (int i = baseLayers.size() - 1; i >= 0; i--) {
                LayerState state = convertLayer(baseLayers.get(i), appContextMap);
                layers.add(state);
            }
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("version", 6);
            jsonObject.put("mode", 1);

            JSONArray jsonArray = new JSONArray();
            if ("1".equals(editLayer.typeCode) || "2".equals(editLayer.typeCode)) {
                JSONObject j = new JSONObject();
                j.put("id", editLayer.getId());
                j.put("type", editLayer.typeCode);
                jsonArray.put(j);
            }
            if (layers != null) {
                for (LayerState s : layers) {
                    String id = s.appContext.getId();
                    if (TextUtils.isEmpty(id)) {
                        continue;
                    }
                    JSONObject j = new JSONObject();
                    j.put("id", id);
                    j.put("type", "1");
                    jsonArray.put(j);
                }
            }

            jsonObject.put("ids", jsonArray);

            JSONObject jo = new JSONObject();
            jo.put("background", editLayer.getBackground());
            {
                JSONArray jsonArrayT = new JSONArray();
                Matrix sourceToBg = new Matrix();
                editLayer.imageMatrix.invert(sourceToBg);

                if (layers != null) {
                    for (int i = 0; i < layers.size(); i++) {
                        LayerState state = layers.get(i);
                        JSONObject j = state.toJson(i, sourceToBg);
                        jsonArrayT.put(j);
                    }
                    jo.put("foreground", jsonArrayT);
                }
            }

            // The written flag comes from the dispatcher, so it is always 4.
            jo.put("flag", dispatcher.flag);
            jsonObject.put("data", jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        dispatcher.json = jsonObject.toString();
        dispatcher.layers = layers;

        return dispatcher;
    }

    /**
     * Receives the extraction folder path, or null when it could not be determined.
     */
    public interface PathCallback {
        void onResult(String path);
    }

    /**
     * Each line is prefixed with the platform line separator, so non-empty output always starts
     * with one; an unreadable file yields an empty or partial string rather than an exception.
     */
    public static String readFileText(File file) {
        StringBuilder result = new StringBuilder();
        try {
            BufferedReader br = new BufferedReader(new FileReader(file));//构造一个BufferedReader类来读取文件
            String s = null;
            while ((s = br.readLine()) != null) {//使用readLine方法，一次读一行
                result.append(System.lineSeparator() + s);
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * Builds a LayerState from a view layer, in two forms: when the focus item's key is in
     * appContextMap that resource context is used; otherwise a placeholder context is built from
     * the focus item's numeric type.
     */
    public static LayerState convertLayer(BaseLayer layer, Map<String, AppContext> appContextMap) {
        FocusItemState fis = layer.getFocusItem();
        AppContext appContext1 = appContextMap.get(fis.key);
        // The mapped form keeps the transform, rotation, edit layer and optional layer context,
        // but sets neither matrix nor maskRotation.
        if (appContext1 != null) {
            LayerState state = new LayerState();

            state.id = fis.getId();
            state.appContext = appContext1;

            Matrix m = layer.getMatrix();
            state.transform = new Matrix(m);
            if (fis.appContext != null) {
                // The single-element list wraps the focus item's own context only when it has one;
                // otherwise appContexts stays unset.
                state.appContexts = new ArrayList<LayerContext>() {{
                    add(fis.appContext);
                }};
            }
            state.editLayer = layer.getEditLayer();

            state.rotation = layer.getRotation();

            // A cutout's mask is converted recursively and stored as its only child, so nesting
            // follows the view's layer structure.
            if (layer instanceof CutoutSticker) {
                MaskLayer maskLayer = ((CutoutSticker) layer).getMask();
                if (maskLayer != null) {
                    state.children = new ArrayList<>();
                    state.children.add(convertLayer(maskLayer, appContextMap));
                }
            }
            return state;
        }

        //特殊
        int type = fis.type;
        LayerState state = new LayerState();

        state.id = fis.getId();

        // Mask layers keep their own mask matrix and rotation; any other layer keeps its bitmap
        // matrix.
        if (layer instanceof MaskLayer) {
            MaskLayer maskLayer = (MaskLayer) layer;
            state.matrix = maskLayer.getMaskMatrix();
            state.maskRotation = maskLayer.getMaskRotation();
        } else {
            state.matrix = layer.getBitmapMatrix();
        }
        // The layer type is derived from the focus item's type and stored on a context whose other
        // fields are empty strings and zeros.
        LayerType specialLayer = LayerState.layerFor(type);

        state.appContext = new AppContext("", 0, "", 0, "", "", "",
                "", "", false, "", specialLayer, 0, 0, null, 0);
        state.editLayer = layer.getEditLayer();
        state.rotation = layer.getRotation();

        Matrix m = layer.getMatrix();
        state.transform = new Matrix(m);
        if (fis.appContext != null) {
            state.appContexts = new ArrayList<LayerContext>() {{
                add(fis.appContext);
            }};
        }

        if (layer instanceof CutoutSticker) {
            MaskLayer maskLayer = ((CutoutSticker) layer).getMask();
            if (maskLayer != null) {
                state.children = new ArrayList<>();
                state.children.add(convertLayer(maskLayer, appContextMap));
            }
        }
        return state;
    }

    /**
     * Rewrites ids in place after loading: background type "1" and foreground kinds 0 and 2 go
     * through the solid-category lookup, kind 6 goes through EffectIdResolver, and all other cases
     * are left unchanged.
     */
    public static void resolveItems(AdEventDispatcher eventDispatcher) {
        if (eventDispatcher == null) {
            return;
        }

        EditLayer editLayer = eventDispatcher.editLayer;
        if (editLayer != null) {
            String typeCode = editLayer.typeCode;
            // Type codes "3" and "0", and any others, need no remapping.
            switch (typeCode) {
                case "3":

                    break;
                case "1":
                    solidCategoryToPath(editLayer.appContext);
                    break;
                case "0":
                    break;
            }
        }

        List<LayerState> layers = eventDispatcher.layers;
        if (layers != null) {
            for (LayerState state : layers) {
                if (state.appContext != null) {
                    // The kind is mapped to a numeric code before the switch, so only codes 0, 2
                    // and 6 change the context.
                    int i = LayerState.codeOf(state.appContext.getKind());
                    switch (i) {
                        case 6:
                            // Effect layers are resolved from the raw id rather than from the
                            // current id.
                            String id = EffectIdResolver.resolveId(state.appContext.getRawId());
                            state.appContext.setId(id);
                            break;
                        case 0:
                        case 2:
                            solidCategoryToPath(state.appContext);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Replaces the context's id with the category's local file path when the repository knows the
     * id and has a path; otherwise the id stays as it was.
     */
    private static void solidCategoryToPath(AppContext appContext) {
        SolidCategory sc = SolidCategoryRepository.INSTANCE.load(CameraApp.getGlobalContext(), appContext.getId());
        if (sc != null && sc.getLocalPath() != null) {
            appContext.setId(sc.getLocalPath());
        }
    }
}
