/*
 * Presenter state for a face fusion screen that loads two things in the background and drives the
 * FusionActivity view only once both have settled. loadData or loadFusionTypes fill the primary
 * and secondary collections and end in onItemsLoaded, which sets faceState. detectFace ends in
 * onFaceDetected, which sets loadState. Both then call dispatchState, which reads the pair to show
 * an error, a face picker or the items. isFirstSelected picks which side the getters and onToggle
 * expose. fusionType decides whether StickerResource maps or Grade lists are shown.
 */
package app.zalrito.main.fusion.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import bolts.Task;

import com.filter.camera.common.pref.CommonSharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sugar.GrowOldActivity;

import app.ui.base2.BaseCallback;
import app.effect.panel.ResourceType;
import app.effect.panel.AdContainer;
import app.effect.panel.StickerResource;
import app.stats.events.TemplateTracker;
import app.ads.loader.ChangeFaceApi;
import app.ads.loader.FaceAnalysisResult;
import app.gallery.loader.GalleryLoader;
import app.net.api.ApiException;
import app.core.base.camera.storage.image.ImageSaver;
import age.fusion.FusionActivity;
import age.fusion.Grade;
import age.fusion.AgeFusionConfig;
import app.zalrito.ui.FaceSwapView;

public class SessionState extends BaseCallback implements FaceSwapView {

    /**
     * Set by detectFace: the ApiException code, with 0 replaced by -1 so a failure never reads as
     * 0. It is shown by showLabel or highlightPosition.
     */
    public int errorCode = 0;

    public String errorMessage = "";

    /**
     * Items per map key whose gender is 1 or outside 0/1; in compound mode every item lands here,
     * so secondaryItems stays empty.
     */
    public final Map<String, List<StickerResource>> primaryItems = new HashMap<>();

    public final Map<String, List<StickerResource>> secondaryItems = new HashMap<>();

    public final List<Grade> primaryList = new ArrayList<>();

    public final List<Grade> secondaryList = new ArrayList<>();

    /**
     * Keys in the same order they were added to primaryItems, returned by getKeys when
     * isFirstSelected is true.
     */
    public final List<String> primaryKeys = new ArrayList<>();

    public final List<String> secondaryKeys = new ArrayList<>();

    /**
     * Chooses the primary side (true) or the secondary side (false). getFusionMode and
     * getCurrentMap may overwrite it as a side effect.
     */
    public boolean isFirstSelected;

    public String currentKey;

    public AgeFusionConfig config;

    /**
     * Face detection outcome: 0 pending, 1 faces found, 2 failed, 3 invalid bitmap reported
     * through the first-error path.
     */
    public int loadState = 0;

    /**
     * Item loading outcome: 0 pending, 1 items available, 2 nothing to show.
     */
    public int faceState = 0;

    public int maxFaces = 1;

    public String fusionType;

    /**
     * Faces returned by the last detectFace call; selectedFaces is filled from it only when the
     * count does not exceed maxFaces.
     */
    public List<FaceAnalysisResult> faces;

    public final List<FaceAnalysisResult> selectedFaces = new ArrayList<>();



    @Override
    public void release() {
        // The parent release runs first, then the shared AdContainer cache is cleared so a later
        // load reads fresh maps.
        super.release();
        AdContainer.INSTANCE.clearAll();
    }


    @Override
    public void loadData(String mapKey, boolean maintainStartKey, boolean isCompound) {
        // Stored before the background task starts so getFusionMode and getCurrentMap can match
        // against it once loading ends.
        currentKey = mapKey;

        Task.callInBackground(() -> {
            String startKey = mapKey;

            try {
                Map<String, List<StickerResource>> allItems;


                // The resource type is picked by fusionType first; isCompound only matters when
                // fusionType is neither of the two v3 values.
                if ("old_fusion_v3".equals(fusionType)) {
                    allItems = AdContainer.INSTANCE.loadMap(ResourceType.FUSION_OLD);

                } else if ("younger_fusion_v3".equals(fusionType)) {
                    allItems = AdContainer.INSTANCE.loadMap(ResourceType.FUSION_YOUNGER);

                } else {
                    if (isCompound) {
                        allItems = AdContainer.INSTANCE.loadMap(ResourceType.MUTIL_MATERIAL);
                    } else {
                        allItems = AdContainer.INSTANCE.loadMap(ResourceType.MATERIAL);
                    }
                }


                if (allItems.isEmpty()) {
                    // An empty source leaves the previous collections untouched and reports no
                    // items through onItemsLoaded(false).
                    return false;
                }

                // The four collections are cleared here and refilled on the background thread
                // before onItemsLoaded runs on the UI thread.
                primaryKeys.clear();
                secondaryKeys.clear();
                primaryItems.clear();
                secondaryItems.clear();


                if (maintainStartKey) {

                    // A missing start key falls back to the first key the map's iterator yields,
                    // so some group is always kept.
                    if (!allItems.containsKey(startKey)) {
                        startKey = allItems.keySet().iterator().next();
                    }

                    // In this branch only the start key's group is split and stored, so both sides
                    // hold at most one key.
                    for (String key : allItems.keySet()) {

                        if (key.equals(startKey)) {

                            List<StickerResource> primaryGroup = new ArrayList<>();
                            List<StickerResource> secondaryGroup = new ArrayList<>();


                            for (StickerResource item : allItems.get(key)) {

                                if (isCompound) {
                                    primaryGroup.add(item);
                                    continue;
                                }

                                // Gender 1 goes to primary, 0 to secondary, any other value to
                                // both. For example, items with genders 1, 0 and 2 give primary
                                // [1, 2] and secondary [0, 2].
                                if (item.getGender() == 1) {
                                    primaryGroup.add(item);

                                } else if (item.getGender() == 0) {
                                    secondaryGroup.add(item);

                                } else {
                                    primaryGroup.add(item);
                                    secondaryGroup.add(item);
                                }
                            }


                            // A side receives a key only if its group is non-empty, so the key
                            // lists and the maps always agree.
                            if (primaryGroup.size() > 0) {
                                primaryItems.put(key, primaryGroup);
                                primaryKeys.add(key);
                            }

                            if (secondaryGroup.size() > 0) {
                                secondaryItems.put(key, secondaryGroup);
                                secondaryKeys.add(key);
                            }
                        }
                    }

                } else {

                    // Without maintainStartKey every key is split the same way, keeping the source
                    // map's iteration order in the key lists.
                    for (String key : allItems.keySet()) {

                        List<StickerResource> primaryGroup = new ArrayList<>();
                        List<StickerResource> secondaryGroup = new ArrayList<>();

                        for (StickerResource item : allItems.get(key)) {

                            if (isCompound) {
                                primaryGroup.add(item);
                                continue;
                            }

                            if (item.getGender() == 1) {
                                primaryGroup.add(item);

                            } else if (item.getGender() == 0) {
                                secondaryGroup.add(item);

                            } else {
                                primaryGroup.add(item);
                                secondaryGroup.add(item);
                            }
                        }


                        if (primaryGroup.size() > 0) {
                            primaryItems.put(key, primaryGroup);
                            primaryKeys.add(key);
                        }

                        if (secondaryGroup.size() > 0) {
                            secondaryItems.put(key, secondaryGroup);
                            secondaryKeys.add(key);
                        }
                    }
                }

                return true;

            } catch (Exception e) {
                return false;
            }

        }).continueWith(task -> {

            // A destroyed or finishing host drops the result; otherwise task.getResult() passes
            // the true/false above into onItemsLoaded.
            if (isActivityGone()) {
                return null;
            }

            onItemsLoaded(task.getResult());
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }


    /**
     * Returns 0 when either side is empty. If currentKey is only in primary it returns 1 and
     * selects primary; if only in secondary it returns 2 and selects secondary. Otherwise it
     * follows isFirstSelected.
     */
    public final int getFusionMode() {

        if (primaryItems.size() == 0 || secondaryItems.size() == 0) {
            return 0;
        }

        if (primaryItems.containsKey(currentKey) && !secondaryItems.containsKey(currentKey)) {
            isFirstSelected = true;
            return 1;
        }


        if (!primaryItems.containsKey(currentKey) && secondaryItems.containsKey(currentKey)) {
            isFirstSelected = false;
            return 2;
        }


        if (!isFirstSelected) {
            return 2;
        }

        return 1;
    }

    @Override
    public void showLoading() {
        FusionActivity host = (FusionActivity) getView();
        if (host != null) {
            host.showLoading();
        }
    }


    @Override
    public void loadFusionTypes(String type) {
        // The config is created lazily and reused on later calls.
        if (config == null) {
            config = new AgeFusionConfig();
        }

        Task.callInBackground(() -> {
            try {
                config.load(type);
            } catch (Exception e) {
                return false;
            }

            return true;

        }).continueWith(task -> {

            // If loading throws, both Grade lists are cleared so no stale items from a previous
            // type survive.
            if (task.getResult()) {
                primaryList.clear();
                primaryList.addAll(config.getMaleItems());

                secondaryList.clear();
                secondaryList.addAll(config.getFemaleItems());

            } else {
                primaryList.clear();
                secondaryList.clear();
            }

            // Items count as available when either list is non-empty; for example 3 male and 0
            // female still yields true.
            onItemsLoaded(!(primaryList.size() <= 0 && secondaryList.size() <= 0));
            return null;

        }, Task.UI_THREAD_EXECUTOR);
    }


    public final Map<String, List<StickerResource>> getCurrentMap() {
        if (primaryItems.size() == 0 || secondaryItems.size() == 0) {
            // With one side empty the larger map wins; when both are empty the comparison is false
            // and secondaryItems is returned.
            return primaryItems.size() > secondaryItems.size() ? primaryItems : secondaryItems;
        }

        if (primaryItems.containsKey(currentKey) && !secondaryItems.containsKey(currentKey)) {
            isFirstSelected = true;
            return primaryItems;
        }


        if (!primaryItems.containsKey(currentKey) && secondaryItems.containsKey(currentKey)) {
            isFirstSelected = false;
            return secondaryItems;
        }


        // When currentKey is in both maps or in neither, the existing isFirstSelected decides.
        return isFirstSelected ? primaryItems : secondaryItems;
    }


    @Override
    public List<String> getKeys() {
        return isFirstSelected ? primaryKeys : secondaryKeys;
    }

    @Override
    public void detectFace(final Bitmap bitmap, String fusionType, int maxFaces) {

        // Stored before the null checks, so later item loads and dispatchState see this type even
        // if the view is gone.
        this.maxFaces = maxFaces;
        this.fusionType = fusionType;


        FusionActivity host = (FusionActivity) getView();

        if (host == null) {
            return;
        }

        // Clears the previous selection on the UI thread before any background work starts.
        host.clearSelection();

        final Context context = host.getHostContext();

        if (context == null) {
            return;
        }


        Task.callInBackground(() -> {

            if (!GalleryLoader.isValidBitmap(bitmap)) {
                errorCode = -1;

                TemplateTracker.logAdShare("fun_request", "local_face", "error");

                // The first invalid bitmap returns -1 while the preference flag is still true;
                // dispatchState clears the flag, so later invalid bitmaps return -2 and show a
                // label instead.
                if (CommonSharedPrefs.getBoolean("sp_fusion_name", context, "key_first_face_error", true)) {
                    return -1;
                }
                return -2;

            }

            TemplateTracker.logAdShare("fun_request", "local_face", "ok");

            String uri = ImageSaver.saveTemp(context, bitmap);


            try {
                // The saved temp image is sent for scoring with a label chosen by fusionType; the
                // returned items become faces.
                faces = ChangeFaceApi.INSTANCE.requestAppearanceScore(uri, null, true, GrowOldActivity.Companion.getLabelRes(fusionType)).getItems();


                // No faces is treated as a remote failure (-2) with errorCode -1.
                if (faces.size() <= 0) {
                    errorCode = -1;
                    TemplateTracker.logAdShare("fun_request", "remote_review", "" + errorCode);
                    return -2;
                }


                if (faces.size() > maxFaces) {
                    faces.subList(0, maxFaces);

                } else {
                    // selectedFaces is replaced only when all detected faces fit within maxFaces;
                    // otherwise the user picks from showFaceItems.
                    selectedFaces.clear();
                    selectedFaces.addAll(faces);
                }


                TemplateTracker.logAdShare("fun_request", "remote_review", "ok");

                // success
                return 1;

            } catch (ApiException e) {

                errorCode = e.getCode();

                if (errorCode == 0) {
                    errorCode = -1;
                }

                errorMessage = e.getErrorMessage();

                TemplateTracker.logAdShare("fun_request", "remote_review", "" + errorCode);

                return -2;

            } catch (Exception e) {
                // Any other exception keeps an earlier non-zero errorCode and falls through to -2.
                if (errorCode == 0) {
                    errorCode = -1;
                }
            }

            return -2;

        }).continueWith(task -> {

            if (isActivityGone()) {
                return null;
            }

            onFaceDetected(task.getResult());

            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onFacesSelected(List<FaceAnalysisResult> results) {

        FusionActivity activity = (FusionActivity) getView();

        if (activity == null) {
            return;
        }

        selectedFaces.clear();
        selectedFaces.addAll(results);


        // Requires results to hold at least one face, since get(0) is read. multi_face_fusion
        // always selects the primary side; other types follow the first face's isMale.
        isFirstSelected = "multi_face_fusion".equals(fusionType) || selectedFaces.get(0).isMale();


        if ("face_fusion".equals(fusionType)
                || "multi_face_fusion".equals(fusionType)
                || "younger_fusion_v3".equals(fusionType)
                || "old_fusion_v3".equals(fusionType)) {

            // The four map-based types get StickerResource maps; any other fusionType gets Grade
            // lists with the first selected face.
            activity.showData(getFusionMode(), getCurrentMap(), true, selectedFaces);

        } else {
            activity.updateItems(getSelectedState(), getCurrentItems(), selectedFaces.get(0));
        }


        activity.refresh();
    }

    public final int getSelectedState() {

        // 0 means one side is empty and there is nothing to toggle; otherwise 1 or 2 mirrors
        // isFirstSelected.
        if (primaryList.size() == 0 || secondaryList.size() == 0) {
            return 0;
        }

        return isFirstSelected ? 1 : 2;
    }

    public final List<Grade> getCurrentItems() {
        if (primaryList.size() == 0 || secondaryList.size() == 0) {
            // As in getCurrentMap, the non-empty list wins and a tie of two empty lists returns
            // secondaryList.
            return primaryList.size() > secondaryList.size() ? primaryList : secondaryList;
        }

        return isFirstSelected ? primaryList : secondaryList;
    }

    @Override
    public void onToggle() {
        FusionActivity host = (FusionActivity) getView();

        if (host == null) {
            return;
        }

        // Flips isFirstSelected and pushes the other side directly with a fixed mode of 1 or 2,
        // without using getFusionMode.
        if (isFirstSelected) {
            isFirstSelected = false;

            if ("face_fusion".equals(fusionType)
                    || "younger_fusion_v3".equals(fusionType)
                    || "old_fusion_v3".equals(fusionType)) {

                host.showData(2, secondaryItems, false, selectedFaces);

            } else {

                host.updateItems(2, secondaryList, selectedFaces.get(0));
            }

        } else {
            isFirstSelected = true;

            if ("face_fusion".equals(fusionType)
                    || "younger_fusion_v3".equals(fusionType)
                    || "old_fusion_v3".equals(fusionType)) {

                host.showData(1, primaryItems, false, selectedFaces);

            } else {

                host.updateItems(1, primaryList, selectedFaces.get(0));
            }
        }
    }

    public final void onFaceDetected(int result) {

        // Success needs a positive result and at least one stored face. For example, result 1 with
        // an empty faces list still gives loadState 2.
        if (result > 0 && faces != null && faces.size() > 0) {
            loadState = 1;
        } else {
            if (result == -1) {
                loadState = 3;
            } else {
                loadState = 2;
            }
        }

        dispatchState();
    }

    public final void dispatchState() {

        FusionActivity host = (FusionActivity) getView();

        if (host == null) {
            return;
        }

        // Runs only after items have settled (faceState 1 or 2). It clears the first-error flag so
        // the next invalid bitmap maps to -2, then highlights using errorCode.
        if (loadState == 3 && (faceState == 1 || faceState == 2)) {
            Context context = host.getHostContext();

            if (context == null) {
                return;
            }

            CommonSharedPrefs.putBoolean("sp_fusion_name", context, "key_first_face_error", false);

            host.highlightPosition(errorCode);

            return;
        }


        // A failed detection shows the label even while items are still loading, because faceState
        // is not checked here.
        if (loadState == 2) {
            host.showLabel(errorCode, errorMessage);

        } else if (faceState == 2 && loadState == 1) {
            host.showNoFace();

        } else if (faceState == 1 && loadState == 1) {
            //  loaded faces and items

            if ("face_fusion".equals(fusionType)
                    || "younger_fusion_v3".equals(fusionType)
                    || "old_fusion_v3".equals(fusionType)) {

                // A single face is shown straight away; with more faces the picker is shown, and
                // onFacesSelected continues the flow.
                if (faces.size() == 1) {
                    isFirstSelected = selectedFaces.get(0).isMale();
                    host.showData(getFusionMode(), getCurrentMap(), true, selectedFaces);
                    host.refresh();

                } else {
                    host.showFaceItems(faces);
                }


            } else if ("multi_face_fusion".equals(fusionType)) {

                // Up to maxFaces faces need no picking and use the primary side; for example
                // maxFaces 2 with 2 faces shows the data directly.
                if (faces.size() <= maxFaces) {
                    isFirstSelected = true;
                    host.showData(getFusionMode(), getCurrentMap(), true, selectedFaces);
                    host.refresh();

                } else {
                    host.showFaceItems(faces);
                }


            } else {

                if (faces.size() == 1) {
                    isFirstSelected = selectedFaces.get(0).isMale();
                    host.updateItems(getSelectedState(), getCurrentItems(), selectedFaces.get(0));
                    host.refresh();

                } else {
                    host.showFaceItems(faces);
                }
            }
        }
    }

    public final void onItemsLoaded(boolean hasItems) {
        // Called from both loaders on the UI thread; dispatchState does nothing useful until
        // loadState is also set, except for the loadState 2 label.
        faceState = hasItems ? 1 : 2;
        dispatchState();
    }




    @Override
    public Grade findItem(String value) {
        // Searches only the currently selected Grade list; an id on the other side returns null.
        if (isFirstSelected) {
            for (Grade entity : primaryList) {
                if (entity.getId().equals(value)) {
                    return entity;
                }
            }

        } else {
            for (Grade entity : secondaryList) {
                if (entity.getId().equals(value)) {
                    return entity;
                }
            }
        }

        return null;
    }


    public final boolean isActivityGone() {
        FusionActivity activity = (FusionActivity) getView();

        // A missing view or context, or a context that is not an Activity, counts as not gone;
        // only a destroyed or finishing Activity returns true.
        if (activity == null) {
            return false;
        }

        Context context = activity.getHostContext();
        if (context == null) {
            return false;
        }

        if (!(context instanceof Activity)) {
            return false;
        }

        Activity hostActivity = (Activity) context;

        return hostActivity.isDestroyed() || hostActivity.isFinishing();
    }
}
