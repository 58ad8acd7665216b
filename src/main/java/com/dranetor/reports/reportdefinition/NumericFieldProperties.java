package com.dranetor.reports.reportdefinition;

import com.priterio.sdk.enums.RoundingType;
import com.torvevia.reports.datainterface.dataset.IRow;
import java.util.Set;
import com.dranetor.reports.common.record.RecordReader;
import com.dranetor.reports.common.record.ReportArchive;

public class NumericFieldProperties extends FormatProperties<NumericFieldPropertiesEnum>
{
    private boolean formattingFormulas;
    private FormatFormulaFieldDefinition allowFieldClippingFormula;
    private FormatFormulaFieldDefinition currencyPositionTypeFormula;
    private String currencySymbol;
    private FormatFormulaFieldDefinition currencySymbolFormula;
    private FormatFormulaFieldDefinition currencySymbolTypeFormula;
    private String decimalSymbol;
    private FormatFormulaFieldDefinition decimalSymbolFormula;
    private FieldDefinition fieldDefinitionBeingFormatted;
    private int nDecimalPlaces;
    private FormatFormulaFieldDefinition nDecimalPlacesFormula;
    private FormatFormulaFieldDefinition negativeTypeFormula;
    private ReportObject reportObjectBeingFormatted;
    private RoundingType roundingType;
    private FormatFormulaFieldDefinition roundingTypeFormula;
    private FormatFormulaFieldDefinition suppressIfZeroFormula;
    private String thousandSymbol;
    private FormatFormulaFieldDefinition thousandSymbolFormula;
    private FormatFormulaFieldDefinition useLeadingZeroFormula;
    private FormatFormulaFieldDefinition useOneCurrencySymbolPerPageFormula;
    private FormatFormulaFieldDefinition useReverseSignFormula;
    private FormatFormulaFieldDefinition useThousandsSeparatorsFormula;

    NumericFieldProperties(NumericFieldProperties numericFieldProperties)
    {
        super((Class<FieldPropertiesEnum>) null);
    }

    void buildDependencyFieldSet(Set<FieldDefinition> set, DependencyFieldSetOptions options)
    {
        // TODO: behaviour
    }

    NumericFieldProperties getCurrentNumericFieldProperties(IRow row)
    {
        // TODO: behaviour
        return null;
    }

    boolean hasFormattingFormulas()
    {
        return this.formattingFormulas;
    }

    boolean needsEvaluating()
    {
        // TODO: behaviour
        return false;
    }

    void setAllowFieldClippingFormula(FormatFormulaFieldDefinition definition)
    {
        this.allowFieldClippingFormula = definition;
    }

    void setCurrencyPositionTypeFormula(FormatFormulaFieldDefinition definition)
    {
        this.currencyPositionTypeFormula = definition;
    }

    void setCurrencySymbol(String currencySymbol)
    {
        this.currencySymbol = currencySymbol;
    }

    void setCurrencySymbolFormula(FormatFormulaFieldDefinition definition)
    {
        this.currencySymbolFormula = definition;
    }

    void setCurrencySymbolTypeFormula(FormatFormulaFieldDefinition definition)
    {
        this.currencySymbolTypeFormula = definition;
    }

    void setDecimalSymbol(String decimalSeparator)
    {
        this.decimalSymbol = decimalSeparator;
    }

    void setDecimalSymbolFormula(FormatFormulaFieldDefinition definition)
    {
        this.decimalSymbolFormula = definition;
    }

    void setFieldDefinitionBeingFormatted(FieldDefinition definition)
    {
        this.fieldDefinitionBeingFormatted = definition;
    }

    void setNDecimalPlaces(int noDecimalPlaces)
    {
        this.nDecimalPlaces = noDecimalPlaces;
    }

    void setNDecimalPlacesFormula(FormatFormulaFieldDefinition definition)
    {
        this.nDecimalPlacesFormula = definition;
    }

    void setNegativeTypeFormula(FormatFormulaFieldDefinition definition)
    {
        this.negativeTypeFormula = definition;
    }

    void setReportObjectBeingFormatted(ReportObject reportObject)
    {
        this.reportObjectBeingFormatted = reportObject;
    }

    void setRoundingType(RoundingType roundType)
    {
        this.roundingType = roundType;
    }

    void setRoundingTypeFormula(FormatFormulaFieldDefinition definition)
    {
        this.roundingTypeFormula = definition;
    }

    void setSuppressIfZeroFormula(FormatFormulaFieldDefinition definition)
    {
        this.suppressIfZeroFormula = definition;
    }

    void setThousandSymbol(String thousandsSeparator)
    {
        this.thousandSymbol = thousandsSeparator;
    }

    void setThousandSymbolFormula(FormatFormulaFieldDefinition definition)
    {
        this.thousandSymbolFormula = definition;
    }

    void setUseLeadingZeroFormula(FormatFormulaFieldDefinition definition)
    {
        this.useLeadingZeroFormula = definition;
    }

    void setUseOneCurrencySymbolPerPageFormula(FormatFormulaFieldDefinition definition)
    {
        this.useOneCurrencySymbolPerPageFormula = definition;
    }

    void setUseReverseSignFormula(FormatFormulaFieldDefinition definition)
    {
        this.useReverseSignFormula = definition;
    }

    void setUseThousandsSeparatorsFormula(FormatFormulaFieldDefinition definition)
    {
        this.useThousandsSeparatorsFormula = definition;
    }

    private boolean allowFieldClipping;
    private Object currencyPositionType;
    private Object currencySymbolType;
    private Object negativeType;
    private String prefix;
    private String suffix;
    private boolean suppressIfNoHorizontalPages;
    private boolean suppressIfZero;
    private boolean useAccountingFormat;
    private boolean useLeadingZero;
    private boolean useOneCurrencySymbolPerPage;
    private boolean useReverseSign;
    private boolean useThousandsSeparators;
    private String zeroValue;

    NumericFieldProperties()
    {
    }

    void load(RecordReader reader, ReportDefinition definition)
    {
        // TODO: behaviour
    }

    void setAllowFieldClipping(boolean flag)
    {
        this.allowFieldClipping = flag;
    }

    void setCurrencyPositionType(Object value)
    {
        this.currencyPositionType = value;
    }

    void setCurrencySymbolType(Object value)
    {
        this.currencySymbolType = value;
    }

    void setNegativeType(Object value)
    {
        this.negativeType = value;
    }

    void setPrefix(String text)
    {
        this.prefix = text;
    }

    void setSuffix(String text)
    {
        this.suffix = text;
    }

    void setSuppressIfNoHorizontalPages(boolean flag)
    {
        this.suppressIfNoHorizontalPages = flag;
    }

    void setSuppressIfZero(boolean flag)
    {
        this.suppressIfZero = flag;
    }

    void setUseAccountingFormat(boolean flag)
    {
        this.useAccountingFormat = flag;
    }

    void setUseLeadingZero(boolean flag)
    {
        this.useLeadingZero = flag;
    }

    void setUseOneCurrencySymbolPerPage(boolean flag)
    {
        this.useOneCurrencySymbolPerPage = flag;
    }

    void setUseReverseSign(boolean flag)
    {
        this.useReverseSign = flag;
    }

    void setUseThousandsSeparators(boolean flag)
    {
        this.useThousandsSeparators = flag;
    }

    void setZeroValue(String text)
    {
        this.zeroValue = text;
    }

    void store(ReportArchive archive, ReportDefinition definition)
    {
        // TODO: behaviour
    }
}
