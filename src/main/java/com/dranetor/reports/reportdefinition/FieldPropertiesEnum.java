/*
 * Keys for a FormatProperties set; reordering them changes the order saveContentsIn writes.
 */
package com.dranetor.reports.reportdefinition;

public enum FieldPropertiesEnum implements FormatPropertiesEnum
{
    multiValueSeparatorSymbol,
    suppressIfDuplicate,
    systemDefaultFormatting;
}
