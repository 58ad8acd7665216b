package com.dranetor.sdk.occa.report.data;

public class SpecifiedGroupOptions implements ISpecifiedGroupOptions
{

    private Filters m_specifiedValueFilters;
    private String m_unspecifiedValuesName;

    public void setSpecifiedValueFilters(Filters value)
    {
        m_specifiedValueFilters = value;
    }

    public void setUnspecifiedValuesName(String value)
    {
        m_unspecifiedValuesName = value;
    }
}
