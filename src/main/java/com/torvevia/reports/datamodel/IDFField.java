package com.torvevia.reports.datamodel;

import com.torvevia.reports.datainterface.fields.IField;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.torvevia.reports.datainterface.DefaultSummaryMetadata;

public interface IDFField extends IField
{
    int getAttributes();
    DefaultSummaryMetadata getDefaultSummaryMetadata();
    String getDescription();
    StringValue getDisplayName();
    Object getFormulaValueType();
    ValueType getFullValueType();
    int getPrecision();
    Object getTable();
    String getTableAlias();
    String getUniqueID();
    boolean isServerAggregatable();
    public static final int length = 0;
}
