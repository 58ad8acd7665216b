package com.torvevia.reports.dpom;

import com.torvevia.reports.datainterface.SummaryOperation;

public interface IAdvancedSummaryField
{
    Object getBaseValueType();
    int getGroupLevel();
    SummaryOperation getSummaryOperation();
}
