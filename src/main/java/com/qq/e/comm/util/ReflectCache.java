/*
 * Answers, with a cache, whether a class itself declares a method with a given name and parameter
 * types; the two render helpers run that check on an object's runtime class with no parameters,
 * and return false for a null object.
 */
package com.qq.e.comm.util;

import java.util.HashMap;
import java.util.Map;

public class ReflectCache {
    public static final Map<String, Boolean> CACHE = new HashMap<String, Boolean>();

    /**
     * The key is the class name, '#', the method name, then '_' and each parameter type name, for
     * example Foo#bar_int; getDeclaredMethod sees only methods declared on that exact class, not
     * inherited ones, and a negative answer is cached too, so repeat calls skip reflection.
     */
    public static boolean hasMethod(Class clazz, String methodName, Class... params) {
        String key = "";
        if (clazz != null) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(clazz.getName());
            stringBuilder.append("#");
            stringBuilder.append(methodName);
            for (Class param : params) {
                stringBuilder.append("_");
                stringBuilder.append(param.getName());
            }
            key = stringBuilder.toString();
        }
        Boolean hasIt = CACHE.get(key);
        if (hasIt == null) {
            try {
                clazz.getDeclaredMethod(methodName, params);
                hasIt = Boolean.TRUE;
            } catch (NoSuchMethodException e) {
                hasIt = Boolean.FALSE;
            }
            CACHE.put(key, hasIt);
        }
        return Boolean.TRUE.equals(hasIt);
    }

    public static boolean hasOnRenderFail(Object render) {
        if (render == null) {
            return false;
        }
        return ReflectCache.hasMethod(render.getClass(), "onRenderFail");
    }

    public static boolean hasOnRenderSuccess(Object render) {
        if (render == null) {
            return false;
        }
        return ReflectCache.hasMethod(render.getClass(), "onRenderSuccess");
    }

}
