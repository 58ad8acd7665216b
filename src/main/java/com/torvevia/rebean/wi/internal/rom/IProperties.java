package com.torvevia.rebean.wi.internal.rom;

import com.torvevia.rebean.common.model.props.IProperty;
import java.util.Set;

public interface IProperties extends IDesignElement {

    public enum WhatToClear {
        Inheritables;
    }

    Object clearProperties(IProperties.WhatToClear whatToClear); // TODO(?ARG)

    IPropertyDef findPropertyDefinition(String text); // TODO(decl)

    Set<IPropertyDef> getLocalPropertiesDefs(); // TODO(decl)

    IPropertyValue getLocalProperty(IPropertyDef propertyDef); // TODO(decl)

    IPropertyValue getLocalPropertyByName(String text); // TODO(decl)

    IProperty getProperty(IPropertyDef propertyDef); // TODO(name)

    IPropertyValue getPropertyByName(String text); // TODO(decl)

    Object getSupportedDefinitionDictionary(); // TODO(?CHAIN:get)

    boolean hasPropertyByName(String text); // TODO(name)

    void removeProperty(IPropertyDef propertyDef); // TODO(stmt)

    Object removePropertyByName(String text); // TODO(?void,ARG)

    Object setProperty(IPropertyDef propertyDef, String text, IFormula formula); // TODO(?ARG)

    Object setPropertyByName(String text, Object value); // TODO(?void,ARG)

    void setPropertyByName(String text, String text2, IFormula formula); // TODO(stmt)
}
