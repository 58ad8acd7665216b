package com.dranetor.sdk.occa.report.application;

import java.util.EventObject;

/**
 * A change to an object of the report: the kind of object, its index (-1 when it has none) and
 * the object or the parameters of the change.
 */
public class ReportDefControllerEvent extends EventObject
{
    private final int m_objectType;
    private final int m_index;
    private final Object m_object;

    public ReportDefControllerEvent(Object source, int objectType, int index, Object object)
    {
        super(source);
        m_objectType = objectType;
        m_index = index;
        m_object = object;
    }

    public int getObjectType()
    {
        return m_objectType;
    }

    public int getIndex()
    {
        return m_index;
    }

    public Object getObject()
    {
        return m_object;
    }
}
