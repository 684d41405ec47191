package com.calsavik.android.lib.network;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Put this annotation on a Json serializer or deserializer class to define the type it handles
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface SerializedBy {
    /**
     * @return the class type handled by the annotated class
     */
    Class type();
}
