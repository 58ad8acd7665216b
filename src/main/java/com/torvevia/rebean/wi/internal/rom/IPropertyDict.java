/*
 * Maps names to the predefined property definitions.
 */
package com.torvevia.rebean.wi.internal.rom;

import java.util.Map;

public interface IPropertyDict {

    Map<String, IPropertyDef> getPredefinedPropertyDefinitions();
}
