/*
 * Lets a report group stand where a formula expects an OperandField, by pairing the group's
 * identifier with a value type fixed at construction. The identifier is also the text the field
 * shows in a formula.
 */
package com.priterio.reportformulacomponent.formulafunctions.hierarchy;

import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.formulas.OperandField;

/**
 * A group of the report used as a formula operand, known by its group identifier.
 */
public class GroupField implements OperandField
{
    private final String groupIdentifier;
    private final FormulaValueType formulaValueType;

    public GroupField(String groupIdentifier, FormulaValueType formulaValueType)
    {
        this.groupIdentifier = groupIdentifier;
        this.formulaValueType = formulaValueType;
    }

    public String getGroupIdentifier()
    {
        return groupIdentifier;
    }

    public String getFormulaForm()
    {
        return groupIdentifier;
    }

    public FormulaValueType getFormulaValueType()
    {
        return formulaValueType;
    }
}
