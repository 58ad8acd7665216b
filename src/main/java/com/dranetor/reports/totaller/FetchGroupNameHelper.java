package com.dranetor.reports.totaller;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.saveddata.saveddata.DataView;
import com.torvevia.reports.dpom.IGroupOptions;

/**
 * Works out the group condition value and the group name value of a group.
 */
public class FetchGroupNameHelper
{
    public static FormulaValue DetermineGroupConditionValue(DataView.GroupNameRow groupNameRow, IGroupOptions groupOptions, boolean printingTime, Object convertDatabaseNullToDefaultOption, Object convertOtherNullsToDefaultOption)
    {
        // TODO: behaviour
        return null;
    }

    public static FormulaValue DetermineGroupConditionValue(CrystalValue crystalValue, CrystalValue crystalValue2, IGroupOptions groupOptions, boolean othersGroup)
    {
        // TODO: behaviour
        return null;
    }

    public static FormulaValue DetermineGroupNameValue(DataView.GroupNameRow groupNameRow, IGroupOptions groupOptions, boolean printingTime, Object convertDatabaseNullToDefaultOption, Object convertOtherNullsToDefaultOption)
    {
        // TODO: behaviour
        return null;
    }
}
