package com.dranetor.sdk.occa.infostore.internal;

import com.dranetor.celib.properties.PropertyBag;
import com.dranetor.sdk.occa.infostore.IInfoObject;
import com.dranetor.sdk.properties.IProperties;
import com.dranetor.sdk.properties.IProperty;
import com.dranetor.sdk.properties.internal.PropertyIDs;

/**
 * The base of the InfoStore's objects: a bag of properties, from which the object's ID, its
 * parent's ID and whether it is an instance are read. A property that is not loaded reads as 0 or
 * false.
 */
public abstract class AbstractInfoObject implements IInfoObject
{
    private final IProperties m_properties = new PropertyBag();

    public IProperties properties()
    {
        return m_properties;
    }

    public IProperty getProperty(Integer id)
    {
        return m_properties.getProperty(id);
    }

    public int getID()
    {
        return m_properties.containsKey(PropertyIDs.SI_ID) ? m_properties.getInt(PropertyIDs.SI_ID) : 0;
    }

    public int getParentID()
    {
        return m_properties.containsKey(PropertyIDs.SI_PARENTID) ? m_properties.getInt(PropertyIDs.SI_PARENTID) : 0;
    }

    public boolean isInstance()
    {
        return m_properties.containsKey(PropertyIDs.SI_INSTANCE) && m_properties.getBoolean(PropertyIDs.SI_INSTANCE);
    }
}
