package com.dranetor.sdk.occa.report.data;


/**
 * The condition formulas of a top N sort.
 */
public class TopNConditionFormulas extends ConditionFormulas<TopNConditionFormulaType, IDataConditionFormula>
{
    protected TopNConditionFormulaType typeFromString(String name)
    {
        return TopNConditionFormulaType.from_string(name);
    }
}
