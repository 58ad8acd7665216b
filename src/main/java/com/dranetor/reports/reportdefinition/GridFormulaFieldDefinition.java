package com.dranetor.reports.reportdefinition;

import com.priterio.reportformulacomponent.RFCGridFormulaFieldDefinition;

import com.priterio.reportformulacomponent.FormulaType;

/**
 * A formula evaluated in the value grid of an analysis object.
 */
public class GridFormulaFieldDefinition extends FormulaFieldDefinition implements RFCGridFormulaFieldDefinition
{
    private final CrossTabObject owner;

    GridFormulaFieldDefinition(FieldManagerBase fieldManager, String name, FormulaType formulaType, CrossTabObject owner)
    {
        super(fieldManager, name, formulaType);
        this.owner = owner;
    }

    /**
     * Takes over the settings of the formula that it replaces.
     */
    GridFormulaFieldDefinition(FormulaFieldDefinition formulaFieldToReplace, CrossTabObject owner)
    {
        super(formulaFieldToReplace);
        this.owner = owner;
    }

    public CrossTabObject getOwner()
    {
        return this.owner;
    }

    /**
     * The cross-tab whose grid the formula is evaluated in.
     */
    public CrossTabObject getCrossTab()
    {
        return this.owner;
    }
}
