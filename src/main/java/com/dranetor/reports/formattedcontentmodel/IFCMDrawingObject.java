package com.dranetor.reports.formattedcontentmodel;

/**
 * The ifcmdrawing object of the report engine.
 */
public interface IFCMDrawingObject
{
}
