/*
 * Turns the current Android Configuration into name=value text and stores it in the crash report.
 * buildConstantMaps reads Configuration's public static final fields and groups their int values
 * by name prefix. dumpConfiguration walks the instance fields, and for each int field
 * getConfigValue uses those groups to swap the number for a constant name, or calls joinFlags to
 * combine several names. onCrash runs this on the context given to the constructor and adds the
 * text only when something was read.
 */
package app.crash.core.extra;

import android.content.Context;
import android.content.res.Configuration;
import android.util.SparseArray;

import app.crash.core.CrashHandlerBase;
import app.crash.core.CrashReport2;
import app.link.route.deeplink.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Dump the system configuration.
 * 整型字段会借助 Configuration 内定义的常量转为可读的名称。
 */
public class ConfigInfoHandler extends CrashHandlerBase {

    /**
     * 运行本程序的上下文环境
     */
    public Context context;

    static {
        // Runs once when the class loads, and the returned value is discarded.
        StringDecoder.decode("");
    }

    /**
     * @param context
     *            运行本程序的上下文环境
     */
    public ConfigInfoHandler(Context context) {
        // The context is kept for onCrash, which reads its resources. A null context makes
        // dumpConfiguration return null through its RuntimeException catch.
        this.context = context;
    }

    /**
     * 联合标识型常量，需要特殊处理。
     *
     * @param constantValue
     *            值列表
     * @param value
     *            当前值
     * @return 表示列表表现形式的值
     */
    public static String joinFlags(SparseArray<String> constantValue, int value) {
        StringBuilder sb = new StringBuilder();
        // The loop walks every constant in the group in ascending key order. Only names ending
        // with the decoded marker count as flag bits, and the rest are skipped.
        for (int i = 0; i < constantValue.size(); i++) {
            int key = constantValue.keyAt(i);
            String name = constantValue.get(key);
            if (!name.endsWith(StringDecoder.decode(""))) {
                continue;
            }
            // This keeps the bits of value that the constant also has, and only a positive overlap
            // adds a name. For example, key 0x0C with value 0x04 gives mask 4, so the name stored
            // under 4 is appended.
            int mask = key & value;
            if (mask > 0) {
                // A '+' separates the names, so two matching flags give text like A+B, and no
                // match returns an empty string.
                if (sb.length() > 0) {
                    sb.append('+');
                }
                sb.append(constantValue.get(mask));
            }
        }
        return sb.toString();
    }

    /**
     * @param constantValues
     *            值列表
     * @param configuration
     *            当前配置
     * @param field
     *            当前变量
     * @return 显示的值
     * @throws IllegalAccessException
     *             非法访问
     */
    @SuppressWarnings("boxing")
    public static Object getConfigValue(Map<String, SparseArray<String>> constantValues, Configuration configuration,
            Field field) throws IllegalAccessException {
        // Four field names are special-cased: the first two are returned as raw ints, and the next
        // two are formatted by joinFlags against fixed groups.
        String fieldName = field.getName();
        if (fieldName.equals(StringDecoder.decode("")) || fieldName.equals(StringDecoder.decode(""))) {
            return field.getInt(configuration);
        } else if (fieldName.equals(StringDecoder.decode(""))) {
            String value = joinFlags(constantValues.get(StringDecoder.decode("")),
                    field.getInt(configuration));
            return value;
        } else if (fieldName.equals(StringDecoder.decode(""))) {
            return joinFlags(constantValues.get(StringDecoder.decode("")),
                    field.getInt(configuration));
        } else {
            // 通用逻辑
            SparseArray<String> javaDoc = constantValues.get(fieldName.toUpperCase() + "_");
            if (javaDoc == null) {
                // 没有对应的常量组，直接输出整型值
                return field.getInt(configuration);
            }
            // An int with no named constant in the group falls back to the raw number, so the
            // caller always gets a printable value.
            String matchedJavaDoc = javaDoc.get(field.getInt(configuration));
            if (matchedJavaDoc != null) {
                return matchedJavaDoc;
            } else {
                return field.getInt(configuration);
            }
        }
    }

    /**
     * 将 Configuration 内定义的常量转为 Map，便于转换整型值为可读的字符串
     *
     * @return 常量值矩阵（按行为前缀，按列为整型值）
     */
    public static Map<String, SparseArray<String>> buildConstantMaps() {
        // Fresh maps are built on every call. Each constant's name is tested against nine decoded
        // prefixes in order, so a name matching several prefixes lands only in the first group.
        Map<String, SparseArray<String>> records = new HashMap<>();

        SparseArray<String> firstGroup = new SparseArray<>();
        SparseArray<String> secondGroup = new SparseArray<>();
        SparseArray<String> thirdGroup = new SparseArray<>();
        SparseArray<String> fourthGroup = new SparseArray<>();
        SparseArray<String> fifthGroup = new SparseArray<>();
        SparseArray<String> sixthGroup = new SparseArray<>();
        SparseArray<String> seventhGroup = new SparseArray<>();
        SparseArray<String> eighthGroup = new SparseArray<>();
        SparseArray<String> ninthGroup = new SparseArray<>();
        for (Field f : Configuration.class.getFields()) {
            // Only static final fields are read, with getInt(null). A constant that cannot be read
            // as an int throws IllegalArgumentException and is skipped.
            if (Modifier.isStatic(f.getModifiers()) && Modifier.isFinal(f.getModifiers())) { // constants
                String fieldName = f.getName();
                try {
                    if (fieldName.startsWith(StringDecoder.decode(""))) {
                        // A later constant with the same int value replaces the earlier name in
                        // the group.
                        firstGroup.put(f.getInt(null), fieldName);
                    } else if (fieldName.startsWith(StringDecoder.decode(""))) {
                        secondGroup.put(f.getInt(null), fieldName);
                    } else if (fieldName.startsWith(StringDecoder.decode(""))) {
                        thirdGroup.put(f.getInt(null), fieldName);
                    } else if (fieldName.startsWith(StringDecoder.decode(""))) {
                        fourthGroup.put(f.getInt(null), fieldName);
                    } else if (fieldName.startsWith(StringDecoder.decode(""))) {
                        fifthGroup.put(f.getInt(null), fieldName);
                    } else if (fieldName.startsWith(StringDecoder.decode(""))) {
                        sixthGroup.put(f.getInt(null), fieldName);
                    } else if (fieldName.startsWith(StringDecoder.decode(""))) {
                        seventhGroup.put(f.getInt(null), fieldName);
                    } else if (fieldName.startsWith(StringDecoder.decode(""))) {
                        eighthGroup.put(f.getInt(null), fieldName);
                    } else if (fieldName.startsWith(StringDecoder.decode(""))) {
                        ninthGroup.put(f.getInt(null), fieldName);
                    }
                } catch (IllegalArgumentException e) {
                } catch (IllegalAccessException e) {
                }
            }
        }
        // All nine groups are stored even when empty, under the decoded keys that getConfigValue
        // looks up.
        records.put(StringDecoder.decode(""), firstGroup);
        records.put(StringDecoder.decode(""), secondGroup);
        records.put(StringDecoder.decode(""), thirdGroup);
        records.put(StringDecoder.decode(""), fourthGroup);
        records.put(StringDecoder.decode(""), fifthGroup);
        records.put(StringDecoder.decode(""), sixthGroup);
        records.put(StringDecoder.decode(""), seventhGroup);
        records.put(StringDecoder.decode(""), eighthGroup);
        records.put(StringDecoder.decode(""), ninthGroup);
        return records;
    }

    /**
     * 将 Configuration 转为字串形式。
     *
     * @param context
     *            执行上下文
     * @return Configuration 的文本描述
     */
    public final String dumpConfiguration(Context context) {
        try {
            // Any RuntimeException, such as one from a null context, ends the dump with null
            // instead of escaping into the crash path.
            Configuration configuration = context.getResources().getConfiguration();
            StringBuffer sb = new StringBuffer();
            Map<String, SparseArray<String>> values = buildConstantMaps();
            // Static fields are skipped, so only per-instance settings are listed, one name=value
            // line each.
            for (Field field : configuration.getClass().getFields()) {
                try {
                    if (Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    String name = field.getName();
                    // Only primitive int fields go through getConfigValue. Other fields print
                    // their own string form and are left out when null.
                    if (field.getType().equals(int.class)/* isInteger */) {
                        String value = getConfigValue(values, configuration, field).toString();
                        sb.append(name).append('=').append(value).append('\n');
                    } else if (field.get(configuration) != null) { // 对值非 null 的字段记录并拼接。
                        sb.append(name).append('=').append(field.get(configuration)).append('\n');
                    }
                } catch (IllegalArgumentException e) {
                    // 只记录能获取的结果
                } catch (IllegalAccessException e) {
                }
            }
            // An empty result becomes null so that onCrash can skip adding the entry.
            if (sb.length() > 0) {
                return sb.toString();
            } else {
                return null;
            }
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public void onCrash(CrashReport2 crashReport, Thread thread, Throwable ex) {
        String info = dumpConfiguration(context);
        // Nothing is stored when the dump failed or produced no fields.
        if (info != null) {
            crashReport.getInfo().putText(StringDecoder.decode(""), info);
        }
    }

}
