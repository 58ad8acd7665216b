/*
 * A field definition whose value is an SQL expression text, with a size and a validity flag. Its
 * long form and heading use the % prefix. getDPOMObject packs the name, formula form, text,
 * description, full value type and size into a data-processing SQLExpressionField.
 */
package com.dranetor.reports.reportdefinition;

import com.torvevia.reports.dpom.DataProcessingException;
import com.torvevia.reports.dpom.processingplan.SQLExpressionField;

/**
 * A field computed by the database from an SQL expression.
 */
public class SQLExpressionFieldDefinition extends FieldDefinition
{
    int fieldSize;
    String text;
    /**
     * False until setSQLIsValid is called; no method here sets it back to false.
     */
    boolean sQLValid;

    SQLExpressionFieldDefinition(FieldManagerBase fieldManager, String sqlText)
    {
        super(fieldManager);
        this.text = sqlText;
    }

    /**
     * Leaves text null and fieldSize 0 until they are set.
     */
    SQLExpressionFieldDefinition(FieldManagerBase manager)
    {
        super(manager);
    }

    void dispose()
    {
        super.dispose();
    }

    public int getFieldSize()
    {
        return this.fieldSize;
    }

    public String getText()
    {
        return this.text;
    }

    /**
     * The name after the SQL expression's prefix, as formulas write it between braces: %Name.
     */
    String buildLongForm()
    {
        return "%" + this.getName();
    }

    public String getHeadingText()
    {
        return super.getHeadingText('%');
    }

    public boolean isSQLValid()
    {
        return this.sQLValid;
    }

    public void setSQLIsValid()
    {
        this.sQLValid = true;
    }

    public void setText(String expression)
    {
        this.text = expression;
    }

    public boolean isSQLExpressionField()
    {
        return true;
    }

    /**
     * Builds a new SQLExpressionField on each call from the current values.
     */
    public SQLExpressionField getDPOMObject() throws DataProcessingException
    {
        return new SQLExpressionField(this.getName(), this.getFormulaForm(), this.getText(), this.getDescription(), this.getFullValueType(), this.getFieldSize());
    }
}
