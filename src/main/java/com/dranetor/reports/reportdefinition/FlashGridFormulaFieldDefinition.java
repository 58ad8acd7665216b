package com.dranetor.reports.reportdefinition;

import com.priterio.reportformulacomponent.FormulaType;

/**
 * A grid formula of a flash data binding.
 */
public class FlashGridFormulaFieldDefinition extends GridFormulaFieldDefinition
{
    FlashGridFormulaFieldDefinition(FormulaFieldDefinition formulaFieldToReplace, CrossTabObject owner, FlashDataBinding flashDataBinding)
    {
        super((FieldManagerBase) null, (String) null, (FormulaType) null, owner);
    }

    FlashGridFormulaFieldDefinition(FieldManagerBase fieldManager, String name, FormulaType formulaType, CrossTabObject owner, FlashDataBinding flashDataBinding)
    {
        super(fieldManager, name, formulaType, owner);
    }
}
