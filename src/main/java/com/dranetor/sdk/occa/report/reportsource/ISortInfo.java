/*
 * The sorting of a group: its group number, sort field name and direction, each settable, plus a
 * copyTo with a deep-copy flag like the one in IClone.
 */
package com.dranetor.sdk.occa.report.reportsource;

import com.dranetor.sdk.occa.report.data.SortDirection;

public interface ISortInfo
{

    public void copyTo(Object destObject, boolean deepCopy);

    public int getGroupNumber();

    public SortDirection getSortDirection();

    public String getSortFieldName();

    public void setGroupNumber(int newGroupNumber);

    public void setSortDirection(SortDirection direction);

    public void setSortFieldName(String name);
}
