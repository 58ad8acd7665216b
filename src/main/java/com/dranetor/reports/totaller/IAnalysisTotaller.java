package com.dranetor.reports.totaller;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.reportdefinition.FieldDefinition;

/**
 * A totaller of an analysis object (a cross-tab or a chart).
 */
public interface IAnalysisTotaller extends ITotaller
{
    CrystalValue fetchDetailRecordField(int index, FieldDefinition fieldDef);
}
