package com.torvevia.reports.datamodel;

import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.ValueType;

public interface IDFMProperty extends IDFProperty
{
    CrystalValue convertValue();
    CrystalValue getValue();
    void setDoNotPersist();
    void setHasReadOnlyMembers();
    void setHasReadOnlyValue();
    void setIsDefault();
    void setIsMandatory();
    void setIsPassword();
    void setIsSystemProperty();
    void setDataType(ValueType dataType);
    void setObjectValue(Object objectValue);
    void setValue(FormulaValue value);
    void setDescription(String description);
    void setLocalizedName(String localizedName);
}
