/*
 * Extends an area format with setters for a group's keep-together, repeated-header and per-page
 * count.
 */
package com.dranetor.sdk.occa.report.definition;

public interface IGroupAreaFormat extends IAreaFormat
{

    public void setEnableKeepGroupTogether(boolean value);

    public void setEnableRepeatGroupHeader(boolean value);

    public void setVisibleGroupNumberPerPage(int value);
}
