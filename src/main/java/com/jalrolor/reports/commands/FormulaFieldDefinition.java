package com.jalrolor.reports.commands;

public class FormulaFieldDefinition extends FormulaBase
{
    public String getFormulaText()
    {
        return null;
    }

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

    public boolean isCompiled()
    {
        return false;
    }

    public Object getDependencies()
    {
        return null;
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
        this.evaluationTime = evaluationTime;
    }

    public Object getKind()
    {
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
