/*
 * Number-format settings that can start as a copy of another format, whose values copyFrom takes
 * over. BaseProperties works over the names getKeys returns, and kindOf tells it whether each name
 * holds a string, a boolean or an integer formula. writeRecord and readRecord hand the values to
 * the base writeValues and readValues, so a record one writes is what the other reads. The setters
 * fill the fields this class keeps beside those values.
 */
package com.jalrolor.reports.commands;

import java.util.Arrays;
import java.util.HashSet;

import com.jalrolor.reports.enums.CurrencyNegativeFormat;
import com.jalrolor.reports.enums.SizingMode;
import com.jalrolor.reports.reportdefinition.ConditionFormula;
import java.util.Set;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.enums.NegativeNumberFormat;

/**
 * The number format of a field's v12 properties (its number and its currency format): its
 * options under their v12 names, the flags booleans, the symbols, prefix, suffix and zero value
 * texts, the others codes and counts.
 */
public class NumberFormat2 extends BaseProperties
{
    /**
     * Nineteen names: six texts, eight flags and five integer codes, as kindOf sorts them.
     */
    public static final Set PROPERTY_NAMES = new HashSet(Arrays.asList("suppressIfZero", "negativeType", "useThousandsSeparators", "useLeadingZero",
        "nDecimalPlaces", "roundingType", "currencySymbolType", "useOneCurrencySymbolPerPage", "currencyPositionType", "thousandSymbol", "decimalSymbol",
        "currencySymbol", "allowFieldClipping", "useAccountingFormat", "useReverseSign", "zeroValue", "prefix", "suffix", "suppressIfNoHorizontalPages"));

    /**
     * The six names kindOf reports as strings, all of them in PROPERTY_NAMES.
     */
    private static final Set<String> TEXTS = new HashSet<String>(Arrays.asList("thousandSymbol", "decimalSymbol", "currencySymbol", "zeroValue", "prefix", "suffix"));

    /**
     * The format this one was copied from, or null when it was built without one.
     */
    private NumberFormat2 numberFormat2;
    private SizingMode sizingMode;
    private boolean thousandsSeparatorEnabled;
    private boolean leadingZeroEnabled;
    private boolean reverseSign;
    private String decimalSymbol;
    private int decimalPlaces;
    private String currencySymbol;
    private boolean oneCurrencySymbolPerPage;
    private CurrencyNegativeFormat currencyNegativeFormat;

    /**
     * With a null source, nothing is copied and every field keeps its Java default (false, 0 or
     * null).
     */
    public NumberFormat2(NumberFormat2 numberFormat2)
    {
        this.numberFormat2 = numberFormat2;
        if (numberFormat2 != null)
        {
            copyFrom((BaseProperties) numberFormat2);
        }
    }

    @Override
    Set<String> getKeys()
    {
        return PROPERTY_NAMES;
    }

    @Override
    FormulaKind kindOf(String name)
    {
        // The text set is checked first, then the prefixes. For example, "zeroValue" gives STRING,
        // "useReverseSign", "suppressIfZero" and "allowFieldClipping" give BOOLEAN, and
        // "nDecimalPlaces" or "currencySymbolType" give INTEGER. A null name is not in the set, so
        // it reaches startsWith and throws a NullPointerException.
        return TEXTS.contains(name) ? FormulaKind.STRING : name.startsWith("use") || name.startsWith("suppress") || name.equals("allowFieldClipping") ? FormulaKind.BOOLEAN : FormulaKind.INTEGER;
    }

    public SizingMode getSizingMode()
    {
        return this.sizingMode;
    }

    public void setSizingMode(SizingMode sizingMode)
    {
        this.sizingMode = sizingMode;
    }

    public NumberFormat2 evaluateAs(EvaluationContext evaluationContext)
    {
        return null;
    }

    public boolean isValid()
    {
        return false;
    }

    public void setThousandsSeparatorEnabled(boolean thousandsSeparatorEnabled)
    {
        this.thousandsSeparatorEnabled = thousandsSeparatorEnabled;
    }

    public void setLeadingZeroEnabled(boolean leadingZeroEnabled)
    {
        this.leadingZeroEnabled = leadingZeroEnabled;
    }

    public void setReverseSign(boolean reverseSign)
    {
        this.reverseSign = reverseSign;
    }

    public void setDecimalSymbol(String decimalSymbol)
    {
        this.decimalSymbol = decimalSymbol;
    }

    public void setDecimalPlaces(int decimalPlaces)
    {
        this.decimalPlaces = decimalPlaces;
    }

    public void setCurrencySymbol(String currencySymbol)
    {
        this.currencySymbol = currencySymbol;
    }

    public void setOneCurrencySymbolPerPage(boolean oneCurrencySymbolPerPage)
    {
        this.oneCurrencySymbolPerPage = oneCurrencySymbolPerPage;
    }

    public void setCurrencyNegativeFormat(CurrencyNegativeFormat currencyNegativeFormat)
    {
        this.currencyNegativeFormat = currencyNegativeFormat;
    }

    public boolean isSuppressed()
    {
        return false;
    }

    public ConditionFormula getSuppressIfZeroFormula()
    {
        return null;
    }

    public boolean isSuppressIfZero()
    {
        return false;
    }

    public NumberFormat2()
    {
    }

    public void writeTo(DataWriter dataWriter)
    {
    }

    public void readFrom(InputStreamReader2 inputStreamReader2, ReadContext readContext)
    {
    }

    /**
     * The layout comes entirely from the base writeValues, and readRecord reads it back with
     * readValues, so the two must change together.
     */
    public void writeRecord(BinaryWriter binaryWriter, ReportDocument4 reportDocument4)
    {
        writeValues(binaryWriter, reportDocument4);
    }

    public void readRecord(BinaryReader binaryReader, ReportDocument4 reportDocument4) throws com.jalrolor.reports.core.FormatException
    {
        readValues(binaryReader, reportDocument4);
    }

    /**
     * Kept apart from currencyNegativeFormat: this one holds the plain-number negative format,
     * that one the currency format.
     */
    private NegativeNumberFormat negativeFormat;

    public void setNegativeFormat(NegativeNumberFormat negativeFormat)
    {
        this.negativeFormat = negativeFormat;
    }
}
