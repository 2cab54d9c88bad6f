/*
 * Immutable holder for eight optional text values: several indexes, a lucky color and number, and
 * a daily overview. Every field may be null because the constructor checks nothing. For that
 * reason equals, hashCode and isEmpty handle null field by field. isEmpty lets callers treat a
 * fortune whose fields are all null or zero-length as absent. The value-based equals and hashCode
 * keep FaceAnalysisResult equality consistent when it compares its fortune.
 */
package app.ads.loader;

import kotlin.jvm.internal.Intrinsics;

public final class FaceFortune {
    /**
     * All values, including the indexes and the lucky number, are kept as strings, so no parsing
     * or range check happens here.
     */
    public final String compositeIndex;
    public final String loveIndex;
    public final String workIndex;
    public final String financialIndex;
    public final String healthIndex;
    public final String luckyColor;
    public final String luckyNumber;
    public final String todayOverview;

    public FaceFortune(String compositeIndex, String loveIndex, String workIndex, String financialIndex,
                       String healthIndex, String luckyColor, String luckyNumber, String todayOverview) {
        this.compositeIndex = compositeIndex;
        this.loveIndex = loveIndex;
        this.workIndex = workIndex;
        this.financialIndex = financialIndex;
        this.healthIndex = healthIndex;
        this.luckyColor = luckyColor;
        this.luckyNumber = luckyNumber;
        this.todayOverview = todayOverview;
    }

    public String getCompositeIndex() {
        return compositeIndex;
    }

    public String getFinancialIndex() {
        return financialIndex;
    }

    public String getHealthIndex() {
        return healthIndex;
    }

    public String getLoveIndex() {
        return loveIndex;
    }

    public String getLuckyColor() {
        return luckyColor;
    }

    public String getLuckyNumber() {
        return luckyNumber;
    }

    public String getTodayOverview() {
        return todayOverview;
    }

    public String getWorkIndex() {
        return workIndex;
    }

    /**
     * 判断所有字段是否都为空
     *
     * @return true - 所有字段均为 null 或空字符串
     */
    public boolean isEmpty() {
        // Stops at the first non-empty field. Only null and length 0 count as empty, so a
        // whitespace-only string such as " " makes the whole fortune non-empty.
        return (compositeIndex == null || compositeIndex.length() == 0) && (loveIndex == null || loveIndex.length() == 0) && (workIndex == null || workIndex.length() == 0) && (financialIndex == null || financialIndex.length() == 0) && (healthIndex == null || healthIndex.length() == 0) && (luckyColor == null || luckyColor.length() == 0) && (luckyNumber == null || luckyNumber.length() == 0) && (todayOverview == null || todayOverview.length() == 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FaceFortune)) {
            return false;
        }

        FaceFortune food = (FaceFortune) o;

        // Each field is compared null-safely, so two fortunes with null in the same positions are
        // equal.
        if (!Intrinsics.areEqual(compositeIndex, food.compositeIndex)) {
            return false;
        }
        if (!Intrinsics.areEqual(loveIndex, food.loveIndex)) {
            return false;
        }
        if (!Intrinsics.areEqual(workIndex, food.workIndex)) {
            return false;
        }
        if (!Intrinsics.areEqual(financialIndex, food.financialIndex)) {
            return false;
        }
        if (!Intrinsics.areEqual(healthIndex, food.healthIndex)) {
            return false;
        }
        if (!Intrinsics.areEqual(luckyColor, food.luckyColor)) {
            return false;
        }
        if (!Intrinsics.areEqual(luckyNumber, food.luckyNumber)) {
            return false;
        }
        if (!Intrinsics.areEqual(todayOverview, food.todayOverview)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Null fields contribute 0 and the fields are folded in the same order equals compares
        // them; a fortune with every field null hashes to 0.
        int hashCode = compositeIndex == null ? 0 : compositeIndex.hashCode();

        int result = ((hashCode * 31) + (loveIndex == null ?
                0 : loveIndex.hashCode())) * 31;
        int result2 = (result + (workIndex == null ?
                0 : workIndex.hashCode())) * 31;
        int result3 = (result2 + (financialIndex == null ?
                0 : financialIndex.hashCode())) * 31;
        int result4 = ((((result3 + (healthIndex == null ?
                0 : healthIndex.hashCode())) * 31) + (luckyColor == null ?
                0 : luckyColor.hashCode())) * 31) + (luckyNumber == null ?
                0 : luckyNumber.hashCode());
        return (result4 * 31) + (todayOverview != null ? todayOverview.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Null fields appear as the text null through string concatenation, so an all-null fortune
        // still prints every field name.
        return "FaceFortune(" +
                "compositeIndex=" + compositeIndex + ", " +
                "loveIndex=" + loveIndex + ", " +
                "workIndex=" + workIndex + ", " +
                "financialIndex=" + financialIndex + ", " +
                "healthIndex=" + healthIndex + ", " +
                "luckyColor=" + luckyColor + ", " +
                "luckyNumber=" + luckyNumber + ", " +
                "todayOverview=" + todayOverview + ")";
    }
}
