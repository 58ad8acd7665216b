package com.torvevia.rebean.internal.model.props;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation defining the property scanner to be used for the annotated class.
 *
 * Scanners guess property of a class.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface PropertyScanner {

  Class<? extends IPropertyScanner> value();
}
