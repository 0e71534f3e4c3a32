package com.renrolin.briveren.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Caches the response: fresh for maxAge seconds, usable as stale data for maxStale seconds.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Cache {
    long maxAge() default 0L;

    long maxStale() default 0L;
}
