package com.torvevia.reports.dpom.processingplan;

public class BurstingIndexExpressionBuilderBase
{
    public static class EvaluateSelectionType
    {
        public static final EvaluateSelectionType DoNotEvaluateSelection = new EvaluateSelectionType();
        public static final EvaluateSelectionType EvaluateAllRecords = new EvaluateSelectionType();
    }
}
