package com.dranetor.reports.formattedcontentmodel;

/**
 * The ifcmadornments of the report engine.
 */
public interface IFCMAdornments
{
}
