package com.torvevia.reports.datamodel;

import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.ValueType;

public interface IDFMProperty
{
    CrystalValue convertValue();
    ValueType getDataType();
    String getName();
    Object getObjectValue();
    CrystalValue getValue();
    boolean isPassword();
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
}
