/*
 * Creates a network adapter from a fully qualified class name by reflection. create resolves the
 * class and checks that it extends BaseCustomNetWork, then newInstance calls its no-argument
 * constructor.
 */
package ads.loader.custom;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Preconditions;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

public class AppConfig {

    public static AppConfig INSTANCE = new AppConfig();


    // 通过类名反射创建广告渠道实例
    public static BaseCustomNetWork create(@Nullable final String className)
            throws ClassNotFoundException, IllegalAccessException,
            InstantiationException, NoSuchMethodException, InvocationTargetException {
        BaseCustomNetWork helper = null;

        if (className != null) {
            // asSubclass throws ClassCastException when the named class does not extend
            // BaseCustomNetWork; a null name skips the lookup and returns null.
            Class<? extends BaseCustomNetWork> adClass =
                    Class.forName(className).asSubclass(BaseCustomNetWork.class);
            helper = INSTANCE.newInstance(adClass);
        }

        return helper;
    }

    @NonNull
    public final BaseCustomNetWork newInstance(@NonNull final Class<? extends BaseCustomNetWork> klass)
            throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Preconditions.checkNotNull(klass);

        Constructor<? extends BaseCustomNetWork> constructor = klass.getDeclaredConstructor();
        // Lets private or package-private no-argument constructors be called; classes without such
        // a constructor fail with NoSuchMethodException.
        constructor.setAccessible(true);

        return constructor.newInstance();
    }
}
