package com.dranetor.reports.exportinterface2.util;

/**
 * The exporter base of the report engine.
 */
public abstract class ExporterBase
{
}
