/*
 * A condition formula of the data definition, which keeps its own type when cloned.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.definition.ConditionFormula;

/**
 * A condition formula of the data definition.
 */
public class DataConditionFormula extends ConditionFormula implements IDataConditionFormula
{
    public Object clone(boolean deepCopy)
    {
        // The copy is created as a DataConditionFormula and then filled by the inherited copyTo,
        // so it keeps this subtype rather than the base type.
        DataConditionFormula formula = new DataConditionFormula();
        copyTo(formula, deepCopy);
        return formula;
    }
}
