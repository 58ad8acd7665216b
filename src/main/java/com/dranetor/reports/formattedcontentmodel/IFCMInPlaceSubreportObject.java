package com.dranetor.reports.formattedcontentmodel;

/**
 * The ifcmin place subreport object of the report engine.
 */
public interface IFCMInPlaceSubreportObject
{
}
