package com.dranetor.reports.formattedcontentmodel;

/**
 * The ifcmobject contents of the report engine.
 */
public interface IFCMObjectContents
{
}
