package com.torvevia.rebean.internal.model.props;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation defining the binding to be used for properties on the
 * annotated classes.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface PropertyBinding {

	/**
	 * The IPropertyBinding class used for properties of the annotated type. It is kept at runtime
	 * so reflection can read it.
	 */
	Class<? extends IPropertyBinding> value();
}
