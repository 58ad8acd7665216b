package com.dranetor.reports.reportdefinition;

import com.priterio.reportformulacomponent.FormulaType;

/**
 * A formula that computes the sort of the groups.
 */
public class ConditionalGroupSortFormulaFieldDefinition extends FormulaFieldDefinition
{
    ConditionalGroupSortFormulaFieldDefinition(FieldManagerBase fieldManager, String name, FormulaType formulaType)
    {
        super(fieldManager, name, formulaType);
    }
}
