package com.priterio.reportformulacomponent;

import java.util.List;

/**
 * The formula client of a report: it evaluates the report formula functions that need the report
 * (hierarchies, alerts), and knows the report's summaries and alerts.
 */
public interface RFCFormulaClient
{
    /**
     * The evaluator of the given function class.
     */
    <T> FunctionEvaluator<T> getFunctionEvaluator(Class<T> function);

    /**
     * The summary operand at every group level of the report, for a summary given at one level.
     */
    List<RFCSummaryFieldDefinition> createSummaryOperandsAtAllGroupLevels(RFCSummaryFieldDefinition summary);

    boolean hasAlertWithName(String name);
}
