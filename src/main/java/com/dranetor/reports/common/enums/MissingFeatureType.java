package com.dranetor.reports.common.enums;

/**
 * The features of a report that this engine does not have.
 */
public enum MissingFeatureType
{
    readOnlyReport,
    readOnlyObjectFormatProperty,
    lockSizePositionObjectFormatProperty,
    repositoryObject,
    vbSyntaxFormula,
    dateTimeReportOption,
    conditionalFormattingFormulaInEmbeddedFields,
    groupChart,
    olapChart,
    unsupportedChartType,
    texturePictureChart,
    olapGridObject;
}
