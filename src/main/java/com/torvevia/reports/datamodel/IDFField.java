package com.torvevia.reports.datamodel;

import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.torvevia.reports.datainterface.DefaultSummaryMetadata;

public interface IDFField
{
    int getAttributes();
    ValueType getBaseValueType();
    DefaultSummaryMetadata getDefaultSummaryMetadata();
    String getDescription();
    StringValue getDisplayName();
    int getFieldSize();
    Object getFormulaValueType();
    String getFullName();
    ValueType getFullValueType();
    String getName();
    int getPrecision();
    Object getTable();
    String getTableAlias();
    String getUniqueID();
    boolean isServerAggregatable();
    public static final int length = 0;
}
