/*
 * Sends face fusion requests through ChangeFaceApi on a background task and reports the outcome to
 * the FusionActivity view on the UI thread. A single running flag admits one request at a time,
 * and calls made while one is pending return without telling the view. Results are cached per key:
 * idCache holds the returned result id, with an empty string meaning started but not succeeded,
 * and urlCache holds the image URL. generateFusion pairs detected faces with template faces
 * through buildFaceArray, while generate and generateFace send one face with a gender string. The
 * background work fills errCode and errMessage, and the UI continuation reads them.
 */
package app.zalrito.ui;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import bolts.Continuation;
import bolts.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

import sugar.GrowOldActivity;

import app.ui.base2.BaseCallback;
import app.effect.panel.StickerResource;
import app.ads.loader.ChangeImage;
import app.ads.loader.TricksBean;
import app.ads.loader.ChangeFaceApi;
import app.ads.loader.FaceAnalysisResult;
import app.net.api.ApiException;
import app.stats.events.TemplateTracker;
import age.fusion.FusionActivity;
import age.fusion.TemplateFace;
import app.zalrito.main.fusion.presenter.BaseListAdapter;

public class FaceSwapPresenter extends BaseCallback implements BaseListAdapter {

    /**
     * An empty value marks a request that was started and never succeeded, so a later call retries
     * it. A non-empty value makes later calls report success straight away.
     */
    public final Map<String, String> idCache = new HashMap<>();
    public final Map<String, String> urlCache = new HashMap<>();
    /**
     * 0 means no error code has been recorded. reportError turns 0 into -1 before logging.
     */
    public int errCode = 0;
    public String errMessage = "";
    public boolean running = false;

    /**
     * Checks run in this order: busy, no view, no sticker, cached result, no faces. Every early
     * exit clears running, and only the busy exit leaves the view uninformed.
     */
    @Override
    public void generateFusion(String itemId, List<FaceAnalysisResult> resultList, StickerResource
            stickerResource, boolean hasMale) {
        if (running) {
            return;
        }
        running = true;

        final FusionActivity view = (FusionActivity) getView();
        if (view == null) {
            running = false;
            return;
        }

        if (stickerResource == null) {
            running = false;
            view.showLabel(-1, "");
            return;
        }

        // The cache is keyed by sticker id. A non-empty id means an earlier request for this
        // sticker succeeded.
        String resultId = idCache.get(stickerResource.getId());
        if (resultId != null && !resultId.isEmpty()) {
            running = false;
            view.showSuccess();
            return;
        }
        if (resultList.isEmpty()) {
            running = false;
            view.showLabel(-1, "");
            return;
        }

        JSONArray facePayloadArray = new JSONArray();
        // With hasMale, the template faces are paired with the detected faces. Otherwise one entry
        // with an empty templateFaceId and the first face's location is sent.
        if (hasMale) {
            List<TemplateFace> tfs = stickerResource.getFaceConfigs();
            if (tfs == null || tfs.size() == 0) {
                running = false;
                view.showLabel(-1, "");
                return;
            } else {
                // Errors while building are swallowed, and the request still goes out with
                // whatever entries were added before the error.
                try {
                    buildFaceArray(facePayloadArray, resultList, tfs);
                } catch (Exception e) {
                }
            }

        } else {

            try {
                JSONObject faceItem = new JSONObject();
                faceItem.put("templateFaceId", "");
                faceItem.put("faceLocation", resultList.get(0).getLocation().toJson());
                facePayloadArray.put(faceItem);
            } catch (Exception e) {
            }
        }

        // Marks the sticker as in progress before the background call. The empty value stays if
        // the call fails.
        idCache.put(stickerResource.getId(), "");
        Task.callInBackground(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                try {
                    // Only the first face's checksum is sent, together with the label resource
                    // that GrowOldActivity gives for itemId.
                    List<ChangeImage> imageList = ChangeFaceApi.INSTANCE.requestFusionV1(
                            resultList.get(0).getChecksum(), stickerResource.getThirdpartyActivityId(), stickerResource.getThirdpartyTemplateId(), stickerResource.getId(), facePayloadArray, GrowOldActivity.Companion.getLabelRes(itemId)).getItems();
                    // Only the first returned image is kept. An empty item list is a failure,
                    // logged with errCode, or with -1 if no code was set.
                    if (imageList.size() > 0) {
                        ChangeImage bean = imageList.get(0);
                        urlCache.put(stickerResource.getId(), bean.getUrl());
                        return saveId(stickerResource.getId(), bean.getId());
                    }
                    return reportError();
                } catch (ApiException e) {
                    errCode = e.getCode();
                    errMessage = e.getErrorMessage();
                    return reportError();
                } catch (Exception e) {
                    errCode = -1;
                    return false;
                }

            }
        }).continueWith(new Continuation<Boolean, Void>() {
            @Override
            public Void then(Task<Boolean> task) throws Exception {
                // running is cleared before the activity check, so a closed screen does not leave
                // the presenter blocked.
                running = false;
                if (isActivityGone()) {
                    return null;
                }
                // The result is the Boolean returned by call, which is true only after saveId.
                if (task.getResult()) {
                    view.showSuccess();
                } else {
                    view.showLabel(errCode, errMessage);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Fills facePayloadArray with one entry per template, pairing each template face id with a
     * detected face location. It shuffles the caller's templates list in place in the two
     * non-gender branches.
     */
    public final void buildFaceArray(JSONArray facePayloadArray, List<FaceAnalysisResult> faces,
                                List<TemplateFace> templates) throws Exception {

        Map<String, List<FaceAnalysisResult>> mapFaces = splitByGender(faces);
        Map<String, List<TemplateFace>> mapTmps = splitTemplates(templates);
        // Gender pairing is tried only when the total template and face counts match.
        if (templates.size() == faces.size()) {
            // Same number of male faces and male templates: pair them by gender
            if (mapFaces.get("male").size() == mapTmps.get("male").size()) {
                for (String type :
                        mapTmps.keySet()) {
                    List<TemplateFace> tps = mapTmps.get(type);
                    List<FaceAnalysisResult> fcs = mapFaces.get(type);
                    for (int i = 0; i < tps.size(); i++) {
                        TemplateFace templateFace = tps.get(i);
                        FaceAnalysisResult faceAnalysisResult = fcs.get(i);
                        JSONObject faceItem = new JSONObject();
                        faceItem.put("templateFaceId", templateFace.getFaceId());
                        faceItem.put("faceLocation", faceAnalysisResult
                                .getLocation().toJson());
                        facePayloadArray.put(faceItem);
                    }
                }
            } else {
                // Gender counts differ, so the shuffled templates are paired with faces by
                // position. For example, 2 male faces and 1 male plus 1 female template give a
                // random gender mix.
                Collections.shuffle(templates);
                for (int i = 0; i < templates.size(); i++) {
                    TemplateFace templateFace = templates.get(i);
                    FaceAnalysisResult faceAnalysisResult = faces.get(i);
                    JSONObject faceItem = new JSONObject();
                    faceItem.put("templateFaceId", templateFace.getFaceId());
                    faceItem.put("faceLocation", faceAnalysisResult
                            .getLocation().toJson());
                    facePayloadArray.put(faceItem);
                }
            }

        } else {
            // Counts differ, so every template gets a face and surplus faces are unused. For
            // example, 3 templates with 2 faces give the third template a random face, while 1
            // template with 3 faces uses only the first face.
            Collections.shuffle(templates);
            for (int i = 0; i < templates.size(); i++) {
                TemplateFace templateFace = templates.get(i);

                // faces is non-empty here because generateFusion returns early on an empty list,
                // so nextInt never gets 0.
                FaceAnalysisResult faceAnalysisResult = faces.size() > i ? faces.get(i) : faces.get
                        (new Random().nextInt(faces.size()));
                JSONObject faceItem = new JSONObject();
                faceItem.put("templateFaceId", templateFace.getFaceId());
                faceItem.put("faceLocation", faceAnalysisResult
                        .getLocation().toJson());
                facePayloadArray.put(faceItem);
            }
        }
    }


    /**
     * Delegates with an empty platform and styleDesc.
     */
    @Override
    public void generate(String itemId, FaceAnalysisResult result,
                         boolean hasMale, String payload, String cacheId) {
        generateFace(itemId, result, hasMale, payload, cacheId, "", "");
    }

    /**
     * Both keys are always present, possibly with empty lists, so buildFaceArray's get calls never
     * return null. Any face that is not male goes to "female".
     */
    public final Map<String, List<FaceAnalysisResult>> splitByGender(List<FaceAnalysisResult> faceAnalysisResults) {
        Map<String, List<FaceAnalysisResult>> mapFaces = new HashMap<>();
        List<FaceAnalysisResult> male = new ArrayList<>();
        List<FaceAnalysisResult> female = new ArrayList<>();
        Iterator<FaceAnalysisResult> iterator = faceAnalysisResults.iterator();

        while (iterator.hasNext()) {
            FaceAnalysisResult faceAnalysisResult = iterator.next();
            if (faceAnalysisResult.isMale()) {
                male.add(faceAnalysisResult);
            } else {
                female.add(faceAnalysisResult);
            }
        }
        mapFaces.put("male", male);
        mapFaces.put("female", female);
        return mapFaces;
    }

    /**
     * Splits templates the same way, so "male" and "female" are always present.
     */
    public final Map<String, List<TemplateFace>> splitTemplates(List<TemplateFace> templates) {
        Map<String, List<TemplateFace>> mapFaces = new HashMap<>();
        List<TemplateFace> male = new ArrayList<>();
        List<TemplateFace> female = new ArrayList<>();
        Iterator<TemplateFace> iterator = templates.iterator();

        while (iterator.hasNext()) {
            TemplateFace faceAnalysisResult = iterator.next();
            if (faceAnalysisResult.isMale()) {
                male.add(faceAnalysisResult);
            } else {
                female.add(faceAnalysisResult);
            }
        }
        mapFaces.put("male", male);
        mapFaces.put("female", female);
        return mapFaces;
    }

    /**
     * Follows the flow of generateFusion, keyed by cacheId instead of a sticker id. change selects
     * the "male" or "female" string sent to the API.
     */
    @Override
    public void generateFace(String itemId, FaceAnalysisResult facePosition, boolean change,
                      String payload, String cacheId, String platform, String styleDesc) {
        if (running) {
            return;
        }
        running = true;

        final FusionActivity view = (FusionActivity) getView();
        if (view == null) {
            running = false;
            return;
        }

        String resultId = idCache.get(cacheId);
        if (resultId != null && !resultId.isEmpty()) {
            running = false;
            view.showSuccess();
            return;
        }

        idCache.put(cacheId, "");
        Task.callInBackground(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                try {
                    // The single face's checksum and location go with the payload, the label
                    // resource for itemId, the platform and styleDesc.
                    List<TricksBean> tricksBeanList = ChangeFaceApi.INSTANCE
                            .requestAgeFusionV1(facePosition.getChecksum(),
                                    change ? "male" : "female", payload,
                                    facePosition.getLocation(), GrowOldActivity.Companion.getLabelRes(itemId), platform, styleDesc).getItems();
                    if (tricksBeanList.size() > 0) {
                        TricksBean bean = tricksBeanList.get(0);
                        urlCache.put(cacheId, bean.getUrl());
                        return saveId(cacheId, bean.getResultId());
                    }
                    return reportError();
                } catch (ApiException e) {
                    errCode = e.getCode();
                    errMessage = e.getErrorMessage();
                    return reportError();
                } catch (Exception e) {
                    errCode = -1;
                    return false;
                }
            }
        }).continueWith(new Continuation<Boolean, Void>() {
            @Override
            public Void then(Task<Boolean> task) throws Exception {
                running = false;
                if (isActivityGone()) {
                    return null;
                }
                if (task.getResult()) {
                    view.showSuccess();
                } else {
                    view.showLabel(errCode, errMessage);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    /**
     * Returns null until a request for this id has stored a URL.
     */
    @Override
    public String getCachedUrl(String id) {
        if (urlCache.containsKey(id)) {
            return urlCache.get(id);
        }
        return null;
    }

    /**
     * Returns an empty string for a pending or failed request and null for an id never requested.
     */
    @Nullable
    @Override
    public String getCachedId(String id) {
        return idCache.containsKey(id) ? idCache.get(id) : null;
    }

    /**
     * Reports gone only when there is no view or the host Activity is destroyed or finishing. A
     * null or non-Activity context counts as still present.
     */
    public final boolean isActivityGone() {
        FusionActivity view = (FusionActivity) getView();
        if (view == null) {
            return true;
        }
        Context context = view.getHostContext();
        if (context == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;

        return activity.isDestroyed() || activity.isFinishing();
    }

    /**
     * Stores the result id and logs the success. Returning true lets call return this directly as
     * its result.
     */
    public final boolean saveId(String cacheId, String id) {
        idCache.put(cacheId, id);
        TemplateTracker.logAdShare("fun_request", "remote_generate", "ok");
        return true;
    }

    /**
     * Logs the failure with its code and returns false, so call can return it as the failed
     * result.
     */
    public final boolean reportError() {
        if (errCode == 0) {
            errCode = -1;
        }
        TemplateTracker.logAdShare("fun_request", "remote_generate", errCode + "");
        return false;
    }
}
