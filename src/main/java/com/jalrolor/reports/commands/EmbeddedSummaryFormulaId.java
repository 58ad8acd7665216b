/*
 * Identifies an embedded-summary formula by two positions: which crosstab in the report holds it,
 * and which grid field of that crosstab carries it. forFormula finds those positions for a given
 * formula, and resolve walks the same path back through a ReadContext's crosstabs to return the
 * formula.
 */
package com.jalrolor.reports.commands;

public class EmbeddedSummaryFormulaId extends FieldIdentifierBase
{

    @Override
    public FormulaField3 resolve(ReadContext context)
    {
        // Follows crosstab index, then grid field index. The field at summaryIndex is cast to
        // SummaryField2, so the context's crosstabs must have the same layout as when the id was
        // built.
        return (CrosstabFormula) ((SummaryField2) context.getCrossTabs().get(crossTabIndex).getGrid().getField(summaryIndex)).getFormula();
    }

    @Override
    public String toString()
    {
        StringBuilder buffer = new StringBuilder("CrossTabEmbeddedSummaryFormulaFieldId: ");
        buffer.append("<CrossTab=" + crossTabIndex + ">");
        buffer.append("<EmbeddedSummary_" + summaryIndex + ">");
        return buffer.toString();
    }


    /**
     * A null formula gives a null id rather than an error. A formula that is not an embedded
     * summary is rejected with IllegalArgumentException.
     */
    public static EmbeddedSummaryFormulaId forFormula(FormatObject adaptee)
    {
        if(adaptee == null)
        {
            return null;
        }
        if(!adaptee.isEmbeddedSummary())
        {
            throw new IllegalArgumentException("Formula must be Embedded Summary formula.");
        }
        return forSummaryFormulaInternal(adaptee);
    }

    private static EmbeddedSummaryFormulaId forSummaryFormulaInternal(FormatObject formulaField)
    {
        EmbeddedSummaryFormulaId result = null;
        CrossTab viewCrossTab = null;
        CrosstabFormula gridFormulaField;
        CrossTabCollection crossTabs = formulaField.getReport().getCrossTabs();
        // A crosstab formula knows its own crosstab, so only that crosstab is searched. Any other
        // formula is looked for in every crosstab in order, and the first match wins.
        if(formulaField instanceof CrosstabFormula)
        {
            gridFormulaField = (CrosstabFormula) formulaField;
            viewCrossTab = gridFormulaField.getCrossTab();
            // The index is looked up before the null check below, so a formula without a crosstab
            // reaches indexOf with null before the IllegalStateException is thrown.
            short crossTabIndex = crossTabs.indexOf(viewCrossTab);
            if(viewCrossTab == null)
            {
                throw new IllegalStateException("All GridFormulaFieldDefinition formulas should have an associated crosstab object.");
            }
            result = findIndexes(formulaField, viewCrossTab, crossTabIndex);
        } else
        {
            for(int i = 0; i < crossTabs.getCount(); i++)
            {
                viewCrossTab = crossTabs.get(i);
                result = findIndexes(formulaField, viewCrossTab, i);
                if(result != null)
                {
                    break;
                }
            }
        }
        // Null when no crosstab's grid holds the formula.
        return result;
    }

    /**
     * Scans the grid's fields for a SummaryField2 whose formula is this exact object (compared
     * with ==, not equals). For example, if field 3 holds it, the id gets summaryIndex 3. With no
     * match it returns null.
     */
    private static EmbeddedSummaryFormulaId findIndexes(FormatObject summaryFormula, CrossTab viewCrossTab, int crossTabIndex)
    {
        CrossTabGrid grid = viewCrossTab.getGrid();
        int summaryIndex = -1;
        SummaryField2 summary = null;
        for(int i = 0; i < grid.getFieldCount(); i++)
        {
            FormulaField3 gridField = grid.getField(i);
            if(gridField instanceof SummaryField2)
            {
                summary = (SummaryField2) gridField;
                FormatObject1 gridDef = summary.getFormula();
                if(summaryFormula == gridDef)
                {
                    summaryIndex = i;
                    break;
                }
            }
        }
        if(summaryIndex == -1)
        {
            return null;
        }
        return new EmbeddedSummaryFormulaId(summaryFormula, crossTabIndex, summaryIndex);
    }

    private EmbeddedSummaryFormulaId(FormatObject adaptee, int crossTabIndex, int summaryIndex)
    {
        this.crossTabIndex = crossTabIndex;
        this.summaryIndex = summaryIndex;
    }

    private int crossTabIndex;
    private int summaryIndex;
}
