package com.dranetor.reports.queryengine;

/**
 * The parameter of the report engine.
 */
public class Parameter
{
    /**
     * Converts parameter directions.
     */
    public static final class ParameterDirectionConverter
    {
        private ParameterDirectionConverter()
        {
        }
    }
}
