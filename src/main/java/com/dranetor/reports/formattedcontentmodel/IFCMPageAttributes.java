package com.dranetor.reports.formattedcontentmodel;

/**
 * The ifcmpage attributes of the report engine.
 */
public interface IFCMPageAttributes
{
}
