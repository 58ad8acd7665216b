/*
 * Runtime-visible method annotation carrying a Class value, which reflection on the annotated
 * method can read.
 */
package com.torvevia.rebean.common.model.props;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OverrideType {

	Class<?> value();
}
