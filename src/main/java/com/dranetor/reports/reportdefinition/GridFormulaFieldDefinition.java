package com.dranetor.reports.reportdefinition;

import com.priterio.reportformulacomponent.FormulaType;

/**
 * A formula evaluated in the value grid of an analysis object.
 */
public class GridFormulaFieldDefinition extends FormulaFieldDefinition
{
    GridFormulaFieldDefinition(FieldManagerBase fieldManager, String name, FormulaType formulaType, CrossTabObject owner)
    {
        super(fieldManager, name, formulaType);
    }
}
