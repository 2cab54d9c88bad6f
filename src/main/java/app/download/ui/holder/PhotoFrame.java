/*
 * Holds one photo frame's metadata and local state: frame and group ids and names, preview and zip
 * URLs, a pay flag, a download flag and progress, and three four-element int arrays. The JSON
 * constructor fills these from a JSONObject. It also checks whether the frame's file already
 * exists on disk, under the path ActivityOwner derives from the zip URL. The other constructor
 * builds a frame with no JSON and sets id and name directly. loadBitmap decodes that file into
 * overlayBitmap, and toString prints every field except the bitmap.
 */
package app.download.ui.holder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.Arrays;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.download.ui.holder.edit.frame.data.ActivityOwner;

public final class PhotoFrame {
    /**
     * The three arrays start as four-element defaults in the constructor. Their getters return the
     * same array object, so writing into a returned array changes this frame.
     */
    public int[] borderSize;
    /**
     * Starts true and stays true when there is no zip URL; only a frame with a zip URL is checked
     * against the file system.
     */
    public boolean isAlreadyDownload;
    public int iconStatus;
    public int[] cutPosition;
    public Bitmap overlayBitmap;
    public String frameFilePath;
    /**
     * The constructor sets this to -1, not 0.
     */
    public int downloadProgress;
    public int type;
    public String groupName;
    public int groupId;
    public boolean needPay;
    public int frameId;
    public String name;
    public String previewUrl;
    public String frameZipUrl;
    public int[] tileSize;

    public final int getFrameId() {
        return this.frameId;
    }

    public final void setFrameId(int frameId) {
        this.frameId = frameId;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getPreviewUrl() {
        return this.previewUrl;
    }

    public final void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public final String getFrameZipUrl() {
        return this.frameZipUrl;
    }

    public final void setFrameZipUrl(String frameZipUrl) {
        this.frameZipUrl = frameZipUrl;
    }

    public final String getFrameFilePath() {
        return this.frameFilePath;
    }

    public final void setFrameFilePath(String frameFilePath) {
        this.frameFilePath = frameFilePath;
    }

    public final boolean getNeedPay() {
        return this.needPay;
    }

    public final void setNeedPay(boolean needPay) {
        this.needPay = needPay;
    }

    public final boolean isAlreadyDownload() {
        return this.isAlreadyDownload;
    }

    public final void setAlreadyDownload(boolean alreadyDownload) {
        this.isAlreadyDownload = alreadyDownload;
    }

    public final int getDownloadProgress() {
        return this.downloadProgress;
    }

    public final void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public final int getType() {
        return this.type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setIconStatus(int iconStatus) {
        this.iconStatus = iconStatus;
    }

    public final int[] getBorderSize() {
        return this.borderSize;
    }

    /**
     * The array setters reject null with a NullPointerException, so the arrays stay non-null after
     * construction; their length is not checked.
     */
    public final void setBorderSize(int[] borderSize) {
        Intrinsics.checkNotNullParameter(borderSize, "<set-?>");
        this.borderSize = borderSize;
    }

    public final int[] getCutPosition() {
        return this.cutPosition;
    }

    public final void setCutPosition(int[] cutPosition) {
        Intrinsics.checkNotNullParameter(cutPosition, "<set-?>");
        this.cutPosition = cutPosition;
    }

    public final int[] getTileSize() {
        return this.tileSize;
    }

    public final void setTileSize(int[] tileSize) {
        Intrinsics.checkNotNullParameter(tileSize, "<set-?>");
        this.tileSize = tileSize;
    }

    public final Bitmap getOverlayBitmap() {
        return this.overlayBitmap;
    }

    public final void setOverlayBitmap(Bitmap bitmap) {
        this.overlayBitmap = bitmap;
    }

    public final int getGroupId() {
        return this.groupId;
    }

    public final String getGroupName() {
        return this.groupName;
    }

    /**
     * A returned value overwrites overlayBitmap, and BitmapFactory.decodeFile returns null for an
     * unreadable or non-image file, so such a call also drops any earlier bitmap and yields false.
     * Any exception is caught and reported as false, leaving the field untouched.
     */
    public final boolean loadBitmap() {
        try {
            this.overlayBitmap = BitmapFactory.decodeFile(this.frameFilePath);
            return this.overlayBitmap != null;
        } catch (Exception unused) {
            return false;
        }
    }

    @Override
    public String toString() {
        int groupId = this.groupId;
        String groupName = this.groupName;
        int frameId = this.frameId;
        String name = this.name;
        String previewUrl = this.previewUrl;
        String frameZipUrl = this.frameZipUrl;
        String frameFilePath = this.frameFilePath;
        boolean needPay = this.needPay;
        boolean isAlreadyDownload = this.isAlreadyDownload;
        int downloadProgress = this.downloadProgress;
        int type = this.type;
        int iconStatus = this.iconStatus;
        // With the defaults, borderSize prints as [70, 70, 70, 70].
        String borderSize = Arrays.toString(this.borderSize);
        Intrinsics.checkNotNullExpressionValue(borderSize, "toString(this)");
        String cutPosition = Arrays.toString(this.cutPosition);
        Intrinsics.checkNotNullExpressionValue(cutPosition, "toString(this)");
        String tileSize = Arrays.toString(this.tileSize);
        Intrinsics.checkNotNullExpressionValue(tileSize, "toString(this)");
        return "PhotoFrame(groupId=" + groupId + ", groupName='" + groupName + "', frameId=" + frameId + ", name=" + name + ", previewUrl=" + previewUrl + ", frameZipUrl=" + frameZipUrl + ", frameFilePath=" + frameFilePath + ", needPay=" + needPay + ", isAlreadyDownload=" + isAlreadyDownload + ", downloadProgress=" + downloadProgress + ", type=" + type + ", iconStatus=" + iconStatus + ", borderSize=" + borderSize + ", cutPosition=" + cutPosition + ", tileSize=" + tileSize + ")";
    }

    /**
     * Delegates to the JSON constructor with null so all defaults are set, then fills in id and
     * name. The URLs and frameFilePath stay null, and isAlreadyDownload stays true.
     */
    public PhotoFrame(int groupId, String groupName, int frameId, String name) {
        this(null, groupId, groupName);
        Intrinsics.checkNotNullParameter(groupName, "groupName");
        Intrinsics.checkNotNullParameter(name, "name");
        this.frameId = frameId;
        this.name = name;
    }

    public PhotoFrame(JSONObject json, int groupId, String groupName) {
        Intrinsics.checkNotNullParameter(groupName, "groupName");
        // Defaults are set before any JSON is read, so a null JSON or a blank zip URL still leaves
        // every field initialised.
        this.isAlreadyDownload = true;
        this.downloadProgress = -1;
        this.borderSize = new int[]{70, 70, 70, 70};
        this.cutPosition = new int[]{315, 315, 315, 315};
        this.tileSize = new int[]{10, 10, 10, 10};
        this.groupId = groupId;
        this.groupName = groupName;
        if (json != null) {
            // org.json's optInt and optString do not throw for a missing key: a missing id becomes
            // 0, and a missing name or URL becomes an empty string.
            setFrameId(json.optInt("id"));
            setName(json.optString("name"));
            setPreviewUrl(json.optString("previewUrl"));
            setFrameZipUrl(json.optString("zipUrl"));
            // needPay is true only when isPayed is exactly 1; 0, 2 or a missing key all give
            // false.
            setNeedPay(json.optInt("isPayed") == 1);
            setIconStatus(json.optInt("iconStatus"));
            String frameZipUrl = getFrameZipUrl();
            // A null, empty or whitespace-only zip URL ends construction here, leaving
            // frameFilePath null and isAlreadyDownload at its default of true.
            if (frameZipUrl == null || StringsKt.isBlank(frameZipUrl)) {
                return;
            }
            // The path is the file named frame inside the directory ActivityOwner returns for this
            // zip URL. isAlreadyDownload reflects whether that file exists at construction time
            // and is not rechecked later.
            File file = new File(ActivityOwner.INSTANCE.getZipPath(getFrameZipUrl() == null ? "" : getFrameZipUrl()), "frame");
            setFrameFilePath(file.getAbsolutePath());
            setAlreadyDownload(file.exists());
        }
    }
}
