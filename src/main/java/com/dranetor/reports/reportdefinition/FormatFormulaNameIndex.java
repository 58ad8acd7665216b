package com.dranetor.reports.reportdefinition;

public enum FormatFormulaNameIndex
{
    hideArea;
    /**
     * The index of the format formula that sets the property: the one of the property's name;
     * null where the property has none.
     */
    public static FormatFormulaNameIndex from_propertyName(Class<?> formatPropertiesClass, Enum<?> property)
    {
        for (FormatFormulaNameIndex index : values())
        {
            if (index.name().equals(property.name()))
            {
                return index;
            }
        }
        return null;
    }
}
