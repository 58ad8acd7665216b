package com.jalrolor.reports.commands;

/**
 * A custom function the field manager keeps for the report, with its name and formula text.
 */
public class CustomFunctionField extends CustomFunction
{
    /**
     * The field manager stores a custom function under type 11.
     */
    public FieldDefinitionType getFieldType()
    {
        return FieldDefinitionType.fromInt(11);
    }

    public CustomFunctionField(FieldManager fieldManager, String name)
    {
        super(fieldManager, name);
    }

    /**
     * Takes the other function's text, syntax and result type; the name stays.
     */
    public void copyFrom(CustomFunction other)
    {
        setFormulaText(other.getText(), other.getSyntax());
        setReturnType(other.getReturnType());
    }
}
