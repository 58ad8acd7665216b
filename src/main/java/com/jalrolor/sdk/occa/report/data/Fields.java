package com.jalrolor.sdk.occa.report.data;

public class Fields
{
    public void add(Object object)
    {
    }

    public int size()
    {
        return 0;
    }

    public SpecialField getField(int value)
    {
        return null;
    }

    public void ensureCapacity(int value)
    {
    }

    public int findIndexOf(IField iField)
    {
        return 0;
    }

    public void insertElementAt(IField iField, int value)
    {
    }
}
