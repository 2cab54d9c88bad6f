/*
 * Integer marker that can be placed on methods and read through reflection at runtime. Its value
 * is 0 when omitted.
 */
package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME) // make the annotation available for reflection
@Target(value = ElementType.METHOD) // make the annotation can be used on methods
public @interface MethodPriority {
    public int value() default 0;
}
