package com.torvevia.reports.dpom.processingplan;

import com.dranetor.reports.common.value.ValueType;
import com.torvevia.reports.datainterface.fields.FieldDefinitionType;
import com.torvevia.reports.datainterface.fields.ISQLExpressionField;

/**
 * An SQL expression field of the processing plan: a value that the data source computes from the
 * expression's text.
 */
public class SQLExpressionField extends Field implements ISQLExpressionField
{
    private final String text;

    public SQLExpressionField(String name, String formulaForm, String text, String description, ValueType fullValueType, int fieldSize)
    {
        super(name, name, formulaForm, description, fullValueType, fieldSize, FieldDefinitionType.sqlExpression);
        this.text = text;
    }

    public String getText()
    {
        return text;
    }

    @Override
    public boolean equals(Object obj)
    {
        return super.equals(obj) && java.util.Objects.equals(text, ((SQLExpressionField) obj).text);
    }
}
