package com.torvevia.reports.dpom.processingplan;

import com.dranetor.reports.common.value.ValueType;
import com.torvevia.reports.datainterface.fields.FieldDefinitionType;
import com.torvevia.reports.datainterface.fields.FieldKey;
import com.torvevia.reports.datainterface.fields.IField;
import java.util.Objects;

/**
 * A field of the processing plan: what the data engine reads, evaluates or totals for a report
 * field. It keeps the report field's names, its value type and size, and the key it is found by.
 */
public class Field implements IField
{
    private final String name;
    private final String fullName;
    private final String formulaForm;
    private final String description;
    private final ValueType fullValueType;
    private final int fieldSize;
    private final FieldDefinitionType definitionType;

    public Field(String name, String fullName, String formulaForm, String description, ValueType fullValueType, int fieldSize, FieldDefinitionType definitionType)
    {
        this.name = name;
        this.fullName = fullName;
        this.formulaForm = formulaForm;
        this.description = description;
        this.fullValueType = fullValueType;
        this.fieldSize = fieldSize;
        this.definitionType = definitionType;
    }

    /**
     * A field that carries no report field's data (record numbers, summaries, formulas).
     */
    public Field()
    {
        this(null, null, null, null, null, 0, FieldDefinitionType.unknown);
    }

    public ValueType getBaseValueType()
    {
        return fullValueType == null ? null : fullValueType.getBaseValueType();
    }

    public ValueType getFullValueType()
    {
        return fullValueType;
    }

    public FieldKey getFieldKey()
    {
        return new FieldKey(definitionType, fullName);
    }

    public FieldDefinitionType getDefinitionType()
    {
        return definitionType;
    }

    public int getFieldSize()
    {
        return fieldSize;
    }

    public String getFormulaForm()
    {
        return formulaForm;
    }

    public String getFullName()
    {
        return fullName;
    }

    public String getLowerFullName()
    {
        return fullName == null ? null : fullName.toLowerCase();
    }

    public String getName()
    {
        return name;
    }

    public String getDescription()
    {
        return description;
    }

    public boolean isConstantField()
    {
        return false;
    }

    /**
     * A database or SQL expression field is the same as another of its class that reads the same
     * column or expression with the same value type and size (ReportProcessingPlanBuilder compares
     * the fields of two plans so); every other plan field is only itself.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (!byValue() || obj == null || obj.getClass() != getClass())
            return false;
        Field other = (Field) obj;
        return Objects.equals(formulaForm, other.formulaForm) && Objects.equals(fullName, other.fullName) && Objects.equals(fullValueType, other.fullValueType) && fieldSize == other.fieldSize;
    }

    @Override
    public int hashCode()
    {
        return byValue() ? Objects.hash(formulaForm, fullName) : super.hashCode();
    }

    private boolean byValue()
    {
        return this instanceof DatabaseField || this instanceof SQLExpressionField;
    }
}
