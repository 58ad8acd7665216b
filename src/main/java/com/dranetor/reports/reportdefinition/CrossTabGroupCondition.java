package com.dranetor.reports.reportdefinition;

/**
 * How a cross-tab groups the values of a field.
 */
public class CrossTabGroupCondition extends GridGroupCondition
{
    GroupOptions groupOptionsInterface;

    public GroupOptions getGroupOptionsInterface()
    {
        return this.groupOptionsInterface;
    }

    /** The alias of the group, which its group options hold. */
    public String getGroupIdentifier()
    {
        return this.groupOptionsInterface == null ? super.getGroupIdentifier() : this.groupOptionsInterface.getGroupIdentifier();
    }


}
