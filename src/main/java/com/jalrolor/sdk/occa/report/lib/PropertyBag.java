package com.jalrolor.sdk.occa.report.lib;

public class PropertyBag
{
    public Object keySet()
    {
        return null;
    }

    public Object get(Object object)
    {
        return null;
    }

    public void put(String text, Object object)
    {
    }

    public void remove(String text)
    {
    }

    public boolean containsKey(String text)
    {
        return false;
    }

    public Object getStringValue(String text)
    {
        return null;
    }
}
