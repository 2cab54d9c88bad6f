package org.lorvaria.mediation.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks an ad network adapter's registrar and the thread its networks start on. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Adapter {
    ThreadMode value() default ThreadMode.MainThread;

    enum ThreadMode {
        MainThread,
        WorkThread
    }
}
