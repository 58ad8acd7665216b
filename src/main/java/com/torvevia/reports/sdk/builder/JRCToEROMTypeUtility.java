package com.torvevia.reports.sdk.builder;

import com.dranetor.reports.common.PrinterSettings;
import com.dranetor.reports.common.enums.ImageFormat;
import com.dranetor.reports.common.enums.MissingFeatureType;
import com.dranetor.reports.common.enums.SortDirection;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueUtil;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.formulas.FormulaInfo;
import com.dranetor.reports.reportdefinition.ChartHighlightingItem;
import com.dranetor.reports.reportdefinition.Paragraph;
import com.dranetor.reports.reportdefinition.ValueGridOrientation;
import com.dranetor.sdk.occa.report.data.DateCondition;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.FormulaNullTreatment;
import com.dranetor.sdk.occa.report.data.FormulaSyntax;
import com.dranetor.sdk.occa.report.definition.CrossTabChartOrientation;
import com.dranetor.sdk.occa.report.definition.HighlightingRangeCondition;
import com.dranetor.sdk.occa.report.definition.PictureType;
import com.dranetor.sdk.occa.report.definition.ReadingOrder;
import com.dranetor.sdk.occa.report.document.PaperOrientation;
import com.priterio.sdk.enums.AlignmentType;
import com.priterio.sdk.enums.DetailPrintingDirection;
import com.priterio.sdk.enums.LineSpacingType;
import com.priterio.sdk.enums.PageOrientationType;
import com.priterio.sdk.enums.ReadingOrderType;
import com.torvevia.reports.dpom.processingplan.ConvertDateTimeType;

import java.awt.Color;
import java.util.TimeZone;

/**
 * Converts the JRC engine's types into the EROM SDK's types.
 */
public class JRCToEROMTypeUtility
{
    public static FormulaNullTreatment convertToFormulaNullTreatment(FormulaInfo.NullTreatment nullTreatment)
    {
        return nullTreatment == FormulaInfo.NullTreatment.asZeroes ? FormulaNullTreatment.asDefaultValue : FormulaNullTreatment.asException;
    }

    public static FormulaSyntax convertToFormulaSyntax(FormulaInfo.Syntax syntax)
    {
        return syntax == FormulaInfo.Syntax.basicSyntax ? FormulaSyntax.basic : FormulaSyntax.crystal;
    }

    /**
     * The field value type of the same code; unknown where the value type has none.
     */
    public static FieldValueType convertToFieldValueType(ValueType valueType)
    {
        if (valueType != null)
        {
            for (FieldValueType fieldValueType : FieldValueType.values())
            {
                if (fieldValueType.value() == valueType.value())
                {
                    return fieldValueType;
                }
            }
        }
        return FieldValueType.unknownField;
    }

    /**
     * The EROM line spacing type of the same code; null where the EROM side declares none.
     */
    public static com.dranetor.sdk.occa.report.definition.LineSpacingType convertToLineSpacingType(LineSpacingType lineSpacingType)
    {
        for (com.dranetor.sdk.occa.report.definition.LineSpacingType eromType : com.dranetor.sdk.occa.report.definition.LineSpacingType.values())
        {
            if (eromType.value() == lineSpacingType.value())
            {
                return eromType;
            }
        }
        return null;
    }

    /**
     * A multiple of the line height is stored as a fixed-point number (65536 for single
     * spacing); an exact spacing is a distance in twips.
     */
    public static double convertLineSpacingToDouble(LineSpacingType lineSpacingType, int value)
    {
        return lineSpacingType == LineSpacingType.multiple ? Paragraph.FixedPointToDouble(value) : value;
    }

    /**
     * EROM colours are AWT colours too.
     */
    public static Color convertToEROMColor(Color color)
    {
        return color;
    }

    /**
     * The EROM side declares no alignment type: the alignment is handed on as it is, and
     * EROMToJRCTypeUtility.convertToAlignmentType reads it back.
     */
    public static Object convertToHorizontalAlignment(AlignmentType alignmentType)
    {
        return alignmentType;
    }

    public static ReadingOrder convertToReadingOrder(ReadingOrderType readingOrderType)
    {
        return readingOrderType == null ? null : ReadingOrder.from_int(readingOrderType.ordinal());
    }

    /**
     * The EROM sort direction of the same name; specified and original order, which EROM sorts do
     * not have, give no sort.
     */
    public static com.dranetor.sdk.occa.report.data.SortDirection convertToSortDirection(SortDirection sortDirection)
    {
        for (com.dranetor.sdk.occa.report.data.SortDirection eromDirection : com.dranetor.sdk.occa.report.data.SortDirection.values())
        {
            if (sortDirection != null && eromDirection.name().equals(sortDirection.name()))
            {
                return eromDirection;
            }
        }
        return com.dranetor.sdk.occa.report.data.SortDirection.noSort;
    }

    /**
     * The EROM side declares no feature type: the feature is handed on as it is (its name is what
     * the document reports).
     */
    public static Object convertToUnsupportedFeatureType(MissingFeatureType missingFeatureType)
    {
        return missingFeatureType;
    }

    public static PictureType convertToPictureType(ImageFormat imageFormat)
    {
        if (imageFormat == null)
        {
            return PictureType.unknown;
        }
        switch (imageFormat)
        {
        case DIB:
            return PictureType.dib;
        case EMF:
            return PictureType.emf;
        case JPEG:
            return PictureType.jpg;
        case PNG:
            return PictureType.png;
        default:
            return PictureType.unknown;
        }
    }

    /**
     * The Java object of a discrete value as EROM holds it: Double, Boolean, String, or a Date
     * read in the time zone.
     */
    public static Object convertDiscreteCrystalValue(CrystalValue value, ValueType valueType, TimeZone timeZone)
    {
        if (value instanceof FormulaValue)
        {
            return FormulaValueUtil.getJavaObjectFromFormulaValue((FormulaValue) value, valueType, timeZone);
        }
        return value == null ? null : value.toString();
    }

    /**
     * The EROM code of a cross-tab chart's orientation, the inverse of ChartRequestHandler's: rows only 0 (1 with a
     * selected second group), columns only 2 (3), mixed row/column 4, mixed column/row 5.
     */
    public static CrossTabChartOrientation convertToCrossTabChartOrientation(ValueGridOrientation valueGridOrientation, boolean groupSelected)
    {
        if (valueGridOrientation == ValueGridOrientation.rowsOnly || valueGridOrientation == ValueGridOrientation.colsOnly)
        {
            int code = valueGridOrientation == ValueGridOrientation.rowsOnly ? 0 : 2;
            return CrossTabChartOrientation.from_int(groupSelected ? code + 1 : code);
        }
        if (valueGridOrientation == ValueGridOrientation.mixedRowCol)
        {
            return CrossTabChartOrientation.from_int(4);
        }
        if (valueGridOrientation == ValueGridOrientation.mixedColRow)
        {
            return CrossTabChartOrientation.from_int(5);
        }
        return CrossTabChartOrientation.noData;
    }

    /**
     * The EROM side declares no date-time conversion type: the type is handed on as it is.
     */
    public static Object convertToDataTimeType(ConvertDateTimeType convertDateTimeType)
    {
        return convertDateTimeType;
    }

    /**
     * The date condition of a group's condition code: a time field numbers the parts of the day
     * from 0 (second, minute, hour, AM/PM), a date or date-time field numbers the calendar periods
     * from 0 (daily) and the parts of the day from 8.
     */
    public static DateCondition convertToDateCondition(ValueType valueType, int condition)
    {
        return DateCondition.from_int(valueType == ValueType.time ? condition + 8 : condition);
    }

    public static HighlightingRangeCondition convertToHighlightingRangeCondition(ChartHighlightingItem.HighlightingRangeCondition rangeCondition)
    {
        return rangeCondition == null ? null : HighlightingRangeCondition.from_int(rangeCondition.value());
    }

    /**
     * A section's own page orientation, in the printer's codes: portrait (1) or landscape (2);
     * a section without one (0) takes the report's, and has none (null).
     */
    public static PaperOrientation convertToPaperOrientation(int orientation)
    {
        if (orientation == PrinterSettings.DMORIENT_PORTRAIT)
        {
            return PaperOrientation.portrait;
        }
        return orientation == PrinterSettings.DMORIENT_LANDSCAPE ? PaperOrientation.landscape : null;
    }

    /**
     * A landscape page, turned either way, is a landscape paper, a portrait page a portrait one;
     * no orientation gives null.
     */
    public static Object convertToPaperOrientation(PageOrientationType pageOrientationType)
    {
        if (pageOrientationType == null)
        {
            return null;
        }
        return pageOrientationType == PageOrientationType.portrait ? PaperOrientation.portrait : PaperOrientation.landscape;
    }

    /**
     * The EROM side declares no printing direction: the direction is handed on as it is.
     */
    public static Object convertToDetailPrintingDirection(DetailPrintingDirection detailPrintingDirection)
    {
        return detailPrintingDirection;
    }
}
