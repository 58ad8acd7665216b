package com.dranetor.reports.reportdefinition;

import com.priterio.reportformulacomponent.FormulaType;

/**
 * A grid formula of a calculated member of a cross-tab.
 */
public class CrossTabGridFormulaFieldDefinition extends GridFormulaFieldDefinition
{
    CrossTabGridFormulaFieldDefinition(FormulaFieldDefinition formulaFieldToReplace, CrossTabObject owner, CalculatedMemberDefinition calculatedMemberDefinition)
    {
        super((FieldManagerBase) null, (String) null, (FormulaType) null, owner);
    }

    CrossTabGridFormulaFieldDefinition(FieldManagerBase fieldManager, String name, FormulaType formulaType, CrossTabObject owner, CalculatedMemberDefinition calcMemberDef)
    {
        super(fieldManager, name, formulaType, owner);
    }
}
