package com.torvevia.reports.datamodel;

import com.dranetor.reports.common.value.FormulaValueType;

import com.torvevia.reports.datainterface.fields.DBObjectType;
import com.torvevia.reports.datainterface.fields.IField;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.torvevia.reports.datainterface.DefaultSummaryMetadata;
import com.torvevia.reports.datainterface.IHierarchyElement;

public interface IDFField extends IField, IHierarchyElement
{
    int getAttributes();
    DBObjectType getDBFieldKind();
    DefaultSummaryMetadata getDefaultSummaryMetadata();
    String getDescription();
    String getDisplayName();
    FormulaValueType getFormulaValueType();
    ValueType getFullValueType();
    int getPrecision();
    IDFTable getTable();
    String getTableAlias();
    String getUniqueID();
    boolean isServerAggregatable();

    /**
     * Why the field cannot be grouped on in the given grouping, or null where it can; a field
     * that does not say otherwise can be grouped on anywhere.
     */
    default String validateFieldForGrouping(DFGroupingContextInfo contextInfo)
    {
        return null;
    }
}
