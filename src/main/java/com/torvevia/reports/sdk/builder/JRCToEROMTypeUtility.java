package com.torvevia.reports.sdk.builder;

import com.dranetor.sdk.occa.report.definition.PictureType;
import com.dranetor.sdk.occa.report.data.FormulaSyntax;
import com.dranetor.reports.formulas.FormulaInfo.Syntax;
import com.dranetor.reports.common.enums.ImageFormat;
import com.priterio.sdk.enums.DetailPrintingDirection;
import com.dranetor.sdk.occa.report.document.PaperOrientation;
import com.dranetor.reports.reportdefinition.ValueGridOrientation;
import com.dranetor.sdk.occa.report.data.DateCondition;
import com.dranetor.sdk.occa.report.definition.CrossTabChartOrientation;
import com.dranetor.sdk.occa.report.definition.HighlightingRangeCondition;
import com.priterio.sdk.enums.PageOrientationType;
import com.torvevia.reports.dpom.processingplan.ConvertDateTimeType;
import java.awt.Color;
import java.util.TimeZone;
import com.dranetor.reports.common.enums.MissingFeatureType;
import com.dranetor.reports.common.enums.SortDirection;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.reports.formulas.FormulaInfo;
import com.priterio.sdk.enums.AlignmentType;
import com.priterio.sdk.enums.LineSpacingType;
import com.priterio.sdk.enums.ReadingOrderType;

public class JRCToEROMTypeUtility
{
    public static Object convertToFormulaNullTreatment(FormulaInfo.NullTreatment nullTreatment) { return null; }
    public static FormulaSyntax convertToFormulaSyntax(Syntax syntax) { return null; }
    public static Object convertToHorizontalAlignment(AlignmentType alignmentType) { return null; }
    public LineSpacingType convertToLineSpacingType(LineSpacingType lineSpacingType) { return null; }
    public static Object convertToReadingOrder(ReadingOrderType readingOrderType) { return null; }
   public static FieldValueType convertToFieldValueType(ValueType valueType) { return null; }
    public Object convertToSortDirection(SortDirection sortDirection) { return null; }
    public static Object convertToUnsupportedFeatureType(MissingFeatureType missingFeatureType) { return null; }
    public static PictureType convertToPictureType(ImageFormat imageFormat) { return null; }
    public static Object convertDiscreteCrystalValue(Object object, ValueType valueType, TimeZone timeZone) { return null; }
    public double convertLineSpacingToDouble(LineSpacingType lineSpacingType, int value) { return 0.0; }
    public static CrossTabChartOrientation convertToCrossTabChartOrientation(ValueGridOrientation valueGridOrientation, boolean flag) { return null; }
    public static Object convertToDataTimeType(ConvertDateTimeType convertDateTimeType) { return null; }
    public static DateCondition convertToDateCondition(ValueType valueType, int value) { return null; }
    public static Color convertToEROMColor(Color color) { return null; }
    public static HighlightingRangeCondition convertToHighlightingRangeCondition(HighlightingRangeCondition highlightingRangeCondition) { return null; }
    public static PaperOrientation convertToPaperOrientation(int value) { return null; }
    public static Object convertToPaperOrientation(PageOrientationType pageOrientationType) { return null; }
    public static Object convertToDetailPrintingDirection(DetailPrintingDirection detailPrintingDirection) { return null; }
}
