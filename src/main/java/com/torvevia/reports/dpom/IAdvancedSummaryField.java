package com.torvevia.reports.dpom;

import com.dranetor.reports.common.value.ValueType;
import com.torvevia.reports.datainterface.SummaryOperation;

public interface IAdvancedSummaryField
{
    ValueType getBaseValueType();
    int getGroupLevel();
    SummaryOperation getSummaryOperation();
}
