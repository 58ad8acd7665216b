/*
 * Declares, in slot order, the type of each object a wrapper holds. Runtime retention is needed
 * because getAnnotation reads it.
 */
package com.torvevia.rebean.common.util.wrapper.defaults;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface WrapperOf {

	Class<?>[] value() default {};
}
