package com.dranetor.sdk.occa.report.definition;

public class CrossTabObject implements ICrossTabObject
{

    private ICrossTabDefinition m_crossTabDefinition;
    private Object m_name;

    public ICrossTabDefinition getCrossTabDefinition()
    {
        return m_crossTabDefinition;
    }

    public Object getName()
    {
        return m_name;
    }
}
