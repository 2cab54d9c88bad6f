/*
 * Immutable value holding a classify id, a topic id, a resource id and an optional file path, with
 * field-by-field equality, hashing and a readable string form.
 */
package app.download;

import kotlin.jvm.internal.Intrinsics;

public final class DownLoadMessage {
    public final int oneClassifyId;
    public final String path;
    public final String resourceId;
    public final int topicId;

    /**
     * resourceId must not be null; the path may be null and is stored as given.
     */
    public DownLoadMessage(int oneClassifyId, int topicId, String resourceId, String str) {
        Intrinsics.checkParameterIsNotNull(resourceId, "resourceId");
        this.oneClassifyId = oneClassifyId;
        this.topicId = topicId;
        this.resourceId = resourceId;
        this.path = str;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DownLoadMessage)) {
            return false;
        }
        DownLoadMessage message = (DownLoadMessage) other;
        if (oneClassifyId != message.oneClassifyId) {
            return false;
        }
        if (!(this.topicId == message.topicId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.resourceId, message.resourceId)) {
            return false;
        }
        // Path is compared last and null-safely, so two messages with null paths are equal when
        // the other fields match.
        return Intrinsics.areEqual(this.path, message.path);
    }

    @Override
    public int hashCode() {
        int result = oneClassifyId;
        int result_topicId = topicId;
        int result_resourceId = resourceId.hashCode();
        String path = this.path;
        // Uses the usual 31-multiplier combination. For ids 1 and 2, resource hash h and a null
        // path: 31*(31*(31*1+2)+h)+0 = 31713+31h, wrapping on overflow.
        return (31 * ((31 * ((31 * result) + result_topicId)) + result_resourceId)) + (path != null ? path.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "DownLoadMessage(oneClassifyId=" + oneClassifyId + ", topicId=" + topicId + ", resourceId=" + resourceId + ", path=" + path + ")";
    }
}
