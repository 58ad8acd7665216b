package com.dranetor.reports.formattedcontentmodel;

/**
 * The ifcmpage of the report engine.
 */
public interface IFCMPage extends IFCMObjectContents
{
}
