package com.dranetor.reports.reportdefinition;

public enum FormatFormulaNameIndex
{
    hideArea;
    public static FormatFormulaNameIndex from_propertyName(Class<?> formatPropertiesClass, Enum<?> property)
    {
        // TODO: behaviour
        return null;
    }
}
