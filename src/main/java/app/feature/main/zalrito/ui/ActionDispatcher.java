/*
 * Runs a two-photo prediction flow. The view supplies a left and a right photo path, and each one
 * is checked for a face off the main thread. predict then draws both photos into one side-by-side
 * image, saves it, detects one face in each half, sends both face tokens to ChangeFaceApi.predict
 * and downloads the returned images into a local cache. Work runs in Bolts background tasks, and
 * results are applied on the UI thread only while the hosting Activity is alive. The state field
 * records how far the last attempt got, so a retry resumes from the last good step, while
 * errorCode and errorMessage carry failure details to the UI.
 */
package app.feature.main.zalrito.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import bolts.Task;

import cn.selvorix.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.filter.camera.common.pref.CommonSharedPrefs;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONArray;

import sugar.GrowOldActivity;

import app.core.main.mvp.base.BaseCallback;
import app.media.util.DisplayUtil;
import app.config7.RemoteConfig;
import app.link.route.deeplink.EventLog;
import app.ads.loader.TricksBean;
import app.ads.loader.FusionPlayConfig;
import app.ads.loader.ChangeFaceApi;
import app.ads.loader.FaceAnalysisResult;
import app.cache7.GalleryLoader;
import app.core.main.module.net.ApiException;
import app.stats.events.TemplateTracker;
import age.fusion.GradeActionListener;
import app.gallery.picker.AlbumHelper;

/**
 * Composes the two selected photos, detects faces, requests the prediction and caches the result images.
 */
public final class ActionDispatcher extends BaseCallback implements PredictPresenter {

    /**
     * Progress marker read by predict: 0 after success, 1 for a full rebuild, 2 after a detection
     * failure, 3 to reuse the saved composite or face pair, 4 to only re-download results. The two
     * select methods reset it to 1 whenever a photo path changes.
     */
    public int state;
    /**
     * Cache path of the saved side-by-side image, reused on a retry when state is at least 3.
     */
    public String path;
    /**
     * Holds the path of the right-hand photo, not a bitmap; it is set only after a face was found
     * in that photo.
     */
    public String overlayBitmap;
    public String leftPath;
    /**
     * Filled by cacheFaces with id-to-path and path-to-label entries, plus tPath and bPath on
     * success. The same instance is passed to onPredictSuccess and cleared again by the next
     * cacheFaces call.
     */
    public final HashMap<String, String> inputBitmap = new HashMap<>();
    /**
     * Paths of the two cropped faces under the keys tPath and bPath, rebuilt by each cropAndCache
     * call.
     */
    public HashMap<String, String> cachePaths = new HashMap<>();
    public Pair<FaceAnalysisResult, FaceAnalysisResult> facePair;
    public List<TricksBean> tricks;
    /**
     * Set by the network helpers: an ApiException code, or -1 for local failures such as no usable
     * faces. The UI branch in predict uses it to choose state and message.
     */
    public int errorCode;
    public String errorMessage = "";
    /**
     * Source string of the first face in the last prediction request, forwarded to
     * onPredictSuccess.
     */
    public String lastSource = "";

    @Override
    public void selectRightImage(String selectPath) {
        // Null or blank paths are ignored silently, and no state changes.
        if (selectPath == null || StringsKt.isBlank(selectPath)) {
            return;
        }
        BaseCallback callback = getView();
        Context context = callback == null ? null : callback.getContext();
        if (context == null) {
            return;
        }
        // Decodes the full-size image through Glide and runs face detection off the main thread.
        // Any decode or detection exception counts as no face.
        Task.callInBackground(() -> {
            try {
                Object decoded = GalleryLoader.hasFace(
                        Glide.with(context).asBitmap().load(selectPath).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get());
                return decoded;
            } catch (Exception e) {
                return Boolean.FALSE;
            }
        }).continueWith(task -> {
            // The callback runs on the UI thread and does nothing once the Activity is finishing
            // or gone.
            if (isDestroyed()) {
                return Unit.INSTANCE;
            }
            Object value = ((Task<?>) task).getResult();
            boolean hasFace = ((Boolean) value).booleanValue();
            BaseCallback listener = getView();
            if (hasFace) {
                // A new right photo makes any cached composite, faces and results stale, so state
                // drops to 1 and the next predict rebuilds from scratch.
                if (!Intrinsics.areEqual(selectPath, overlayBitmap)) {
                    state = 1;
                }
                overlayBitmap = selectPath;
                GradeActionListener gl = listener instanceof GradeActionListener ? (GradeActionListener) listener : null;
                if (gl != null) {
                    gl.showRightImage((String) overlayBitmap);
                }
            } else {
                GradeActionListener gl = listener instanceof GradeActionListener ? (GradeActionListener) listener : null;
                if (gl != null) {
                    // When no face is found the previous right path is kept, and only a hint is
                    // shown.
                    String msg = context.getString(R.string.indicate_baby_select_pic);
                    gl.showMessage(msg);
                }
            }
            return Unit.INSTANCE;
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void selectLeftImage(String selectPath) {
        // Mirror of selectRightImage for the left photo: same face check, same state reset, but it
        // updates leftPath and calls showLeftImage.
        if (selectPath == null || StringsKt.isBlank(selectPath)) {
            return;
        }
        BaseCallback callback = getView();
        Context context = callback == null ? null : callback.getContext();
        if (context == null) {
            return;
        }
        Task.callInBackground(() -> {
            try {
                Object decoded = GalleryLoader.hasFace(
                        Glide.with(context).asBitmap().load(selectPath).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get());
                return decoded;
            } catch (Exception e) {
                return Boolean.FALSE;
            }
        }).continueWith(task -> {
            if (isDestroyed()) {
                return Unit.INSTANCE;
            }
            Object value = ((Task<?>) task).getResult();
            boolean hasFace = ((Boolean) value).booleanValue();
            BaseCallback listener = getView();
            if (hasFace) {
                // Reselecting the same path keeps state, so a retry can still reuse earlier work.
                if (!Intrinsics.areEqual(selectPath, leftPath)) {
                    state = 1;
                }
                leftPath = selectPath;
                GradeActionListener gl = listener instanceof GradeActionListener ? (GradeActionListener) listener : null;
                if (gl != null) {
                    gl.showLeftImage((String) leftPath);
                }
            } else {
                GradeActionListener gl = listener instanceof GradeActionListener ? (GradeActionListener) listener : null;
                if (gl != null) {
                    String msg = context.getString(R.string.indicate_baby_select_pic);
                    gl.showMessage(msg);
                }
            }
            return Unit.INSTANCE;
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void predict() {
        BaseCallback callback = getView();
        Context context = callback == null ? null : callback.getContext();
        if (context == null) {
            return;
        }
        // Both photos must be chosen before anything runs; otherwise the upload hint is shown.
        boolean inputsEmpty = leftPath == null || StringsKt.isBlank(leftPath);
        if (inputsEmpty || overlayBitmap == null || StringsKt.isBlank((String) overlayBitmap)) {
            GradeActionListener gl = getView() instanceof GradeActionListener ? (GradeActionListener) getView() : null;
            if (gl != null) {
                String msg = context.getString(R.string.indicate_upload_pic);
                gl.showMessage(msg);
            }
            return;
        }
        // Blocks the request until the stored privacy consent exists, when the remote config
        // requires it.
        if (shouldShowPrivacy(context)) {
            GradeActionListener gl2 = getView() instanceof GradeActionListener ? (GradeActionListener) getView() : null;
            if (gl2 != null) {
                gl2.showPrivacyDialog();
            }
            return;
        }
        GradeActionListener gl3 = getView() instanceof GradeActionListener ? (GradeActionListener) getView() : null;
        if (gl3 != null) {
            gl3.showLoading();
        }
        // Result codes: 1 image not prepared, 2 face detection failed, 3 success,
        // 4 prediction request failed, 5 result images could not be cached.
        Task.callInBackground(() -> {
            // Cheapest retry: the results are already known and only their images failed to cache
            // (state 4), so they are downloaded again.
            if (state >= 4 && Intrinsics.areEqual(tricks == null ? null : Boolean.valueOf(!tricks.isEmpty()), Boolean.TRUE)) {
                return cacheFaces(context, tricks);
            }
            List<TricksBean> list;
            // Faces are already detected, so only the prediction request is repeated.
            if (state >= 3 && facePair != null) {
                list = requestFaceAnalysis(facePair);
                if (list == null) {
                    return 4;
                }
                tricks = list;
                return cacheFaces(context, list);
            }
            // The composite is already saved, so it is decoded again at screen width and face
            // detection is retried on it.
            if (state >= 3
                    && Intrinsics.areEqual(path == null ? null : !StringsKt.isBlank(path), Boolean.TRUE)
                    && path != null) {
                int width = (int) DisplayUtil.getScreenWidth(context);
                Bitmap left = AlbumHelper.INSTANCE.decodeBitmap(context, (String) path, width, 0);
                if (left == null) {
                    return 1;
                }
                Pair<FaceAnalysisResult, FaceAnalysisResult> pair = detectFaces(context, path, left);
                if (pair == null) {
                    return 2;
                }
                this.facePair = pair;
                list = requestFaceAnalysis(pair);
                if (list == null) {
                    return 4;
                }
                tricks = list;
                return cacheFaces(context, list);
            }
            // Full path: compose, save, detect, predict, cache. The saved path is stored even when
            // null, so a failed save clears any earlier composite.
            Bitmap composed = composeBitmap(context);
            if (composed == null) {
                return 1;
            }
            String saved = saveBitmap(context, composed);
            path = saved;
            if (saved == null) {
                return 1;
            }
            Pair<FaceAnalysisResult, FaceAnalysisResult> pair = detectFaces(context, saved, composed);
            if (pair == null) {
                return 2;
            }
            facePair = pair;
            list = requestFaceAnalysis(pair);
            if (list == null) {
                return 4;
            }
            tricks = list;
            return cacheFaces(context, list);
        }).continueWith(task -> {
            // The loading indicator and every callback are skipped when the Activity is gone, and
            // state is left as the background step set it.
            if (isDestroyed()) {
                return Unit.INSTANCE;
            }
            BaseCallback view = getView();
            BaseCallback loadingView = view instanceof GradeActionListener ? view : null;
            if (loadingView != null) {
                loadingView.hideLoading();
            }
            // If the background callable throws, Bolts marks the task faulted and getResult is
            // null, which lands in the final else branch.
            Integer status = task.getResult();
            // Composite or decode failure: full rebuild next time and failure logged with
            // errorCode forced to -1.
            if (status != null && status == 1) {
                state = 1;
                errorCode = -1;
                reportFailure();
                BaseCallback l = getView();
                GradeActionListener gl = l instanceof GradeActionListener ? (GradeActionListener) l : null;
                if (gl != null) {
                    String msg = context.getString(R.string.no_face_tip);
                    gl.showMessage(msg);
                }
                l = getView();
                gl = l instanceof GradeActionListener ? (GradeActionListener) l : null;
                if (gl != null) {
                    gl.onPredictFailed(errorCode);
                }
            } else if (status != null && status == 2) {
                // Codes 407 and 409 force a full rebuild. Other detection failures set state 2,
                // which also falls through to the full compose path on retry.
                if (errorCode == 407 || errorCode == 409) {
                    state = 1;
                } else {
                    state = 2;
                }
                // A server message is shown only for a positive code above 1 with non-empty text.
                // Local failures (-1) get the generic no-face tip.
                boolean hasRemoteMsg = errorCode > 1 && errorMessage.length() > 0;
                if (hasRemoteMsg) {
                    BaseCallback l = getView();
                    GradeActionListener gl = l instanceof GradeActionListener ? (GradeActionListener) l : null;
                    if (gl != null) {
                        gl.showMessage((String) errorMessage);
                    }
                } else if (errorCode <= -1) {
                    BaseCallback l = getView();
                    GradeActionListener gl = l instanceof GradeActionListener ? (GradeActionListener) l : null;
                    if (gl != null) {
                        String msg = context.getString(R.string.no_face_tip);
                        gl.showMessage(msg);
                    }
                }
            } else if (status != null && status == 4) {
                // Prediction request failed. For example, 412 sets state to 1 so the next predict
                // recomposes, while 500 or 50000 sets state to 3 so the next predict resends with
                // the cached facePair.
                int statusCode = errorCode;
                if (statusCode != 407 && statusCode != 409) {
                    if (statusCode != 50000) {
                        switch (statusCode) {
                            case 412:
                            case 413:
                            case 414:
                                state = 1;
                                break;
                            default:
                                state = 3;
                                break;
                        }
                    } else {
                        state = 3;
                    }
                } else {
                    state = 1;
                }
                boolean hasRemoteMsg2 = errorCode > 1 && errorMessage.length() > 0;
                if (hasRemoteMsg2) {
                    BaseCallback l = getView();
                    GradeActionListener gl = l instanceof GradeActionListener ? (GradeActionListener) l : null;
                    if (gl != null) {
                        gl.showMessage((String) errorMessage);
                    }
                } else if (errorCode <= -1) {
                    BaseCallback l = getView();
                    GradeActionListener gl = l instanceof GradeActionListener ? (GradeActionListener) l : null;
                    if (gl != null) {
                        String msg = context.getString(R.string.no_face_tip);
                        gl.showMessage(msg);
                    }
                }
            } else if (status != null && status == 5) {
                // Only caching failed, so state 4 makes the next predict re-download the known
                // results without new requests.
                state = 4;
                BaseCallback l = getView();
                GradeActionListener gl = l instanceof GradeActionListener ? (GradeActionListener) l : null;
                if (gl != null) {
                    String msg = context.getString(R.string.indicate_predict_failed);
                    gl.showMessage(msg);
                }
            } else if (status != null && status == 3) {
                // State 0 is below every reuse threshold, so a later predict starts from the
                // photos again.
                state = 0;
                reportSuccess();
                String topPath = cachePaths.get("tPath");
                // Falls back to the original photo paths when a face crop was not cached, and to
                // an empty string if a path is null.
                inputBitmap.put("tPath", topPath != null ? topPath : (leftPath == null ? "" : leftPath));
                String bottomPath = cachePaths.get("bPath");
                inputBitmap.put("bPath", bottomPath != null ? bottomPath : (overlayBitmap == null ? "" : overlayBitmap));
                BaseCallback l = getView();
                GradeActionListener gl = l instanceof GradeActionListener ? (GradeActionListener) l : null;
                if (gl != null) {
                    gl.onPredictSuccess(lastSource, inputBitmap);
                }
            } else {
                // Covers a null status from a faulted task and any unexpected code; it always
                // resets to a full rebuild and reports failure.
                state = 1;
                boolean hasRemoteMsg3 = errorCode > 1 && errorMessage.length() > 0;
                if (hasRemoteMsg3) {
                    BaseCallback l = getView();
                    GradeActionListener gl = l instanceof GradeActionListener ? (GradeActionListener) l : null;
                    if (gl != null) {
                        gl.showMessage((String) errorMessage);
                    }
                } else if (errorCode <= -1) {
                    BaseCallback l = getView();
                    GradeActionListener gl = l instanceof GradeActionListener ? (GradeActionListener) l : null;
                    if (gl != null) {
                        String msg = context.getString(R.string.no_face_tip);
                        gl.showMessage(msg);
                    }
                }
                reportFailure();
                BaseCallback l = getView();
                GradeActionListener gl = l instanceof GradeActionListener ? (GradeActionListener) l : null;
                if (gl != null) {
                    gl.onPredictFailed(errorCode);
                }
            }
            return Unit.INSTANCE;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Treated as destroyed also when there is no view, no context, or a context that is not an
     * Activity. Callers then skip all UI work.
     */
    public final boolean isDestroyed() {
        BaseCallback callback = getView();
        Context context = callback == null ? null : callback.getContext();
        if (context == null) {
            return true;
        }
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null) {
            return true;
        }
        return activity.isFinishing() || activity.isDestroyed();
    }

    public final Pair<FaceAnalysisResult, FaceAnalysisResult> detectFaces(Context ctx, String imgPath, Bitmap img) {
        try {
            String uid = GrowOldActivity.Companion.getSourceTag("baby_prediction");
            // Detection runs on the saved file path, while img is the in-memory bitmap later used
            // for cropping.
            List<FaceAnalysisResult> detected = ChangeFaceApi.INSTANCE.detectFaces(imgPath, null, false, uid).getData();
            // An empty detection result is a local failure with code -1 and leaves errorMessage as
            // it was.
            if (detected.isEmpty()) {
                errorCode = -1;
                return null;
            }
            // pickPair can still return null when one half has no face.
            return pickPair(ctx, img, detected);
        } catch (ApiException apiException) {
            // Server errors keep their code and message so the UI can display the server text.
            errorCode = apiException.getCode();
            String msg = apiException.getErrorMessage();
            errorMessage = msg == null ? "" : msg;
            return null;
        } catch (Exception e) {
            errorCode = -1;
            return null;
        }
    }

    public final List<TricksBean> requestFaceAnalysis(Pair<FaceAnalysisResult, FaceAnalysisResult> pair) {
        if (pair == null) {
            return null;
        }
        // Recorded before the request, so lastSource reflects the latest attempt even if the
        // request fails.
        lastSource = pair.getFirst().getSource();
        try {
            // Token order is fixed: the left-half face first, the right-half face second.
            JSONArray encodes = new JSONArray();
            encodes.put(pair.getFirst().getFaceRect().getToken());
            encodes.put(pair.getSecond().getFaceRect().getToken());
            String uid = GrowOldActivity.Companion.getSourceTag("baby_prediction");
            List<TricksBean> list = ChangeFaceApi.INSTANCE.predict("-1,1", String.valueOf(FusionPlayConfig.getType()), pair.getFirst().getSource(), encodes, uid).getData();
            // An empty or null result list is reported as failure (status 4) without changing
            // errorCode.
            if (list == null || list.isEmpty()) {
                return null;
            }
            return list;
        } catch (ApiException apiException) {
            errorCode = apiException.getCode();
            String msg = apiException.getErrorMessage();
            errorMessage = msg == null ? "" : msg;
            return null;
        } catch (Exception e) {
            errorCode = -1;
            return null;
        }
    }

    /** Draws the left and right photos side by side; null on failure. */
    public final Bitmap composeBitmap(Context context) {
        int half = (int) (DisplayUtil.getScreenWidth(context) / 2);
        try {
            Bitmap leftBmp = AlbumHelper.INSTANCE.decodeBitmap(context, leftPath, half, 0);
            if (leftBmp == null) {
                return null;
            }
            Bitmap rightBmp = AlbumHelper.INSTANCE.decodeBitmap(context, overlayBitmap, half, 0);
            if (rightBmp == null) {
                return null;
            }
            int canvasHeight = Math.max(leftBmp.getHeight(), rightBmp.getHeight());
            Bitmap combined = Bitmap.createBitmap((int) DisplayUtil.getScreenWidth(context), canvasHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(combined);
            canvas.drawBitmap(leftBmp, 0.0f, 0.0f, null);
            canvas.drawBitmap(rightBmp, half, 0.0f, null);
            return combined;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the cache path from TemplateTracker.saveToCache, or null when saving throws.
     */
    public final String saveBitmap(Context context, Bitmap composed) {
        try {
            return TemplateTracker.saveToCache(context, composed, false);
        } catch (Exception e) {
            return null;
        }
    }

    /** Picks one face from each half of the composite image and caches their crops. */
    public final Pair<FaceAnalysisResult, FaceAnalysisResult> pickPair(
            Context ctx,
            Bitmap sourceBitmap,
            java.util.List<FaceAnalysisResult> faces) {
        FaceAnalysisResult first = null;
        FaceAnalysisResult cGender = null;
        for (FaceAnalysisResult item : faces) {
            if (item.getFaceRect().getLeft() < item.getImageWidth() / 2) {
                // When a half holds several faces, pickCloserFace reduces them to a single winner,
                // keeping the widest one seen so far.
                first = first == null ? item : pickCloserFace(first, item);
            } else {
                cGender = cGender == null ? item : pickCloserFace(cGender, item);
            }
        }
        // Both halves need a face; otherwise the composite is rejected with code -1 and no crops
        // are cached.
        if (first == null || cGender == null) {
            errorCode = -1;
            return null;
        }
        // Crops are cached as a side effect before the pair is returned, so cachePaths matches
        // this pair.
        cropAndCache(ctx, sourceBitmap, first, cGender);
        return new Pair<>(first, cGender);
    }

    public final FaceAnalysisResult pickCloserFace(FaceAnalysisResult face, FaceAnalysisResult other) {
        // Compares face box widths only. The wider box wins, and on equal widths the first
        // argument is kept.
        int dist = Math.abs(face.getFaceRect().getRight() - face.getFaceRect().getLeft());
        int otherDist = Math.abs(other.getFaceRect().getRight() - other.getFaceRect().getLeft());
        return dist < otherDist ? other : face;
    }

    public final void cropAndCache(
            Context ctx,
            Bitmap sourceBitmap,
            FaceAnalysisResult leftFace,
            FaceAnalysisResult rightFace) {
        // Clears old crops first, so a failure here leaves no stale paths from an earlier pair.
        cachePaths.clear();
        try {
            // The scale maps detector coordinates onto the bitmap. For example, a 1080 px bitmap
            // analysed at 540 px gives a scale of 2.0.
            RectF lCrop = computeCropRect(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getWidth() * 1.0f / leftFace.getImageWidth(), leftFace);
            // If the rectangle runs past the bitmap edge, Bitmap.createBitmap throws. The empty
            // catch then leaves only the entries stored so far, and predict falls back to the
            // original photo paths.
            String lPath = TemplateTracker.saveToCache(
                    ctx,
                    Bitmap.createBitmap(sourceBitmap, (int) lCrop.left, (int) lCrop.top, (int) lCrop.width(), (int) lCrop.height()),
                    false);
            cachePaths.put("tPath", lPath);

            RectF rCrop = computeCropRect(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getWidth() * 1.0f / rightFace.getImageWidth(), rightFace);
            String rPath = TemplateTracker.saveToCache(
                    ctx,
                    Bitmap.createBitmap(sourceBitmap, (int) rCrop.left, (int) rCrop.top, (int) rCrop.width(), (int) rCrop.height()),
                    false);
            cachePaths.put("bPath", rPath);
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds a square around the face centre. For example, a box of left 100, right 300, top 50,
     * bottom 250 at scale 1 gives centre (200, 150) and half-size 100. findScale returns 1.4, so
     * the result is left 60, top 10, right 340, bottom 290.
     */
    public final RectF computeCropRect(int srcW, int srcH, float scale, FaceAnalysisResult face) {
        int width = Math.abs(face.getFaceRect().getRight() - face.getFaceRect().getLeft());
        int height = Math.abs(face.getFaceRect().getBottom() - face.getFaceRect().getTop());
        // width / 2 and seed / 2 use integer division before scaling, so odd sizes lose half a
        // pixel.
        float cx = (Math.min(face.getFaceRect().getLeft(), face.getFaceRect().getRight()) + width / 2) * scale;
        float cy = (Math.min(face.getFaceRect().getTop(), face.getFaceRect().getBottom()) + height / 2) * scale;
        int seed = Math.max(width, height);
        float area = (seed / 2 * scale) * findScale(srcW, srcH, (seed / 2 * scale), cx, cy);
        RectF rect = new RectF();
        // Only the left and top edges are clamped, to 1 when they would be negative. The right and
        // bottom edges keep their computed values.
        rect.left = (cx - area) < 0 ? 1 : (cx - area);
        rect.right = cx + area;
        rect.top = (cy - area) < 0 ? 1 : (cy - area);
        rect.bottom = cy + area;
        return rect;
    }

    /**
     * Looks for the largest padding factor, starting at 1.5 and stepping down by 0.1, at which a
     * square of half-size r times that factor stays strictly inside the w by h bounds.
     */
    public final float findScale(int w, int h, float r, float cx, float cy) {
        float scale = 1.5f;
        while (scale > 1.0f) {
            float radius = r * scale;
            if (cx - radius > 0 && cx + radius < w && cy - radius > 0 && cy + radius < h) {
                return scale;
            }
            scale -= 0.1f;
            // Once the factor falls below 1.1 it snaps to 1.0, which ends the loop and returns no
            // padding.
            if (scale < 1.1f) {
                scale = 1.0f;
            }
        }
        return 1.0f;
    }

    public final void reportSuccess() {
        EventLog.logEvent("fun_request", "remote_generate", "ok");
    }

    public final void reportFailure() {
        // The failure event carries the current errorCode as text, so it must be set before this
        // is called.
        EventLog.logEvent("fun_request", "remote_generate", "" + errorCode);
    }

    /**
     * Consent is required only when the remote flag is on and the stored preference is false or
     * missing, because the default is false.
     */
    public final boolean shouldShowPrivacy(Context ctx) {
        if (!RemoteConfig.isPrivacyEnabled()) {
            return false;
        }
        return !CommonSharedPrefs.getBoolean("sp_play_game_name", ctx, "key_user_privacy", false);
    }

    /**
     * Downloads each result URL synchronously through Picasso, so it must run off the main thread.
     */
    public final int cacheFaces(Context ctx, List<TricksBean> data) {
        inputBitmap.clear();
        try {
            if (data != null) {
                for (TricksBean item : data) {
                    if (!StringsKt.isBlank(item.getUrl())) {
                        // Items with blank URLs are skipped. Any download or save exception aborts
                        // the whole loop with status 5.
                        Bitmap bitmap = Picasso.with(ctx).load(item.getUrl()).get();
                        String cAgePath = TemplateTracker.saveToCache(ctx, bitmap, false);
                        // Two entries per item share one map: the item id maps to its cached file,
                        // and that file path maps to the item label.
                        inputBitmap.put(String.valueOf(item.getId()), cAgePath);
                        inputBitmap.put(cAgePath, item.getLabel());
                    }
                }
            }
            // Returns 3 when at least one image was cached and 5 when none were, so an empty or
            // null list also counts as a caching failure.
            return inputBitmap.isEmpty() ? 5 : 3;
        } catch (Exception ignored) {
            return 5;
        }
    }
}
