package com.torvevia.reports.datainterface.fields;

import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.formulas.FormulaException;
import com.torvevia.reports.datainterface.dataset.IRow;

/**
 * A formula field as the data engine evaluates it, for one row at a time: the row is the
 * formula's context, which gives the values of the fields that the formula reads.
 */
public interface IFormulaField extends IField
{
    FormulaValue evaluate(IRow row) throws FormulaException;
    boolean isRecurringField();
}
