package com.dranetor.reports.formattedcontentmodel;

/**
 * The ifcmfont info of the report engine.
 */
public interface IFCMFontInfo
{
}
