package com.dranetor.reports.reportdefinition;

/**
 * A map.
 */
public class MapObject extends AnalysisObject
{
}
