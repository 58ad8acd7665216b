/*
 * Offers the reset and update condition settings; both getters here return null.
 */
package com.jalrolor.reports.commands;

public class ConditionalFormat
{
    public ConditionSettings getResetCondition()
    {
        return null;
    }

    public ConditionSettings getUpdateCondition()
    {
        return null;
    }
}
