package com.dranetor.sdk.occa.report.definition;

/**
 * The format of an area, which its sections share.
 */
public interface IAreaFormat extends ISectionAreaFormat
{
    public void setVisibleRecordNumberPerPage(int value);
}
