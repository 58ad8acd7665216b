package com.torvevia.reports.sdk.builder;

import com.dranetor.reports.common.enums.ImageFormat;
import com.dranetor.reports.common.enums.MissingFeatureType;
import com.dranetor.reports.common.enums.SortDirection;
import com.dranetor.reports.common.value.CrystalValue;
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
 * Converts the JRC engine's types into the EROM SDK's types. Where the EROM side of a
 * conversion has no values declared here (alignments, reading orders, orientations, printing
 * directions, date-time and feature types, range conditions, picture types, discrete values),
 * the conversion is a plain stand-in that gives null.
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

    public static Object convertToHorizontalAlignment(AlignmentType alignmentType) { return null; }
    public static Object convertToReadingOrder(ReadingOrderType readingOrderType) { return null; }
    public static Object convertToSortDirection(SortDirection sortDirection) { return null; }
    public static Object convertToUnsupportedFeatureType(MissingFeatureType missingFeatureType) { return null; }
    public static PictureType convertToPictureType(ImageFormat imageFormat) { return null; }
    public static Object convertDiscreteCrystalValue(CrystalValue value, ValueType valueType, TimeZone timeZone) { return null; }
    public static CrossTabChartOrientation convertToCrossTabChartOrientation(ValueGridOrientation valueGridOrientation, boolean groupSelected) { return null; }
    public static Object convertToDataTimeType(ConvertDateTimeType convertDateTimeType) { return null; }
    public static DateCondition convertToDateCondition(ValueType valueType, int condition) { return null; }
    public static HighlightingRangeCondition convertToHighlightingRangeCondition(ChartHighlightingItem.HighlightingRangeCondition rangeCondition) { return null; }
    public static PaperOrientation convertToPaperOrientation(int orientation) { return null; }
    public static Object convertToPaperOrientation(PageOrientationType pageOrientationType) { return null; }
    public static Object convertToDetailPrintingDirection(DetailPrintingDirection detailPrintingDirection) { return null; }
}
