/*
 * Immutable value describing a selectable face in a multi-face template. Equality compares id,
 * gender and faceId, and the hash combines the same fields.
 */
package age.fusion;

import java.util.Objects;

/**
 * 多脸融合模板中的可选人脸。
 */
public final class TemplateFace {
    public final String id;
    public final int gender;
    public final String faceId;

    public TemplateFace(String id, int gender, String faceId) {
        this.id = id;
        this.faceId = faceId;
        this.gender = gender;
    }

    /**
     * Only gender 1 counts as male; any other value returns false.
     */
    public boolean isMale() {
        return gender == 1;
    }

    public String getFaceId() {
        return faceId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TemplateFace)) return false;
        TemplateFace other = (TemplateFace) o;
        if (!Objects.equals(id, other.id)) return false;
        if (gender != other.gender) return false;
        if (!Objects.equals(faceId, other.faceId)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the three fields equals compares using multiplier 31; for example, hash 5 for
        // id and gender 1 gives 156 before faceId is added.
        int result = id.hashCode();
        result = 31 * result + gender;
        result = 31 * result + faceId.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "MultiFace(id=" + id + ", gender=" + gender + ", faceId=" + faceId + ")";
    }
}
