package com.dranetor.reports.formattedcontentmodel;

/**
 * The ifcmtextual object of the report engine.
 */
public interface IFCMTextualObject
{
}
