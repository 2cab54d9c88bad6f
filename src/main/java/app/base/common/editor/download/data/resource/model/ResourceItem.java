package app.base.common.editor.download.data.resource.model;

import java.io.File;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.effect.panel.ResourcePathHelper;

/**
 * A downloadable editor resource (sticker, effect, mask, fusion template): where it comes from, the
 * folder it unpacks to under the resource download folder, and whether it is there.
 */
public class ResourceItem {
    private String id;
    private final int index;
    private final String groupName;
    private final int groupIndex;
    private final String groupId;
    private String name;
    private String description;
    private final String zipUrl;
    private final String previewUrl;
    private boolean downloaded;
    private String fileMd5;
    private final Kind type;
    private int iconStatus;
    private final int templateType;
    private final String originUrl;
    private final String extra;
    private boolean payed;
    private String frontCachePath;

    public ResourceItem(String id, int index, String groupName, int groupIndex, String groupId, String name,
                        String description, String zipUrl, String previewUrl, boolean downloaded, String fileMd5,
                        Kind type, int iconStatus, int templateType, String originUrl, String extra) {
        this.id = id;
        this.index = index;
        this.groupName = groupName;
        this.groupIndex = groupIndex;
        this.groupId = groupId;
        this.name = name;
        this.description = description;
        this.zipUrl = zipUrl;
        this.previewUrl = previewUrl;
        this.downloaded = downloaded;
        this.fileMd5 = fileMd5;
        this.type = type;
        this.iconStatus = iconStatus;
        this.templateType = templateType;
        this.originUrl = originUrl;
        this.extra = extra;
    }

    // Bit 15 of the mask: extra not given, defaults to ""
    public ResourceItem(String id, int index, String groupName, int groupIndex, String groupId, String name,
                        String description, String zipUrl, String previewUrl, boolean downloaded, String fileMd5,
                        Kind type, int iconStatus, int templateType, String originUrl, String extra, int mask,
                        DefaultConstructorMarker marker) {
        this(id, index, groupName, groupIndex, groupId, name, description, zipUrl, previewUrl, downloaded, fileMd5,
                type, iconStatus, templateType, originUrl, (mask & 32768) != 0 ? "" : extra);
    }

    public final String getId() {
        return id;
    }

    public final int getIndex() {
        return index;
    }

    public final String getGroupName() {
        return groupName;
    }

    public final String getUrl() {
        return zipUrl;
    }

    public final void setDesc(String description) {
        this.description = description;
    }

    public final String getPreviewUrl() {
        return previewUrl;
    }

    public final boolean isPayed() {
        return payed;
    }

    public final void setResourceId(String resourceId) {
        this.id = resourceId;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final Kind getType() {
        return type;
    }

    public final String getFileMd5() {
        return fileMd5;
    }

    public final void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public final boolean isDownloaded() {
        return downloaded;
    }

    public final void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public final void setPayed(boolean payed) {
        this.payed = payed;
    }

    public final void setIconStatus(int iconStatus) {
        this.iconStatus = iconStatus;
    }

    /** The folder the download unpacks to: the file name of its url without the extension ("" without a url). */
    public final String getFolderName() {
        if (zipUrl == null || zipUrl.trim().isEmpty()) {
            return "";
        }
        String file = zipUrl.substring(zipUrl.lastIndexOf('/') + 1);
        int dot = file.indexOf('.');
        return dot < 0 ? file : file.substring(0, dot);
    }

    /** The downloaded file: an effect or mask is one picture (.png), the others an archive (.7z). */
    public final String getLocalPath() {
        String base = ResourcePathHelper.pathHelper.getDirectory(getFolderName());
        return base + (type == Kind.EFFECTS || type == Kind.MASK ? ".png" : ".7z");
    }

    /** A downloaded picture whose front path is not cached yet. */
    public final boolean shouldCropFront() {
        return downloaded && frontCachePath == null;
    }

    public final void cacheFrontPath(String path) {
        this.frontCachePath = path;
    }
}
