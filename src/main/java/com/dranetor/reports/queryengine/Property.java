package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.storage.InputArchive;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.queryengine.collections.IProperties;
import com.torvevia.reports.datamodel.IDFProperty;
import java.util.Collection;
import java.util.List;

/**
 * The property of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class Property implements IProperty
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

    public IProperties getChildPropertiesObject()
    {
        return null;
    }

    public void setName(Object objectValue)
    {
        this.name = objectValue;
    }

    public void setDescription(Object objectValue)
    {
        this.description = objectValue;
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

    public void setAttribute(Object objectValue)
    {
        this.attribute = objectValue;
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

    public Collection<? extends IDFProperty> getChildProperties()
    {
        return null;
    }

    public List<Property> childProperties;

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

    public CrystalValue convertValue()
    {
        return null;
    }

    public void setIsDefault()
    {
    }

    public void setIsMandatory()
    {
    }

    public boolean getHasReadOnlyMembers()
    {
        return false;
    }

    public boolean getHasReadOnlyValue()
    {
        return false;
    }

    public boolean getShouldPersist()
    {
        return false;
    }

    public long getAttributes()
    {
        return 0;
    }

    public String getDescription()
    {
        return description;
    }

    public String getLocalizedName()
    {
        return localizedName;
    }
}
