/*
 * Group options with added filters that pick out specified values, and a name and a type for the
 * values those filters leave out. Each is stored by reference through its setter.
 */
package com.dranetor.sdk.occa.report.data;

public class SpecifiedGroupOptions extends GroupOptions implements ISpecifiedGroupOptions
{
    private Filters m_specifiedValueFilters;
    private String m_unspecifiedValuesName;
    private UnspecifiedValuesType m_unspecifiedValuesType;

    public void setSpecifiedValueFilters(Filters value)
    {
        m_specifiedValueFilters = value;
    }

    public void setUnspecifiedValuesName(String value)
    {
        m_unspecifiedValuesName = value;
    }

    public void setUnspecifiedValuesType(UnspecifiedValuesType value)
    {
        m_unspecifiedValuesType = value;
    }
}
