/*
 * Immutable value holding one face analysis: integer scores, gender, descriptive text, a FaceRect
 * bounding box, an optional FaceFortune and identifier strings. The constructor rejects null for
 * every reference field except fortune. That lets equals and hashCode use those fields directly,
 * and only fortune needs a null branch. Equality compares all thirteen fields, while toString
 * reports only the box width.
 */
package app.ads.loader;

import kotlin.jvm.internal.Intrinsics;

public final class FaceAnalysisResult {

    public final int beauty;
    public final String checksum;
    public final FaceFortune fortune;
    public final String gender;
    public final String rate;
    public final String resultId;
    public final int score;
    public final int skin;
    public final int rank;
    public final String desc;
    public final FaceRect location;
    public final int expressionScore;
    public final int expression;

    public FaceAnalysisResult(int score, String gender, int beauty, int skin,
                              int expression, String desc, FaceRect location,
                              int expressionScore, int rank, String checksum, String rate,
                              FaceFortune fortune, String resultId) {
        // Intrinsics.checkNotNullParameter throws on null, so a null gender, desc, location,
        // checksum, rate or resultId fails construction; fortune is not checked and may be null.
        Intrinsics.checkNotNullParameter(gender, "gender");
        Intrinsics.checkNotNullParameter(desc, "desc");
        Intrinsics.checkNotNullParameter(location, "location");
        Intrinsics.checkNotNullParameter(checksum, "checksum");
        Intrinsics.checkNotNullParameter(rate, "rate");
        Intrinsics.checkNotNullParameter(resultId, "resultId");
        this.score = score;
        this.gender = gender;
        this.beauty = beauty;
        this.skin = skin;
        this.expression = expression;
        this.desc = desc;
        this.location = location;
        this.expressionScore = expressionScore;
        this.rank = rank;
        this.checksum = checksum;
        this.rate = rate;
        this.fortune = fortune;
        this.resultId = resultId;
    }

    public int getBeauty() {
        return beauty;
    }

    public String getChecksum() {
        return checksum;
    }

    public FaceFortune getFortune() {
        return fortune;
    }

    public String getRate() {
        return rate;
    }

    public String getResultId() {
        return resultId;
    }

    public int getExpression() {
        return expression;
    }

    public int getExpressionScore() {
        return expressionScore;
    }

    public FaceRect getLocation() {
        return location;
    }

    /**
     * True only when gender is exactly the lowercase string "male"; any other value, including
     * "Male", yields false.
     */
    public boolean isMale() {
        return Intrinsics.areEqual(gender, "male");
    }

    @Override
    public String toString() {
        // The width is the absolute horizontal distance between the corners, so a box with x1 = 40
        // and x2 = 10 prints "location width = 30" whichever corner comes first.
        return Intrinsics.stringPlus("location width = ", Math.abs(location.getX1() - location.getX2()));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(o instanceof FaceAnalysisResult)) {
            return false;
        }

        FaceAnalysisResult other = (FaceAnalysisResult) o;

        if (score != other.score) {
            return false;
        }
        if (!Intrinsics.areEqual(gender, other.gender)) {
            return false;
        }
        if (beauty != other.beauty) {
            return false;
        }
        if (skin != other.skin) {
            return false;
        }
        if (expression != other.expression) {
            return false;
        }
        if (!Intrinsics.areEqual(desc, other.desc)) {
            return false;
        }
        // Delegates to FaceRect.equals, which compares all four coordinates.
        if (!Intrinsics.areEqual(location, other.location)) {
            return false;
        }
        if (expressionScore != other.expressionScore) {
            return false;
        }
        if (rank != other.rank) {
            return false;
        }
        if (!Intrinsics.areEqual(checksum, other.checksum)) {
            return false;
        }
        if (!Intrinsics.areEqual(rate, other.rate)) {
            return false;
        }
        // fortune may be null here; Intrinsics.areEqual treats two nulls as equal and null versus
        // non-null as different.
        if (!Intrinsics.areEqual(fortune, other.fortune)) {
            return false;
        }
        if (!Intrinsics.areEqual(resultId, other.resultId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31 in the same order equals compares them, so equal
        // results hash alike. fortune contributes 0 when null; the other reference fields are
        // non-null by construction.
        int result = score;
        int hashCode = ((result * 31) + gender.hashCode()) * 31;
        int result2 = (hashCode + beauty) * 31;
        int result3 = (result2 + skin) * 31;
        int result4 = (result3 + expression) * 31;
        int result5 = ((result4 + desc.hashCode()) * 31) + location.hashCode();
        int result6 = ((result5 * 31) + expressionScore) * 31;
        return ((((((((result6 + rank) * 31) + checksum.hashCode()) * 31) + rate.hashCode()) * 31)
                + (fortune == null ? 0 : fortune.hashCode())) * 31) + resultId.hashCode();
    }
}
