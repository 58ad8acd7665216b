/*
 * Holds a date format's condition formulas, keyed by DateFieldFormatConditionFormulaType, and
 * gives the generic ConditionFormulas base a way to turn a name into that key.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.data.ConditionFormulas;

/**
 * The condition formulas of a date format.
 */
public class DateFieldFormatConditionFormulas extends ConditionFormulas<DateFieldFormatConditionFormulaType, IConditionFormula>
{
    /**
     * Maps a formula type's name to its constant through that enum's from_string.
     */
    protected DateFieldFormatConditionFormulaType typeFromString(String name)
    {
        return DateFieldFormatConditionFormulaType.from_string(name);
    }
}
