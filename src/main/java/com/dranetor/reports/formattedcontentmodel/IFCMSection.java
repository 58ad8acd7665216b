package com.dranetor.reports.formattedcontentmodel;

/**
 * The ifcmsection of the report engine.
 */
public interface IFCMSection
{
}
