package com.torvevia.reports.sdk.requesthandler;

import com.dranetor.reports.reportdefinition.ParameterFieldDefinition;

import com.torvevia.reports.datainterface.SummaryOperation;
import com.dranetor.reports.reportdefinition.ChartHighlightingItem;
import com.dranetor.sdk.occa.report.definition.ZoomMode;
import com.priterio.sdk.enums.AlignmentType;
import com.priterio.sdk.enums.LineSpacingType;
import com.priterio.sdk.enums.ReadingOrderType;
import java.awt.Color;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.ParameterField;

public class EROMToJRCTypeUtility
{
    public static ParameterFieldDefinition.ShowOnViewerPanelType convertToShowOnViewerPanel(ParameterField parameterField) { return null; }
    public static ValueType convertToValueType(FieldValueType fieldValueType) { return null; }
    public int convertLineSpacingToLong(LineSpacingType lineSpacingType, double value) { return 0; }
    public AlignmentType convertToAlignmentType(Object object) { return null; }
    public ChartHighlightingItem.HighlightingRangeCondition convertToHighlightingRangeCondition(Object object) { return null; }
    public static Color convertToJRCColor(Object object) { return null; }
    public static ZoomMode convertToJRCZoomMode(ZoomMode zoomMode) { return null; }
    public LineSpacingType convertToLineSpacingType(Object object) { return null; }
    public ReadingOrderType convertToReadingOrderType(Object object) { return null; }
    public static SummaryOperation convertToSummaryOperation(Object object) { return null; }
}
