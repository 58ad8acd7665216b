package com.jalrolor.reports.commands;

/**
 * A set of property values that a field's properties are copied from (StringFieldProperties2).
 */
public abstract class PropertyValues extends BaseProperties
{
}
