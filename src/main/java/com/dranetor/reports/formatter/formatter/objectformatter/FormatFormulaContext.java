package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.common.FieldFetchException;
import com.dranetor.reports.common.FontManager;
import com.dranetor.reports.common.GeneralException;
import com.dranetor.reports.common.LogicalFont;
import com.dranetor.reports.common.StringComparisonMethod;
import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.ColourValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.NumericValue;
import com.dranetor.reports.formulas.DataRequest;
import com.dranetor.reports.formulas.FormulaClientException;
import com.dranetor.reports.formulas.FormulaContext;
import com.dranetor.reports.formulas.FormulaException;
import com.dranetor.reports.formulas.OperandField;
import com.dranetor.reports.reportdefinition.AdornmentProperties;
import com.dranetor.reports.reportdefinition.AdornmentPropertiesEnum;
import com.dranetor.reports.reportdefinition.FieldObject;
import com.dranetor.reports.reportdefinition.FieldProperties;
import com.dranetor.reports.reportdefinition.FontColourProperties;
import com.dranetor.reports.reportdefinition.FontColourPropertiesEnum;
import com.dranetor.reports.reportdefinition.FormatFormulaFieldDefinition;
import com.dranetor.reports.reportdefinition.IReportDefinition;
import com.dranetor.reports.reportdefinition.ReportObjectProperties;
import com.priterio.sdk.enums.AlignmentType;
import com.priterio.reportformulacomponent.formulafunctions.formatting.CurrentFieldValueFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.formatting.DefaultAttributeFunctionFactory;
import com.priterio.sdk.enums.LineStyle;
import com.torvevia.reports.datainterface.dataset.IRow;
import com.torvevia.reports.datainterface.fields.IField;
import com.torvevia.reports.dpom.processingplan.FormulaFieldBase;
import java.awt.Color;
import java.util.Locale;

/**
 * What the object formatter evaluates a field object's format formulas in, for one record: the
 * record's values of the fields, the formatted field's value for CurrentFieldValue, and for
 * DefaultAttribute the value that the property has without its formula. It gives the field
 * object's font, border, alignment and value options as its format formulas make them for the
 * record.
 */
final class FormatFormulaContext implements FormulaContext
{
    private static final int BOLD_WEIGHT = 700;

    private static final int NORMAL_WEIGHT = 400;

    private final FieldObject fieldObject;

    private final IRow row;

    private CrystalValue defaultAttribute;

    FormatFormulaContext(FieldObject fieldObject, IRow row)
    {
        this.fieldObject = fieldObject;
        this.row = row;
    }

    public Locale getLocale()
    {
        IReportDefinition definition = fieldObject.getIReportDefinition();
        return definition == null ? Locale.getDefault() : definition.getLocale();
    }

    public StringComparisonMethod getStringComparisonMethod()
    {
        IReportDefinition definition = fieldObject.getIReportDefinition();
        return definition == null ? StringComparisonMethod.caseSensitive : definition.getStringComparisonMethod();
    }

    public FormulaValue getCurValue(OperandField operandField)
    {
        CrystalValue value = operandField instanceof IField ? row.getValue((IField) operandField) : null;
        return value instanceof FormulaValue ? (FormulaValue) value : null;
    }

    public boolean isCurValueNull(OperandField operandField)
    {
        return getCurValue(operandField) == null;
    }

    public FormulaValue getCurValue(DataRequest dataRequest) throws FormulaClientException
    {
        if (dataRequest == CurrentFieldValueFunctionFactory.currentFieldValueRequest) {
            return getCurValue(fieldObject.getFieldDefinition());
        }
        if (dataRequest == DefaultAttributeFunctionFactory.defaultAttributeRequest) {
            return defaultAttribute instanceof FormulaValue ? (FormulaValue) defaultAttribute : null;
        }
        return FormulaContext.super.getCurValue(dataRequest);
    }

    /**
     * The number that the formula gives for the record; the property's own value where there is
     * no formula or it gives none.
     */
    private int evaluate(FormatFormulaFieldDefinition formula, int ownValue)
    {
        if (formula == null) {
            return ownValue;
        }
        defaultAttribute = NumberValue.fromLong(ownValue);
        FormulaValue value = evaluate(formula);
        return value instanceof NumericValue ? ((NumericValue) value).getInt() : ownValue;
    }

    private FormulaValue evaluate(FormatFormulaFieldDefinition formula)
    {
        try {
            return formula.evaluate(this);
        }
        catch (FormulaException e) {
            throw new GeneralException("", e);
        }
    }

    private static int colourRef(Color colour)
    {
        return ColourValue.fromColor(colour).getColorRef();
    }

    /**
     * The field object's font and colour with the colour and the font style that its formulas
     * give; the object's own where it has no such formula. A font style is coded as FontStyle
     * orders its constants: 1 for bold, 2 for italic, both for bold italic.
     */
    FontColourProperties evaluateFontColour()
    {
        FontColourProperties own = fieldObject.getFontColour();
        FormatFormulaFieldDefinition colour = own == null ? null : own.getFormattingFormula(FontColourPropertiesEnum.colour);
        FormatFormulaFieldDefinition style = own == null || own.getFont() == null ? null : own.getFormattingFormula(FontColourPropertiesEnum.style);
        if (colour == null && style == null) {
            return own;
        }
        FontColourProperties current = new FontColourProperties(own);
        if (colour != null) {
            current.setColour(ColourValue.fromColorRef(evaluate(colour, colourRef(own.getColour()))).getColor());
        }
        if (style != null) {
            LogicalFont font = own.getFont();
            boolean bold = font.getWeight() >= BOLD_WEIGHT;
            int code = evaluate(style, (bold ? 1 : 0) | (font.isItalic() ? 2 : 0));
            int weight = (code & 1) != 0 ? Math.max(font.getWeight(), BOLD_WEIGHT) : bold ? NORMAL_WEIGHT : font.getWeight();
            IReportDefinition definition = fieldObject.getIReportDefinition();
            FontManager fonts = definition != null && definition.getFontManager() != null ? definition.getFontManager() : new FontManager();
            current.setFont(fonts.findFont(font.getFace(), LogicalFont.Family.AnyFamily, LogicalFont.Pitch.DefaultPitch, font.getSize(), (code & 2) != 0,
                                           font.isUnderlined(), font.isStruckOut(), weight));
        }
        return current;
    }

    /**
     * The field object's border with the line styles and the background colour that its formulas
     * give; the object's own where it has no such formula.
     */
    AdornmentProperties evaluateAdornment()
    {
        AdornmentProperties own = fieldObject.getAdornment();
        if (own == null || !own.needsEvaluating()) {
            return own;
        }
        AdornmentProperties current = new AdornmentProperties(true, true, true, true, true, true, own);
        current.setLeftLineStyle(lineStyle(own.getFormattingFormula(AdornmentPropertiesEnum.leftLineStyle), own.getLeftLineStyle()));
        current.setRightLineStyle(lineStyle(own.getFormattingFormula(AdornmentPropertiesEnum.rightLineStyle), own.getRightLineStyle()));
        current.setTopLineStyle(lineStyle(own.getFormattingFormula(AdornmentPropertiesEnum.topLineStyle), own.getTopLineStyle()));
        current.setBottomLineStyle(lineStyle(own.getFormattingFormula(AdornmentPropertiesEnum.bottomLineStyle), own.getBottomLineStyle()));
        FormatFormulaFieldDefinition background = own.getFormattingFormula(AdornmentPropertiesEnum.backColour);
        if (background != null) {
            current.setBackgroundColour(ColourValue.fromColorRef(evaluate(background, colourRef(own.getBackgroundColour()))).getColor());
        }
        return current;
    }

    /**
     * The field object's common properties with the horizontal alignment and the suppression that
     * their formulas give; the object's own where it has no such formula.
     */
    ReportObjectProperties evaluateObjectProperties()
    {
        ReportObjectProperties own = fieldObject.getObjectProperties();
        FormatFormulaFieldDefinition alignment = own == null ? null : own.getHorAlignmentFormula();
        FormatFormulaFieldDefinition suppress = own == null ? null : own.getSuppressFormula();
        if (alignment == null && suppress == null) {
            return own;
        }
        ReportObjectProperties current = new ReportObjectProperties(own);
        AlignmentType type = alignment == null ? null
            : AlignmentType.fromInt(evaluate(alignment, own.getHorAlignment() == null ? AlignmentType.defaultAligned.intValue() : own.getHorAlignment().intValue()));
        if (type != null) {
            current.setHorAlignment(type);
        }
        if (suppress != null) {
            defaultAttribute = BooleanValue.fromBoolean(own.isSuppress());
            current.setSuppress(BooleanValue.getAsBoolean(evaluate(suppress), own.isSuppress()));
        }
        return current;
    }

    /**
     * The field object's field properties (its number, currency, date, string and other value
     * options) with the values that their formulas give for the record; the object's own where it
     * has no such formula or a formula gives none.
     */
    FieldProperties evaluateFieldProperties()
    {
        FieldProperties own = fieldObject.getFieldProperties();
        if (own == null) {
            return null;
        }
        try {
            return own.getCurrentFieldProperties(new IRow()
            {
                public CrystalValue getValue(IField field) throws FieldFetchException
                {
                    if (!(field instanceof FormulaFieldBase)) {
                        return row.getValue(field);
                    }
                    defaultAttribute = null;
                    return evaluate((FormatFormulaFieldDefinition) ((FormulaFieldBase) field).getFormula());
                }
            });
        }
        catch (FieldFetchException e) {
            throw new GeneralException("", e);
        }
    }

    private LineStyle lineStyle(FormatFormulaFieldDefinition formula, LineStyle own)
    {
        int code = evaluate(formula, own == null ? LineStyle.noLine.intValue() : own.intValue());
        LineStyle style = LineStyle.fromInt(code);
        return style == null ? own : style;
    }
}
