/*
 * Describes one sticker, effect or mask entry built from a server JSON object, and works out where
 * its unpacked pictures live on disk and whether they are already there. The JSON constructor
 * fills the base item, then derives front and back paths from the folder name: effects and masks
 * use a single .png next to the resource directory, and other kinds use back and front files
 * inside it. Download state lives in three places: the base downloaded flag, the spiral cache
 * keyed by the id's hash, and progress, which stays -1 outside a download. checkMd5 can clear the
 * downloaded flag by deleting a corrupt effect or mask file.
 */
package app.effect.panel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.base.common.editor.download.data.resource.model.ResourceItem;
import app.base.common.editor.download.data.resource.model.Kind;
import app.media.util.Md5Utils;
import age.fusion.TemplateFace;

public final class StickerResource extends ResourceItem {
    public String backPath;
    public String frontPath;
    /**
     * -1 means no download is in progress; the view holder shows its overlay and progress bar for
     * any other value, and cancelDownload resets it to -1.
     */
    public int progress = -1;
    public String thirdpartyActivityId = "";
    public String thirdpartyTemplateId = "";
    public String designer = "";
    /**
     * Read from the JSON key templateGender; 0 when that key is missing.
     */
    public int gender;
    /**
     * Stays null when the JSON has no faceConfig array, while an empty array gives an empty list
     * instead.
     */
    public List<TemplateFace> faceConfigs;
    public String gear = "";
    // the unpacked config's changeColor flag (the list sets it from config.json when the item is picked)
    public boolean changeColor;

    /**
     * When bit 8 of mask is set, the given type is ignored and SPIRAL is used, so the convenience
     * constructor below, which passes mask 8 and a null type, always builds a SPIRAL item; marker
     * is never read.
     */
    public StickerResource(JSONObject json, int index, String groupName, ResourceType type, int mask, DefaultConstructorMarker marker) {
        this(json, index, groupName, (mask & 8) != 0 ? ResourceType.SPIRAL : type);
    }

    public final boolean isChangeColor() {
        return changeColor;
    }

    public final void setChangeColor(boolean changeColor) {
        this.changeColor = changeColor;
    }

    /** Being downloaded: the repository keeps an item in its spiral cache until its download ends. */
    public final boolean isLoading() {
        // The key is the id's hashCode, the same value bind compares against the selected hash
        // code.
        return AdContainer.getSpiralCache().get(getId().hashCode()) != null;
    }

    public final void cancelDownload() {
        // Removing the cache entry makes isLoading false, and resetting progress to -1 hides the
        // download overlay at the next bind.
        AdContainer.getSpiralCache().remove(getId().hashCode());
        progress = -1;
    }

    /** Nothing to download (the Original entry), or its pictures are on disk: an effect's or mask's one picture, else the back or the front. */
    public final boolean isLoaded() {
        // The base downloaded flag wins, so an item marked downloaded counts as loaded even when
        // no file is on disk.
        if (isDownloaded()) return true;
        boolean front = frontPath != null && new File(frontPath).exists();
        if (getType() == Kind.EFFECTS || getType() == Kind.MASK) return front;
        // For other kinds one picture is enough: a back file that exists with a missing front
        // still returns true.
        return front || (backPath != null && new File(backPath).exists());
    }

    public final void setLoaded(boolean loaded) {
        setDownloaded(loaded);
    }

    public final int getProgress() {
        return progress;
    }

    public final void setProgress(int value) {
        progress = value;
    }

    public final String getBackPath() {
        return backPath;
    }

    public final void setBackPath(String value) {
        backPath = value;
    }

    public final String getFrontPath() {
        return frontPath;
    }

    public final void setFrontPath(String value) {
        frontPath = value;
    }

    public final String getThirdpartyActivityId() {
        return thirdpartyActivityId;
    }

    public final void setThirdpartyActivityId(String value) {
        thirdpartyActivityId = value;
    }

    public final String getThirdpartyTemplateId() {
        return thirdpartyTemplateId;
    }

    public final void setThirdpartyTemplateId(String value) {
        thirdpartyTemplateId = value;
    }

    public final String getDesigner() {
        return designer;
    }

    public final void setDesigner(String value) {
        designer = value;
    }

    public final int getGender() {
        return gender;
    }

    public final void setGender(int value) {
        gender = value;
    }

    public final List<TemplateFace> getFaceConfigs() {
        return faceConfigs;
    }

    public final void setFaceConfigs(List<TemplateFace> value) {
        faceConfigs = value;
    }

    public final String getGear() {
        return gear;
    }

    public final void setGear(String value) {
        gear = value;
    }

    /**
     * Decodes each picture fully just to learn whether it is readable, then recycles both bitmaps
     * at once so the check keeps no memory afterwards.
     */
    public final boolean hasPreviewImage() {

        try {

            boolean hasImage;
            Bitmap backBitmap;
            Bitmap frontBitmap;
            if (this.getType() != Kind.EFFECTS && this.getType() != Kind.MASK) {
                if (backPath == null || StringsKt.isBlank(backPath)) {
                    backBitmap = null;
                } else {
                    backBitmap = BitmapFactory.decodeFile(backPath);
                }

                if (frontPath == null || StringsKt.isBlank(frontPath)) {
                    frontBitmap = null;
                } else {
                    frontBitmap = BitmapFactory.decodeFile(frontPath);
                }
            } else {
                // 特效和面具只有前景图
                backBitmap = null;
                if (frontPath == null || StringsKt.isBlank(frontPath)) {
                    frontBitmap = null;
                } else {
                    frontBitmap = BitmapFactory.decodeFile(frontPath);
                }
            }

            // True if either picture decoded; for effects and masks only the front can count,
            // because backBitmap is always null for them.
            if (backBitmap == null) {
                if (frontBitmap != null) {
                    hasImage = true;
                } else {
                    hasImage = false;
                }
            } else {
                hasImage = true;
            }

            if (backBitmap != null) {
                backBitmap.recycle();
            }

            if (frontBitmap != null) {
                frontBitmap.recycle();
            }

            return hasImage;
        } catch (Exception e) {
            return false;
        }
    }

    public final boolean checkMd5() {
        // Only items of kind EFFECTS or MASK that have a folder name are checked; every other
        // kind, a missing local file or an empty expected MD5 all return true.
        if (!StringsKt.isBlank(this.getFolderName())) {

            if (this.getType() == Kind.EFFECTS || this.getType() == Kind.MASK) {
                File localFile = new File(this.getLocalPath());
                if (localFile.exists()) {
                    String md5 = Md5Utils.computeMd5(localFile);
                    // A null digest becomes an empty string, which never equals a non-empty
                    // expected MD5, so a file that can't be hashed is treated as corrupt and
                    // deleted.
                    if (md5 == null) {
                        md5 = "";
                    }
                    if (!TextUtils.isEmpty(getFileMd5()) && !Intrinsics.areEqual(md5, getFileMd5())) {

                        // Deleting the file and clearing the downloaded flag lets the item be
                        // downloaded again.
                        localFile.delete();
                        setDownloaded(false);


                        return false;
                    }
                }
            }
        }
        return true;
    }


    public final void setEnabled(boolean b) {


    }

    static String optOrEmpty(JSONObject json , String key){
        // A null object gives an empty string, and optString also returns an empty string for a
        // missing key, so the base constructor never gets null from here.
        return json ==null?"":json.optString(key);
    }
    public StickerResource(JSONObject json, int index, String groupName, ResourceType type) {
        // ResourceType maps to its own Kind only for EFFECTS and MASK; every other type, SPIRAL
        // and null included, becomes NORMAL.
        super(
                optOrEmpty(json, "id"), index, groupName, 0, "",
                optOrEmpty(json, "name"),
                "", optOrEmpty(json, "zipUrl"),
                optOrEmpty(json, "previewUrl"), false, "",
                type==ResourceType.EFFECTS?
                        Kind.EFFECTS:
                    type==ResourceType.MASK?
                     Kind.MASK:Kind.NORMAL, 0,
                json==null? 0:json.optInt("templateType"),
                json==null? null:json.optString("originUrl"),
                null, 32768, null);
        if (json != null) {

            setPayed(json.optInt("isPayed") != 1);
            setIconStatus(json.optInt("iconStatus"));
            setFileMd5(json.optString("fileMd5"));

            // Without a folder name no paths are set, so frontPath and backPath stay null and
            // isLoaded falls back to the downloaded flag.
            if (!StringsKt.isBlank(getFolderName())) {

                File backFile;
                File frontFile;
                File pngFile;

                if (getType() == Kind.EFFECTS || getType() == Kind.MASK){
                    // The .png suffix is added to the directory path itself, so the picture is a
                    // file next to the resource directory, not a file inside it.
                    pngFile = new File(ResourcePathHelper.pathHelper.getDirectory(getFolderName()) + ".png");
                    setFrontPath(pngFile.getAbsolutePath());
                    setDownloaded(pngFile.exists());
                    if (this.shouldCropFront()) {
                        String frontAbsolutePath = pngFile.getAbsolutePath();
                        this.cacheFrontPath(frontAbsolutePath);
                    }

                } else {


                    backFile = new File(ResourcePathHelper.pathHelper.getDirectory(getFolderName()), "back");
                    frontFile = new File(ResourcePathHelper.pathHelper.getDirectory(getFolderName()), "front");
                    setBackPath(backFile.getAbsolutePath());
                    setFrontPath(frontFile.getAbsolutePath());
                    boolean downloaded = true;
                    // Downloaded when either file exists; only both missing gives false, which
                    // matches the test in isLoaded.
                    downloaded = !backFile.exists() && !frontFile.exists() ? false : true;
                    setDownloaded(downloaded);
                }


            }


            setGender(json.optInt("templateGender"));
            String optValue = json.optString("thirdpartyActivityId");
            setThirdpartyActivityId(optValue);
            // The template id must be set before the faceConfig loop, because the loop copies it
            // into every TemplateFace.
            optValue = json.optString("thirdpartyTemplateId");
            setThirdpartyTemplateId(optValue);
            JSONArray faceArray;
            if ((faceArray = json.optJSONArray("faceConfig")) != null) {
                ArrayList<TemplateFace> faceSingles = new ArrayList<>();
                int length = faceArray.length();
                // Each array entry becomes one TemplateFace carrying that entry's sex and faceId;
                // an array of length zero skips the loop.
                if (length > 0) {
                    int position = 0;
                    while (true) {
                        JSONObject item;
                        item = faceArray.optJSONObject(position);
                        String templateId = this.getThirdpartyTemplateId();
                        int sex = item.optInt("sex");
                        String faceId = item.optString("faceId");
                        faceSingles.add(new TemplateFace(templateId, sex,
                                faceId));
                        if (++position >= length) {
                            break;
                        }
                    }
                }


                setFaceConfigs(faceSingles);
            }


            String gearValue = json.optString("gear");
            setGear(gearValue);
        }

    }


    public StickerResource(int index, String groupName, int resourceId, String name) {

        // Mask 8 forces type SPIRAL and the null JSON leaves every JSON-derived field at its
        // default, so no file paths are set; the item is then marked downloaded so isLoaded
        // returns true without any files.
        this(null, index, groupName, null, 8, null);
        setResourceId(String.valueOf(resourceId));
        setName(name);
        setDownloaded(true);

    }
}
