/*
 * Sends face-editing and face-analysis requests to the host from ApiConfig and turns the JSON
 * replies into ids, face scores, trick images or changed images. Each request method picks an
 * endpoint and may shrink the photo through compressImageForUpload or compressImage. It then hands
 * the URL, a file path, a request-params object and a parser singleton to HttpApi. The parse
 * methods here read the reply shapes those parsers share. The compress helpers write a sibling
 * file named by compressedPath and reuse it on later calls, so a given path is re-encoded at most
 * once while that file exists.
 */
package app.ads.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.annotation.VisibleForTesting;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.analytics3.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import app.core.camera.media.util.AppConfig;
import app.camera.util.MediaFileUtils;
import app.core.camera.face.config.ApiConfig;
import app.net.api.ApiException;
import app.net.api.HttpApi;
import app.net.api.PagedList;
import app.net.api.ProgressListener;

public final class ChangeFaceApi {

    /**
     * Single shared instance, used by callers and passed to the $default bridges; the class has no
     * fields, so every call depends only on its arguments and the files on disk.
     */
    public static final ChangeFaceApi INSTANCE = new ChangeFaceApi();

    /**
     * Bridge for callers that omit trailing arguments: a set bit in mask means that argument was
     * left out. Bit 4 replaces the listener with null and bit 0x10 forces compression on, so mask
     * 0x14 gives a null listener and compressImg true; marker is ignored.
     */
    public static String requestChangeFace$default(ChangeFaceApi api, String id, String path, ProgressListener progressListener, int selectMode, boolean compressImg, int mask, Object marker) throws ApiException {
        return api.requestChangeFace(id, path, (mask & 4) != 0 ? null : progressListener, selectMode,
                (mask & 0x10) != 0 ? true : compressImg);
    }

    /**
     * Same mask layout as requestChangeFace$default: bit 4 drops the listener and bit 0x10 forces
     * compress to true.
     */
    public static String requestAge$default(ChangeFaceApi api, List coeffs, String path, ProgressListener progressListener, int selectMode, boolean compress, int mask, Object marker) throws ApiException {
        return api.requestAge(coeffs, path, (mask & 4) != 0 ? null : progressListener, selectMode,
                (mask & 0x10) != 0 ? true : compress);
    }

    /**
     * Same mask layout as requestAge$default.
     */
    public static String requestGender$default(ChangeFaceApi api, List coeffs, String path, ProgressListener progressListener, int selectMode, boolean compress, int mask, Object marker) throws ApiException {
        return api.requestGender(coeffs, path, (mask & 4) != 0 ? null : progressListener, selectMode,
                (mask & 0x10) != 0 ? true : compress);
    }

    /**
     * Here the bits sit one position lower because the listener is the second argument: bit 2
     * drops the listener, and bit 4 defaults compress to false rather than true.
     */
    public static PagedList<FaceAnalysisResult> requestAppearanceScore$default(ChangeFaceApi api, String path, ProgressListener progressListener, boolean compress, int selectMode, int mask, Object marker) throws ApiException {
        return api.requestAppearanceScore(path, (mask & 2) != 0 ? null : progressListener, (mask & 4) != 0 ? false : compress, selectMode);
    }

    public final String requestMagicFace(String path, ProgressListener progressListener, int selectMode, boolean ageFusion, boolean compress) throws ApiException {
        Intrinsics.checkNotNullParameter(path, "path");

        // ageFusion only switches the endpoint to the 3D variant. Without compress an empty string
        // goes as the file argument, while the original path still travels inside
        // MagicFaceRequestParams.
        return HttpApi.post(Intrinsics.stringPlus(ApiConfig.getHost(), !ageFusion ? "v2/camera/changeface/magicface" : "v2/camera/changeface/3D_magicface"), compress ? compressImageForUpload(path) : "", new MagicFaceRequestParams(selectMode, compress, path), progressListener, MagicFaceIdParser.INSTANCE, compress);
    }

    public final String requestGender(List<Integer> coeffs, String path, ProgressListener progressListener, int selectMode, boolean compress) throws ApiException {
        Intrinsics.checkNotNullParameter(coeffs, "coeffs");
        Intrinsics.checkNotNullParameter(path, "path");

        // Same split as requestMagicFace: the compressed copy is sent only when compress is true,
        // and the raw path always goes inside the params.
        return HttpApi.post(Intrinsics.stringPlus(ApiConfig.getHost(), "v2/camera/changeface/gender"), compress ? compressImageForUpload(path) : "", new GenderRequestParams(selectMode, coeffs, compress, path), progressListener, GenderIdParser.INSTANCE, compress);
    }

    public final String requestAge(List<Integer> coeffs, String path, ProgressListener progressListener, int selectMode, boolean compress) throws ApiException {
        Intrinsics.checkNotNullParameter(coeffs, "coeffs");
        Intrinsics.checkNotNullParameter(path, "path");

        // Unlike the gender and magic-face calls, the upload copy is always produced here;
        // compress only reaches the params object and HttpApi's last argument.
        return HttpApi.post(Intrinsics.stringPlus(ApiConfig.getHost(), "v2/camera/changeface/age"), compressImageForUpload(path), new AgeRequestParams(selectMode, coeffs, compress, path), progressListener, AgeIdParser.INSTANCE, compress);
    }


    public final String requestFusion(String checksum, String thirdMid, String thirdAid, int selectMode) throws ApiException {
        // Works from a checksum returned by an earlier upload, so no file, no listener and a false
        // compress flag are passed.
        return HttpApi.post(Intrinsics.stringPlus(ApiConfig.getHost(), "v2/camera/changeface/fusion"), "", new FusionRequestParams(checksum, thirdMid, thirdAid, selectMode), null, FusionIdParser.INSTANCE, false);
    }

    /**
     * Same no-file form as requestFusion, with age and gender strings forwarded unchanged to the
     * params.
     */
    public final String requestAgeFusion(String checksum, String materialId, String activityId, int selectMode, String targetAge, String currentAge, String materialGender, String photoGender) throws ApiException {
        return HttpApi.post(Intrinsics.stringPlus(ApiConfig.getHost(), "v2/camera/changeface/age_fusion"), "", new AgeFusionRequestParams(checksum, materialId, activityId, selectMode, targetAge, currentAge, materialGender, photoGender), null, AgeFusionIdParser.INSTANCE, false);
    }

    public final String requestChangeFace(String id, String path, ProgressListener progressListener, int selectMode, boolean compressImg) throws ApiException {
        String requestUrl;
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(path, "path");

        // 49, 50 and 51 are the String hash codes of "1", "2" and "3"; equals() guards against
        // other ids that share a hash. Only those three ids pick a special endpoint, so "2" goes
        // to 3D_magicface while "12" or "abc" fall back to magicface.
        switch (id.hashCode()) {
            case 49:
                if (id.equals("1")) {
                    requestUrl = Intrinsics.stringPlus(ApiConfig.getHost(), "v2/camera/changeface/magicface");
                    break;
                } else {
                    requestUrl = Intrinsics.stringPlus(ApiConfig.getHost(), "v2/camera/changeface/magicface");
                    break;
                }
            case 50:
                if (id.equals("2")) {
                    requestUrl = Intrinsics.stringPlus(ApiConfig.getHost(), "v2/camera/changeface/3D_magicface");
                    break;
                } else {
                    requestUrl = Intrinsics.stringPlus(ApiConfig.getHost(), "v2/camera/changeface/magicface");
                    break;
                }
            case 51:
                if (id.equals("3")) {
                    requestUrl = Intrinsics.stringPlus(ApiConfig.getHost(), "v2/camera/changeface/portrait_magicface");
                    break;
                } else {
                    requestUrl = Intrinsics.stringPlus(ApiConfig.getHost(), "v2/camera/changeface/magicface");
                    break;
                }
            default:
                requestUrl = Intrinsics.stringPlus(ApiConfig.getHost(), "v2/camera/changeface/magicface");
                break;
        }
        // The compressed copy is uploaded only when compressImg is true; otherwise an empty file
        // argument is passed and the path goes through ChangeFaceRequestParams.
        return HttpApi.post(requestUrl, compressImg ? compressImageForUpload(path) : "", new ChangeFaceRequestParams(selectMode, compressImg, path), progressListener, ChangeFaceIdParser.INSTANCE, compressImg);
    }

    public final PagedList<FaceAnalysisResult> requestAppearanceScore(String path, ProgressListener progressListener, boolean compress, int selectMode) throws ApiException {
        Intrinsics.checkNotNullParameter(path, "path");

        // compress selects the stricter shrink (about 1024 px and 1 MiB) and false selects the
        // 2000 px / 5 MB upload variant, so an image is resized either way when it is large
        // enough.
        String zoomPath = compress ? compressImage(path) : compressImageForUpload(path);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are read, so no pixels are decoded. The parser gets the width and height
        // of the file actually sent, which is the original when compression returned the input
        // path.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(zoomPath, options);

        return (PagedList<FaceAnalysisResult>) HttpApi.post$default(Intrinsics.stringPlus(ApiConfig.getHost(), "v1/camera/changeface/appearance/score"), zoomPath, new AppearanceScoreRequestParams(selectMode, compress), progressListener, new AppearanceScoreParser(options), false, 32, null);
    }

    public final PagedList<TricksBean> requestBaby(String coeff, String age, String checksum, JSONArray jsonFaces, int selectMode) throws ApiException {
        Intrinsics.checkNotNullParameter(coeff, "coeff");
        Intrinsics.checkNotNullParameter(age, "age");
        Intrinsics.checkNotNullParameter(checksum, "checksum");
        Intrinsics.checkNotNullParameter(jsonFaces, "jsonFaces");

        // Works from a checksum and face JSON from an earlier call, so nothing is uploaded and
        // progress is not reported.
        return HttpApi.post(Intrinsics.stringPlus(ApiConfig.getHost(), "v1/camera/changeface/baby"), "", new BabyRequestParams(selectMode, checksum, jsonFaces, coeff, age), null, BabyTricksParser.INSTANCE, false);
    }

    public final PagedList<TricksBean> requestAgeFusionV1(String id, String gender, String coeff, FaceRect faceLocation, int selectMode, String materialId, String activityId) throws ApiException {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(gender, "gender");
        Intrinsics.checkNotNullParameter(coeff, "coeff");
        Intrinsics.checkNotNullParameter(faceLocation, "faceLocation");

        return HttpApi.post(Intrinsics.stringPlus(ApiConfig.getHost(), "v1/camera/changeface/age_fusion"), "", new AgeFusionV1RequestParams(selectMode, coeff, gender, id, materialId, activityId, faceLocation), null, AgeFusionV1TricksParser.INSTANCE, false);
    }

    public final PagedList<TricksBean> requestRecordResult(String id, int selectMode) throws ApiException {
        Intrinsics.checkNotNullParameter(id, "id");

        // The only GET here: it fetches a stored result by record id, and the reply is read into
        // tricks.
        return HttpApi.get(Intrinsics.stringPlus(ApiConfig.getHost(), "v2/camera/changeface/record/result"), new RecordResultRequestParams(selectMode, id), RecordResultTricksParser.INSTANCE);
    }

    public final PagedList<ChangeImage> requestFusionV1(String id, String thirdAid, String thirdMid, String mid, JSONArray jsonFaces, int selectMode) throws ApiException {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(thirdAid, "thirdAid");
        Intrinsics.checkNotNullParameter(thirdMid, "thirdMid");
        Intrinsics.checkNotNullParameter(mid, "mid");
        Intrinsics.checkNotNullParameter(jsonFaces, "jsonFaces");

        // Like the other checksum-based calls, it sends no file; the face array and ids go as
        // parameters.
        return HttpApi.post(Intrinsics.stringPlus(ApiConfig.getHost(), "v1/camera/changeface/fusion"), "", new FusionV1RequestParams(selectMode, mid, thirdAid, thirdMid, id, jsonFaces), null, FusionV1ImagesParser.INSTANCE, false);
    }

    /**
     * Any non-JSONObject input, or a reply without a "scores" array, yields a PagedList whose
     * items were never set. The width and height given are the fallback dimensions copied into
     * every result.
     */
    public final PagedList<FaceAnalysisResult> parseFaceResult(Object jsonObject, int width, int height) {
        PagedList<FaceAnalysisResult> res = new PagedList<>();
        if (jsonObject instanceof JSONObject) {
            JSONObject json = (JSONObject) jsonObject;
            JSONArray scoresJSONArray = json.optJSONArray("scores");
            if (scoresJSONArray == null) {
                return res;
            }
            JSONObject originSize = json.optJSONObject("originSize");
            String checksum = json.optString("checksum");
            JSONObject fortuneJson = json.optJSONObject("fortune");
            String id = json.optString("id");
            // Example: called with 1080x1920 and a reply holding originSize 3000x4000, every
            // result carries 3000x4000; a width of 0 in originSize keeps 1080x1920.
            if (originSize != null) {
                int originWidth = originSize.optInt("width");
                int originHeight = originSize.optInt("height");
                // the server's original size wins only when both sides are positive
                if (originWidth > 0 && originHeight > 0) {
                    height = originHeight;
                    width = originWidth;
                }
            }
            // Without a "fortune" object every index is null, but a FaceFortune is still built,
            // and that one instance is shared by all results.
            String compositeIndex = fortuneJson == null ? null : fortuneJson.optString("compositeIndex");
            String loveIndex = fortuneJson == null ? null : fortuneJson.optString("loveIndex");
            String workIndex = fortuneJson == null ? null : fortuneJson.optString("workIndex");
            String financialIndex = fortuneJson == null ? null : fortuneJson.optString("financialIndex");
            String healthIndex = fortuneJson == null ? null : fortuneJson.optString("healthIndex");
            String luckyColor = fortuneJson == null ? null : fortuneJson.optString("luckyColor");
            String luckyNumber = fortuneJson == null ? null : fortuneJson.optString("luckyNumber");
            String todayOverview = fortuneJson == null ? null : fortuneJson.optString("todayOverview");
            FaceFortune fortune = new FaceFortune(compositeIndex, loveIndex, workIndex, financialIndex, healthIndex, luckyColor, luckyNumber, todayOverview);
            List<FaceAnalysisResult> list = new ArrayList<>();
            int length = scoresJSONArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject item = scoresJSONArray.optJSONObject(i);
                // Entries that are not objects are dropped, so the list can be shorter than the
                // array.
                if (item == null) {
                    continue;
                }
                JSONObject location = item.optJSONObject("location");
                FaceRect faceRect;
                if (location != null) {
                    int x1 = location.optInt("x1");
                    int y1 = location.optInt("y1");
                    int x2 = location.optInt("x2");
                    int y2 = location.optInt("y2");
                    faceRect = new FaceRect(x1, y1, x2, y2);
                } else {
                    // A face without "location" gets an all-zero rectangle instead of being
                    // skipped.
                    faceRect = new FaceRect(0, 0, 0, 0);
                }
                // optInt and optString give 0 and "" for missing keys, so absent fields never
                // throw here.
                int faceId = item.optInt("id");
                String gender = item.optString("gender");
                Intrinsics.checkNotNullExpressionValue(gender, "item.optString(\"gender\")");
                int age = item.optInt("age");
                int realAge = item.optInt("real_age");
                int score = item.optInt("score");
                String desc = item.optString("desc");
                Intrinsics.checkNotNullExpressionValue(desc, "item.optString(\"desc\")");
                Intrinsics.checkNotNullExpressionValue(checksum, "checksum");
                String rate = item.optString("rate");
                Intrinsics.checkNotNullExpressionValue(rate, "item.optString(\"rate\")");
                Intrinsics.checkNotNullExpressionValue(id, "id");
                // checksum and id come from the top level of the reply and are repeated on every
                // face.
                list.add(new FaceAnalysisResult(faceId, gender, age, realAge, score, desc, faceRect, width, height, checksum, rate, fortune, id));
            }
            res.setItems(list);
        }
        return res;
    }

    /**
     * Reads "changeImages" into TricksBean items that all share the reply's top-level id. A
     * non-object input or a missing array leaves the items unset.
     */
    public final PagedList<TricksBean> parseTricks(Object jsonObject) {
        PagedList<TricksBean> res = new PagedList<>();
        if (jsonObject instanceof JSONObject) {
            JSONArray changeImagesJSONArray = ((JSONObject) jsonObject).optJSONArray("changeImages");
            if (changeImagesJSONArray == null) {
                return res;
            }
            String id = ((JSONObject) jsonObject).optString("id");
            List<TricksBean> list = new ArrayList<>();
            int length = changeImagesJSONArray.length();
            int i = 0;
            if (length > 0) {
                // Visits indexes 0 to length-1 exactly once; the length > 0 check above keeps an
                // empty array from reaching optJSONObject.
                while (true) {
                    int next = i + 1;
                    JSONObject jsonObj = changeImagesJSONArray.optJSONObject(i);
                    // Non-object entries are skipped; a missing "coeff" becomes 0.
                    if (jsonObj != null) {
                        String url = jsonObj.optString("url");
                        Intrinsics.checkNotNullExpressionValue(url, "item.optString(\"url\")");
                        int coeff = jsonObj.optInt("coeff");
                        Intrinsics.checkNotNullExpressionValue(id, "id");
                        list.add(new TricksBean(url, coeff, id));
                    }
                    if (next >= length) {
                        break;
                    }
                    i = next;
                }
            }
            res.setItems(list);
        }
        return res;
    }

    /**
     * Same shape as parseTricks, but each entry yields a ChangeImage holding its "mid" and "url"
     * plus the shared top-level id.
     */
    public final PagedList<ChangeImage> parseChangeImages(Object jsonObject) {
        PagedList<ChangeImage> res = new PagedList<>();
        if (jsonObject instanceof JSONObject) {
            JSONArray changeImagesJSONArray = ((JSONObject) jsonObject).optJSONArray("changeImages");
            if (changeImagesJSONArray == null) {
                return res;
            }
            String id = ((JSONObject) jsonObject).optString("id");
            List changeImages = new ArrayList();
            int length = changeImagesJSONArray.length();
            if (length > 0) {
                int i = 0;
                // The do-while is entered only when length is positive and covers each index once.
                do {
                    int index = i;
                    i++;
                    JSONObject jsonObj = changeImagesJSONArray.optJSONObject(index);
                    if (jsonObj != null) {
                        String mid = jsonObj.optString("mid");
                        Intrinsics.checkNotNullExpressionValue(mid, "item.optString(\"mid\")");
                        String url = jsonObj.optString("url");
                        Intrinsics.checkNotNullExpressionValue(url, "item.optString(\"url\")");
                        Intrinsics.checkNotNullExpressionValue(id, "id");
                        changeImages.add(new ChangeImage(mid, url, id));
                    }
                } while (i < length);
            }
            res.setItems(changeImages);
        }
        return res;
    }

    /**
     * Gives "" for a non-object reply or a missing "id", so callers get an empty string rather
     * than null.
     */
    public final String parseId(Object jsonObject) {
        if (jsonObject instanceof JSONObject) {
            String id = ((JSONObject) jsonObject).optString("id");
            Intrinsics.checkNotNullExpressionValue(id, "json.optString(\"id\")");
            return id;
        }
        return "";
    }

    /**
     * Returns a path to upload: the original when the file is missing, cannot be decoded or hits
     * an error, otherwise a JPEG written beside it under the compressedPath name.
     */
    public final String compressImageForUpload(String oldPath) {
        File oldFile = new File(oldPath);
        if (!oldFile.exists()) {
            return oldPath;
        }

        // An existing _c.jpg is returned as is, without checking whether the source changed since
        // it was written.
        final String newPath = compressedPath(oldPath);
        File newFile = new File(newPath);
        if (newFile.exists()) {
            return newPath;
        }


        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(oldPath, options);
        long oldFileSize = oldFile.length();
        float mb = oldFileSize / 1024.0f / 1024.0f;
        // Example: 3000x4000 exceeds 2000, so decoding is turned on with calcSampleSizeLarge(3000,
        // 4000) = 2, giving about 1500x2000. A 6,291,456-byte file is 6.0 MB and also qualifies
        // even if its sides are small.
        if (options.outWidth > 2000 || options.outHeight > 2000 || mb > 5.0f) {
            options.inJustDecodeBounds = false;
            options.inSampleSize = calcSampleSizeLarge(options.outWidth, options.outHeight);
        }

        ByteArrayOutputStream baos = null;
        FileOutputStream fs = null;
        try {
            // When neither threshold was exceeded, inJustDecodeBounds is still true, so this
            // decode returns no bitmap and the original path goes back unchanged.
            Bitmap smallBitmap = BitmapFactory.decodeFile(oldPath, options);
            if (smallBitmap == null) return oldPath;
            // Only JPEG carries the EXIF orientation read here; turning the pixels upright matters
            // because the re-encoded file is written without the original metadata.
            if (Intrinsics.areEqual(options.outMimeType, "image/jpg") || Intrinsics.areEqual(options.outMimeType, "image/jpeg")) {
                int exifRotation = AppConfig.getExifRotation(oldPath);
                smallBitmap = rotateBitmap(smallBitmap, exifRotation * 1.0f);
            }
            baos = new ByteArrayOutputStream();
            // Fixed quality 75 with no size loop, unlike compressImage.
            smallBitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos);

            fs = new FileOutputStream(newFile);
            fs.write(baos.toByteArray());
            fs.flush();
            baos.close();
            smallBitmap.recycle();
            return newPath;
        } catch (Exception e) {
            // Any failure while decoding, rotating or writing falls back to uploading the original
            // file; the finally block still closes both streams.
            return oldPath;
        } finally {
            try {
                if (fs != null) {
                    fs.close();
                }
            } catch (Exception e) {

            }
            try {
                if (baos != null) {
                    baos.close();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Same flow as compressImageForUpload but with tighter limits and a size-driven quality loop,
     * returning the original path on a missing file, decode failure or error.
     */
    @VisibleForTesting
    public final String compressImage(String oldPath) {
        Intrinsics.checkNotNullParameter(oldPath, "oldPath");

        File oldFile = new File(oldPath);
        if (!oldFile.exists()) {
            return oldPath;
        }

        final String newPath = compressedPath(oldPath);
        File newFile = new File(newPath);
        if (newFile.exists()) {
            return newPath;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(oldPath, options);
        long oldFileSize = oldFile.length();
        float mb = oldFileSize / 1024.0f / 1024.0f;
        // Example: a 1200x900 image exceeds 1024, so calcSampleSize gives 2 and it decodes at
        // about 600x450. A 900 KB image at 1000x800 meets no condition and comes back as the
        // original path.
        if (options.outWidth > 1024 || options.outHeight > 1024 || mb > 1.0f) {
            options.inJustDecodeBounds = false;
            options.inSampleSize = calcSampleSize(options.outWidth, options.outHeight);
        }

        ByteArrayOutputStream baos = null;
        FileOutputStream fs = null;
        try {
            Bitmap smallBitmap = BitmapFactory.decodeFile(oldPath, options);
            if (smallBitmap == null) return oldPath;
            if (Intrinsics.areEqual(options.outMimeType, "image/jpg") || Intrinsics.areEqual(options.outMimeType, "image/jpeg")) {
                int exifRotation = AppConfig.getExifRotation(oldPath);
                smallBitmap = rotateBitmap(smallBitmap, exifRotation * 1.0f);
            }
            baos = new ByteArrayOutputStream();
            // First pass at quality 90; the loop then retries at 80, 70 and so on down to 20 while
            // the output is above 1 MiB (1,048,576 bytes). It stops once quality reaches 10, so
            // the result can still exceed 1 MiB.
            smallBitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
            int quality = 80;
            while (baos.toByteArray().length > 1024 * 1024 && quality != 10) {
                // reset() empties the buffer so each attempt measures only its own encoding.
                baos.reset();
                smallBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                quality -= 10;
            }

            fs = new FileOutputStream(newFile);
            fs.write(baos.toByteArray());
            fs.flush();
            baos.close();
            smallBitmap.recycle();
            return newPath;
        } catch (Exception e) {
            return oldPath;
        } finally {
            try {
                if (fs != null) {
                    fs.close();
                }
            } catch (Exception e) {

            }
            try {
                if (baos != null) {
                    baos.close();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Maps the larger side to a power-of-two inSampleSize in bands of 1024: up to 1024 gives 1, up
     * to 2048 gives 2, and so on to 64 at 65536. Example: 3000x4001 becomes 3000x4002, and 4002
     * lies in the 4096 band, giving 4.
     */
    public final int calcSampleSize(int w, int h) {
        // Odd sides are rounded up to even before the comparison, so 1025 counts as 1026.
        if (w % 2 == 1) ++w;
        if (h % 2 == 1) ++h;
        int size = Math.max(w, h);
        int samplesize;
        if (size <= 1024) {
            samplesize = 1;
        } else if (size <= 2048) {
            samplesize = 2;
        } else if (size <= 4096) {
            samplesize = 4;
        } else if (size <= 8192) {
            samplesize = 8;
        } else if (size <= 16384) {
            samplesize = 16;
        } else if (size <= 32768) {
            samplesize = 32;
        } else if (size <= 65536) {
            samplesize = 64;
        } else {
            // Above 65536, it takes the smallest power of two at least ceil(size / 1024), starting
            // from 64. Example: 100000 gives ceil(97.66) = 98 and then 128.
            double log = Math.ceil(size / 1024.0);
            int pow = 6;
            double target = Math.pow(2.0, pow);
            while (log > target) {
                target = Math.pow(2.0, ++pow);
            }
            samplesize = (int) target;
        }
        return samplesize;
    }

    /**
     * The same banding as calcSampleSize but with steps of 2000, used by the upload path.
     */
    public final int calcSampleSizeLarge(int w, int h) {
        if (w % 2 == 1) ++w;
        if (h % 2 == 1) ++h;
        int size = Math.max(w, h);
        int samplesize;
        // Example: 4500x3000 gives a larger side of 4500, which falls in the 8000 band and yields
        // 4, so the decoded image is about 1125x750.
        if (size <= 2000) {
            samplesize = 1;
        } else if (size <= 4000) {
            samplesize = 2;
        } else if (size <= 8000) {
            samplesize = 4;
        } else if (size <= 16000) {
            samplesize = 8;
        } else if (size <= 32000) {
            samplesize = 16;
        } else if (size <= 64000) {
            samplesize = 32;
        } else if (size <= 128000) {
            samplesize = 64;
        } else {
            double log = Math.ceil(size / 2000.0);
            int pow = 6;
            while (!(log > Math.pow(2.0, pow))) {
                ++pow;
            }
            samplesize = 1 + pow;
        }
        return samplesize;
    }

    /**
     * Returns the same bitmap when both sides are at most 2000, a new bitmap whose longer side is
     * 2000 otherwise, or null on failure. After a successful resize the input has been recycled
     * and must not be used.
     */
    public final Bitmap scaleBitmap(Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");

        if (bitmap.getWidth() <= 2000 && bitmap.getHeight() <= 2000) {
            return bitmap;
        }

        ByteArrayOutputStream baos = null;
        FileOutputStream fs = null;
        try {
            Bitmap smallBitmap;
            // Example: 4000x3000 has ratio 1.333, so it becomes 2000x1500; 3000x4000 has ratio
            // 0.75 and becomes 1500x2000. The int cast truncates the short side.
            float widthHeightRatio = bitmap.getWidth() * 1.0f / bitmap.getHeight();
            if (widthHeightRatio == 1.0f) {
                smallBitmap = Bitmap.createScaledBitmap(bitmap, 2000, 2000, true);
            } else if (widthHeightRatio > 1.0f) {
                int height = (int) (2000 / widthHeightRatio);
                smallBitmap = Bitmap.createScaledBitmap(bitmap, 2000, height, true);
            } else {
                int width = (int) (2000 * widthHeightRatio);
                smallBitmap = Bitmap.createScaledBitmap(bitmap, width, 2000, true);
            }

            // A JPEG copy at quality 75 is written to a new temp file, but only the bitmap is
            // returned, so callers never receive that file's path.
            File newFile = new File(MediaFileUtils.createTempFilePath(AppUtils.getContext(), ".jpg"));
            baos = new ByteArrayOutputStream();
            smallBitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos);

            fs = new FileOutputStream(newFile);
            fs.write(baos.toByteArray());
            fs.flush();
            fs.close();

            baos.close();
            // The source is recycled only after the scaled copy has been encoded and written, so a
            // failure before this point leaves it usable.
            bitmap.recycle();
            return smallBitmap;
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (fs != null) {
                    fs.close();
                }
            } catch (Exception e) {

            }
            try {
                if (baos != null) {
                    baos.close();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Builds the cache name the compress helpers write to and check: a null or blank path gives
     * "". Otherwise the extension is dropped and "_c.jpg" is appended.
     */
    public final String compressedPath(String path) {
        if (path == null || kotlin.text.StringsKt.isBlank(path)) {
            return "";
        }
        int dotIndex = path.lastIndexOf(".");
        // The dot counts only when it follows the last separator, so "/x/img.png" becomes
        // "/x/img_c.jpg" while "/a.b/photo" becomes "/a.b/photo_c.jpg" rather than being cut at
        // the folder name.
        String nogifname = path.substring(0, dotIndex > path.lastIndexOf(File.separatorChar) ? dotIndex : path.length());
        Intrinsics.checkNotNullExpressionValue(nogifname, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        return Intrinsics.stringPlus(nogifname, "_c.jpg");
    }

    /**
     * Returns a rotated copy and recycles the input only when a different bitmap came back. On an
     * exception the input is returned untouched.
     */
    public final Bitmap rotateBitmap(Bitmap bmp, float orientationDegree) {
        try {
            Matrix matrix = new Matrix();
            matrix.postRotate(orientationDegree);
            Bitmap bitmapValue = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
            if (bitmapValue != null) {
                // createBitmap can hand back the same instance when the rotation changes nothing,
                // such as 0 degrees, and recycling it then would leave the caller holding a
                // recycled bitmap.
                if (!Intrinsics.areEqual(bitmapValue, bmp)) {
                    bmp.recycle();
                }
                return bitmapValue;
            }
            return bmp;
        } catch (Exception e) {
            return bmp;
        }
    }
}
