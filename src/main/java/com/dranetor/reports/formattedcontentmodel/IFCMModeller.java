package com.dranetor.reports.formattedcontentmodel;

/**
 * The ifcmmodeller of the report engine.
 */
public interface IFCMModeller
{
}
