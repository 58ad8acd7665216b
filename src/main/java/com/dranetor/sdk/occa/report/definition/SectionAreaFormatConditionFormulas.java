package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.data.ConditionFormulas;

/**
 * The condition formulas of the format of an area or a section.
 */
public class SectionAreaFormatConditionFormulas extends ConditionFormulas<SectionAreaFormatConditionFormulaType, IConditionFormula>
{
    protected SectionAreaFormatConditionFormulaType typeFromString(String name)
    {
        return SectionAreaFormatConditionFormulaType.from_string(name);
    }
}
