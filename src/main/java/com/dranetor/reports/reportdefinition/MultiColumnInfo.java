/*
 * Holds multi-column layout settings that are given once to the constructor. Getters expose the
 * detail width, the direction, the group flag and both gaps, while the header and footer strings
 * and the repeated group header flag have no getter here.
 */
package com.dranetor.reports.reportdefinition;

import com.priterio.sdk.enums.DetailPrintingDirection;

public class MultiColumnInfo
{
    int detailWidth;
    DetailPrintingDirection direction;
    boolean formatGroupsWithMultipleColumns;
    int horizontalGap;
    int verticalGap;
    String headerString;
    String footerString;
    boolean repeatedGroupHeader;

    MultiColumnInfo(String headerString, String footerString, int width, int group, int horizontalGap, int verticalGap, DetailPrintingDirection detailPrintingDirection, boolean repeatedGroupHeader)
    {
        this.headerString = headerString;
        this.footerString = footerString;
        this.detailWidth = width;
        // The group argument is an integer flag: any non-zero value, 1 or -1 alike, turns on
        // formatting groups with multiple columns, and only 0 turns it off.
        this.formatGroupsWithMultipleColumns = group != 0;
        this.horizontalGap = horizontalGap;
        this.verticalGap = verticalGap;
        this.direction = detailPrintingDirection;
        this.repeatedGroupHeader = repeatedGroupHeader;
    }

    public int getDetailWidth()
    {
        return this.detailWidth;
    }

    public DetailPrintingDirection getDirection()
    {
        return this.direction;
    }

    public boolean getFormatGroupsWithMultipleColumns()
    {
        return this.formatGroupsWithMultipleColumns;
    }

    public int getHorizontalGap()
    {
        return this.horizontalGap;
    }

    public int getVerticalGap()
    {
        return this.verticalGap;
    }
}
