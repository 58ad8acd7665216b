package com.torvevia.reports.sdk.requesthandler;

import com.dranetor.reports.common.enums.SortDirection;
import com.dranetor.reports.reportdefinition.ParameterFieldDefinition;
import com.dranetor.reports.reportdefinition.ReportOptionsDescription;

import com.torvevia.reports.datainterface.SummaryOperation;
import com.dranetor.reports.reportdefinition.ChartHighlightingItem;
import com.dranetor.sdk.occa.report.data.IGroupOptions;
import com.dranetor.sdk.occa.report.data.ISpecifiedGroupOptions;
import com.dranetor.sdk.occa.report.definition.HighlightingRangeCondition;
import com.dranetor.sdk.occa.report.definition.ReadingOrder;
import com.dranetor.sdk.occa.report.definition.ZoomMode;
import com.priterio.sdk.enums.AlignmentType;
import com.priterio.sdk.enums.LineSpacingType;
import com.priterio.sdk.enums.ReadingOrderType;
import java.awt.Color;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.ParameterField;

/**
 * Converts the EROM SDK's types into the JRC engine's types, the reverse of JRCToEROMTypeUtility.
 * Where the EROM side declares no values (alignments, highlighting range conditions), the
 * conversion reads back what JRCToEROMTypeUtility handed on, or is a plain stand-in that gives
 * null.
 */
public class EROMToJRCTypeUtility
{
    /**
     * The EROM parameter field holds no viewer panel setting: a parameter keeps a new parameter's
     * own (not shown), which the prompt service reads for every parameter.
     */
    public static ParameterFieldDefinition.ShowOnViewerPanelType convertToShowOnViewerPanel(ParameterField parameterField)
    {
        return ParameterFieldDefinition.ShowOnViewerPanelType.DoNotShow;
    }

    /**
     * The value type of the same code; a transient memo is a memo, and a field type that no value
     * has is unknown.
     */
    public static ValueType convertToValueType(FieldValueType fieldValueType)
    {
        if (fieldValueType == null)
        {
            return null;
        }
        if (fieldValueType == FieldValueType.transientMemoField)
        {
            return ValueType.memo;
        }
        return ValueType.isValidValue(fieldValueType.value()) ? ValueType.fromInt(fieldValueType.value()) : ValueType.unknown;
    }

    /**
     * A multiple of the line height as a fixed-point number (65536 for single spacing); an exact
     * spacing as a distance in twips.
     */
    public static long convertLineSpacingToLong(LineSpacingType lineSpacingType, double value)
    {
        return lineSpacingType == LineSpacingType.multiple ? Math.round(value * 65536.0) : Math.round(value);
    }

    public static AlignmentType convertToAlignmentType(Object alignment)
    {
        return alignment instanceof AlignmentType ? (AlignmentType) alignment : null;
    }

    public static ChartHighlightingItem.HighlightingRangeCondition convertToHighlightingRangeCondition(HighlightingRangeCondition condition)
    {
        return condition == null ? null : ChartHighlightingItem.HighlightingRangeCondition.valueOf(condition.name());
    }

    /**
     * EROM colours are AWT colours too.
     */
    public static Color convertToJRCColor(Color color)
    {
        return color;
    }

    public static ReportOptionsDescription.ZoomMode convertToJRCZoomMode(ZoomMode zoomMode)
    {
        return zoomMode == null ? null : ReportOptionsDescription.ZoomMode.fromValue(zoomMode.value());
    }

    public static LineSpacingType convertToLineSpacingType(com.dranetor.sdk.occa.report.definition.LineSpacingType lineSpacingType)
    {
        return lineSpacingType == null ? null : LineSpacingType.fromInt(lineSpacingType.value());
    }

    public static ReadingOrderType convertToReadingOrderType(Object readingOrder)
    {
        return readingOrder instanceof ReadingOrder ? ReadingOrderType.fromInt(((ReadingOrder) readingOrder).value()) : null;
    }

    /**
     * The JRC summary operation of the same name.
     */
    public static SummaryOperation convertToSummaryOperation(com.dranetor.sdk.occa.report.data.SummaryOperation operation)
    {
        return operation == null ? null : SummaryOperation.valueOf(operation.name());
    }

    /**
     * A group with specified group options is sorted in specified order; otherwise the JRC
     * direction of the same name as the EROM one.
     */
    public static SortDirection convertToJRCSortDirection(Object direction, IGroupOptions groupOptions)
    {
        if (groupOptions instanceof ISpecifiedGroupOptions)
        {
            return SortDirection.specifiedOrder;
        }
        return direction == null ? null : SortDirection.valueOf(((com.dranetor.sdk.occa.report.data.SortDirection) direction).name());
    }
}
