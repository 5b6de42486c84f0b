/*
 * Dagger qualifier, kept at runtime, whose string value tells apart bindings of the same type.
 */
package com.weltedor.sesamemeeting.dragger;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * <pre>
 *     desc   : Dagger注解类
 * </pre>
 */
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ContextLife {
    /**
     * Leaving the value out is the same as writing "Application", so both forms name one binding
     * key.
     */
    String value() default "Application";
}
