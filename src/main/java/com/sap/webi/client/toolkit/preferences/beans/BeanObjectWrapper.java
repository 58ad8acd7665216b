package com.sap.webi.client.toolkit.preferences.beans;

/**
 * A bean as the preferences store keeps it.
 */
public class BeanObjectWrapper
{
    private final Object object;

    public BeanObjectWrapper(Object object)
    {
        this.object = object;
    }

    public Object getObject()
    {
        return object;
    }
}
