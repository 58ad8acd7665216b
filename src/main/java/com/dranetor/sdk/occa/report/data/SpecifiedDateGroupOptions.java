package com.dranetor.sdk.occa.report.data;

/**
 * Group options in specified order for a date, time or date-time field, which also tell how the
 * dates are grouped.
 */
public class SpecifiedDateGroupOptions extends SpecifiedGroupOptions
{
    private DateCondition m_dateCondition;

    public void setDateCondition(DateCondition value)
    {
        m_dateCondition = value;
    }
}
