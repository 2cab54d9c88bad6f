/*
 * Pairs a sticker's info with a list position and a download progress value. Only progress has a
 * setter, and all three fields take part in equality, hashing and the string form.
 */
package app.download;

import app.sdk.sticker.resource.download.model.sticker.info.StickerInfo;
import kotlin.jvm.internal.Intrinsics;

public final class DownResourceInfo {
    public int position;
    public int progress;
    public StickerInfo stickerInfo;

    public DownResourceInfo(int position, StickerInfo stickerInfo, int progress) {
        Intrinsics.checkParameterIsNotNull(stickerInfo, "stickerInfo");
        this.position = position;
        this.stickerInfo = stickerInfo;
        this.progress = progress;
    }

    public final int getPosition() {
        return this.position;
    }

    public final StickerInfo getStickerInfo() {
        return this.stickerInfo;
    }

    public final int getProgress() {
        return this.progress;
    }

    /**
     * Changing progress changes equals and hashCode, so an instance should not be mutated while it
     * is a key in a hash-based collection.
     */
    public final void setProgress(int i) {
        this.progress = i;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DownResourceInfo)) {
            return false;
        }
        DownResourceInfo info = (DownResourceInfo) other;
        if (this.position != info.position) {
            return false;
        }
        if (!Intrinsics.areEqual(this.stickerInfo, info.stickerInfo)) {
            return false;
        }
        return this.progress == info.progress;
    }

    @Override
    public int hashCode() {
        // Relies on stickerInfo being non-null, as the constructor requires. For example, position
        // 0 and progress 50 give 31*stickerInfo.hashCode()+50.
        return (31 * ((31 * this.position) + this.stickerInfo.hashCode())) + this.progress;
    }

    @Override
    public String toString() {
        return "DownResourceInfo(position=" + position + ", stickerInfo=" + stickerInfo + ", progress=" + progress + ")";
    }
}
