/*
 * Number formatting properties held in the keyed store that FormatProperties manages, keyed by
 * NumericFieldPropertiesEnum. Plain values come in through typed setters, and fourteen of the keys
 * can also take a format formula through a matching Formula setter. store writes a value record in
 * a fixed order followed by a nested block of those fourteen formulas, and load reads the same
 * layout back, accepting shorter records that stop before the two trailing groups of values.
 * Enum-valued properties are kept and stored as integer codes, with null held as 0.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.FieldFetchException;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.SaveLoadException;
import com.priterio.sdk.enums.CurrencyPosition;
import com.priterio.sdk.enums.CurrencySymbolType;
import com.priterio.sdk.enums.NegativeType;
import com.priterio.sdk.enums.RoundingType;
import com.torvevia.reports.datainterface.dataset.IRow;
import java.util.Set;
import com.dranetor.reports.common.record.RecordReader;
import com.dranetor.reports.common.record.ReportArchive;

public class NumericFieldProperties extends FormatProperties<NumericFieldPropertiesEnum>
{

    /**
     * Starts from an empty instance and copies the keyed properties with copyFormatProperties;
     * every numeric setting lives in that store, so no field has to be copied by hand.
     */
    NumericFieldProperties(NumericFieldProperties numericFieldProperties)
    {
        this();
        copyFormatProperties(numericFieldProperties);
    }

    /**
     * Resolves the properties for the row through getCurrentFormatProperties and casts the result,
     * throwing ClassCastException if any other properties type comes back; FieldFetchException
     * passes through.
     */
    public NumericFieldProperties getCurrentNumericFieldProperties(IRow row) throws FieldFetchException
    {
        return (NumericFieldProperties)getCurrentFormatProperties(row);
    }

    /**
     * Each Formula setter attaches a format formula to one key through setFormattingFormula and
     * leaves that key's plain value in place. Only the fourteen keys that have such a setter are
     * saved in the formula block, and load restores the same fourteen.
     */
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

    /**
     * Kept as an int in the store; store writes it with storeInt16u and load reads it with
     * loadInt16u, so the two calls must stay paired.
     */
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

    /**
     * A null rounding type is kept as code 0, like every other enum setter here:
     * setRoundingType(null) and a constant whose intValue is 0 both store 0, and after a save both
     * load back through RoundingType.fromInt(0).
     */
    public void setRoundingType(RoundingType roundType)
    {
        setIntPropertyValue(NumericFieldPropertiesEnum.roundingType, roundType == null ? 0 : roundType.intValue());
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


    NumericFieldProperties()
    {
        super(NumericFieldPropertiesEnum.class);
    }

    void load(RecordReader reader, ReportDefinition definition) throws ArchiveException
    {
        // The layout of the number options record: the values, the values that newer records add,
        // then the format formulas.
        reader.readRecordHeader(249, 3072, 8001);
        // Values are read in exactly the order store writes them, from suppressIfZero to
        // allowFieldClipping. The record carries no keys, so moving or dropping a read on one side
        // without the other shifts every later value onto the wrong property.
        setSuppressIfZero(reader.loadBoolean());
        setNegativeType(NegativeType.fromInt(reader.loadEnum()));
        setUseThousandsSeparators(reader.loadBoolean());
        setUseLeadingZero(reader.loadBoolean());
        setNDecimalPlaces(reader.loadInt16u());
        setRoundingType(RoundingType.fromInt(reader.loadEnum()));
        setCurrencySymbolType(CurrencySymbolType.fromInt(reader.loadEnum()));
        setUseOneCurrencySymbolPerPage(reader.loadBoolean());
        setCurrencyPositionType(CurrencyPosition.fromInt(reader.loadEnum()));
        setThousandSymbol(reader.loadString());
        setDecimalSymbol(reader.loadString());
        setCurrencySymbol(reader.loadString());
        setAllowFieldClipping(reader.loadBoolean());
        // Shorter records end after allowFieldClipping, so available() decides whether the
        // accounting format, reverse sign and zero value group is present. When it is absent,
        // these properties are not set and keep what the fresh instance had. Nothing is read
        // between the two checks, so if the first finds no data, the second finds none either.
        if (reader.available() > 0)
        {
            setUseAccountingFormat(reader.loadBoolean());
            setUseReverseSign(reader.loadBoolean());
            setZeroValue(reader.loadString());
        }
        // The second optional group, with the horizontal pages flag, prefix and suffix, is read
        // only when data remains after the first group, in the order store writes it.
        if (reader.available() > 0)
        {
            setSuppressIfNoHorizontalPages(reader.loadBoolean());
            setPrefix(reader.loadString());
            setSuffix(reader.loadString());
        }
        // The two readNestedBlock calls bracket the formula list, matching the two
        // writeNestedBlock calls in store: one after the values, one after the formulas.
        reader.readNestedBlock();
        // The count 14 equals the number of keys listed after it, in the same order that
        // storeFormulas receives them, so adding a formula key means changing the count, this list
        // and the list in store together. useAccountingFormat, zeroValue,
        // suppressIfNoHorizontalPages, prefix and suffix have no formula slot.
        loadFormulas(reader, definition, 14, NumericFieldPropertiesEnum.suppressIfZero, NumericFieldPropertiesEnum.negativeType, NumericFieldPropertiesEnum.useThousandsSeparators, NumericFieldPropertiesEnum.useLeadingZero, NumericFieldPropertiesEnum.nDecimalPlaces, NumericFieldPropertiesEnum.roundingType, NumericFieldPropertiesEnum.currencySymbolType, NumericFieldPropertiesEnum.useOneCurrencySymbolPerPage, NumericFieldPropertiesEnum.currencyPositionType, NumericFieldPropertiesEnum.thousandSymbol, NumericFieldPropertiesEnum.decimalSymbol, NumericFieldPropertiesEnum.currencySymbol, NumericFieldPropertiesEnum.allowFieldClipping, NumericFieldPropertiesEnum.useReverseSign);
        reader.readNestedBlock();
    }

    public void setAllowFieldClipping(boolean flag)
    {
        setBooleanPropertyValue(NumericFieldPropertiesEnum.allowFieldClipping, flag);
    }

    /**
     * Enum setters keep intValue, with null stored as 0, so once set, a null and a constant whose
     * code is 0 cannot be told apart.
     */
    public void setCurrencyPositionType(CurrencyPosition value)
    {
        setIntPropertyValue(NumericFieldPropertiesEnum.currencyPositionType, value == null ? 0 : value.intValue());
    }

    public void setCurrencySymbolType(CurrencySymbolType value)
    {
        setIntPropertyValue(NumericFieldPropertiesEnum.currencySymbolType, value == null ? 0 : value.intValue());
    }

    public void setNegativeType(NegativeType value)
    {
        setIntPropertyValue(NumericFieldPropertiesEnum.negativeType, value == null ? 0 : value.intValue());
    }

    /**
     * Prefix, suffix and zero value have no Formula setter and are saved only among the plain
     * values.
     */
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

    void store(ReportArchive archive, ReportDefinition definition) throws SaveLoadException, ArchiveException
    {
        // store writes the full layout every time, both trailing groups included, so a record
        // loaded from a shorter layout gains them on its next save, filled with whatever the
        // properties then hold. Values go out in the order load reads them.
        archive.writeRecordHeader(249, 3072, 0);
        archive.storeBoolean(getBooleanPropertyValue(NumericFieldPropertiesEnum.suppressIfZero));
        // Enum properties are written as the integer codes that the setters kept, and load turns
        // each back through the matching fromInt.
        archive.storeEnum(getIntPropertyValue(NumericFieldPropertiesEnum.negativeType));
        archive.storeBoolean(getBooleanPropertyValue(NumericFieldPropertiesEnum.useThousandsSeparators));
        archive.storeBoolean(getBooleanPropertyValue(NumericFieldPropertiesEnum.useLeadingZero));
        archive.storeInt16u(getIntPropertyValue(NumericFieldPropertiesEnum.nDecimalPlaces));
        archive.storeEnum(getIntPropertyValue(NumericFieldPropertiesEnum.roundingType));
        archive.storeEnum(getIntPropertyValue(NumericFieldPropertiesEnum.currencySymbolType));
        archive.storeBoolean(getBooleanPropertyValue(NumericFieldPropertiesEnum.useOneCurrencySymbolPerPage));
        archive.storeEnum(getIntPropertyValue(NumericFieldPropertiesEnum.currencyPositionType));
        archive.storeString(stringOrEmpty(NumericFieldPropertiesEnum.thousandSymbol));
        archive.storeString(stringOrEmpty(NumericFieldPropertiesEnum.decimalSymbol));
        archive.storeString(stringOrEmpty(NumericFieldPropertiesEnum.currencySymbol));
        archive.storeBoolean(getBooleanPropertyValue(NumericFieldPropertiesEnum.allowFieldClipping));
        // From here on, the values belong to the two groups that load reads only while data
        // remains: accounting format, reverse sign and zero value first, then the horizontal pages
        // flag, prefix and suffix.
        archive.storeBoolean(getBooleanPropertyValue(NumericFieldPropertiesEnum.useAccountingFormat));
        archive.storeBoolean(getBooleanPropertyValue(NumericFieldPropertiesEnum.useReverseSign));
        archive.storeString(stringOrEmpty(NumericFieldPropertiesEnum.zeroValue));
        archive.storeBoolean(getBooleanPropertyValue(NumericFieldPropertiesEnum.suppressIfNoHorizontalPages));
        archive.storeString(stringOrEmpty(NumericFieldPropertiesEnum.prefix));
        archive.storeString(stringOrEmpty(NumericFieldPropertiesEnum.suffix));
        archive.writeNestedBlock();
        // Must list the same fourteen keys, in the same order, as the loadFormulas call in load,
        // which also passes their count.
        storeFormulas(archive, definition, NumericFieldPropertiesEnum.suppressIfZero, NumericFieldPropertiesEnum.negativeType, NumericFieldPropertiesEnum.useThousandsSeparators, NumericFieldPropertiesEnum.useLeadingZero, NumericFieldPropertiesEnum.nDecimalPlaces, NumericFieldPropertiesEnum.roundingType, NumericFieldPropertiesEnum.currencySymbolType, NumericFieldPropertiesEnum.useOneCurrencySymbolPerPage, NumericFieldPropertiesEnum.currencyPositionType, NumericFieldPropertiesEnum.thousandSymbol, NumericFieldPropertiesEnum.decimalSymbol, NumericFieldPropertiesEnum.currencySymbol, NumericFieldPropertiesEnum.allowFieldClipping, NumericFieldPropertiesEnum.useReverseSign);
        archive.writeNestedBlock();
    }

    /**
     * Returns an empty instance whatever initDefaults says; no default values are filled in here.
     */
    NumericFieldProperties newFormatProperties(boolean initDefaults)
    {
        return new NumericFieldProperties();
    }
}
