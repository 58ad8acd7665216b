package com.dranetor.sdk.occa.report.data;


/**
 * The condition formulas of a group's options.
 */
public class GroupOptionsConditionFormulas extends ConditionFormulas<GroupOptionsConditionFormulaType, IDataConditionFormula>
{
    protected GroupOptionsConditionFormulaType typeFromString(String name)
    {
        return GroupOptionsConditionFormulaType.from_string(name);
    }
}
