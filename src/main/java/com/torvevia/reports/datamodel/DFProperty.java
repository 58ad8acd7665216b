/*
 * Plain bean for a connection property: each value has a getter and a setter, and each flag starts
 * false with a no-argument setter that can only switch it on, so nothing here clears a flag once
 * it is set.
 */
package com.torvevia.reports.datamodel;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.ValueType;
import java.util.Collections;
import java.util.List;

/**
 * A connection property: its name, value (a CrystalValue or, for pointer properties, any object),
 * data type and flags. It has no children; subclasses that keep children return them.
 */
public class DFProperty implements IDFMProperty
{
    private String name;
    private String localizedName;
    private String description;
    private CrystalValue value;
    /**
     * Kept apart from value; setValue and setObjectValue each write only their own field, so both
     * can be set at once.
     */
    private Object objectValue;
    private ValueType dataType;
    /**
     * Stored negated: getShouldPersist returns its inverse, so a new property persists until
     * setDoNotPersist is called.
     */
    private boolean doNotPersist;
    private boolean hasReadOnlyMembers;
    private boolean hasReadOnlyValue;
    private boolean isDefault;
    private boolean isMandatory;
    private boolean isPassword;
    private boolean isSystemProperty;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getLocalizedName()
    {
        return localizedName;
    }

    public void setLocalizedName(String localizedName)
    {
        this.localizedName = localizedName;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public CrystalValue getValue()
    {
        return value;
    }

    public void setValue(CrystalValue value)
    {
        this.value = value;
    }

    /**
     * The value of a password property; it is kept as given.
     */
    public CrystalValue getPasswordValue()
    {
        // Reads the same field as getValue, so both getters return the same object.
        return value;
    }

    /**
     * The value as the property's data type holds it; values are kept in that form already.
     */
    public CrystalValue convertValue()
    {
        // No conversion is done here, so the result matches getValue; a subclass that overrides
        // this can convert.
        return value;
    }

    public Object getObjectValue()
    {
        return objectValue;
    }

    public void setObjectValue(Object objectValue)
    {
        this.objectValue = objectValue;
    }

    public ValueType getDataType()
    {
        return dataType;
    }

    /**
     * dataType is held apart from value, and nothing here checks that the two agree.
     */
    public void setDataType(ValueType dataType)
    {
        this.dataType = dataType;
    }

    public List<IDFProperty> getChildProperties()
    {
        // Collections.emptyList gives an immutable list, so adding to the result throws
        // UnsupportedOperationException.
        return Collections.emptyList();
    }

    public boolean getShouldPersist()
    {
        return !doNotPersist;
    }

    /**
     * Only sets the flag; nothing in this class resets it.
     */
    public void setDoNotPersist()
    {
        doNotPersist = true;
    }

    public boolean getHasReadOnlyMembers()
    {
        return hasReadOnlyMembers;
    }

    public void setHasReadOnlyMembers()
    {
        hasReadOnlyMembers = true;
    }

    public boolean getHasReadOnlyValue()
    {
        return hasReadOnlyValue;
    }

    public void setHasReadOnlyValue()
    {
        hasReadOnlyValue = true;
    }

    public boolean isDefault()
    {
        return isDefault;
    }

    /**
     * Like the other no-argument setters here, this can turn its flag on but never off.
     */
    public void setIsDefault()
    {
        isDefault = true;
    }

    public boolean isMandatory()
    {
        return isMandatory;
    }

    public void setIsMandatory()
    {
        isMandatory = true;
    }

    public boolean isPassword()
    {
        return isPassword;
    }

    public void setIsPassword()
    {
        isPassword = true;
    }

    public boolean isSystemProperty()
    {
        return isSystemProperty;
    }

    public void setIsSystemProperty()
    {
        isSystemProperty = true;
    }
}
