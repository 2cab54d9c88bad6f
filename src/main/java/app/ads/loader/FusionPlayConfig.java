/*
 * Reads feature settings for face-effect features from the remote config section
 * "function_play_type.prop" through CloudStorageFacade.getInt, passing a key and a fixed number
 * with each lookup, and exposes each setting as a static getter. Nothing is cached, so every call
 * goes back to the store and picks up the current value. Many counts and minimum times are floored
 * with Math.max, so a stored value below the floor is raised to it. The age-offset getters build
 * new lists on every call, and getAgeValue turns a feature name and an option number into a string
 * taken from those lists.
 */
package app.ads.loader;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.cloud.config.CloudStorageFacade;

public class FusionPlayConfig {

    public static int getDelayMagicFaceTwoDimensional() {
        return CloudStorageFacade.getInt("function_play_type.prop", "delay_magic_face_two_dimensional", 5);
    }

    public static int getMultiFusionServeSelect() {
        return CloudStorageFacade.getInt("function_play_type.prop", "multi_fusion_serve_select", 2);
    }

    public static int getBabyPredictAge() {
        int age = CloudStorageFacade.getInt("function_play_type.prop", "baby_predict_age", 3);
        // Zero or negative stored ages fall back to 3, so a stored -1 returns 3 while a stored 5
        // is returned unchanged.
        return age <= 0 ? 3 : age;
    }

    /**
     * Returns a constant without reading the store, so no remote value can switch this off.
     */
    public static boolean isMagicFaceOff() {
        return false;
    }

    public static boolean isFusionTrickOff() {
        return false;
    }

    public static int getFusionAgeYoungerUnlockCount() {
        // Math.max keeps the count at least 1: a stored 0 or -2 returns 1, and a stored 3 returns
        // 3.
        return Math.max(CloudStorageFacade.getInt("function_play_type.prop", "fusion_age_younger_unlock_count", 1), 1);
    }

    public static int getMagicFaceServeSelect() {
        // Serve-select values are returned as stored with no clamping, unlike the unlock counts.
        return CloudStorageFacade.getInt("function_play_type.prop", "magic_face_serve_select", 2);
    }

    public static int getDelayMagicFace3d() {
        return CloudStorageFacade.getInt("function_play_type.prop", "delay_magic_face_3d", 5);
    }

    public static int getDelayGrowOld() {
        return CloudStorageFacade.getInt("function_play_type.prop", "delay_grow_old", 5);
    }

    public static int getFaceFusionLoadingMinTime() {
        // The floor of 4 means the store can only lengthen this time; a stored 2 still returns 4.
        return Math.max(CloudStorageFacade.getInt("function_play_type.prop", "face_fusion_loading_min_time", 4), 4);
    }

    public static boolean isFaceFusionUnlockCategory() {
        // Any positive stored number counts as enabled, and zero or negative counts as disabled.
        return CloudStorageFacade.getInt("function_play_type.prop", "face_fusion_unlock_category", 0) > 0;
    }

    public static int getFusionYoungerV3UnlockCount() {
        return Math.max(CloudStorageFacade.getInt("function_play_type.prop", "fusion_younger_v3_unlock_count", 1), 1);
    }

    public static int getDelayMagicFace() {
        return CloudStorageFacade.getInt("function_play_type.prop", "delay_magic_face", 5);
    }

    public static int getFusionAgeYoungerSelectIndex() {
        return Math.max(CloudStorageFacade.getInt("function_play_type.prop", "fusion_age_younger_select_index", 1), 1);
    }

    public static int getFaceValueServeSelect() {
        return CloudStorageFacade.getInt("function_play_type.prop", "face_value_serve_select", 0);
    }

    public static int getFusionOldV3UnlockCount() {
        return Math.max(CloudStorageFacade.getInt("function_play_type.prop", "fusion_old_v3_unlock_count", 1), 1);
    }

    public static boolean isMultiFaceFusionUnlockCategory() {
        return CloudStorageFacade.getInt("function_play_type.prop", "multi_face_fusion_unlock_category", 0) > 0;
    }

    /**
     * The comparison result is autoboxed into the Boolean return type, so this never returns null.
     */
    public static Boolean hasFaceValueFortune() {
        return CloudStorageFacade.getInt("function_play_type.prop", "face_value_has_fortune", 1) > 0;
    }

    public static int getFusionAgeOldUnlockCount() {
        return Math.max(CloudStorageFacade.getInt("function_play_type.prop", "fusion_age_old_unlock_count", 1), 1);
    }

    public static int getGrowYoungerServeSelect() {
        return CloudStorageFacade.getInt("function_play_type.prop", "grow_younger_serve_select", 2);
    }

    public static int getFusionOldServeSelect() {
        return CloudStorageFacade.getInt("function_play_type.prop", "fusion_old_serve_select", 0);
    }

    public static int getBabyPredictServeSelect() {
        return CloudStorageFacade.getInt("function_play_type.prop", "baby_predict_serve_select", 0);
    }

    public static int getSaveLoadingMinTime() {
        // Floored at 5, so a stored 3 returns 5.
        return Math.max(CloudStorageFacade.getInt("function_play_type.prop", "save_loading_min_time", 5), 5);
    }

    /**
     * Builds a new three-element list in the fixed order grow_old_1, grow_old_2, grow_old_3 on
     * each call; getAgeValue reads element option - 1, so option 1 maps to index 0.
     */
    public static List<Integer> getGrowOldAgeOffsets() {
        int age1 = CloudStorageFacade.getInt("function_play_type.prop", "grow_old_1", -2);
        int age2 = CloudStorageFacade.getInt("function_play_type.prop", "grow_old_2", -4);
        int age3 = CloudStorageFacade.getInt("function_play_type.prop", "grow_old_3", -6);
        List<Integer> ages = new ArrayList<>();
        ages.add(age1);
        ages.add(age2);
        ages.add(age3);
        return ages;
    }

    public static int getExchangeGenderServeSelect() {
        return CloudStorageFacade.getInt("function_play_type.prop", "exchange_gender_serve_select", 0);
    }

    public static int getGrowOldServeSelect() {
        return CloudStorageFacade.getInt("function_play_type.prop", "grow_old_serve_select", 2);
    }

    public static int getDelayFusion() {
        return CloudStorageFacade.getInt("function_play_type.prop", "delay_fusion", 5);
    }

    public static int getDelayChangeGender() {
        return CloudStorageFacade.getInt("function_play_type.prop", "delay_change_gender", 5);
    }

    public static int getFaceFusionUnlockCount() {
        return Math.max(CloudStorageFacade.getInt("function_play_type.prop", "face_fusion_unlock_count", 1), 1);
    }

    public static int getFusionAgeOldSelectIndex() {
        return Math.max(CloudStorageFacade.getInt("function_play_type.prop", "fusion_age_old_select_index", 1), 1);
    }

    public static int getMultiFaceFusionUnlockCount() {
        return Math.max(CloudStorageFacade.getInt("function_play_type.prop", "multi_face_fusion_unlock_count", 1), 1);
    }

    public static int getDelayGrowYoung() {
        return CloudStorageFacade.getInt("function_play_type.prop", "delay_grow_young", 5);
    }

    /**
     * Same shape as the grow-old list but read from young_1 to young_3, with positive numbers
     * passed for each key.
     */
    public static List<Integer> getYoungerAgeOffsets() {
        int age1 = CloudStorageFacade.getInt("function_play_type.prop", "young_1", 2);
        int age2 = CloudStorageFacade.getInt("function_play_type.prop", "young_2", 4);
        int age3 = CloudStorageFacade.getInt("function_play_type.prop", "young_3", 6);
        List<Integer> ages = new ArrayList<>();
        ages.add(age1);
        ages.add(age2);
        ages.add(age3);
        return ages;
    }

    /**
     * Index 0 holds the change_gender_man value and index 1 the change_gender_woman value;
     * getAgeValue relies on this order.
     */
    public static List<Integer> getChangeGenderAges() {
        int age1 = CloudStorageFacade.getInt("function_play_type.prop", "change_gender_man", 6);
        int age2 = CloudStorageFacade.getInt("function_play_type.prop", "change_gender_woman", -6);
        List<Integer> ages = new ArrayList<>();
        ages.add(age1);
        ages.add(age2);
        return ages;
    }

    /**
     * Returns "now" up front for a negative option, a null or empty className, option 0 for any
     * name other than change_gender, or option 1 for change_gender; for example ("grow_old", 0)
     * yields "now". The empty check also keeps the string switch below from receiving null.
     */
    public static String getAgeValue(String className, int option) {
        if (option < 0 || TextUtils.isEmpty(className) ||
                (option == 0 && !"change_gender".equals(className)) ||
                (option == 1 && "change_gender".equals(className))) {
            return "now";
        }

        String resultValue = "now";
        int typeIndex = -1;

        // Names not listed keep typeIndex -1, hit the default branch and return "now".
        switch (className) {
            case "grow_old":
                typeIndex = 0;
                break;
            case "younger":
                typeIndex = 1;
                break;
            case "cartoon_face":
                typeIndex = 2;
                break;
            case "photo_age":
                typeIndex = 3;
                break;
            case "change_gender":
                typeIndex = 4;
                break;
            default:
                break;
        }

        switch (typeIndex) {
            case 0:
                List<Integer> oldOffsets = getGrowOldAgeOffsets();
                // The size check keeps get(option - 1) in range: ("grow_old", 2) reads grow_old_2,
                // which gives "-4" when the store returns the -4 passed with the lookup, while
                // option 4 is larger than the list of 3 and leaves "now".
                if (oldOffsets.size() >= option) {
                    resultValue = String.valueOf(oldOffsets.get(option - 1));
                }
                break;
            case 1:
                List<Integer> youngOffsets = getYoungerAgeOffsets();
                if (youngOffsets.size() >= option) {
                    resultValue = String.valueOf(youngOffsets.get(option - 1));
                }
                break;
            case 2:
                // Any option that passes the guard is at least 1 here, and every such option
                // returns "1".
                resultValue = "1";
                break;
            case 3:
                // photo_age returns an empty string rather than "now".
                resultValue = "";
                break;
            case 4:
                List<Integer> changeGenderOffsets = getChangeGenderAges();
                if (changeGenderOffsets.size() >= option) {
                    // Because option 1 is rejected earlier, option 0 reads index 0 (man) and
                    // option 2 reads index 1 (woman); with a stored -6 for the woman key,
                    // ("change_gender", 2) gives "-6", and option 3 or higher fails the size check
                    // and yields "now".
                    resultValue = option == 0
                            ? String.valueOf(changeGenderOffsets.get(0))
                            : String.valueOf(changeGenderOffsets.get(option - 1));
                }
                break;
            default:
                break;
        }

        return resultValue;
    }

    public static int getGenderCount() {
        // Floored at 1, so a stored 0 still unlocks one change-gender option.
        return Math.max(CloudStorageFacade.getInt("function_play_type.prop", "change_gender_unlock_count", 1), 1);
    }

    public static int getFaceFusionServeSelect() {
        return CloudStorageFacade.getInt("function_play_type.prop", "face_fusion_serve_select", 2);
    }

    public static int getOtherTricksLoadingMinTime() {
        // Floored at 4 in the same way as the face-fusion loading time.
        return Math.max(CloudStorageFacade.getInt("function_play_type.prop", "other_tricks_loading_min_time", 4), 4);
    }

    public static int getFusionYoungerServeSelect() {
        return CloudStorageFacade.getInt("function_play_type.prop", "fusion_younger_serve_select", 0);
    }

    // how many grow-old / younger / age cards one rewarded video unlocks
    public static int getGrowOldOptionCount() {
        // A stored value of 0 or below is raised to 1.
        return Math.max(CloudStorageFacade.getInt("function_play_type.prop", "grow_old_unlock_count", 1), 1);
    }

    public static int getYoungOptionCount() {
        return Math.max(CloudStorageFacade.getInt("function_play_type.prop", "grow_younger_unlock_count", 1), 1);
    }

    public static int getAgeCount() {
        // Like the two getters above, a stored value of 0 or below is raised to 1, so at least one
        // card is unlocked.
        return Math.max(CloudStorageFacade.getInt("function_play_type.prop", "age_set_unlock_count", 1), 1);
    }
}
