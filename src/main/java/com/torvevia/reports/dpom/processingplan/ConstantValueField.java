/*
 * Holds a fixed value beside a plan field's names, value type and size, with an optional list of
 * value descriptions. The five static fields are special-variable templates for print and data
 * date, time and time zone. Each template's value is null until the copy constructor pairs it with
 * one.
 */
package com.torvevia.reports.dpom.processingplan;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.ValueType;
import com.torvevia.reports.datainterface.fields.FieldDefinitionType;
import java.util.List;

/**
 * A field whose value is the same for every record: a parameter's value, or the print or data
 * date, time and time zone. A copy made with another value keeps the field's names and key.
 */
public class ConstantValueField extends Field
{
    /**
     * Each template has a null value and size 0. The value is final, so a valued field is a new
     * object made through the copy constructor, not a change to the template.
     */
    public static final ConstantValueField printDateField = new ConstantValueField("PrintDate", null, FieldDefinitionType.specialVar, "PrintDate", null, ValueType.date, 0);
    public static final ConstantValueField printTimeField = new ConstantValueField("PrintTime", null, FieldDefinitionType.specialVar, "PrintTime", null, ValueType.time, 0);
    public static final ConstantValueField dataDateField = new ConstantValueField("DataDate", null, FieldDefinitionType.specialVar, "DataDate", null, ValueType.date, 0);
    public static final ConstantValueField dataTimeField = new ConstantValueField("DataTime", null, FieldDefinitionType.specialVar, "DataTime", null, ValueType.time, 0);
    public static final ConstantValueField dataTimeZoneField = new ConstantValueField("DataTimeZone", null, FieldDefinitionType.specialVar, "DataTimeZone", null, ValueType.string, 0);

    private final CrystalValue value;
    private List valueDescriptions;

    /**
     * Passes fullName as both name and full name, so the field key is built from it. Equality
     * stays by identity, because Field compares by value only database and SQL expression fields.
     */
    public ConstantValueField(String fullName, CrystalValue value, FieldDefinitionType definitionType, String formulaForm, String description, ValueType fullValueType, int fieldSize)
    {
        super(fullName, fullName, formulaForm, description, fullValueType, fieldSize, definitionType);
        this.value = value;
    }

    /**
     * The same field with another value.
     */
    public ConstantValueField(ConstantValueField field, CrystalValue value)
    {
        this(field.getFullName(), value, field.getDefinitionType(), field.getFormulaForm(), field.getDescription(), field.getFullValueType(), field.getFieldSize());
        // Both fields then refer to the same list object.
        this.valueDescriptions = field.valueDescriptions;
    }

    public CrystalValue getValue()
    {
        return value;
    }

    public List getValueDescriptions()
    {
        return valueDescriptions;
    }

    public void setValueDescriptions(List valueDescriptions)
    {
        this.valueDescriptions = valueDescriptions;
    }

    /**
     * Overrides Field's false so callers can tell constant fields from other plan fields.
     */
    @Override
    public boolean isConstantField()
    {
        return true;
    }
}
