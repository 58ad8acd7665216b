package com.dranetor.reports.dataengine;

/**
 * The processing plan builder manager of the report engine.
 */
public class ProcessingPlanBuilderManager
{
    /**
     * The options with which processing plans are built.
     */
    public static class BuildOptions
    {
    }
}
