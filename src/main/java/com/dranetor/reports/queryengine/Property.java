package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.storage.InputArchive;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import java.util.List;

/**
 * The property of the report engine.
 */
public class Property
{
    private String name;

    private ValueType dataType;

    private CrystalValue value;

    private Object objectValue;

    private Object attribute;

    private Object description;

    private boolean isOffline;

    private String localizedName;

    public Property()
    {
    }

    public String getName()
    {
        return name;
    }

    public CrystalValue getPasswordValue()
    {
        return null;
    }

    public ValueType getDataType()
    {
        return dataType;
    }

    public boolean isPassword()
    {
        return false;
    }

    public CrystalValue getValue()
    {
        return value;
    }

    public Object getObjectValue()
    {
        return objectValue;
    }

    public Object getAttribute()
    {
        return attribute;
    }

    public Object getChildPropertiesObject()
    {
        return null;
    }

    public void setName(Object objectValue)
    {
        this.name = objectValue;
    }

    public void setName(String text)
    {
        this.name = text;
    }

    public void setDescription(Object objectValue)
    {
        this.description = objectValue;
    }

    public void setDescription(String text)
    {
        this.description = text;
    }

    public void setDataType(ValueType valueType)
    {
        this.dataType = valueType;
    }

    public void setObjectValue(Object objectValue)
    {
        this.objectValue = objectValue;
    }

    public void setValue(CrystalValue crystalValue)
    {
        this.value = crystalValue;
    }

    public void setValue(StringValue stringValue)
    {
        this.value = stringValue;
    }

    public void setAttribute(Object objectValue)
    {
        this.attribute = objectValue;
    }

    public void setAttribute(int value)
    {
        this.attribute = value;
    }

    public void setIsPassword()
    {
    }

    public Property(Session session)
    {
    }

    public void setIsOffline(boolean flag)
    {
        this.isOffline = flag;
    }

    public void setLocalizedName(String text)
    {
        this.localizedName = text;
    }

    public void getChildProperties()
    {
    }

    public List childProperties;

    public void setHasReadOnlyMembers()
    {
    }

    public void setHasReadOnlyValue()
    {
    }

    public void setIsSystemProperty()
    {
    }

    public void setDoNotPersist()
    {
    }

    public static Property Load(ISession session, LoadState loadState, InputArchive inputArchive)
    {
        return null;
    }
}
