/*
 * Names the single formatting property of a boolean field, its output type.
 */
package com.dranetor.reports.reportdefinition;

public enum BooleanFieldPropertiesEnum implements FormatPropertiesEnum
{
    outputType;
}
