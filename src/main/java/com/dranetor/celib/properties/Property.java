package com.dranetor.celib.properties;

import com.dranetor.sdk.properties.IProperty;

import java.util.Date;

/**
 * One property of a PropertyBag: its ID, its value and its flags. A value that is a PropertyBag
 * makes the property a container. The packed flags tell containers and dates apart from plain
 * strings and doubles, so getFlags adds CONTAINER and DATE for such values.
 */
public class Property implements IProperty
{
    /**
     * Set in the packed flags of a property whose value is a nested bag.
     */
    static final int CONTAINER = 0x20000000;

    /**
     * Set in the packed flags of a date; the wire form carries it as a variant date double.
     */
    static final int DATE = 0x10000000;

    private final Integer m_id;
    private Object m_value;
    private int m_flags;

    public Property(Integer id, Object value, int flags)
    {
        m_id = id;
        m_value = value;
        m_flags = flags & ~(CONTAINER | DATE);
    }

    public Integer getID()
    {
        return m_id;
    }

    public Object getValue()
    {
        return m_value;
    }

    public void setValue(Object value)
    {
        m_value = value;
    }

    public int getFlags()
    {
        int flags = m_flags;
        if (m_value instanceof PropertyBag)
            flags |= CONTAINER;
        else if (m_value instanceof Date)
            flags |= DATE;
        return flags;
    }

    public void setFlags(int flags)
    {
        m_flags = flags & ~(CONTAINER | DATE);
    }

    public boolean isContainer()
    {
        return m_value instanceof PropertyBag;
    }

    /**
     * The nested bag of a container, or null for a plain property.
     */
    public PropertyBag getPropertyBag()
    {
        return isContainer() ? (PropertyBag) m_value : null;
    }

    public String toString()
    {
        return IDHelper.idToName(m_id) + "=" + m_value;
    }
}
