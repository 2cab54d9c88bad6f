/*
 * Maps an effect type string to its BaseFunction. The three cartoon types share one class, which
 * keeps the exact type. The younger, gender, age-set and grow-old types each get their own class.
 * Anything else gets DefaultFunction, so the method never returns null; a null type throws.
 */
package app.card.growold;

import kotlin.jvm.internal.Intrinsics;

/**
 * 工厂类，用于创建与给定功能类型相关的功能
 */
public final class FunctionFactory {

    public static final BaseFunction createFunction(String functionType) {
        Intrinsics.checkNotNullParameter(functionType, "functionType");

        switch (functionType) {
            case "cartoon_face_two_dimensional":
            case "cartoon_face_3d":
            case "cartoon_face":

                return new CartoonPreviewFunction(functionType);

            case "younger":
                return new YoungGrowCard();

            case "change_gender":
                return new GenderChangeFunction();

            case "age_set":
                return new AgeSetFunction(functionType);

            case "grow_old":
                return new OldGrowCard();

            default:

                return new DefaultFunction(functionType);
        }
    }
}
