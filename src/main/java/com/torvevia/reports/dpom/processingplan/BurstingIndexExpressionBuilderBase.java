package com.torvevia.reports.dpom.processingplan;

public class BurstingIndexExpressionBuilderBase
{
    /**
     * Which records the record selection is evaluated on once the bursting index has narrowed the
     * saved data.
     */
    public enum EvaluateSelectionType
    {
        EvaluateAllRecords,
        EvaluateSelectedRecords,
        EvaluateUnselectedRecords,
        DoNotEvaluateSelection
    }
}
