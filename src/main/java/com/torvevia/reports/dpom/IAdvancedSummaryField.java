/*
 * Extends a summary field with its base value type, its group level and its summary operation.
 */
package com.torvevia.reports.dpom;

import com.dranetor.reports.common.value.ValueType;
import com.torvevia.reports.datainterface.SummaryOperation;
import com.torvevia.reports.datainterface.fields.ISummaryField;

public interface IAdvancedSummaryField extends ISummaryField
{
    ValueType getBaseValueType();
    int getGroupLevel();
    SummaryOperation getSummaryOperation();
}
