/*
 * Describes a named property with a typed value, an object form of that value, attributes, a
 * description and a password mark.
 */
package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.queryengine.collections.IProperties;
import com.torvevia.reports.datamodel.IDFMProperty;

/**
 * The iproperty of the report engine.
 */
public interface IProperty extends IDFMProperty
{
    boolean isPassword();

    CrystalValue getValue();

    /**
     * Without an override, a property has no child properties.
     */
    default IProperties getChildPropertiesObject()
    {
        return null;
    }

    String getName();

    void setDataType(ValueType valueType);

    Object getObjectValue();

    long getAttributes();

    /**
     * The default does nothing, so a property that does not override it keeps its name;
     * setDescription behaves the same.
     */
    default void setName(String text)
    {
    }

    void setValue(CrystalValue crystalValue);

    void setObjectValue(Object objectValue);

    void setIsPassword();

    String getDescription();

    /**
     * Without an override there is no localized name.
     */
    default String getLocalizedName()
    {
        return null;
    }

    ValueType getDataType();

    default void setDescription(String text)
    {
    }
}
