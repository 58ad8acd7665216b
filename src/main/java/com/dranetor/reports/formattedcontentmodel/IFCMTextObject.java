package com.dranetor.reports.formattedcontentmodel;

/**
 * The ifcmtext object of the report engine.
 */
public interface IFCMTextObject
{
}
