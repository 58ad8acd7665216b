package com.torvevia.reports.dpom.processingplan;

import com.dranetor.reports.common.value.ValueType;
import com.torvevia.reports.datainterface.fields.FieldDefinitionType;
import com.torvevia.reports.datainterface.fields.FieldKey;
import com.torvevia.reports.datainterface.fields.IField;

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
}
