package com.dranetor.reports.exportinterface2.util;

/**
 * The export property evaluation helper of the report engine.
 */
public class ExportPropertyEvaluationHelper
{
}
