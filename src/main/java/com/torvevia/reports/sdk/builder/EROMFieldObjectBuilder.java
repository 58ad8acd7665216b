package com.torvevia.reports.sdk.builder;

import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.reportdefinition.FieldProperties;
import com.dranetor.reports.reportdefinition.ReportObjectProperties;
import com.dranetor.sdk.occa.report.definition.FieldFormat;
import com.dranetor.sdk.occa.report.definition.IFieldFormat;

/**
 * Builds the EROM form of a field's formatting.
 * A plain stand-in: the EROM field format here holds only a date format, and the engine's field
 * properties give no date format to copy, so the format is built empty.
 */
public class EROMFieldObjectBuilder
{
    public static IFieldFormat buildFieldFormat(FieldProperties fieldProperties, ReportObjectProperties reportObjectProperties, ValueType valueType)
    {
        return new FieldFormat();
    }
}
