package com.dranetor.reports.reportdefinition;

/**
 * Implemented by the enums that name formatting properties.
 */
public interface FormatPropertiesEnum
{
}
