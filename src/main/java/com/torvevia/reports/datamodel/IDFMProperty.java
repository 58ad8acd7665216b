/*
 * Adds setters for the property's value, type, texts and flags. The flag setters take no argument,
 * so through this interface a flag can be turned on but not off. There is no setter for the name.
 */
package com.torvevia.reports.datamodel;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.ValueType;

/**
 * A connection property that can be changed.
 */
public interface IDFMProperty extends IDFProperty
{
    CrystalValue convertValue();
    void setDoNotPersist();
    void setHasReadOnlyMembers();
    void setHasReadOnlyValue();
    void setIsDefault();
    void setIsMandatory();
    void setIsPassword();
    void setIsSystemProperty();
    void setDataType(ValueType dataType);
    void setObjectValue(Object objectValue);
    void setValue(CrystalValue value);
    void setDescription(String description);
    void setLocalizedName(String localizedName);
}
