/*
 * Shares a sticker image to WeChat as a mini-program card, gated by remote config. init plugs
 * share into the ShareManager picker callback. shareMiniProgram reads an on-flag and a JSON list
 * of sticker ids with caption choices, builds the message with a JPEG thumbnail from
 * compressImage, and sends it through the static wxApi, which registerWx creates on first use.
 */
package app.core.base.module.core.cache5;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.cloud.config.CloudStorageFacade;
import app.link.route.deeplink.CrossAppHelper;
import app.media.util.DisplayUtil;
import app.permission.core.PermissionHelper;
import app.picker.result.PickerCallback;
import app.picker.result.ShareManager;
import app.stats.events.PermissionReporterImpl;

public class BaseListAdapter {
    public static IWXAPI wxApi;

    /**
     * Returns null when the file is missing or cannot be decoded, otherwise JPEG bytes. Decodes
     * twice: first bounds only, to size the sample factor, then the actual pixels.
     */
    public static byte[] compressImage(String path) {
        if (new File(path).exists()) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            // Downsample to about half the screen width
            opts.inSampleSize = (int) Math.ceil((float) opts.outWidth / ((float) DisplayUtil.getScreenWidth(CrossAppHelper.getAppContext()) / 2f));
            // Example: a 2160 px wide image on a 1080 px screen gives ceil(2160 / 540) = 4, and a
            // 400 px image gives ceil(0.74) = 1. A zero width gives 0, which this resets to 1.
            if (opts.inSampleSize <= 0) {
                opts.inSampleSize = 1;
            }
            opts.inJustDecodeBounds = false;
            Bitmap bmp = BitmapFactory.decodeFile(path, opts);
            if (bmp == null) {
                return null;
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            // The first pass above used quality 100, so the loop steps down through 90, 80, 70 and
            // so on. The size test uses integer division, so anything under 129 KB (132096 bytes)
            // stops the loop.
            int quality = 90;
            // Lower the JPEG quality until the thumbnail is at most 128 KB
            while (baos.toByteArray().length / 1024 > 128) {
                baos.reset();
                bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                quality -= 10;
            }
            byte[] result = baos.toByteArray();
            try {
                baos.close();
                bmp.recycle();
            } catch (Exception e) {
            }
            return result;
        }
        return null;
    }

    public static boolean share(String stickerId, String imagePath) {
        return shareMiniProgram(stickerId, imagePath);
    }

    /**
     * Returns true once the request is handed to wxApi. Returns false when the s_e flag is not 1,
     * the s_j config is empty or unparseable, or stickerId has no entry.
     */
    public static boolean shareMiniProgram(String stickerId, String imagePath) {
        boolean enable = CloudStorageFacade.getInt("shareMiniProgram.prop", "s_e", 0) == 1;
        if (!enable) {
            return false;
        }
        String json = CloudStorageFacade.getString("shareMiniProgram.prop", "s_j", "");
        HashMap<String, JSONArray> ids = parseConfig(json);
        if (ids != null && ids.containsKey(stickerId)) {
            String title = "";
            JSONArray descs = ids.get(stickerId);
            // A missing or empty desc array leaves the title empty; otherwise one caption is
            // picked uniformly at random.
            if (descs != null && descs.length() != 0) {
                int index = new Random().nextInt(descs.length());
                title = descs.optString(index);
            }
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            miniProgramObj.webpageUrl = "https://www.site.example/#com.example.demo";
            miniProgramObj.miniprogramType = 0;
            miniProgramObj.userName = CloudStorageFacade.getString("shareMiniProgram.prop", "s_m_o_i", "YOUR_MINI_PROGRAM_ID");
            // The path key has the sticker id appended, so each sticker can override its own path;
            // the fallback embeds the id as templateId.
            miniProgramObj.path = CloudStorageFacade.getString("shareMiniProgram.prop", "s_m_p" + stickerId, "/pages/index/index?source=app&templateId=" + stickerId);
            miniProgramObj.withShareTicket = true;
            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
            msg.title = title;
            msg.description = "";
            // This may be null when the image file is missing or undecodable, and the message is
            // still sent.
            msg.thumbData = compressImage(imagePath);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = 0;
            if (wxApi == null) {
                registerWx();
            }
            wxApi.sendReq(req);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Any exception during setup is swallowed, so a failed init leaves sharing unregistered
     * without reaching the caller.
     */
    public static void init(Context context) {
        try {
            ShareManager.Builder builder = ShareManager.init(context);
            builder.setPickerCallback(new PickerCallback() {
                @Override
                public boolean checkPermission(Activity activity) {
                    return new PermissionHelper().requestStorage(activity, "", true);
                }

                @Override
                public boolean share(String tempId, String path) {
                    return BaseListAdapter.share(tempId, path);
                }
            });
            builder.setReporter(new PermissionReporterImpl());
            builder.build();
        } catch (Exception e) {
        }
    }


    public static void registerWx() {
        final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
        wxApi = WXAPIFactory.createWXAPI(CrossAppHelper.getAppContext(), WX_APP_ID, true);
        wxApi.registerApp(WX_APP_ID);
    }

    /**
     * Expects a JSON array of objects with id and desc. Returns null for empty input or for any
     * JSON error, including an element that is not an object.
     */
    public static HashMap<String, JSONArray> parseConfig(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONArray channelArray = new JSONArray(json);
            HashMap<String, JSONArray> map = new HashMap<>();
            for (int i = 0; i < channelArray.length(); i++) {
                JSONObject channelObject = channelArray.getJSONObject(i);
                String path = channelObject.optString("id");
                JSONArray descArray = channelObject.optJSONArray("desc");
                // A repeated id replaces the earlier entry. A missing id becomes the empty key,
                // and a missing desc stores null.
                map.put(path, descArray);
            }
            return map;
        } catch (JSONException e) {
            return null;
        }
    }

}
