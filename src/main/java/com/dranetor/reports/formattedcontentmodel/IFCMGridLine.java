package com.dranetor.reports.formattedcontentmodel;

/**
 * The ifcmgrid line of the report engine.
 */
public interface IFCMGridLine
{
}
