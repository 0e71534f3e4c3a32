package com.renrolin.briveren.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Mock host prefix and data type, used only while BriveRen.logTiming is on.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MOCK {
    String uri() default "";

    Class<?> dataType() default briveren.http.error.HttpError.class;
}
