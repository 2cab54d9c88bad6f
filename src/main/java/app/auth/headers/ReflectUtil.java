/*
 * Calls public static methods by class name and method name through reflection. invokeStatic works
 * out the parameter types from the runtime classes of the arguments, using isPrimitiveWrapper and
 * toPrimitiveType to turn wrapper objects into primitive types. invokeStaticWithTypes takes the
 * types from the caller instead.
 */
package app.auth.headers;

import java.lang.reflect.Method;

import app.link.route.deeplink.StringDecoder;

public class ReflectUtil {

    public static Object invokeStatic(String className, String methodName, Object... args) throws Exception {
        Class<?> clazz = Class.forName(className);
        if (args != null) {
            Class[] parameterTypes = new Class[args.length];
            int i = 0;

            for (int len = args.length; i < len; ++i) {
                // Where isPrimitiveWrapper reports true, an Integer argument becomes int, so
                // getMethod looks for m(int) rather than m(Integer). getMethod needs an exact
                // match with a public signature.
                if (isPrimitiveWrapper(args[i])) {
                    parameterTypes[i] = toPrimitiveType(args[i]);
                } else {
                    parameterTypes[i] = args[i].getClass();
                }
            }

            Method method = clazz.getMethod(methodName, parameterTypes);
            return method.invoke((Object) null, args);
        } else {
            Method method = clazz.getMethod(methodName);
            return method.invoke((Object) null);
        }
    }

    public static boolean isPrimitiveWrapper(Object input) {
        try {
            // Reads a static field, named by the decoded string, from the argument's class. Any
            // failure, including a missing field or a value that is not a Class, yields false.
            return ((Class) input.getClass().getField(StringDecoder.decode("")).get((Object) null)).isPrimitive();
        } catch (Exception ignore) {
            return false;
        }
    }

    public static Class toPrimitiveType(Object input) {
        return input instanceof Integer ? Integer.TYPE : (input instanceof Float ? Float.TYPE : (input instanceof Double ? Double.TYPE : (input instanceof Long ? Long.TYPE : (input instanceof Short ? Short.TYPE : (input instanceof Boolean ? Boolean.TYPE : (input instanceof Byte ? Byte.TYPE : (input instanceof Character ? Character.TYPE : input.getClass())))))));
    }

    public static Object invokeStaticWithTypes(String className, String methodName, Class[] types, Object... args) throws Exception {
        Class<?> clazz = Class.forName(className);
        if (args != null) {
            Method method = clazz.getMethod(methodName, types);
            return method.invoke((Object) null, args);
        } else {
            Method method = clazz.getMethod(methodName);
            return method.invoke((Object) null);
        }
    }
}
