/*
 * Formula field definition built on FormatObject1, whose constructors forward to the superclass.
 * It owns a fresh dependency set, tests formulas for empty text and compares its text with a saved
 * snapshot. It reports false for every feature flag and keeps a settable evaluation time that
 * starts as recurring.
 */
package com.jalrolor.reports.commands;

public class FormulaFieldDefinition extends FormatObject1
{
    protected FormulaFieldDefinition()
    {
    }

    protected FormulaFieldDefinition(FormulaField3 source)
    {
        super(source);
    }

    protected FormulaFieldDefinition(ReportContext2 context)
    {
        super(context);
    }

    /**
     * Initialised after the superclass constructor runs, so every definition, the copying one
     * included, gets its own empty dependency set rather than the source's.
     */
    private final FormulaDependencies dependencies = new FormulaDependencies();

    public FormulaDependencies getDependencies()
    {
        return this.dependencies;
    }

    public static boolean isEmpty(com.jalrolor.reports.reportdefinition.ConditionFormula formula)
    {
        // A null or non-FormulaBase formula counts as empty, as does null or zero-length text;
        // text of one space is not empty.
        return !(formula instanceof FormulaBase) || ((FormulaBase) formula).getText() == null || ((FormulaBase) formula).getText().length() == 0;
    }

    /**
     * Whether the formula's text is the one a snapshot of it holds (the snapshot is the text at
     * the time the formula was laid out).
     */
    public boolean matchesSnapshot(Object snapshot)
    {
        // Calls equals on the snapshot, so a null snapshot gives false without reading the formula
        // text.
        return snapshot != null && snapshot.equals(getFormulaText());
    }

    /**
     * This and the other boolean queries here return false unconditionally.
     */
    public boolean isSpecifiedOrderFormula()
    {
        return false;
    }

    public boolean isAlwaysPrintTime()
    {
        return false;
    }

    public boolean isFormattingFormula()
    {
        return false;
    }

    public boolean hasSideEffects()
    {
        return false;
    }

    public boolean assignsVariables()
    {
        return false;
    }

    public boolean isVolatile()
    {
        return false;
    }

    public boolean isGroupFormula()
    {
        return false;
    }

    public boolean isCrossTabFormula()
    {
        return false;
    }

    public boolean isSortFormula()
    {
        return false;
    }

    public boolean isConditionFormula()
    {
        return false;
    }

    public boolean hasSavedText()
    {
        return false;
    }

    public boolean isUnused()
    {
        return false;
    }

    public boolean isSummaryDependent()
    {
        return false;
    }

    private com.jalrolor.reports.common.EvaluationTime evaluationTime = com.jalrolor.reports.common.EvaluationTime.RECURRING;

    /**
     * When the formula is evaluated; a formula is evaluated for each record until it is set
     * otherwise.
     */
    public com.jalrolor.reports.common.EvaluationTime getEvaluationTime()
    {
        return this.evaluationTime;
    }

    public void setEvaluationTime(com.jalrolor.reports.common.EvaluationTime evaluationTime)
    {
        // No check on the argument: null is stored and returned by getEvaluationTime as is.
        this.evaluationTime = evaluationTime;
    }

    public Object getKind()
    {
        // No kind in this class: null.
        return null;
    }

    public boolean isActive()
    {
        return false;
    }

    public boolean usesSharedVariables()
    {
        return false;
    }

    public boolean requiresRecurringInputs()
    {
        return false;
    }

    public boolean isPageHeaderFormula()
    {
        return false;
    }

    public boolean isPageFooterFormula()
    {
        return false;
    }

    public boolean usesPageState()
    {
        return false;
    }

    public boolean hasFieldReferences()
    {
        return false;
    }
}
