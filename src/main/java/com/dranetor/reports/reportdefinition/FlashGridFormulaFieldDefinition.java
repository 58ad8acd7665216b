/*
 * A GridFormulaFieldDefinition that also holds a FlashDataBinding. One constructor builds it in
 * place of an existing formula field, the other from a field manager, name and formula type. Both
 * pass the rest to the superclass, then store the binding.
 */
package com.dranetor.reports.reportdefinition;

import com.priterio.reportformulacomponent.FormulaType;

/**
 * A grid formula of a flash data binding.
 */
public class FlashGridFormulaFieldDefinition extends GridFormulaFieldDefinition
{
    private final FlashDataBinding flashDataBinding;

    FlashGridFormulaFieldDefinition(FormulaFieldDefinition formulaFieldToReplace, CrossTabObject owner, FlashDataBinding flashDataBinding)
    {
        super(formulaFieldToReplace, owner);
        this.flashDataBinding = flashDataBinding;
    }

    FlashGridFormulaFieldDefinition(FieldManagerBase fieldManager, String name, FormulaType formulaType, CrossTabObject owner, FlashDataBinding flashDataBinding)
    {
        super(fieldManager, name, formulaType, owner);
        this.flashDataBinding = flashDataBinding;
    }
}
