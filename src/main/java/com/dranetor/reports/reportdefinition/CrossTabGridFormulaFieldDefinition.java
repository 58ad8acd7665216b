/*
 * A grid formula tied to a cross-tab and to one of its calculated members. It is built either from
 * a formula that it replaces or from a field manager, a name and a formula type.
 */
package com.dranetor.reports.reportdefinition;

import com.priterio.reportformulacomponent.FormulaType;

/**
 * A grid formula of a calculated member of a cross-tab.
 */
public class CrossTabGridFormulaFieldDefinition extends GridFormulaFieldDefinition
{
    private final CalculatedMemberDefinition calculatedMember;

    /**
     * The replaced formula and the owner go to the superclass, and the member is kept in a final
     * field.
     */
    CrossTabGridFormulaFieldDefinition(FormulaFieldDefinition formulaFieldToReplace, CrossTabObject owner, CalculatedMemberDefinition calculatedMember)
    {
        super(formulaFieldToReplace, owner);
        this.calculatedMember = calculatedMember;
    }

    CrossTabGridFormulaFieldDefinition(FieldManagerBase fieldManager, String name, FormulaType formulaType, CrossTabObject owner, CalculatedMemberDefinition calcMemberDef)
    {
        super(fieldManager, name, formulaType, owner);
        this.calculatedMember = calcMemberDef;
    }
}
