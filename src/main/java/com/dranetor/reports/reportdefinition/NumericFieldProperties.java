package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.FieldFetchException;
import com.priterio.sdk.enums.RoundingType;
import com.torvevia.reports.datainterface.dataset.IRow;
import java.util.Set;
import com.dranetor.reports.common.record.RecordReader;
import com.dranetor.reports.common.record.ReportArchive;

public class NumericFieldProperties extends FormatProperties<NumericFieldPropertiesEnum>
{
    RoundingType roundingType;

    NumericFieldProperties(NumericFieldProperties numericFieldProperties)
    {
        this();
        copyFormatProperties(numericFieldProperties);
    }

    public NumericFieldProperties getCurrentNumericFieldProperties(IRow row) throws FieldFetchException
    {
        return (NumericFieldProperties)getCurrentFormatProperties(row);
    }

    public void setAllowFieldClippingFormula(FormatFormulaFieldDefinition definition)
    {
        setFormattingFormula(NumericFieldPropertiesEnum.allowFieldClipping, definition);
    }

    public void setCurrencyPositionTypeFormula(FormatFormulaFieldDefinition definition)
    {
        setFormattingFormula(NumericFieldPropertiesEnum.currencyPositionType, definition);
    }

    public void setCurrencySymbol(String currencySymbol)
    {
        setStringPropertyValue(NumericFieldPropertiesEnum.currencySymbol, currencySymbol);
    }

    public void setCurrencySymbolFormula(FormatFormulaFieldDefinition definition)
    {
        setFormattingFormula(NumericFieldPropertiesEnum.currencySymbol, definition);
    }

    public void setCurrencySymbolTypeFormula(FormatFormulaFieldDefinition definition)
    {
        setFormattingFormula(NumericFieldPropertiesEnum.currencySymbolType, definition);
    }

    public void setDecimalSymbol(String decimalSeparator)
    {
        setStringPropertyValue(NumericFieldPropertiesEnum.decimalSymbol, decimalSeparator);
    }

    public void setDecimalSymbolFormula(FormatFormulaFieldDefinition definition)
    {
        setFormattingFormula(NumericFieldPropertiesEnum.decimalSymbol, definition);
    }

    public void setNDecimalPlaces(int noDecimalPlaces)
    {
        setIntPropertyValue(NumericFieldPropertiesEnum.nDecimalPlaces, noDecimalPlaces);
    }

    public void setNDecimalPlacesFormula(FormatFormulaFieldDefinition definition)
    {
        setFormattingFormula(NumericFieldPropertiesEnum.nDecimalPlaces, definition);
    }

    public void setNegativeTypeFormula(FormatFormulaFieldDefinition definition)
    {
        setFormattingFormula(NumericFieldPropertiesEnum.negativeType, definition);
    }

    public void setRoundingType(RoundingType roundType)
    {
        this.roundingType = roundType;
    }

    public void setRoundingTypeFormula(FormatFormulaFieldDefinition definition)
    {
        setFormattingFormula(NumericFieldPropertiesEnum.roundingType, definition);
    }

    public void setSuppressIfZeroFormula(FormatFormulaFieldDefinition definition)
    {
        setFormattingFormula(NumericFieldPropertiesEnum.suppressIfZero, definition);
    }

    public void setThousandSymbol(String thousandsSeparator)
    {
        setStringPropertyValue(NumericFieldPropertiesEnum.thousandSymbol, thousandsSeparator);
    }

    public void setThousandSymbolFormula(FormatFormulaFieldDefinition definition)
    {
        setFormattingFormula(NumericFieldPropertiesEnum.thousandSymbol, definition);
    }

    public void setUseLeadingZeroFormula(FormatFormulaFieldDefinition definition)
    {
        setFormattingFormula(NumericFieldPropertiesEnum.useLeadingZero, definition);
    }

    public void setUseOneCurrencySymbolPerPageFormula(FormatFormulaFieldDefinition definition)
    {
        setFormattingFormula(NumericFieldPropertiesEnum.useOneCurrencySymbolPerPage, definition);
    }

    public void setUseReverseSignFormula(FormatFormulaFieldDefinition definition)
    {
        setFormattingFormula(NumericFieldPropertiesEnum.useReverseSign, definition);
    }

    public void setUseThousandsSeparatorsFormula(FormatFormulaFieldDefinition definition)
    {
        setFormattingFormula(NumericFieldPropertiesEnum.useThousandsSeparators, definition);
    }

    Object currencyPositionType;
    Object currencySymbolType;
    Object negativeType;

    NumericFieldProperties()
    {
        super(NumericFieldPropertiesEnum.class);
    }

    void load(RecordReader reader, ReportDefinition definition)
    {
        // TODO: behaviour
    }

    public void setAllowFieldClipping(boolean flag)
    {
        setBooleanPropertyValue(NumericFieldPropertiesEnum.allowFieldClipping, flag);
    }

    public void setCurrencyPositionType(Object value)
    {
        this.currencyPositionType = value;
    }

    public void setCurrencySymbolType(Object value)
    {
        this.currencySymbolType = value;
    }

    public void setNegativeType(Object value)
    {
        this.negativeType = value;
    }

    public void setPrefix(String text)
    {
        setStringPropertyValue(NumericFieldPropertiesEnum.prefix, text);
    }

    public void setSuffix(String text)
    {
        setStringPropertyValue(NumericFieldPropertiesEnum.suffix, text);
    }

    public void setSuppressIfNoHorizontalPages(boolean flag)
    {
        setBooleanPropertyValue(NumericFieldPropertiesEnum.suppressIfNoHorizontalPages, flag);
    }

    public void setSuppressIfZero(boolean flag)
    {
        setBooleanPropertyValue(NumericFieldPropertiesEnum.suppressIfZero, flag);
    }

    public void setUseAccountingFormat(boolean flag)
    {
        setBooleanPropertyValue(NumericFieldPropertiesEnum.useAccountingFormat, flag);
    }

    public void setUseLeadingZero(boolean flag)
    {
        setBooleanPropertyValue(NumericFieldPropertiesEnum.useLeadingZero, flag);
    }

    public void setUseOneCurrencySymbolPerPage(boolean flag)
    {
        setBooleanPropertyValue(NumericFieldPropertiesEnum.useOneCurrencySymbolPerPage, flag);
    }

    public void setUseReverseSign(boolean flag)
    {
        setBooleanPropertyValue(NumericFieldPropertiesEnum.useReverseSign, flag);
    }

    public void setUseThousandsSeparators(boolean flag)
    {
        setBooleanPropertyValue(NumericFieldPropertiesEnum.useThousandsSeparators, flag);
    }

    public void setZeroValue(String text)
    {
        setStringPropertyValue(NumericFieldPropertiesEnum.zeroValue, text);
    }

    void store(ReportArchive archive, ReportDefinition definition)
    {
        // TODO: behaviour
    }

    NumericFieldProperties newFormatProperties(boolean initDefaults)
    {
        return new NumericFieldProperties();
    }
}
