package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.IFormula;
import com.torvevia.rebean.wi.internal.rom.IProperties;
import com.torvevia.rebean.wi.internal.rom.IPropertyDef;
import com.torvevia.rebean.wi.internal.rom.IPropertyValue;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Design element that holds properties by name. A property set to a design element keeps a {@link ReferenceValue} to
 * it. Values are kept as they are given: the engine's conversions and its style sheet are not here (see
 * {@link PropertyDict}), so a property that is not set has the default of its definition, else no value.
 */
public abstract class Properties extends DesignElement implements IProperties {

    private Map<IPropertyDef, PropertyValue> local = new LinkedHashMap<IPropertyDef, PropertyValue>();

    public IPropertyDef findPropertyDefinition(String text) {
        return PropertyDict.INSTANCE.getDefinition(text);
    }

    public Map<String, IPropertyDef> getSupportedDefinitionDictionary() {
        return PropertyDict.INSTANCE.getPredefinedPropertyDefinitions();
    }

    public Set<IPropertyDef> getLocalPropertiesDefs() {
        return new LinkedHashSet<IPropertyDef>(local.keySet());
    }

    public IPropertyValue getLocalProperty(IPropertyDef propertyDef) {
        return local.get(propertyDef);
    }

    public IPropertyValue getLocalPropertyByName(String text) {
        return getLocalProperty(findPropertyDefinition(text));
    }

    public IPropertyValue getProperty(IPropertyDef propertyDef) {
        IPropertyValue value = getLocalProperty(propertyDef);
        Object holder = value == null && propertyDef != null ? ((PropertyDef) propertyDef).newHolder() : null;
        if (holder != null) {
            // the element's own holder, which its callers change in place and set again
            value = new PropertyValue(holder, null);
            local.put(propertyDef, (PropertyValue) value);
        }
        if (value == null && propertyDef != null && propertyDef.getDefaultValue() != null) {
            return new PropertyValue(propertyDef.getDefaultValue(), null, true);
        }
        return value;
    }

    public IPropertyValue getPropertyByName(String text) {
        return getProperty(findPropertyDefinition(text));
    }

    public boolean hasPropertyByName(String text) {
        return local.containsKey(findPropertyDefinition(text));
    }

    public void removeProperty(IPropertyDef propertyDef) {
        if (local.remove(propertyDef) != null) {
            modified();
        }
    }

    public void removePropertyByName(String text) {
        removeProperty(findPropertyDefinition(text));
    }

    public void setProperty(IPropertyDef propertyDef, Object value, IFormula formula) {
        Object kept = value instanceof IDesignElement ? new ReferenceValue((IDesignElement) value)
                : ((PropertyDef) propertyDef).convert(value);
        ((PropertyDef) propertyDef).typeOf(kept);
        local.put(propertyDef, new PropertyValue(kept, formula));
        adopt(formula);
    }

    public void setPropertyByName(String text, Object value) {
        setPropertyByName(text, value, null);
    }

    public void setPropertyByName(String text, Object value, IFormula formula) {
        setProperty(findPropertyDefinition(text), value, formula);
    }

    /**
     * Inheritable properties take their values from the style sheet, which is not here: none is known, so nothing is
     * cleared.
     */
    public void clearProperties(IProperties.WhatToClear whatToClear) {
    }

    /**
     * Copies the named local properties of this element to the other one.
     */
    void copyPropertiesTo(Properties other, Set<String> names) {
        for (Map.Entry<IPropertyDef, PropertyValue> e : local.entrySet()) {
            if (names == null || names.contains(e.getKey().getName())) {
                other.local.put(e.getKey(), e.getValue());
            }
        }
        other.modified();
    }

    @Override
    protected void copyParts() {
        super.copyParts();
        local = new LinkedHashMap<IPropertyDef, PropertyValue>(local);
        for (Map.Entry<IPropertyDef, PropertyValue> e : local.entrySet()) {
            if (e.getValue().getValue() instanceof FoldExceptions) {
                // the copy's own holder, which its callers change in place
                FoldExceptions holder = ((FoldExceptions) e.getValue().getValue()).copy();
                e.setValue(new PropertyValue(holder, e.getValue().getExpression()));
            }
        }
    }
}
