package com.dranetor.reports.reportdefinition;

/**
 * A field computed by the database from an SQL expression.
 */
public class SQLExpressionFieldDefinition extends FieldDefinition
{
    private int fieldSize;
    private String text;
    private boolean sQLValid;

    SQLExpressionFieldDefinition(FieldManagerBase fieldManager, String sqlText)
    {
        super(fieldManager);
        this.text = sqlText;
    }

    SQLExpressionFieldDefinition(FieldManagerBase manager)
    {
        super(manager);
    }

    void dispose()
    {
        // TODO: behaviour
    }

    public int getFieldSize()
    {
        return this.fieldSize;
    }

    public String getText()
    {
        return this.text;
    }

    boolean isSQLValid()
    {
        return this.sQLValid;
    }

    void setSQLIsValid()
    {
        // TODO: behaviour
    }

    void setText(String expression)
    {
        this.text = expression;
    }
}
