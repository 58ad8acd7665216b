package com.torvevia.rebean.wi.impl.reportspec;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation to indicate the name of the ROM property associated with a property getter.
 * 
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ROMPropertyName
{
  /**
   * Return the property name.
   * 
   * @return the property name
   */
  String value();
}
