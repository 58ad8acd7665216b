package com.dranetor.reports.formattedcontentmodel;

/**
 * The ifcmfield object of the report engine.
 */
public interface IFCMFieldObject
{
}
