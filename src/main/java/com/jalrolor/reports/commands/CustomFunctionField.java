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

    private String name;
    private String text;

    public CustomFunctionField(FieldManager fieldManager, String name)
    {
        super(fieldManager);
        this.name = name;
    }

    @Override
    public String getName()
    {
        return this.name;
    }

    public String getText()
    {
        return this.text;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    /**
     * Takes the other function's text, syntax and result type; the name stays.
     */
    public void copyFrom(CustomFunctionField other)
    {
        this.text = other.text;
        setSyntax(other.getSyntax());
        setReturnType(other.getReturnType());
    }
}
