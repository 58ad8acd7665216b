package com.dranetor.reports.reportdefinition;

/**
 * A field computed by the database from an SQL expression.
 */
public class SQLExpressionFieldDefinition extends FieldDefinition
{
    int fieldSize;
    String text;
    boolean sQLValid;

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

    public boolean isSQLValid()
    {
        return this.sQLValid;
    }

    public void setSQLIsValid()
    {
        // TODO: behaviour
    }

    public void setText(String expression)
    {
        this.text = expression;
    }

    public boolean isSQLExpressionField()
    {
        return true;
    }
}
