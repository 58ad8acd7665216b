/*
 * Ties the generic condition-formula collection to the page-margin types. typeFromString turns a
 * name into a type through from_string, which throws on any name other than Left, Right, Top or
 * Bottom.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.data.ConditionFormulas;

/**
 * The condition formulas of the page margins.
 */
public class PageMarginConditionFormulas extends ConditionFormulas<PageMarginConditionFormulaType, IConditionFormula>
{
    protected PageMarginConditionFormulaType typeFromString(String name)
    {
        return PageMarginConditionFormulaType.from_string(name);
    }
}
