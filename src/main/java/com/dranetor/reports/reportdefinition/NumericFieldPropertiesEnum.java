/*
 * Lists the format properties of a numeric field, such as currency symbol, decimal places,
 * rounding, sign and zero display, as FormatPropertiesEnum constants.
 */
package com.dranetor.reports.reportdefinition;

public enum NumericFieldPropertiesEnum implements FormatPropertiesEnum
{
    allowFieldClipping,
    currencyPositionType,
    currencySymbol,
    currencySymbolType,
    decimalSymbol,
    nDecimalPlaces,
    negativeType,
    prefix,
    roundingType,
    suffix,
    suppressIfNoHorizontalPages,
    suppressIfZero,
    thousandSymbol,
    useAccountingFormat,
    useLeadingZero,
    useOneCurrencySymbolPerPage,
    useReverseSign,
    useThousandsSeparators,
    zeroValue;
}
