/*
 * Keys for a string field's text formatting properties, which StringFieldProperties uses to hold
 * their values and formulas.
 */
package com.dranetor.reports.reportdefinition;

public enum StringFieldPropertiesEnum implements FormatPropertiesEnum
{
    characterSpacing,
    firstLineIndent,
    leftIndent,
    lineSpacing,
    lineSpacingType,
    maxNLines,
    readingOrder,
    rightIndent,
    textInterpretation;
}
