package com.torvevia.reports.datainterface.fields;

import com.dranetor.reports.common.FieldFetchException;
import com.dranetor.reports.common.value.CrystalValue;
import com.torvevia.reports.datainterface.dataset.IRow;

/**
 * A formula field as the data engine evaluates it, for one row at a time.
 */
public interface IFormulaField extends IField
{
    CrystalValue evaluate(IRow row) throws FieldFetchException;
    boolean isRecurringField();
}
