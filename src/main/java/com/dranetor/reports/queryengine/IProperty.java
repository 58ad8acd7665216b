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

    IProperties getChildPropertiesObject();

    String getName();

    void setDataType(ValueType valueType);

    Object getObjectValue();

    long getAttributes();

    void setName(String text);

    void setValue(CrystalValue crystalValue);

    void setObjectValue(Object objectValue);

    void setIsPassword();

    String getDescription();

    String getLocalizedName();

    Object getDataType();

    void setDescription(String text);
}
