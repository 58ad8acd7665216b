package com.torvevia.rebean.wi.impl.reportspec.reportelements;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation used to specify the plugin name and version of a class inheriting
 * RSXElement
 * 
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface XElementPlugin
{
   /**
    * Get the name of the plugin
    * @return the name of the plugin
    */
   String name();

   /**
    * Get the version of the plugin
    * @return the version of the plugin
    */
   String version();
}
