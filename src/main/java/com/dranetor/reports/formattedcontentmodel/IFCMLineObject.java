package com.dranetor.reports.formattedcontentmodel;

/**
 * The ifcmline object of the report engine.
 */
public interface IFCMLineObject
{
}
