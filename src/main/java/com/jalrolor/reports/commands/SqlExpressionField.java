package com.jalrolor.reports.commands;

import java.util.Set;
import com.dranetor.reports.common.value.ValueType;

public class SqlExpressionField extends FormulaField3
{
    /**
     * The field manager stores a SQL expression under type 10.
     */
    public FieldDefinitionType getFieldType()
    {
        return FieldDefinitionType.fromInt(10);
    }

    private FieldManager fieldManager;
    private String text;
    private int valueLength;
    private Set<ValueItem> items;

    private String name;

    /**
     * A SQL expression of the given name; its SQL text is set apart.
     */
    public SqlExpressionField(FieldManager fieldManager, String name)
    {
        super(fieldManager);
        this.fieldManager = fieldManager;
        this.name = name;
    }

    public void dispose()
    {
    }

    public String getText()
    {
        return this.text;
    }

    public String getName()
    {
        return this.name;
    }

    /**
     * A SQL expression is referred to as {%name} (FieldManager.decodeFieldSpec).
     */
    public String getFormulaForm()
    {
        return "{%" + this.name + "}";
    }

    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * The SQL text of the expression.
     */
    public void setText(String text)
    {
        this.text = text;
    }

    public void reset()
    {
    }

    public int getValueLength()
    {
        return this.valueLength;
    }

    public void setValueLength(int valueLength)
    {
        this.valueLength = valueLength;
    }

    public void setItems(Set<ValueItem> items)
    {
        this.items = items;
    }

    public boolean isConstant()
    {
        return false;
    }

    public boolean isCompiled()
    {
        return false;
    }

    public void compile()
    {
    }


    /**
     * The SQL text of the expression, as getText and setText keep it.
     */
    public void setExpressionText(String text)
    {
        setText(text);
    }

    public String getExpressionText()
    {
        return getText();
    }
}
