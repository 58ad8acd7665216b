package com.dranetor.reports.formattedcontentmodel;

/**
 * The ifcmobject info of the report engine.
 */
public interface IFCMObjectInfo
{
}
