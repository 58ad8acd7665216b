/*
 * Condition formulas of a subreport object, keyed by SubreportObjectConditionFormulaType.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.data.ConditionFormulas;

/**
 * The condition formulas of a subreport object.
 */
public class SubreportObjectConditionFormulas extends ConditionFormulas<SubreportObjectConditionFormulaType, IConditionFormula>
{
    protected SubreportObjectConditionFormulaType typeFromString(String name)
    {
        // Only "PreviewTabCaption" and "OnDemandCaption" are accepted; any other name throws
        // ReportSDKIllegalArgumentException.
        return SubreportObjectConditionFormulaType.from_string(name);
    }
}
