/*
 * Identifies a value-grid formula of a crosstab by its position, so it can be found again in a
 * later read context. fromFormula locates the formula by object identity among the calculated
 * members of a crosstab grid. It records the crosstab index, the member index and, for a member's
 * value formulas, the formula's index. resolveFormula walks the same path back, and uses the
 * formula name when no value index was stored.
 */
package com.jalrolor.reports.commands;

public class CrossTabValueGridFormulaFieldId extends FieldIdentifierBase
{
    /**
     * Kept for lookup by name when valueFormulaIndex is -1.
     */
    private String formulaName;
    private int crossTabIndex;
    private int memberIndex;
    private int valueFormulaIndex;
    private static final int noValueIndex = -1;
    
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CrossTabValueGridFormulaFieldId: ");
        sb.append("<CrossTabIndex=" + this.crossTabIndex + ">");
        sb.append("<formulaName=" + this.formulaName + ">");
        sb.append("<memberIndex=" + this.memberIndex + ">");
        // Only value formulas carry an index. Group-name, member-name and insert-condition
        // formulas print without it.
        if (this.valueFormulaIndex > -1) {
            sb.append("<valueFormulaIndex=" + this.valueFormulaIndex + ">");
        }
        return sb.toString();
    }
    
    private CrossTabValueGridFormulaFieldId(final FormatObject formatObject, final int crossTabIndex, final int memberIndex, final int valueFormulaIndex) {
        this.formulaName = formatObject.getFormulaName();
        this.crossTabIndex = crossTabIndex;
        this.memberIndex = memberIndex;
        this.valueFormulaIndex = valueFormulaIndex;
    }
    
    public static CrossTabValueGridFormulaFieldId fromFormula(final FormatObject formatObject) {
        if (formatObject == null) {
            return null;
        }
        if (!formatObject.isValueGrid()) {
            throw new IllegalArgumentException("Formula must be Value Grid formula.");
        }
        CrossTabValueGridFormulaFieldId fromFormula = null;
        final CrossTabCollection crossTabs = formatObject.getContext().getCrossTabs();
        CrossTab crossTab = null;
        // A crosstab formula names its own crosstab, so only that grid is searched. Any other
        // formula is searched for in each crosstab in turn.
        if (formatObject instanceof CrosstabFormula) {
            crossTab = ((CrosstabFormula)formatObject).getCrossTab();
            final short index = crossTabs.indexOf(crossTab);
            if (crossTab == null) {
                throw new IllegalStateException("All GridFormulaFieldDefinition formulas should have an associated crosstab object.");
            }
            fromFormula = findInGrid(formatObject, crossTab.getModel(), index);
        }
        else {
            // The first crosstab whose grid holds the formula wins; the result is null if none
            // does.
            for (int i = 0; i < crossTabs.getCount(); ++i) {
                crossTab = crossTabs.getCrossTab(i);
                fromFormula = findInGrid(formatObject, crossTab.getModel(), i);
                if (fromFormula != null) {
                    break;
                }
            }
        }
        return fromFormula;
    }
    
    /**
     * n becomes the crosstab index of the result. Example: a formula that is the third value
     * formula of member 1 gives member index 1 and value index 2. The same object used as member
     * 1's insert-condition formula gives value index -1.
     */
    private static CrossTabValueGridFormulaFieldId findInGrid(final FormatObject formatObject, final CrossTabGrid crossTabGrid, final int n) {
        for (int i = 0; i < crossTabGrid.getCalculatedMemberCount(); ++i) {
            final CustomMemberSpec calculatedMember = crossTabGrid.getCalculatedMember(i);
            // Comparison is by reference, not equals, so only the very same formula object
            // matches.
            if (formatObject == calculatedMember.getGroupNameFormula() || formatObject == calculatedMember.getMemberNameFormula() || formatObject == calculatedMember.getInsertConditionFormula()) {
                return new CrossTabValueGridFormulaFieldId(formatObject, n, i, -1);
            }
            for (int j = 0; j < calculatedMember.getFormulaCount(); ++j) {
                if (formatObject == calculatedMember.getFormula(j)) {
                    return new CrossTabValueGridFormulaFieldId(formatObject, n, i, j);
                }
            }
        }
        return null;
    }
    
    @Override
    public FormulaField3 resolveFormula(final ReadContext readContext) {
        final CrossTabCollection crossTabs = readContext.getCrossTabs();
        CrossTab crossTab = null;
        // Indexes are used as stored, so the read context must hold the crosstabs and members in
        // the same order as when the id was made.
        crossTab = crossTabs.getCrossTab(this.crossTabIndex);
        final CustomMemberSpec calculatedMember = crossTab.getModel().getCalculatedMember(this.memberIndex);
        FormatObject formatObject;
        if (this.valueFormulaIndex > -1) {
            formatObject = calculatedMember.getFormula(this.valueFormulaIndex);
        }
        else {
            formatObject = calculatedMember.getFormula(this.formulaName);
        }
        return formatObject;
    }
}
