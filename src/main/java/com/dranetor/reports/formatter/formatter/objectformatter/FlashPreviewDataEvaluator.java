package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The flash preview data evaluator of the report engine.
 */
public class FlashPreviewDataEvaluator
{
}
