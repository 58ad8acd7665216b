package com.dranetor.reports.totaller;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.saveddata.saveddata.DataView;
import com.dranetor.reports.reportdefinition.IGroupOptions;

/**
 * Works out the group condition value and the group name value of a group.
 */
public class FetchGroupNameHelper
{
    public static FormulaValue DetermineGroupConditionValue(DataView.GroupNameRow groupNameRow, com.torvevia.reports.dpom.IGroupOptions groupOptions, boolean printingTime, Object convertDatabaseNullToDefaultOption, Object convertOtherNullsToDefaultOption)
    {
        // TODO: behaviour
        return null;
    }

    /**
     * The condition value of a group is the value of its condition field in its records; the
     * others group, which collects the records of many values, has none.
     */
    public static FormulaValue DetermineGroupConditionValue(CrystalValue crystalValue, CrystalValue crystalValue2, IGroupOptions groupOptions, boolean othersGroup)
    {
        if (othersGroup || !(crystalValue instanceof FormulaValue))
        {
            return null;
        }
        return (FormulaValue) crystalValue;
    }

    /**
     * The name of a group: the value of its group name formula where it has one, else its
     * condition value.
     */
    public static FormulaValue DetermineGroupNameValue(CrystalValue crystalValue, CrystalValue crystalValue2, CrystalValue groupNameFormulaValue, IGroupOptions groupOptions, boolean othersGroup)
    {
        if (groupNameFormulaValue instanceof FormulaValue)
        {
            return (FormulaValue) groupNameFormulaValue;
        }
        return DetermineGroupConditionValue(crystalValue, crystalValue2, groupOptions, othersGroup);
    }

    public static FormulaValue DetermineGroupNameValue(DataView.GroupNameRow groupNameRow, com.torvevia.reports.dpom.IGroupOptions groupOptions, boolean printingTime, Object convertDatabaseNullToDefaultOption, Object convertOtherNullsToDefaultOption)
    {
        // TODO: behaviour
        return null;
    }
}
