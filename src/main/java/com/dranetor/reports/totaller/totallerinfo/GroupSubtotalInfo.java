package com.dranetor.reports.totaller.totallerinfo;

import com.dranetor.reports.reportdefinition.IGroupOptions;

/**
 * What a totaller keeps for a group level: the options that group its records.
 */
public class GroupSubtotalInfo
{
    IGroupOptions groupOptions;

    /**
     * The options of the level's groups; null for the report level.
     */
    public IGroupOptions getGroupOptions()
    {
        return this.groupOptions;
    }
}
