package com.dranetor.reports.exportinterface2;

/**
 * The iformat centric crystal exporter of the report engine.
 */
public interface IFormatCentricCrystalExporter
{
}
