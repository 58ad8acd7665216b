/*
 * The properties of an element, read, set and removed either by definition or by name. The local
 * getters look only at values set on this element. The non-local getters return an IPropertyValue,
 * whose flags tell whether the value is local, default, CSS-derived or read-only. A value is set
 * together with a formula; the by-name overload leaves that formula out. clearProperties drops one
 * kind of property, and Inheritables is its only kind. Definitions are found by name or listed
 * through the supported-definition dictionary.
 */
package com.torvevia.rebean.wi.internal.rom;

import java.util.Set;
import java.util.Map;

public interface IProperties extends IDesignElement {

    public enum WhatToClear {
        Inheritables;
    }

    void clearProperties(IProperties.WhatToClear whatToClear);

    IPropertyDef findPropertyDefinition(String text);

    Set<IPropertyDef> getLocalPropertiesDefs();

    IPropertyValue getLocalProperty(IPropertyDef propertyDef);

    IPropertyValue getLocalPropertyByName(String text);

    IPropertyValue getProperty(IPropertyDef propertyDef);

    IPropertyValue getPropertyByName(String text);

    Map<String, IPropertyDef> getSupportedDefinitionDictionary();

    boolean hasPropertyByName(String text);

    void removeProperty(IPropertyDef propertyDef);

    void removePropertyByName(String text);

    void setProperty(IPropertyDef propertyDef, Object value, IFormula formula);

    void setPropertyByName(String text, Object value);

    void setPropertyByName(String text, Object value, IFormula formula);
}
