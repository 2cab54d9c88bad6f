/*
 * Immutable value pairing an int flag with an end time, with equals, hashCode and toString all
 * built from both fields.
 */
package app.camera.util;

public final class RightsAndInterests {

    public RightsAndInterests(int has, long endTime) {
        this.has = has;
        this.endTime = endTime;
    }
    // 是否有权益
    public final int has;
    // 权益结束时间
    public final long endTime;
    public final int getHas() {
        return has;
    }

    public final long getEndTime() {
        return endTime;
    }
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RightsAndInterests)) {
            return false;
        }
        RightsAndInterests that = (RightsAndInterests)other;
        if (this.has != that.has) {
            return false;
        } else {
            // Two objects are equal only when both has and endTime match, which keeps equals
            // consistent with hashCode.
            return this.endTime == that.endTime;
        }
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = result * 31 + this.has;
        // Example: for has=1 and endTime=5, Long.hashCode(5) is 5, so the result is (0*31+1)*31+5
        // = 36.
        result = result * 31 + Long.hashCode(this.endTime);
        return result;
    }

    @Override
    public String toString() {
        return "RightsAndInterests(has=" + this.has + ", endTime=" + this.endTime + ")";
    }
}
