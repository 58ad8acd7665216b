package com.dranetor.reports.formattedcontentmodel;

/**
 * The ifcmbox object of the report engine.
 */
public interface IFCMBoxObject
{
}
