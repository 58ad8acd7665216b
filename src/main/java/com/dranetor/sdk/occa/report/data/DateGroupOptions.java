/*
 * Group options that also carry the date condition of a group on a date or time field; it stays
 * null until set.
 */
package com.dranetor.sdk.occa.report.data;

public class DateGroupOptions extends GroupOptions implements IDateGroupOptions
{
    private DateCondition m_dateCondition;

    public DateCondition getDateCondition()
    {
        return m_dateCondition;
    }

    public void setDateCondition(DateCondition value)
    {
        m_dateCondition = value;
    }
}
